package app.student.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter2.GenericPresenter;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Model sending the QQ binding request built from a key/value map.
 */
public class BindQqModel implements BindQqPresenter {

    public GenericPresenter view;

    public i.b_2 call;
    public ApiService api;

    public BindQqModel(GenericPresenter view){
        this.view = view;
    }

    public static GenericPresenter getView(BindQqModel model) {
        return model.view;
    }
    /**
     * The map is serialized with Gson into a JSON object body; an empty map sends "{}".
     */
    @Override
    public void bindQq(HashMap<String, String> bean) {
        // initApi runs only while api is null, which is again after onDestroy.
        if (api == null) initApi();
        f.C JSON = f.C.a("application/json");
        c.h.c.p gson = new c.h.c.p();
        String json = gson.a(bean);
        f.M requestBody = f.M.a(JSON, json);
        call = api.bindQqAccount(requestBody);
        call.a(new BindQqCallback(this));
    }

    /**
     * Cancels only a call still reported by x(); view and api are cleared regardless.
     */
    @Override
    public void onDestroy() {
        view = null;
        if (call != null && call.x()) {
            call.cancel();
            call = null;
        }
        api = null;
    }


    /**
     * Builds the HTTP client with a debugging interceptor, second-based timeouts and a token
     * header.
     */
    public final void initApi() {
        f.F.a_2 builder = new f.F.a_2();
        // 设置超时
        builder.b(new StethoInterceptor());
        builder.a(5000, TimeUnit.SECONDS);
        builder.b(10000, TimeUnit.SECONDS);
        builder.c(10000, TimeUnit.SECONDS);

        // Every request carries "token" from preferences, defaulting to a fixed string when none
        // is stored.
        builder.a(chain -> {
            f.I request = chain.a();
            f.I.a_2 tmpRequestBuilder = request.f();
            String kid = PrefsUtil.getStringWithDefault(BaseApplication.getContext(),
                    "token.String",
                    "something");
            tmpRequestBuilder.b("token",kid);
            request = tmpRequestBuilder.a();
            return chain.a(request);
        });

        f.F client = builder.a();

        i.w.a_2 retrofitBuilder = new i.w.a_2();
        retrofitBuilder.a("https://school.example/student/");
        retrofitBuilder.a(i.a.a.a_2.a());
        retrofitBuilder.a(client);

        i.w retrofit = retrofitBuilder.a();

        api = retrofit.a(ApiService.class);
    }
}
