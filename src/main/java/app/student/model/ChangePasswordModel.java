/*
 * Sends a change-password request and routes the outcome to a PasswordContract view through
 * UpdatePwdCallback. updatePassword builds the Retrofit ApiService through initApi on first use,
 * posts the three password fields as a JSON body, and keeps the in-flight Call in request. The
 * callback reads the view back through getView only when the response arrives. Because onDestroy
 * clears view, cancels an executed call and drops apiService, results stop reaching a destroyed
 * screen.
 */
package app.student.model;

import android.util.Log;

import app.network.ApiService;
import app.core.util.PrefsUtil;
import app.presenter2.PasswordContract;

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
 * 修改密码相关presenter
 */

public class ChangePasswordModel implements ChangePasswordContract {

    /**
     * Holds the most recently enqueued call; each later updatePassword replaces it.
     */
    public Call request;
    public PasswordContract view;
    public ApiService apiService;

    public ChangePasswordModel(PasswordContract view) {
        this.view = view;
    }

    /**
     * Static accessor that UpdatePwdCallback uses at response time; it returns null once onDestroy
     * has run.
     */
    public static PasswordContract getView(ChangePasswordModel presenter) {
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

    public final void initApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new StethoInterceptor());
        // TimeUnit.MILLISECONDS: 5 s connect, 10 s read and write.
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        // This application interceptor runs on every request and reads the saved token at send
        // time, so a token stored after initApi is still used. OkHttp runs it before the Stetho
        // network interceptor, which therefore sees the added header.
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
    public void updatePassword(String password, String newPwd, String confirmNewPwd) {
        // apiService is null on first use and again after onDestroy, so the client is rebuilt in
        // both cases.
        if (apiService == null) {
            initApi();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("password", password);
            object.put("newPassword", newPwd);
            object.put("newConfirmPwd", confirmNewPwd);
        } catch (JSONException e) {
            Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
        }
        // JSONObject.put drops a key whose value is null, so a null password argument is left out
        // of the JSON instead of being sent as null.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        request = apiService.updatePassword(body);
        request.enqueue(new UpdatePwdCallback(this));
    }

}
