package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.AddFeedBackResponseBean;

import i.b_2;
import i.d_2;

/**
 * Handles the addFeedBack response; its failure goes to onFirstImageFailed, not a submit-specific
 * method.
 */
public class FeedbackSubmitCallback implements d_2<AddFeedBackResponseBean> {

    public final FeedbackModel model;

    public FeedbackSubmitCallback(FeedbackModel model){
        this.model = model;
    }

    @Override
    public void a(b_2<AddFeedBackResponseBean> call, i.u<AddFeedBackResponseBean> response) {
        if(model.getView(model) != null) {
            model.getView(model).onSubmitResult(response.a());
        }
    }

    @Override
    public void a(b_2<AddFeedBackResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("FeedbackModel", "onFailure: " + message);
        if(!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout")))
            message = "网络异常，请检查网络连接后重试";

        if(model.getView(model) != null) {
            model.getView(model).onFirstImageFailed(message);
        }
    }
}
