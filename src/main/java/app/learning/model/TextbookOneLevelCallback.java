/*
 * Hands the top-level textbook data requested by TextbookModel.loadTextbook to
 * showTextbookOneLevel, or an error text to showTextbookError, reading the view through getView
 * each time so a cleared view gets nothing. On failure the message is logged and, if it reads like
 * a connection problem, replaced with one fixed message.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TextbookOneLevelCallback implements Callback<TextbookOneLevelResponseBean> {

    public final TextbookModel model;

    public TextbookOneLevelCallback(TextbookModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<TextbookOneLevelResponseBean> call, Response<TextbookOneLevelResponseBean> response) {
        if (TextbookModel.getView(model) != null) {
            TextbookModel.getView(model).showTextbookOneLevel(response.body());
        }
    }

    @Override
    public void onFailure(Call<TextbookOneLevelResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VideoLearningModel", "onFailure: " + errorMessage);
        if (!TextUtils.isEmpty(errorMessage)) {
            // Matching is case-insensitive through toLowerCase; a message such as "timeout"
            // becomes the fixed text, any other is shown as it is.
            if (errorMessage.toLowerCase().contains("failed to")
                    || errorMessage.toLowerCase().contains("unable to")
                    || errorMessage.toLowerCase().contains("timeout")) {
                errorMessage = "网络异常，请检查网络连接后重试";
            }
        }
        if (TextbookModel.getView(model) != null) {
            TextbookModel.getView(model).showTextbookError(errorMessage);
        }
    }
}
