/*
 * Sends a QQ account binding request and routes its answer back through BindQqCallback to the
 * attached view. bindQq builds the Retrofit service lazily on first use, serialises the given map
 * to a JSON body and enqueues it, keeping only the latest call. onDestroy detaches the view,
 * cancels that call and drops the service, so a later bindQq would rebuild the client.
 */
package app.student.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter2.QqBindPresenter;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class BindQqModel implements BindQqPresenter {

    /**
     * Receiver of results; it is null after onDestroy, and the callback checks for that before
     * every delivery.
     */
    public QqBindPresenter view;

    public retrofit2.Call call;
    public ApiService api;

    public BindQqModel(QqBindPresenter view){
        this.view = view;
    }

    /**
     * The callback reads the view through this accessor at delivery time instead of capturing it
     * when the call is enqueued.
     */
    public static QqBindPresenter getView(BindQqModel model) {
        return model.view;
    }
    @Override
    public void bindQq(HashMap<String, String> bean) {
        if (api == null) initApi();
        okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson turns each map entry into a JSON string property, so a map {a=1} becomes {"a":"1"}.
        String json = gson.toJson(bean);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(JSON, json);
        // Overwrites any previous call without cancelling it; only this latest call is reachable
        // from onDestroy.
        call = api.bindQqAccount(requestBody);
        call.enqueue(new BindQqCallback(this));
    }

    /**
     * Cancels only a call still reported by isExecuted(); view and api are cleared regardless.
     */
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
     * Builds the HTTP client with a debugging interceptor, millisecond-based timeouts and a token
     * header.
     */
    public final void initApi() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        // 设置超时
        builder.addNetworkInterceptor(new StethoInterceptor());
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);

        // Application interceptor that reads the stored token on every request, so a token saved
        // after initApi is still picked up; when none is stored, the default string is sent.
        // header() replaces any token header already present.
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
