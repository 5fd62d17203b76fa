/*
 * Issues the resource-screen requests for a ResourceView: viewing, visit counts, info, scores,
 * score lists, token URLs, video completion, collection updates and view completion. Every request
 * method follows one pattern: build the Retrofit ApiService if it is null, store the new request
 * in call, and enqueue it with a callback that holds this model. Callbacks that report read the
 * view through getView, so nulling it in onDestroy stops delivery; the two JSON-body methods build
 * their payload with JSONObject first.
 */
package app.learning.model;

import android.util.Log;

import app.network.ApiService;
import app.presenter.ResourceView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import app.core.util.PrefsUtil;

import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceModel implements ResourceContract {

    public ResourceView view;

    public ApiService api;
    /**
     * Holds only the latest request; each request method overwrites it, so onDestroy can cancel at
     * most one pending request.
     */
    public Call call;

    public ResourceModel(ResourceView view) {
        this.view = view;
    }

    public static ResourceView getView(ResourceModel model) {
        return model.view;
    }

    /**
     * Sends viewResource and reports through the resource-view callback.
     */
    @Override
    public void viewResource(int id) {
        if (api == null) {
            createApi();
        }
        call = api.viewResource(id);
        // A failed view request is only logged by ResourceViewCallback; the view hears only of a
        // success.
        call.enqueue(new ResourceViewCallback(this));
    }

    /**
     * Sends getVisitCount and delivers a visit count.
     */
    @Override
    public void loadVisitCount(int id) {
        if (api == null) {
            createApi();
        }
        call = api.getVisitCount(id);
        call.enqueue(new VisitCountCallback(this));
    }

    /**
     * Fetches resource info; its failure is the only one on this screen that reaches the view,
     * through showResourceInfoError.
     */
    @Override
    public void loadResourceInfo(int id) {
        if (api == null) {
            createApi();
        }
        call = api.getResourceInfo(id);
        call.enqueue(new ResourceInfoCallback(this));
    }

    @Override
    public void loadResourceScore(int id) {
        if (api == null) {
            createApi();
        }
        call = api.getResourceScore(id);
        // Score results are shown through showResourceScore; a failure is only logged by
        // ResourceScoreCallback.
        call.enqueue(new ResourceScoreCallback(this));
    }

    @Override
    public void completeVideo(int id) {
        if (api == null) {
            createApi();
        }
        call = api.completeVideo(id);
        call.enqueue(new VisitCountFailureCallback(this));
    }

    @Override
    public void onDestroy() {
        view = null;
        // api is dropped after cancelling, so the next request after onDestroy calls createApi and
        // builds a new client.
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        api = null;
    }

    /**
     * Timeout values are in milliseconds, so a stalled request fails within seconds rather than
     * hanging for hours.
     */
    public final void createApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new StethoInterceptor());
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        // every request carries the saved login token as a header
        builder.addInterceptor(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // The token preference is read inside the interceptor, once per request, not once when
            // the client is built.
            requestBuilder.header("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
            return chain.proceed(requestBuilder.build());
        });
        OkHttpClient okHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(app.network.ApiHost.of("https://api.learning-platform.example/student/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(okHttpClient);
        Retrofit retrofit = retrofitBuilder.build();
        api = retrofit.create(ApiService.class);
    }

    @Override
    public void submitResourceScore(int id, int score, int videoLogId) {
        if (api == null) {
            createApi();
        }
        // Builds an object with keys id, score and videoLogId; for id 7, score 4 and videoLogId 12
        // the body is {"id":7,"score":4,"videoLogId":12}.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("id", id);
            paramObject.put("score", score);
            paramObject.put("videoLogId", videoLogId);
        } catch (JSONException e) {
            // If put throws, the error is logged and the request is still sent with the keys put
            // so far.
            Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
        }
        // The JSON text is sent as the raw request body with content type application/json, not
        // form-encoded.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramObject.toString());
        call = api.gradeResource(body);
        call.enqueue(new GradeScoreCallback(this));
    }

    /**
     * Reads a page of the resource's score list.
     */
    @Override
    public void loadScoreList(int resourceId, int pageNo, int pageSize) {
        if (api == null) {
            createApi();
        }
        call = api.listResourceScores(resourceId, pageNo, pageSize);
        call.enqueue(new ResourceScoreListCallback(this));
    }

    @Override
    public void loadTokenUrl(String resourceId) {
        if (api == null) {
            createApi();
        }
        // resourceId is a String here, unlike the int ids of the other requests, and is passed on
        // unchanged.
        call = api.getTokenUrl(resourceId);
        call.enqueue(new TokenUrlCallback(this));
    }

    @Override
    public void updateVideoCollection(int type, int id) {
        if (api == null) {
            createApi();
        }
        // operateType carries the type argument and resourceId the id; type 1 and id 30 give
        // {"operateType":1,"resourceId":30}.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("operateType", type);
            paramObject.put("resourceId", id);
        } catch (JSONException e) {
            Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramObject.toString());
        call = api.updateVideoCollection(body);
        call.enqueue(new OperateCallback(this));
    }

    @Override
    public void finishResourceView(int resourceId) {
        if (api == null) {
            createApi();
        }
        call = api.finishResourceView(resourceId);
        call.enqueue(new ResourceFinishViewCallback(this));
    }
}
