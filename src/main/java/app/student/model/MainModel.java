package app.student.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter2.AccountPresenter;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import java.util.concurrent.TimeUnit;

/**
 * Model whose main action sends the WeChat binding request.
 */
public class MainModel implements MainPresenter {

    public AccountPresenter view;

    public i.b_2 call;
    public ApiService api;

    public MainModel(AccountPresenter view){
        this.view = view;
    }

    public static AccountPresenter getView(MainModel model) {
        return model.view;
    }

    /**
     * Despite its name this calls bindWxAccount, passing the string argument straight through.
     */
    @Override
    public void loadMainData(String bindWxUniqueVo) {
        if (api == null) initApi();
        call = api.bindWxAccount(bindWxUniqueVo);
        call.a(new MainCallback(this));
    }

    @Override
    public void onDestroy() {
        // Clearing view first means a late callback finds null and skips the update.
        view = null;
        if (call != null && call.x()) {
            call.cancel();
            call = null;
        }
        api = null;
    }


    /**
     * Per-instance client; timeouts are in seconds, so the values are very long.
     */
    public final void initApi() {
        f.F.a_2 builder = new f.F.a_2();
        // 设置超时
        builder.b(new StethoInterceptor());
        builder.a(5000, TimeUnit.SECONDS);
        builder.b(10000, TimeUnit.SECONDS);
        builder.c(10000, TimeUnit.SECONDS);

        // Token header is read from preferences on each request, with a fixed fallback when unset.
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
