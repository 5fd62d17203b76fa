/*
 * Runs resource searches for a ResourceListView: the first search builds a Retrofit ApiService,
 * each search is stored in call and enqueued with a ResourceSearchCallback, and that callback
 * reads the view back through getView. onDestroy clears the view, cancels the latest search if it
 * was enqueued and drops the ApiService, so a later search builds a fresh client.
 */
package app.learning.model;

import app.network.ApiService;
import app.presenter.ResourceListView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import app.core.util.PrefsUtil;

import okhttp3.Request;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ResourceListModel implements ResourceListContract {

    public ResourceListView view;

    public ApiService api;
    public Call call;

    public ResourceListModel(ResourceListView view) {
        this.view = view;
    }

    public static ResourceListView getView(ResourceListModel model) {
        return model.view;
    }

    @Override
    public void loadResourceList(String searchInfo, int pageNo, int pageSize) {
        if (api == null) {
            createApi();
        }
        // Each search replaces call, so only the newest one can be cancelled by onDestroy; older
        // ones still finish but find the view null once it is cleared.
        call = api.searchResources(searchInfo, pageNo, pageSize);
        call.enqueue(new ResourceSearchCallback(this));
    }

    @Override
    public void onDestroy() {
        view = null;
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        api = null;
    }

    public final void createApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Stetho is added as a network interceptor, so it sees each request after the token
        // interceptor below has set the header.
        builder.addNetworkInterceptor(new StethoInterceptor());
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        // every request carries the saved login token as a header
        builder.addInterceptor(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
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
}
