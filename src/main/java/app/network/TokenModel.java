/*
 * Refreshes the login token for a TokenRefreshListener: refreshToken builds the Retrofit service
 * through initApi when none exists, sends the stored refresh token, and enqueues a TokenCallback
 * that reports back to the listener. onDestroy clears the listener, cancels the pending call and
 * drops the service, so a later refreshToken rebuilds the client from scratch.
 */
package app.network;

import app.core.util.PrefsUtil;
import app.login.presenter2.TokenRefreshListener;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;


public class TokenModel implements TokenContract {

    public ApiService apiService;
    public TokenRefreshListener view;
    public Call call;

    public TokenModel(TokenRefreshListener view) {
        this.view = view;
    }

    public static TokenRefreshListener getView(TokenModel model) {
        return model.view;
    }

    public final void initApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addNetworkInterceptor(new StethoInterceptor());

        // A refresh fails after 5 seconds without a connection, or 10 seconds without read or
        // write progress, and the failure reaches TokenCallback.onFailure.
        builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);

        // Every request carries the stored access token
        builder.addInterceptor((chain) -> {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            // header() replaces any existing token header rather than adding a second one, and the
            // stored value is read on every request, so a token saved after initApi still goes
            // out.
            requestBuilder.header("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(),
                    "token.String", "something"));
            return chain.proceed(requestBuilder.build());
        });

        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(app.network.ApiHost.of("https://api.study.example/hsx-student/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(client);
        Retrofit retrofit = retrofitBuilder.build();
        apiService = retrofit.create(ApiService.class);
    }

    @Override
    public void onDestroy() {
        // The listener is cleared before cancelling because a cancelled call still reaches
        // onFailure, which then finds no listener and reports nothing.
        view = null;
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        if (apiService != null) {
            apiService = null;
        }
    }

    @Override
    public void refreshToken() {
        if (apiService == null)
            initApi();
        call = apiService.refreshToken(PrefsUtil.getStringWithDefault(BaseApplication.getContext(),
                "refresh_token.String", "something"));
        call.enqueue(new TokenCallback(this));
    }
}
