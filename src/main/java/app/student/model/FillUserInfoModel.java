/*
 * Submits the user's real name, sex and grade and reports the outcome to a UserInfoContract view
 * through FillUserInfoCallback. fillUserInfo creates the Retrofit ApiService through initApi on
 * first use, posts the three values as a JSON body and stores the Call in request. onDestroy
 * clears the view, cancels an executed call and drops apiService, so a later fillUserInfo rebuilds
 * the client.
 */
package app.student.model;

import app.network.ApiService;
import app.core.util.PrefsUtil;
import app.presenter2.UserInfoContract;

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
 * 填写用户信息相关model
 */

public class FillUserInfoModel implements FillUserInfoContract {

    /**
     * Holds only the most recent call, because fillUserInfo overwrites it each time.
     */
    public Call request;
    public ApiService apiService;
    public UserInfoContract view;

    public FillUserInfoModel(UserInfoContract view) {
        this.view = view;
    }

    public static UserInfoContract getView(FillUserInfoModel presenter) {
        return presenter.view;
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

    /**
     * Builds a fresh OkHttp client and Retrofit instance each time it runs. It runs again after
     * onDestroy because apiService is reset to null.
     */
    public final void initApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new StethoInterceptor());
        // Timeouts are in milliseconds: 5 s connect, 10 s read and write.
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        // Each outgoing request gets a token header that is read from preferences when the request
        // is sent.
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

    @Override
    public void fillUserInfo(String realName, int sex, int grade) {
        if (apiService == null) {
            initApi();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("realName", realName);
            // sex and grade are put as ints, so they appear in the JSON as numbers, not strings.
            object.put("sex", sex);
            object.put("grade", grade);
        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the request still goes out with the
            // fields added so far.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        request = apiService.fillUserInfo(body);
        request.enqueue(new FillUserInfoCallback(this));
    }

}
