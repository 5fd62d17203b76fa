/*
 * Loads pages of the coin log and hands them to a coin-list view through MyCoinListCallback.
 * loadCoinList builds the Retrofit ApiService on first use, enqueues listCoinLogs with the page
 * and count unchanged, and remembers the Call. onDestroy clears the view before it cancels the
 * call, so a late response finds a null view and the callback drops it.
 */
package app.student.model;

import app.network.ApiService;
import app.core.util.PrefsUtil;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * 显示金币流量相关model
 */

public class CoinListModel implements CoinListContract {

    public Call request;
    public ApiService apiService;
    public app.presenter2.CoinListContract view;

    public CoinListModel(app.presenter2.CoinListContract view) {
        this.view = view;
    }

    /**
     * MyCoinListCallback reads this when the response arrives, not when the call is enqueued, so
     * the result reflects an onDestroy that ran in between.
     */
    public static app.presenter2.CoinListContract getView(CoinListModel presenter) {
        return presenter.view;
    }

    @Override
    public void loadCoinList(int page, int count) {
        if (apiService == null) {
            initApi();
        }
        // The call is asynchronous and returns at once. A second loadCoinList while one is pending
        // replaces request, and the earlier call still completes into its own callback.
        request = apiService.listCoinLogs(page, count);
        request.enqueue(new MyCoinListCallback(this));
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
        // Timeouts are in milliseconds: 5000 connect, 10000 read and write.
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        // The token header is read from preferences on each request and falls back to a fixed
        // default when no token is stored.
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

}
