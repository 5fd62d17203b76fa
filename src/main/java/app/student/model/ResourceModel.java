package app.student.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter2.VideoContract;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model behind one screen: holds the view, the single in-flight call and a lazily built
 * ApiService.
 */
public class ResourceModel implements VideoFavouriteContract {

    public  VideoContract view;

    public i.b_2 call;
    public ApiService api;
    public ResourceModel(VideoContract view){
        this.view = view;
    }

    public static VideoContract getView(ResourceModel model) {
        return model.view;
    }
    /**
     * Sends operateType and resourceId as a JSON body to updateVideoCollection; the result goes to
     * UpdateVideoCollectionCallback.
     */
    @Override
    public void loadVideoList(int operateType, int resourceId) {
        if(api == null)
            initApi();
        JSONObject json = new JSONObject();
        // put only throws for non-finite doubles or null keys, so the catch is not reached with
        // int values.
        try {
            json.put("operateType", operateType);
            json.put("resourceId",resourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        f.C JSON = f.C.a("application/json");
        f.M requestBody = f.M.a(JSON,json.toString());
        call = api.updateVideoCollection(requestBody);
        call.a(new UpdateVideoCollectionCallback(this));
    }

    /**
     * Despite its name this queries listVideoCollections with type and videoId.
     */
    @Override
    public void updateVideoCollection(int type, int videoId) {
        if(api == null)
            initApi();
        call = api.listVideoCollections(type,videoId);
        call.a(new VideoListCallback(this));
    }
    @Override
    public void loadResourceInfo(int id) {
        if(api == null)
            initApi();
        call = api.getResourceInfo(id);
        call.a(new ResourceInfoCallback(this));
    }

    /**
     * Cancels only a call still reported by x(); a finished call stays referenced until replaced.
     */
    @Override
    public void onDestroy() {
        if (call != null && call.x()) {
            call.cancel();
            call = null;
        }
        // Clearing view makes every callback arriving later skip its view update.
        api = null;
        view = null;
    }

    /**
     * Builds a fresh client per model instance; each model keeps its own ApiService.
     */
    public final void initApi() {
        f.F.a_2 builder = new f.F.a_2();
        // 设置超时
        builder.b(new StethoInterceptor());
        // Timeouts are in seconds, so 5000 and 10000 here mean well over an hour.
        builder.a(5000, TimeUnit.SECONDS);
        builder.b(10000, TimeUnit.SECONDS);
        builder.c(10000, TimeUnit.SECONDS);

        // Every request carries a "token" header read from preferences at send time, so a token
        // saved after initApi still applies.
        builder.a(chain -> {
            f.I request = chain.a();
            f.I.a_2 tmpRequestBuilder = request.f();
            // When no token is stored, the fallback string is sent as the token.
            String kid = PrefsUtil.getStringWithDefault(BaseApplication.getContext(),
                    "token.String",
                    "something");
            tmpRequestBuilder.b("token",kid);
            request = tmpRequestBuilder.a();
            return chain.a(request);
        });

        f.F client = builder.a();

        i.w.a_2 retrofitBuilder = new i.w.a_2();
        retrofitBuilder.a("https://school.example/student/");
        retrofitBuilder.a(i.a.a.a_2.a());
        retrofitBuilder.a(client);

        i.w retrofit = retrofitBuilder.a();

        api = retrofit.a(ApiService.class);
    }
}
