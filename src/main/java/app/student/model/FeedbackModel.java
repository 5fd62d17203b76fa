/*
 * Sends the feedback screen's requests: two image uploads and the final feedback submission, each
 * answered through its own callback class on the attached view. Every request builds the Retrofit
 * service lazily and stores its call in the shared call field, so onDestroy can cancel only the
 * most recent one. uploadFile and uploadImage post the same multipart body to the same endpoint;
 * they differ only in whether the results arrive as the first or the second upload.
 */
package app.student.model;

import app.core.util.PrefsUtil;
import app.network.ApiService;
import app.presenter2.FeedbackContract;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackModel implements FeedbackPresenter{

    /**
     * Null after onDestroy; the callbacks test it before every delivery.
     */
    public FeedbackContract view;

    public retrofit2.Call call;
    public ApiService api;

    public FeedbackModel(FeedbackContract view){
        this.view = view;
    }

    public static FeedbackContract getView(FeedbackModel model) {
        return model.view;
    }
    @Override
    public void uploadFile(File file) {
        if(api == null)
            initApi();

        // File-backed body: the file is read when the request is written, so a missing file
        // surfaces through the callback's onFailure rather than here.
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"),file);
        // The part is named "file" and carries the file's own name, such as photo.jpg, as its
        // filename.
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        call = api.uploadFile(part);
        call.enqueue(new FeedbackUploadCallback(this));
    }

    @Override
    public void submitFeedback(String content, String imgIds, int feedBackSource, int feedBackType) {
        if(api == null)
            initApi();
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject drops a key whose value is null, so a null content or imgIds is
            // left out of the body instead of being sent as null.
            json.put("content", content);
            json.put("imgIds",imgIds);
            json.put("source", feedBackSource);
            json.put("userType", feedBackType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json");
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(JSON,json.toString());
        call = api.addFeedBack(requestBody);
        call.enqueue(new FeedbackSubmitCallback(this));
    }

    /**
     * Cancels only a call still reported by isExecuted(); earlier overwritten uploads keep running.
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
     * Unlike the other models only one timeout is set here, in milliseconds; the others keep the client
     * defaults.
     */
    public final void initApi() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        // 设置超时
        builder.addNetworkInterceptor(new StethoInterceptor());
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);

        // Adds the stored token to every request, reading it afresh each time; the default string
        // is sent when none is stored.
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

    /**
     * Same endpoint and body as uploadFile; calling this method instead routes the result to the
     * second-upload view methods.
     */
    @Override
    public void uploadImage(File file) {
        if(api == null)
            initApi();

        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"),file);
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        call = api.uploadFile(part);
        call.enqueue(new FeedbackImageCallback(this));
    }
}
