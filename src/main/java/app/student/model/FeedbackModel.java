package app.student.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter2.FeedbackContract;
import app.student.presenter.FeedbackView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for feedback: two file uploads and a submit share one call field, so only the latest can
 * be cancelled.
 */
public class FeedbackModel implements FeedbackPresenter{

    public FeedbackContract view;

    public i.b_2 call;
    public ApiService api;

    /**
     * Takes a FeedbackView but stores it as FeedbackContract.
     */
    public FeedbackModel(FeedbackView view){
        this.view = view;
    }

    public static FeedbackContract getView(FeedbackModel model) {
        return model.view;
    }
    /**
     * Sends the file as multipart part "file" under its own name; the result goes to
     * FeedbackUploadCallback.
     */
    @Override
    public void uploadFile(File file) {
        if(api == null)
            initApi();

        f.M requestBody = f.M.a(f.C.a("multipart/form-data"),file);
        f.D.b_2 part = f.D.b_2.a("file", file.getName(), requestBody);
        call = api.uploadFile(part);
        call.a(new FeedbackUploadCallback(this));
    }

    /**
     * imgIds is sent as one string; feedBackType is sent under the key "userType".
     */
    @Override
    public void submitFeedback(String content, String imgIds, int feedBackSource, int feedBackType) {
        if(api == null)
            initApi();
        JSONObject json = new JSONObject();
        // put does not throw for these String and int values, so the catch is not reached.
        try {
            json.put("content", content);
            json.put("imgIds",imgIds);
            json.put("source", feedBackSource);
            json.put("userType", feedBackType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        f.C JSON = f.C.a("application/json");
        f.M requestBody = f.M.a(JSON,json.toString());
        call = api.addFeedBack(requestBody);
        call.a(new FeedbackSubmitCallback(this));
    }

    /**
     * Cancels only a call still reported by x(); earlier overwritten uploads keep running.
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
     * Unlike the other models only one timeout is set here, in seconds; the others keep the client
     * defaults.
     */
    public final void initApi() {
        f.F.a_2 builder = new f.F.a_2();
        // 设置超时
        builder.b(new StethoInterceptor());
        builder.a(5000, TimeUnit.SECONDS);

        // Adds the stored token as a "token" header, or a fixed fallback string when none is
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

    /**
     * Same multipart upload as uploadFile, but the result goes to FeedbackImageCallback.
     */
    @Override
    public void uploadImage(File file) {
        if(api == null)
            initApi();

        f.M requestBody = f.M.a(f.C.a("multipart/form-data"),file);
        f.D.b_2 part = f.D.b_2.a("file", file.getName(), requestBody);
        call = api.uploadFile(part);
        call.a(new FeedbackImageCallback(this));
    }
}
