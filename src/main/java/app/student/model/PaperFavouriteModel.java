/*
 * Lists the user's collected papers and updates collect status, reporting both to one
 * PaperListContract view. loadPaperList and updateAnswerCollect each build the Retrofit ApiService
 * on first use and store their Call in the shared request field. PaperListCallback and
 * UpdateCollectPaperCallback deliver the results. Both callbacks read the view through getView, so
 * once onDestroy clears it, nothing more reaches a closed screen.
 */
package app.student.model;

import android.util.Log;

import app.network.ApiService;
import app.core.util.PrefsUtil;
import app.presenter2.PaperListContract;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的收藏列表
 */

public class PaperFavouriteModel implements PaperFavouriteContract {

    /**
     * Both operations share this field, so whichever call was enqueued last is the only one
     * onDestroy can cancel.
     */
    public Call request;
    public PaperListContract view;
    public ApiService apiService;

    public PaperFavouriteModel(PaperListContract view) {
        this.view = view;
    }

    public static PaperListContract getView(PaperFavouriteModel presenter) {
        return presenter.view;
    }

    @Override
    public void loadPaperList(int current, int size) {
        if (apiService == null) {
            initApi();
        }
        // current and size go to listPaperCollects unchanged; no bounds are checked here.
        request = apiService.listPaperCollects(current, size);
        request.enqueue(new PaperListCallback(this));
    }

    @Override
    public void updateAnswerCollect(int answerId, int collectStatus, int paperId) {
        if (apiService == null) {
            initApi();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("answerId", answerId);
            // collectStatus is sent under the key operateType, not collectStatus.
            object.put("operateType", collectStatus);
            object.put("paperId", paperId);
        } catch (JSONException e) {
            Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // This replaces request, so a paper-list load that is still pending is no longer tracked
        // for cancellation.
        request = apiService.updateCollectPaper(body);
        request.enqueue(new UpdateCollectPaperCallback(this));
    }

    @Override
    public void onDestroy() {
        view = null;
        if (request != null && request.isExecuted()) {
            request.cancel();
            request = null;
        }
        // Dropping apiService makes the first call after destroy build a new client through
        // initApi.
        apiService = null;
    }

    public final void initApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new StethoInterceptor());
        // TimeUnit.MILLISECONDS makes these 5 s connect and 10 s read and write.
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        // Adds the stored token to every request, reading it at send time.
        builder.addInterceptor(chain -> {
            Request.Builder newBuilder = chain.request().newBuilder();
            newBuilder.addHeader("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
            return chain.proceed(newBuilder.build());
        });

        OkHttpClient client = builder.build();

        Retrofit.Builder mRetrofit = new Retrofit.Builder();
        mRetrofit.baseUrl(app.network.ApiHost.of("https://www.math-school.example/student/"));
        mRetrofit.addConverterFactory(GsonConverterFactory.create());
        mRetrofit.client(client);
        Retrofit retrofit = mRetrofit.build();
        apiService = retrofit.create(ApiService.class);
    }

}
