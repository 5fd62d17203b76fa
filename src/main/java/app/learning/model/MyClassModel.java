/*
 * Fetches the student's class list and the members of one class for a ClassMemberView. Each load
 * builds the Retrofit service lazily if needed, stores the new call and enqueues a callback that
 * holds this model rather than the view. The callbacks reach the view through getCallback, so
 * clearing it in onDestroy stops deliveries that are still in flight.
 */
package app.learning.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter.ClassMemberView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;

public class MyClassModel implements ClassMemberContract {
    public ClassMemberView callback;
    public ApiService api;
    /**
     * Both loads share this field, so onDestroy can cancel only the request enqueued last.
     */
    public Call call;

    public MyClassModel(ClassMemberView callback) {
        this.callback = callback;
    }

    public static ClassMemberView getCallback(MyClassModel model) {
        return model.callback;
    }

    @Override
    public void loadClassMembers(int classId) {
        if (api == null) {
            createApi();
        }
        //调用api
        call = api.queryClassMembers(classId);
        // The callback keeps this model, not the view, so it sees the null view that onDestroy
        // leaves behind.
        call.enqueue(new ClassMemberCallback(this));
    }

    @Override
    public void loadClassList() {
        if (api == null) {
            createApi();
        }
        //调用api
        call = api.getMyClasses();
        call.enqueue(new MyClassListCallback(this));
    }

    /**
     * 调用，释放内存
     */
    @Override
    public void onDestroy() {
        // Because the view is cleared first, a response that still arrives finds null and is
        // dropped.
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
        // The timeouts use milliseconds, so 5000 and 10000 mean seconds.
        okHttpClient_Eftest.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        okHttpClient_Eftest.readTimeout(10000L, TimeUnit.MILLISECONDS);
        okHttpClient_Eftest.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        okHttpClient_Eftest.addInterceptor(chain -> {
            //添加请求头
            Request.Builder request = chain.request().newBuilder();
            // The token comes from preferences on each request, so a later login is picked up
            // without rebuilding the client.
            request.header("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
            return chain.proceed(request.build());
        });
        OkHttpClient okHttpClient = okHttpClient_Eftest.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(app.network.ApiHost.of("https://www.edu-app.example/student/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(okHttpClient);
        Retrofit retrofit = builder.build();
        api = retrofit.create(ApiService.class);
    }
}
