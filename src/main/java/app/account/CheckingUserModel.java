/*
 * Asks the student API whether an account exists. checkUser builds the Retrofit service on first
 * use, enqueues the lookup and leaves the reply to CheckingUserCallback, which reads the view
 * through getView. onDestroy clears the view, cancels the enqueued call and drops the service.
 */
package app.account;

import app.login.presenter.CheckUserPresenter;
import app.network.ApiService;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class CheckingUserModel implements CheckingUserPresenter {
    /**
     * Set to null by onDestroy, after which the callback skips the view.
     */
    public CheckUserPresenter view;

    public ApiService api;
    /**
     * Only the latest lookup is kept here, so it is the only one onDestroy can cancel.
     */
    public Call call;

    public CheckingUserModel(CheckUserPresenter view) {
        this.view = view;
    }

    public static CheckUserPresenter getView(CheckingUserModel model) {
        return model.view;
    }

    @Override
    public void checkUser(String account) {
        // Built lazily on first use, and again after onDestroy has nulled it.
        if (api == null) createApi();

        call = api.checkUserExists(account);
        call.enqueue(new CheckingUserCallback(this));
    }

    @Override
    public void onDestroy() {
        view = null;

        if (call != null) {
            // Only a call that has already been enqueued is cancelled and released.
            if (call.isExecuted()) {
                call.cancel();
                call = null;
            }
        }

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
