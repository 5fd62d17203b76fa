/*
 * Reports the result of PaperFavouriteModel.updateAnswerCollect: the response body goes to
 * showCollectResult, and a transport failure message goes to showPaperError.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.UpdateCollectPaperResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更新试卷收藏状态
 */

public class UpdateCollectPaperCallback implements Callback<UpdateCollectPaperResponseBean> {

    public final PaperFavouriteModel presenter;

    public UpdateCollectPaperCallback(PaperFavouriteModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<UpdateCollectPaperResponseBean> call,
                           Response<UpdateCollectPaperResponseBean> response) {
        // Runs for every HTTP response. A failed status yields a null body, which is passed on
        // unchanged.
        if (PaperFavouriteModel.getView(presenter) != null) {
            PaperFavouriteModel.getView(presenter).showCollectResult(response.body());
        }
    }

    @Override
    public void onFailure(Call<UpdateCollectPaperResponseBean> call, Throwable t) {
        String error = t.getMessage();
        Log.e("MyFavouritePaperModel", "onFailure: " + error);
        // Null or empty messages skip the check. Otherwise, "Read timeout" lowercases to "read
        // timeout", contains "timeout" and becomes the fixed network error message.
        if (error != null && !TextUtils.isEmpty(error)) {
            if (error.toLowerCase().contains("failed to") ||
                    error.toLowerCase().contains("unable to") ||
                    error.toLowerCase().contains("timeout")) {
                error = "网络异常，请检查网络连接后重试";
            }
        }
        if (PaperFavouriteModel.getView(presenter) != null) {
            PaperFavouriteModel.getView(presenter).showPaperError(error);
        }
    }

}
