/*
 * Relays the result of FeedbackModel.uploadFile to the view as the first upload:
 * onFirstUploadResult on a response and onFirstImageFailed on failure, each skipped once the
 * model's view is null.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.UploadResponseBean;

import retrofit2.Call;
import retrofit2.Callback;

public class FeedbackUploadCallback implements Callback<UploadResponseBean> {

    public final FeedbackModel model;
    public FeedbackUploadCallback(FeedbackModel model){
        this.model = model;
    }

    @Override
    public void onResponse(Call<UploadResponseBean> call, retrofit2.Response<UploadResponseBean> response) {
        if(model.getView(model) != null) {
           model.getView(model).onFirstUploadResult(response.body());
        }
    }

    @Override
    public void onFailure(Call<UploadResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("FeedbackModel", "onFailure: " + message);
        // Null or empty messages skip the rewrite and reach the view as they are; any message
        // containing one of the three phrases becomes the fixed network text.
        if(!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout")))
            message = "网络异常，请检查网络连接后重试";
        if(model.getView(model) != null) {
            model.getView(model).onFirstImageFailed(message);
        }
    }
}
