package app.student.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter2.OrderListContract;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import java.util.concurrent.TimeUnit;

/**
 * Model for the order list screen; call always holds only the most recent request.
 */
public class FavouritePaperModel implements ExerciseRecordContract {

    public OrderListContract view;
    public i.b_2 call;
    public ApiService api;

    public FavouritePaperModel(OrderListContract view){
        this.view = view;
    }

    public static OrderListContract getView(FavouritePaperModel model) {
        return model.view;
    }
    /**
     * Fetches listOrders for type and courseId; a new call overwrites the previous one without
     * cancelling it.
     */
    @Override
    public void loadExerciseRecords(int type, int courseId) {
        if(api == null)
            initApi();
        call = api.listOrders(type,courseId);
        call.a(new FavouritePaperCallback(this));
    }
    @Override
    public void onDestroy() {
        // View is cleared first so a callback racing the cancel finds null and skips the update.
        view = null;
        if (call != null && call.x()) {
            call.cancel();
            call = null;
        }
        api = null;
    }

    /**
     * Same client setup as the other models: debugging interceptor, long second-based timeouts,
     * token header.
     */
    public final void initApi() {
        f.F.a_2 builder = new f.F.a_2();
        // 设置超时
        builder.b(new StethoInterceptor());
        // Units are seconds, not milliseconds.
        builder.a(5000, TimeUnit.SECONDS);
        builder.b(10000, TimeUnit.SECONDS);
        builder.c(10000, TimeUnit.SECONDS);

        // Token is read per request, so later logins apply without rebuilding.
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
