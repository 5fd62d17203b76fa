/*
 * Registers an account through the student API after an SMS code check. sendSmsCode asks for a
 * code, and register submits it with the password to one of three endpoints. Both build the
 * Retrofit service on first use and enqueue into the shared call field. RegisterSmsCallback and
 * RegisterCallback report back through getView. If an access token is present when the client is
 * built, it is attached as a header. onDestroy clears the view, cancels the latest enqueued call
 * and drops the service.
 */
package app.account;

import android.text.TextUtils;
import android.util.Log;

import app.login.presenter.RegisterListener;
import app.network.ApiService;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers an account, either plain or bound to WeChat or QQ.
 */
public class RegisterModel implements RegisterPresenter {

    public RegisterListener view;

    public ApiService api;
    /**
     * Holds only the latest request, which is the only one onDestroy can cancel.
     */
    public Call call;

    /**
     * Checked in createApi to decide whether to add the header interceptor. The interceptor then
     * reads this field on each request.
     */
    public String accessToken;

    public RegisterModel(RegisterListener view, String accessToken) {
        this.view = view;
        this.accessToken = accessToken;
    }

    public static RegisterListener getView(RegisterModel model) {
        return model.view;
    }

    @Override
    public void onDestroy() {
        view = null;

        if (call != null) {
            // A call that has not been enqueued is left alone.
            if (call.isExecuted()) {
                call.cancel();
                call = null;
            }
        }

        // Dropping the service also drops the header decision, so a rebuilt client checks
        // accessToken again.
        api = null;
    }

    @Override
    public void sendSmsCode(String phoneNumber) {
        if (api == null) createApi();

        // The reply goes to RegisterSmsCallback, which shows failures as a phone error.
        call = api.sendRegisterSms(phoneNumber);
        call.enqueue(new RegisterSmsCallback(this));
    }

    @Override
    public void register(String phoneNumber, String code, String password, String rePassword, String registerSource) {
        if (api == null) createApi();

        // The body carries phoneNumber, vcode, password and confirmPwd. registerSource only
        // selects the endpoint and is not sent.
        JSONObject object = new JSONObject();
        try {
            object.put("phoneNumber", phoneNumber);
            object.put("vcode", code);
            object.put("password", password);
            object.put("confirmPwd", rePassword);
        } catch (JSONException e) {
            Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // An empty or null source means plain registration. "bind_wx" in any letter case means
        // WeChat, and any other value means QQ.
        if (TextUtils.isEmpty(registerSource)) {
            call = api.registerAccount(requestBody);
        } else {
            if ("bind_wx".equalsIgnoreCase(registerSource)) {
                call = api.registerWx(requestBody);
            } else {
                call = api.registerQq(requestBody);
            }
        }
        // All three endpoints report through the same RegisterCallback.
        call.enqueue(new RegisterCallback(this));
    }

    public final void createApi() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.addNetworkInterceptor(new com.facebook.stetho.okhttp3.StethoInterceptor());
        // Timeouts are 5 s to connect and 10 s to read or write.
        httpBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        httpBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
        httpBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS);

        // With a null or empty token the client adds no header, so the request carries only the
        // JSON body. This choice holds until api is nulled and rebuilt.
        if (!TextUtils.isEmpty(accessToken)) {
            httpBuilder.addInterceptor(chain -> {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.addHeader("accessToken", accessToken);
                return chain.proceed(requestBuilder.build());
            });
        }

        OkHttpClient client = httpBuilder.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(app.network.ApiHost.of("https://www.learning-app.example/student-api/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);

        api = builder.build().create(ApiService.class);
    }
}
