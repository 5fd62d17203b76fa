/*
 * Sends a join-class request as a JSON body and reports the outcome to a JoinClassView through
 * JoinClassCallback. The Retrofit service is built lazily on first use and again after onDestroy,
 * which clears the view, cancels the pending call and drops the service. Each request carries a
 * token header read from preferences at send time.
 */
package app.learning.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter.JoinClassView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;

public class JoinClassModel implements JoinClassContract {
    /**
     * onDestroy sets this to null; callbacks read it through getCallback and skip delivery when it
     * is null.
     */
    public JoinClassView callback;
    public ApiService api;
    public Call call;

    public JoinClassModel(JoinClassView callback) {
        this.callback = callback;
    }

    public static JoinClassView getCallback(JoinClassModel model) {
        return model.callback;
    }

    @Override
    public void joinClass(String classesCode, String realName) {
        if (api == null) {
            createApi();
        }
        // 添加 Json 格式的请求体
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("classesCode", classesCode);
            // Android's JSONObject removes a key when put receives null, so a null realName sends
            // the body without that field.
            paramsJson.put("realName", realName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The media type carries no charset, so OkHttp 3 encodes the string as UTF-8 and adds that
        // charset to the content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramsJson.toString());
        //调用api
        call = api.joinClass(body);
        call.enqueue(new JoinClassCallback(this));
    }

    /**
     * 调用，释放内存
     */
    @Override
    public void onDestroy() {
        callback = null;
        // isExecuted becomes true once enqueue has run, so a call that was never sent is not
        // cancelled.
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        api = null;
    }

    public final void createApi() {
        OkHttpClient.Builder okHttpClient_Eftest = new OkHttpClient.Builder();
        okHttpClient_Eftest.addNetworkInterceptor(new StethoInterceptor());
        // These timeouts are given in milliseconds, so 5000 and 10000 mean seconds, not hours.
        okHttpClient_Eftest.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        okHttpClient_Eftest.readTimeout(10000L, TimeUnit.MILLISECONDS);
        okHttpClient_Eftest.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        // Application interceptors run before network interceptors, so the Stetho inspector sees
        // the token header added here.
        okHttpClient_Eftest.addInterceptor(chain -> {
            //添加请求头
            Request.Builder request = chain.request().newBuilder();
            // header replaces any token value already present; when no token is stored, the fixed
            // default string is sent.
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
