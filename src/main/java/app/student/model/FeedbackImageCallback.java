package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.UploadResponseBean;

import i.b_2;
import i.d_2;

/**
 * Handles the result of uploadImage and reports it to the view as the second upload.
 */
public class FeedbackImageCallback implements d_2<UploadResponseBean> {

    public final FeedbackModel model;

    public FeedbackImageCallback(FeedbackModel model){
        this.model = model;
    }

    @Override
    public void a(b_2<UploadResponseBean> call, i.u<UploadResponseBean> response) {
        if(model.getView(model) != null) {
            model.getView(model).onSecondUploadResult(response.a());
        }
    }

    @Override
    public void a(b_2<UploadResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("FeedbackModel", "onFailure: " + message);
        if(!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout")))
            message = "网络异常，请检查网络连接后重试";
        if(model.getView(model) != null) {
            model.getView(model).onSecondImageFailed(message);
        }
    }
}
