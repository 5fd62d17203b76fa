package app.student.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter2.OtherAccountPresenter;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import java.util.concurrent.TimeUnit;

/**
 * Model for the linked accounts screen; holds one call and a lazily built ApiService.
 */
public class SettingModel implements UserProfileContract {

    public OtherAccountPresenter view;

    public i.b_2 call;
    public ApiService api;

    public SettingModel(OtherAccountPresenter view){
        this.view = view;
    }

    public static OtherAccountPresenter getView(SettingModel model) {
        return model.view;
    }

    /**
     * Requests getOtherAccount; a repeated call overwrites call without cancelling the earlier
     * one.
     */
    @Override
    public void refreshProfile() {
        if (api == null) initApi();
        call = api.getOtherAccount();
        call.a(new SettingCallback(this));
    }


    @Override
    public void onDestroy() {
        // Clearing view first stops late callbacks from touching a destroyed screen.
        view = null;
        if (call != null && call.x()) {
            call.cancel();
            call = null;
        }
        api = null;
    }

    /**
     * Per-instance client; timeouts are seconds, so the values are very long.
     */
    public final void initApi() {
        f.F.a_2 builder = new f.F.a_2();
        // 设置超时
        builder.b(new StethoInterceptor());
        builder.a(5000, TimeUnit.SECONDS);
        builder.b(10000, TimeUnit.SECONDS);
        builder.c(10000, TimeUnit.SECONDS);

        // Token header is read from preferences for each request, with a fixed fallback when
        // unset.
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
