/*
 * Requests getMyGoods with no arguments, relying on the token header the client adds, and reports
 * through MyRightsCallback to the view held here. The service is created on first use and
 * discarded by onDestroy, which also cancels the latest call and detaches the view.
 */
package app.student.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter2.GoodsPresenter;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import java.util.concurrent.TimeUnit;

/**
 * Model fetching the user's goods.
 */
public class MyRightsModel implements MyGoodsContract {

    /**
     * Null once onDestroy has run; MyRightsCallback reads it through getView and skips delivery in
     * that case.
     */
    public GoodsPresenter view;
    /**
     * Holds only the most recent request; a second loadMyGoods replaces the first without
     * cancelling it.
     */
    public retrofit2.Call call;
    public ApiService api;

    public MyRightsModel(GoodsPresenter view){
        this.view = view;
    }

    public static GoodsPresenter getView(MyRightsModel model) {
        return model.view;
    }

    /**
     * Requests getMyGoods.
     */
    @Override
    public void loadMyGoods() {
        // If onDestroy has nulled api, the service is rebuilt here, so the model can still issue
        // requests, though their results then have no view to reach.
        if(api == null)
            initApi();
        call = api.getMyGoods();
        call.enqueue(new MyRightsCallback(this));
    }

    @Override
    public void onDestroy() {
        view = null;
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        api = null;
    }

    /**
     * Builds the client lazily on first use; timeouts are in milliseconds.
     */
    public final void initApi() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        // 设置超时
        builder.addNetworkInterceptor(new StethoInterceptor());
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);

        // Fetches the token from preferences for each request; without a stored value, the default
        // string goes out in the token header.
        builder.addInterceptor(chain -> {
            okhttp3.Request request = chain.request();
            okhttp3.Request.Builder tmpRequestBuilder = request.newBuilder();
            String kid = PrefsUtil.getStringWithDefault(BaseApplication.getContext(),
                    "token.String",
                    "something");
            tmpRequestBuilder.header("token",kid);
            request = tmpRequestBuilder.build();
            return chain.proceed(request);
        });

        okhttp3.OkHttpClient client = builder.build();

        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
        retrofitBuilder.baseUrl(app.network.ApiHost.of("https://school.example/student/"));
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        retrofitBuilder.client(client);

        retrofit2.Retrofit retrofit = retrofitBuilder.build();

        api = retrofit.create(ApiService.class);
    }

}
