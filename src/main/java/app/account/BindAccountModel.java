/*
 * Binds an account to WeChat or QQ through the student API, sending the supplied fields as JSON.
 * bindAccount builds the Retrofit service lazily, picks the endpoint from the type tag and
 * enqueues the call with a BindAccountCallback, which reports back through getView. onDestroy
 * clears the view, cancels the latest enqueued call and drops the service, so a later bindAccount
 * has to rebuild it.
 */
package app.account;

import app.login.presenter.BindListener;
import app.network.ApiService;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class BindAccountModel implements BindAccountPresenter {
    /**
     * Set to null by onDestroy. The callbacks check it for null before reporting.
     */
    public BindListener view;

    public ApiService api;
    /**
     * Holds only the most recent request, so onDestroy can cancel only that one.
     */
    public Call call;

    /**
     * The header interceptor reads this field on every request, not only when the client is built.
     */
    public String accessToken;

    public BindAccountModel(BindListener view, String accessToken) {
        this.view = view;
        this.accessToken = accessToken;
    }

    /**
     * Static accessor used by BindAccountCallback. It returns null once onDestroy has run.
     */
    public static BindListener getView(BindAccountModel model) {
        return model.view;
    }

    @Override
    public void onDestroy() {
        view = null;

        if (call != null) {
            // isExecuted becomes true once enqueue has been called, so a call that was built but
            // never queued is neither cancelled nor cleared.
            if (call.isExecuted()) {
                call.cancel();
                call = null;
            }
        }

        // Nulling the service makes the next request go through createApi again with a fresh
        // client.
        api = null;
    }

    public final void createApi() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.addNetworkInterceptor(new com.facebook.stetho.okhttp3.StethoInterceptor());
        // Timeouts are 5 s to connect and 10 s for each read and write.
        httpBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        httpBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
        httpBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS);

        // Application interceptor that adds an accessToken header to every request this client
        // sends.
        httpBuilder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.addHeader("accessToken", accessToken);
            return chain.proceed(requestBuilder.build());
        });

        OkHttpClient client = httpBuilder.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(app.network.ApiHost.of("https://www.learning-app.example/student-api/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);

        api = builder.build().create(ApiService.class);
    }

    @Override
    public void bindAccount(HashMap<String, String> info, String typeTag) {
        // Builds the service on first use, and again after onDestroy has nulled it.
        if (api == null) createApi();
        Gson gson = new Gson();
        // Gson serialises the map as a flat JSON object of its string entries.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(info));

        // The tag is compared ignoring case. A null tag, or any value other than bind_wx, selects
        // the QQ endpoint.
        if ("bind_wx".equalsIgnoreCase(typeTag)) {
            call = api.bindWxApp(requestBody);
        } else {
            call = api.bindQqApp(requestBody);
        }
        call.enqueue(new BindAccountCallback(this));
    }
}
