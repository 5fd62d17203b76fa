/*
 * Fetches the current student's info and hands it to a StudentInfoContract view through
 * StudentInfoCallback. loadStudentInfo creates the Retrofit ApiService lazily with initApi and
 * keeps the enqueued Call so onDestroy can cancel it. onDestroy first clears the view, which the
 * callback reads again on completion. It also resets apiService, so any later load builds a new
 * client.
 */
package app.student.model;

import app.network.ApiService;
import app.core.util.PrefsUtil;
import app.presenter2.StudentInfoContract;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class StudentInfoModel implements SettingPresenter {

    public Call request;
    public ApiService apiService;
    public StudentInfoContract view;

    public StudentInfoModel(StudentInfoContract view) {
        this.view = view;
    }

    public static StudentInfoContract getView(StudentInfoModel presenter) {
        return presenter.view;
    }

    @Override
    public void loadStudentInfo() {
        if (apiService == null) {
            initApi();
        }
        // getStudentInfo is called without arguments; the token header added in initApi goes with
        // it.
        request = apiService.getStudentInfo();
        request.enqueue(new StudentInfoCallback(this));
    }

    @Override
    public void onDestroy() {
        view = null;
        if (request != null && request.isExecuted()) {
            request.cancel();
            request = null;
        }
        apiService = null;
    }

    public final void initApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new StethoInterceptor());
        // Units are milliseconds, so connect gives up after 5 s.
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        // Reads the token from preferences on each request, with a fixed fallback when none is
        // saved.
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
