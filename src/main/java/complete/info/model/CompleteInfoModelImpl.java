package complete.info.model;

import complete.info.presenter.CompleteInfoContract;

import app.core.util.PrefsUtil;

import app.network.ApiService;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import f.C;
import f.F;
import f.I;
import f.M;

import app.json.converter.a_2;
import i.b_2;
import i.w;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteInfoModelImpl implements CompleteInfoModel {

    public ApiService service;
    public b_2 call;

    public CompleteInfoContract presenter;


    public CompleteInfoModelImpl(CompleteInfoContract presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onDestroy() {
        // Cleared first so a callback racing with teardown finds no presenter.
        presenter = null;
        // Cancels only a request still in flight; a finished call is left as it is.
        if (call != null && call.x()) {
            call.cancel();
            call = null;
        }
        service = null;
    }


    /**
     * Builds the client lazily; the token is read on every request, so a token stored after this
     * call is still sent.
     */
    public final void initService() {
        // Every request carries the stored token as a header
        F.a_2 builder = new F.a_2()
                .b(new StethoInterceptor())
                .a(5_000L, TimeUnit.SECONDS)
                .b(10_000L, TimeUnit.SECONDS)
                .c(10_000L, TimeUnit.SECONDS)
                .a(chain -> {
                    // Copies the outgoing request so the header can be added without changing the
                    // original.
                    I.a_2 builder2 = chain.a()
                            .f();
                    builder2.b("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
                    return chain.a(builder2.a());
                });

        f.F client = builder.a();

        w.a_2 builder3 = new w.a_2()
                .a("https://service.example/student/")
                .a(a_2.a())
                .a(client);

        w retrofit = builder3.a();

        service = retrofit.a(ApiService.class);
    }


    @Override
    public void submitInfo(String realName, int sex, int grade) {
        // The service is created on first submit and again after onDestroy has cleared it.
        if (service == null)
            initService();

        JSONObject param = new JSONObject();
        // Put can only throw on non-finite numbers, which ints never are, so the body is always
        // complete.
        try {
            param.put("realName", realName);
            param.put("sex", sex);
            param.put("grade", grade);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        M body = M.a(C.a("application/json"), param.toString());
        // Keeps the latest call so onDestroy can cancel it; a second submit replaces the reference
        // to the first.
        call = service.fillUserInfo(body);
        call.a(new FillUserInfoCallback(this));
    }


    public static CompleteInfoContract getPresenter(CompleteInfoModelImpl model) {
        return model.presenter;
    }
}
