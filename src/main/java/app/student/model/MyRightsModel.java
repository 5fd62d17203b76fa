package app.student.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter2.GoodsPresenter;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import java.util.concurrent.TimeUnit;

/**
 * Model fetching the user's goods. It has no onDestroy of its own, so nothing here cancels its
 * call or clears view.
 */
public class MyRightsModel implements SessionContract {

    public GoodsPresenter view;
    public i.b_2 call;
    public ApiService api;

    public MyRightsModel(GoodsPresenter view){
        this.view = view;
    }

    public static GoodsPresenter getView(MyRightsModel model) {
        return model.view;
    }

    /**
     * Despite its name this only requests getMyGoods; it logs nothing out.
     */
    @Override
    public void logout() {
        if(api == null)
            initApi();
        call = api.getMyGoods();
        call.a(new MyRightsCallback(this));
    }

    /**
     * Builds the client lazily on first use; timeouts are in seconds.
     */
    public final void initApi() {
        f.F.a_2 builder = new f.F.a_2();
        // 设置超时
        builder.b(new StethoInterceptor());
        builder.a(5000, TimeUnit.SECONDS);
        builder.b(10000, TimeUnit.SECONDS);
        builder.c(10000, TimeUnit.SECONDS);

        // Adds the stored token as a "token" header, falling back to a fixed string when none is
        // saved.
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
