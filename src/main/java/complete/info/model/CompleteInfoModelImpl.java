/*
 * Sends the user's real name, sex and grade as a JSON body to the fill-user-info endpoint, through
 * a Retrofit service that is built lazily on the first submit. The enqueued call is kept so
 * onDestroy can cancel it. Results go to FillUserInfoCallback, which reaches the presenter through
 * getPresenter, so clearing presenter in onDestroy stops late results from being delivered.
 */
package complete.info.model;

import complete.info.presenter.CompleteInfoContract;

import app.core.util.PrefsUtil;

import app.network.ApiService;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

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

public class CompleteInfoModelImpl implements CompleteInfoModel {

    public ApiService service;
    /**
     * Holds the last enqueued request; each submit replaces it, so onDestroy can only cancel the
     * most recent one.
     */
    public Call call;

    public CompleteInfoContract presenter;


    public CompleteInfoModelImpl(CompleteInfoContract presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onDestroy() {
        // The presenter is cleared first, so a callback that arrives after destruction finds null
        // and does nothing.
        presenter = null;
        // Retrofit reports isExecuted as true once enqueue has been called, so only a request that
        // was actually sent is cancelled.
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        // With the service set to null, the next submitInfo builds a new client and service.
        service = null;
    }


    /**
     * Sets timeouts of 5 s to connect and 10 s each to read and write.
     */
    public final void initService() {
        // Every request carries the stored token as a header
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor())
                .connectTimeout(5_000L, TimeUnit.MILLISECONDS)
                .readTimeout(10_000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10_000L, TimeUnit.MILLISECONDS)
                .addInterceptor(chain -> {
                    Request.Builder requestBuilder = chain.request()
                            .newBuilder();
                    // The token is read from preferences on every request, so a token stored later
                    // takes effect without rebuilding the client; a fixed default is sent when
                    // none is stored.
                    requestBuilder.header("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
                    return chain.proceed(requestBuilder.build());
                });

        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(app.network.ApiHost.of("https://service.example/student/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client);

        Retrofit retrofit = retrofitBuilder.build();

        service = retrofit.create(ApiService.class);
    }


    @Override
    public void submitInfo(String realName, int sex, int grade) {
        if (service == null)
            initService();

        JSONObject param = new JSONObject();
        try {
            param.put("realName", realName);
            param.put("sex", sex);
            param.put("grade", grade);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
        call = service.fillUserInfo(body);
        call.enqueue(new FillUserInfoCallback(this));
    }


    /**
     * Static accessor the callback uses to read the current presenter, which is null after
     * onDestroy.
     */
    public static CompleteInfoContract getPresenter(CompleteInfoModelImpl model) {
        return model.presenter;
    }
}
