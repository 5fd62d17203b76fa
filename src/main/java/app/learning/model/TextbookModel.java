/*
 * Loads textbook data for a TextbookView: the top level through loadTextbook and a node's subtree
 * through loadTextbookNode. Both build the Retrofit ApiService on first use, store their request
 * in call and enqueue it with a callback that reads the view back through getView. onDestroy
 * clears the view, cancels the latest enqueued request and drops the ApiService so the next load
 * rebuilds it.
 */
package app.learning.model;

import app.network.ApiService;
import app.presenter.TextbookView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import app.core.util.PrefsUtil;

import okhttp3.Request;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class TextbookModel implements TextbookContract {

    public TextbookView view;

    public ApiService api;
    public Call call;

    public TextbookModel(TextbookView view) {
        this.view = view;
    }

    public static TextbookView getView(TextbookModel model) {
        return model.view;
    }

    @Override
    public void loadTextbook() {
        if (api == null) {
            createApi();
        }
        call = api.getTextbookOneLevel();
        call.enqueue(new TextbookOneLevelCallback(this));
    }

    @Override
    public void loadTextbookNode(int id) {
        if (api == null) {
            createApi();
        }
        // Node requests go through getVideoTreeNode and report to showTextbookTree via
        // TextbookTreeNodeCallback, which only logs failures.
        call = api.getVideoTreeNode(id);
        call.enqueue(new TextbookTreeNodeCallback(this));
    }

    @Override
    public void onDestroy() {
        view = null;
        // Only the request last stored in call is cancelled; an earlier one still running
        // finishes, but its callback finds the view null.
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        api = null;
    }

    /**
     * Same client setup as the other models: Stetho interceptor, timeouts in milliseconds, and a
     * per-request token header.
     */
    public final void createApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new StethoInterceptor());
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        // every request carries the saved login token as a header
        builder.addInterceptor(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // header() replaces any token header the request already had, so each request carries
            // exactly one.
            requestBuilder.header("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
            return chain.proceed(requestBuilder.build());
        });
        OkHttpClient okHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(app.network.ApiHost.of("https://api.learning-platform.example/student/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(okHttpClient);
        Retrofit retrofit = retrofitBuilder.build();
        api = retrofit.create(ApiService.class);
    }
}
