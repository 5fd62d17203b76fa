package app.learning.model;

import app.network.ApiService;
import app.presenter.TextbookView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import app.core.util.PrefsUtil;

import f.Request;
import f.OkHttpClient;

import i.Call;
import i.Retrofit;
import app.json.converter.a_2;

import java.util.concurrent.TimeUnit;

/**
 * Model for the textbook screen; builds its ApiService on first use.
 */
public class TextbookModel implements ClassInfoContract {

    public TextbookView view;

    public ApiService api;
    public Call call;

    public TextbookModel(TextbookView view) {
        this.view = view;
    }

    public static TextbookView getView(TextbookModel model) {
        return model.view;
    }

    /**
     * The api field is created on first use.
     */
    @Override
    public void loadClassInfo() {
        if (api == null) {
            createApi();
        }
        // Replaces any earlier call reference without cancelling that call.
        call = api.getTextbookOneLevel();
        call.enqueue(new TextbookOneLevelCallback(this));
    }

    @Override
    public void loadClassDetail(int id) {
        if (api == null) {
            createApi();
        }
        call = api.getVideoTreeNode(id);
        call.enqueue(new TextbookTreeNodeCallback(this));
    }

    /**
     * Same client setup as the other models: Stetho interceptor, timeouts in seconds, and a
     * per-request token header.
     */
    public final void createApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.b(new StethoInterceptor());
        builder.a(5000, TimeUnit.SECONDS);
        builder.b(10000, TimeUnit.SECONDS);
        builder.c(10000, TimeUnit.SECONDS);
        // every request carries the saved login token as a header
        builder.a(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // The token is fetched from preferences on every request.
            requestBuilder.b("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
            return chain.proceed(requestBuilder.build());
        });
        OkHttpClient okHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://api.learning-platform.example/student/");
        retrofitBuilder.addConverterFactory(a_2.a());
        retrofitBuilder.client(okHttpClient);
        Retrofit retrofit = retrofitBuilder.build();
        api = retrofit.create(ApiService.class);
    }
}
