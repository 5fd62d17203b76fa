/*
 * Sends task-list and timeout-check requests for a CheckTimeOutView, building its Retrofit
 * ApiService lazily on the first request and again after onDestroy has dropped it. Each request is
 * stored in call and enqueued with a callback; CheckTimeOutCallback reads the view back through
 * getView, so clearing the view in onDestroy silences later results. Only the most recent request
 * is kept in call, so onDestroy can cancel that one alone.
 */
package app.learning.model;

import app.network.ApiService;
import app.presenter.CheckTimeOutView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import app.core.util.PrefsUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class CheckTimeOutModel implements CheckTimeOutContract {

    public CheckTimeOutView view;

    public ApiService api;
    public Call call;

    public CheckTimeOutModel(CheckTimeOutView view) {
        this.view = view;
    }

    public static CheckTimeOutView getView(CheckTimeOutModel model) {
        return model.view;
    }

    @Override
    public void onDestroy() {
        view = null;
        // isExecuted is true once enqueue has run, so a request never enqueued is left alone;
        // earlier requests overwritten in call are not cancelled here.
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        api = null;
    }

    public final void createApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new StethoInterceptor());
        // Connect gives up after 5 seconds, read and write after 10 seconds each.
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        // every request carries the saved login token as a header
        builder.addInterceptor(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // The token is read from preferences on each request, so a token saved after the
            // client was built is still sent; header() replaces any token header already present.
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
    public void loadTasks(int state, int pageNo, int pageSize) {
        if (api == null) {
            createApi();
        }
        call = api.listTasks(state, pageNo, pageSize);
        call.enqueue(new UnfinishedTaskCallback(this));
    }

    @Override
    public void checkTimeOut(int taskId, int pageNo, int pageSize, int flag) {
        if (api == null) {
            createApi();
        }
        call = api.checkTaskTimeOut(taskId);
        call.enqueue(new CheckTimeOutCallback(this, pageNo, pageSize, flag));
    }
}
