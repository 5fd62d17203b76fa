/*
 * Signs in through the student API by account and password, QQ parameters or a WeChat code. Each
 * login method builds the Retrofit service on first use, stores its request in the shared call
 * field and enqueues it with its own callback: LoginCallback for the password login, and
 * BindQqCallback and BindWxCallback for QQ and WeChat. All of them report through getView.
 * onDestroy clears the view, cancels the latest enqueued call and drops the service.
 */
package app.account;

import android.util.Log;

import app.login.presenter.LoginPresenter;
import app.network.ApiService;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MainModel implements MainPresenter {

    public LoginPresenter view;

    public ApiService api;
    /**
     * Shared by all three logins. Starting one replaces the reference to the previous request, so
     * only the newest can be cancelled.
     */
    public Call call;

    public MainModel(LoginPresenter view) {
        this.view = view;
    }

    public static LoginPresenter getView(MainModel model) {
        return model.view;
    }

    @Override
    public void login(String account, String password) {
        if (api == null) createApi();

        // The body takes the form {"username": account, "password": password}.
        JSONObject object = new JSONObject();
        try {
            object.put("username", account);
            object.put("password", password);
        } catch (JSONException e) {
            Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        call = api.loginAccount(requestBody);
        call.enqueue(new LoginCallback(this));
    }

    @Override
    public void loginQq(HashMap<String, String> params) {
        if (api == null) createApi();

        Gson gson = new Gson();
        // Gson serialises the QQ parameters into a flat JSON object.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(params));

        call = api.loginQq(requestBody);
        call.enqueue(new BindQqCallback(this));
    }

    @Override
    public void loginWx(String code) {
        if (api == null) createApi();

        // The WeChat code is handed straight to the service method, not wrapped in a JSON body.
        call = api.loginWx(code);
        call.enqueue(new BindWxCallback(this));
    }

    @Override
    public void onDestroy() {
        view = null;

        if (call != null) {
            // Only calls that have already been enqueued are cancelled.
            if (call.isExecuted()) {
                call.cancel();
                call = null;
            }
        }

        // The next login will run createApi again.
        api = null;
    }

    public final void createApi() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.addNetworkInterceptor(new com.facebook.stetho.okhttp3.StethoInterceptor());
        // Timeouts are 5 s to connect and 10 s to read or write. No accessToken header is added on
        // this client.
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
