/*
 * Requests a page of tasks by state for a TaskListDetailView and passes the reply through
 * FinishedTaskCallback. The service and its OkHttp client are created lazily and rebuilt after
 * onDestroy. onDestroy clears the view, cancels the last call if it was sent and drops the
 * service, so a reply that arrives later is ignored.
 */
package app.learning.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter.TaskListDetailView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;

public class MyWorkFinishedModel implements TaskDetailContract {
    public TaskListDetailView callback;
    public ApiService api;
    public Call call;

    public MyWorkFinishedModel(TaskListDetailView callback) {
        this.callback = callback;
    }

    public static TaskListDetailView getCallback(MyWorkFinishedModel model) {
        return model.callback;
    }

    /**
     * 调用，释放内存
     */
    @Override
    public void onDestroy() {
        // Clearing the view before cancelling means a reply already on its way finds getCallback
        // null and is discarded.
        callback = null;
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        api = null;
    }

    public final void createApi() {
        OkHttpClient.Builder okHttpClient_Eftest = new OkHttpClient.Builder();
        okHttpClient_Eftest.addNetworkInterceptor(new StethoInterceptor());
        // The units are milliseconds, so these timeouts last seconds.
        okHttpClient_Eftest.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        okHttpClient_Eftest.readTimeout(10000L, TimeUnit.MILLISECONDS);
        okHttpClient_Eftest.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        okHttpClient_Eftest.addInterceptor(chain -> {
            //添加请求头
            Request.Builder request = chain.request().newBuilder();
            // Added by the application interceptor, so every call made through this service
            // carries the current stored token.
            request.header("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
            return chain.proceed(request.build());
        });
        OkHttpClient okHttpClient = okHttpClient_Eftest.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(app.network.ApiHost.of("https://www.edu-app.example/student/"));
        // Replies are parsed as JSON by Gson into the bean declared on each ApiService method.
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(okHttpClient);
        Retrofit retrofit = builder.build();
        api = retrofit.create(ApiService.class);
    }

    @Override
    public void loadTasks(int state, int pageNo, int pageSize) {
        if (api == null) {
            createApi();
        }
        //调用api
        call = api.listTasks(state, pageNo, pageSize);
        call.enqueue(new FinishedTaskCallback(this));
    }
}
