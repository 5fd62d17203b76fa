/*
 * Runs the password-reset flow against the student API. sendSmsCode requests a verification SMS,
 * and resetPassword then submits the code with the new password. Both build the Retrofit service
 * on first use and enqueue into the shared call field. FindPasswordSmsCallback and
 * FindPasswordResetCallback report the results and reach the view through getView. onDestroy
 * clears the view, cancels the latest enqueued call and drops the service.
 */
package app.account;

import android.util.Log;

import app.login.presenter.ResetPasswordPresenter;
import app.network.ApiService;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordModel implements FindPasswordPresenter {

    public ResetPasswordPresenter view;

    public ApiService api;
    /**
     * Only the latest request is kept here, so after sending an SMS and then resetting, only the
     * reset can be cancelled.
     */
    public Call call;

    public FindPasswordModel(ResetPasswordPresenter view) {
        this.view = view;
    }

    public static ResetPasswordPresenter getView(FindPasswordModel model) {
        return model.view;
    }

    @Override
    public void sendSmsCode(String phoneNumber) {
        if (api == null) createApi();

        // The phone number goes to the service method as given, with no format check here.
        call = api.sendResetPwdSms(phoneNumber);
        call.enqueue(new FindPasswordSmsCallback(this));
    }

    @Override
    public void resetPassword(String phoneNumber, String code, String password, String rePassword) {
        if (api == null) createApi();

        // The body carries phoneNumber, vcode, password and confirmPwd. The password and its
        // confirmation are both sent and are not compared here.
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
        call = api.resetPassword(requestBody);
        call.enqueue(new FindPasswordResetCallback(this));
    }

    @Override
    public void onDestroy() {
        view = null;

        if (call != null) {
            // A call that was never enqueued is not cancelled.
            if (call.isExecuted()) {
                call.cancel();
                call = null;
            }
        }

        // Forces createApi to run on the next request.
        api = null;
    }

    public final void createApi() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.addNetworkInterceptor(new com.facebook.stetho.okhttp3.StethoInterceptor());
        // Timeouts are 5 s to connect and 10 s to read or write. No auth header is added on this
        // client.
        httpBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        httpBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
        httpBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS);

        OkHttpClient client = httpBuilder.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(app.network.ApiHost.of("https://www.learning-app.example/student-api/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);

        api = builder.build().create(ApiService.class);
    }
}
