/*
 * Backs the video screen with three requests: updating a video collection entry, listing video
 * collections and loading one resource's info. Each request is answered by its own callback class.
 * All three share the lazily built Retrofit service and the single call field, so each new request
 * replaces the tracked call and onDestroy can cancel only the last one.
 */
package app.student.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter2.VideoContract;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceModel implements VideoFavouriteContract {

    /**
     * The callbacks read this through getView; it is set to null at the end of onDestroy.
     */
    public  VideoContract view;

    public retrofit2.Call call;
    public ApiService api;
    public ResourceModel(VideoContract view){
        this.view = view;
    }

    public static VideoContract getView(ResourceModel model) {
        return model.view;
    }
    @Override
    public void updateVideoCollection(int operateType, int resourceId) {
        if(api == null)
            initApi();
        // The body has both values as JSON numbers, for example {"operateType":1,"resourceId":42}.
        JSONObject json = new JSONObject();
        try {
            json.put("operateType", operateType);
            json.put("resourceId",resourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json");
        // The content type has no charset, so OkHttp encodes the string as UTF-8.
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(JSON,json.toString());
        call = api.updateVideoCollection(requestBody);
        call.enqueue(new UpdateVideoCollectionCallback(this));
    }

    /**
     * Queries listVideoCollections with type and videoId.
     */
    @Override
    public void loadVideoList(int type, int videoId) {
        if(api == null)
            initApi();
        // Replaces the tracked call; a pending updateVideoCollection or loadResourceInfo request
        // keeps running untracked.
        call = api.listVideoCollections(type,videoId);
        call.enqueue(new VideoListCallback(this));
    }
    @Override
    public void loadResourceInfo(int id) {
        if(api == null)
            initApi();
        // Shares the call field with the other two requests, so calling loadVideoList and then
        // loadResourceInfo leaves only the info request cancellable.
        call = api.getResourceInfo(id);
        call.enqueue(new ResourceInfoCallback(this));
    }

    /**
     * Cancels only a call still reported by isExecuted(); a finished call stays referenced until replaced.
     */
    @Override
    public void onDestroy() {
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        api = null;
        view = null;
    }

    public final void initApi() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        // 设置超时
        builder.addNetworkInterceptor(new StethoInterceptor());
        // Timeouts are in milliseconds, so 5000 and 10000 here mean 5 and 10 seconds.
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);

        // Each request carries the stored token in a token header, read at send time; the default
        // string is used when preferences hold none.
        builder.addInterceptor(chain -> {
            okhttp3.Request request = chain.request();
            okhttp3.Request.Builder tmpRequestBuilder = request.newBuilder();
            String kid = PrefsUtil.getStringWithDefault(BaseApplication.getContext(),
                    "token.String",
                    "something");
            tmpRequestBuilder.header("token",kid);
            request = tmpRequestBuilder.build();
            return chain.proceed(request);
        });

        okhttp3.OkHttpClient client = builder.build();

        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
        retrofitBuilder.baseUrl(app.network.ApiHost.of("https://school.example/student/"));
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        retrofitBuilder.client(client);

        retrofit2.Retrofit retrofit = retrofitBuilder.build();

        // Retrofit builds the ApiService proxy from its annotations; the request methods above
        // rely on this having run, which their null checks ensure.
        api = retrofit.create(ApiService.class);
    }
}
