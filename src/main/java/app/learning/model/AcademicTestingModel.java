/*
 * Runs the academic-testing requests and passes each asynchronous result to an AcademicTestingView
 * through a per-request Retrofit callback. Every load builds the ApiService on first use, stores
 * the request in call and enqueues it with a callback that reads the view back through getView.
 * onDestroy clears the view, cancels the stored request and drops api, so late replies are
 * discarded and the next load builds a new client.
 */
package app.learning.model;

import app.network.ApiService;
import app.core.util.PrefsUtil;
import app.presenter.AcademicTestingView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class AcademicTestingModel implements AcademicTestingModelContract {

    public ApiService api;
    public AcademicTestingView view;
    /**
     * Holds only the latest enqueued request; each load overwrites it, so onDestroy can cancel
     * just that one.
     */
    public Call call;

    public AcademicTestingModel(AcademicTestingView view) {
        this.view = view;
    }

    @Override
    public void loadTestList() {
        if (api == null) {
            createApi();
        }
        call = api.getTextbookOneLevel();
        call.enqueue(new AcademicTestingOneLevelCallback(this));
    }

    @Override
    public void loadTestPaper(int hierarchyStructureId) {
        if (api == null) {
            createApi();
        }
        call = api.getScholasticPaperInfo(hierarchyStructureId);
        call.enqueue(new ScholasticTestPaperInfoCallback(this));
    }

    @Override
    public void loadTestInfo(int paperId) {
        if (api == null) {
            createApi();
        }
        call = api.getScholasticTestInfo(paperId);
        call.enqueue(new ScholasticTestInfoCallback(this));
    }

    @Override
    public void onDestroy() {
        // Cleared first, so callbacks that still run see getView return null and report nothing.
        view = null;
        // isExecuted turns true once enqueue has run, so a started request is cancelled here; call
        // is reset only in that branch.
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        api = null;
    }

    /**
     * Builds an OkHttp client and a Retrofit instance for the fixed base URL; the timeouts are in
     * milliseconds, so 5000 and 10000 mean seconds, not hours.
     */
    public final void createApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new StethoInterceptor());
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);

        // 每个请求都带上 token 请求头
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            // The token is read from preferences on every request rather than when the client is
            // built, so one saved later is still sent; without a stored value the default string
            // goes out.
            requestBuilder.header("token",
                    PrefsUtil.getStringWithDefault(BaseApplication.getContext(),
                            "token.String",
                            "something"));
            return chain.proceed(requestBuilder.build());
        });

        final OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(app.network.ApiHost.of("https://www.learning-platform.example/api/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(client);
        api = retrofitBuilder.build().create(ApiService.class);
    }

    @Override
    public void checkFinishTest(int paperId, int studentId) {
        if (api == null) {
            createApi();
        }
        // Only paperId is sent; the callback keeps paperId and studentId so the view gets both
        // back with the result.
        call = api.checkFinishTest(paperId);
        call.enqueue(new CheckFinishTestCallback(this, paperId, studentId));
    }

    /**
     * Used by the callback classes to reach the current view; returns null after onDestroy.
     */
    public static AcademicTestingView getView(AcademicTestingModel model) {
        return model.view;
    }
}
