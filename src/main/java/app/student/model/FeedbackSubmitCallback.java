/*
 * Hands the feedback-submission result to the model's view through onSubmitResult, checking on
 * each delivery that onDestroy has not already cleared the view.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.AddFeedBackResponseBean;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the addFeedBack response; its failure goes to onFeedbackFailed.
 */
public class FeedbackSubmitCallback implements Callback<AddFeedBackResponseBean> {

    public final FeedbackModel model;

    public FeedbackSubmitCallback(FeedbackModel model){
        this.model = model;
    }

    /**
     * Runs for any HTTP status; Retrofit gives a null body for non-2xx replies, and that null is
     * passed to onSubmitResult as is.
     */
    @Override
    public void onResponse(Call<AddFeedBackResponseBean> call, retrofit2.Response<AddFeedBackResponseBean> response) {
        if(model.getView(model) != null) {
            model.getView(model).onSubmitResult(response.body());
        }
    }

    @Override
    public void onFailure(Call<AddFeedBackResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("FeedbackModel", "onFailure: " + message);
        // A lower-cased match on "failed to", "unable to" or "timeout" swaps the raw text for the
        // fixed network-error message. For example, "timeout" becomes that message, while
        // "Connection reset" is shown unchanged.
        if(!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout")))
            message = "网络异常，请检查网络连接后重试";

        if(model.getView(model) != null) {
            model.getView(model).onFeedbackFailed(message);
        }
    }
}
