/*
 * Loads one page of orders per loadOrders call and reports it to the OrderListContract view
 * through OrderListCallback. The Retrofit service is built lazily on the first request; onDestroy
 * discards it along with the view and the latest call.
 */
package app.student.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter2.OrderListContract;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import java.util.concurrent.TimeUnit;

public class OrderListModel implements ExerciseRecordContract {

    /**
     * Receives pages and errors; null after onDestroy, and the callback checks for that before
     * each delivery.
     */
    public OrderListContract view;
    public retrofit2.Call call;
    public ApiService api;

    public OrderListModel(OrderListContract view){
        this.view = view;
    }

    public static OrderListContract getView(OrderListModel model) {
        return model.view;
    }
    /**
     * Fetches listOrders for pageNo and pageSize; a new call overwrites the previous one without
     * cancelling it.
     */
    @Override
    public void loadOrders(int pageNo, int pageSize) {
        if(api == null)
            initApi();
        // pageNo and pageSize are forwarded unchecked, so zero or negative values reach the server
        // as they are.
        call = api.listOrders(pageNo,pageSize);
        call.enqueue(new OrderListCallback(this));
    }
    @Override
    public void onDestroy() {
        view = null;
        // Because enqueue marks a call as executed, any stored call is cancelled here; cancelling
        // one that has already finished does not change the result it delivered.
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        api = null;
    }

    /**
     * Same client setup as the other models: debugging interceptor, millisecond-based timeouts,
     * token header.
     */
    public final void initApi() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        // 设置超时
        builder.addNetworkInterceptor(new StethoInterceptor());
        // Units are milliseconds.
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);

        // The token is re-read from preferences on every request and set with header(), which
        // replaces any token header already there.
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
