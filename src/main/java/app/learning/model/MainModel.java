/*
 * Loads the student's info, task list, publish list and resource list for a StudentInfoView. Each
 * load is enqueued with its own callback class, which passes the parsed bean back through
 * getCallback. All four loads share one lazily built service and one call field, so only the
 * request started last is held for cancellation. onDestroy clears the view, cancels that call if
 * it was sent and drops the service, so a later load rebuilds the client.
 */
package app.learning.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter.StudentInfoView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;

public class MainModel implements StudentInfoContract {
    public StudentInfoView callback;
    public ApiService api;
    /**
     * Each load method overwrites this field, so requests started earlier are no longer referenced
     * here.
     */
    public Call call;

    public MainModel(StudentInfoView callback) {
        this.callback = callback;
    }

    public static StudentInfoView getCallback(MainModel model) {
        return model.callback;
    }

    @Override
    public void loadStudentInfo() {
        // api is null on first use and after onDestroy, and in both cases the whole client is
        // rebuilt.
        if (api == null) {
            createApi();
        }
        //调用api
        call = api.getStudentInfo();
        call.enqueue(new StudentInfoCallback(this));
    }

    @Override
    public void loadMyTasks() {
        if (api == null) {
            createApi();
        }
        //调用api
        call = api.getMyTask();
        call.enqueue(new MyTaskCallback(this));
    }

    @Override
    public void loadPublishList(int subject) {
        if (api == null) {
            createApi();
        }
        //调用api
        call = api.listPublishes(subject);
        call.enqueue(new PublishListCallback(this));
    }

    @Override
    public void loadResourceList(int order) {
        if (api == null) {
            createApi();
        }
        //调用api
        call = api.listElaborateResources(order);
        call.enqueue(new ResourceListCallback(this));
    }

    /**
     * 调用，释放内存
     */
    @Override
    public void onDestroy() {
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
        // The values are in milliseconds, so these timeouts run for seconds.
        okHttpClient_Eftest.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        okHttpClient_Eftest.readTimeout(10000L, TimeUnit.MILLISECONDS);
        okHttpClient_Eftest.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        // The token is read on every request rather than once, so a token saved after createApi
        // still reaches later requests.
        okHttpClient_Eftest.addInterceptor(chain -> {
            //添加请求头
            Request.Builder request = chain.request().newBuilder();
            request.header("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
            return chain.proceed(request.build());
        });
        OkHttpClient okHttpClient = okHttpClient_Eftest.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(app.network.ApiHost.of("https://www.edu-app.example/student/"));
        // Gson maps each JSON response body onto the bean type declared by the ApiService method.
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(okHttpClient);
        Retrofit retrofit = builder.build();
        api = retrofit.create(ApiService.class);
    }
}
