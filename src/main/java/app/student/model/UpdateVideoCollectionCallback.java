/*
 * Handles the reply to a video collect-status update made by ResourceModel: the body goes to
 * showVideoCollectResult, and a failure message goes to showVideoInfoError.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.UpdateVideoCollectionResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更新视频收藏状态
 */

public class UpdateVideoCollectionCallback implements Callback<UpdateVideoCollectionResponseBean> {

    public final ResourceModel presenter;

    public UpdateVideoCollectionCallback(ResourceModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<UpdateVideoCollectionResponseBean> call,
                           Response<UpdateVideoCollectionResponseBean> response) {
        // Retrofit invokes this for error statuses too, so showVideoCollectResult can receive a
        // null body.
        if (ResourceModel.getView(presenter) != null) {
            ResourceModel.getView(presenter).showVideoCollectResult(response.body());
        }
    }

    @Override
    public void onFailure(Call<UpdateVideoCollectionResponseBean> call,
                          Throwable t) {
        String error = t.getMessage();
        Log.e("MyFavouriteVideoModel", "onFailure: " + error);
        // Lowercasing makes the checks case-insensitive: "Connection TIMEOUT" contains "timeout"
        // and is replaced by the fixed network message. Messages that match none of the three
        // substrings pass through unchanged.
        if (error != null && !TextUtils.isEmpty(error)) {
            if (error.toLowerCase().contains("failed to") ||
                    error.toLowerCase().contains("unable to") ||
                    error.toLowerCase().contains("timeout")) {
                error = "网络异常，请检查网络连接后重试";
            }
        }
        if (ResourceModel.getView(presenter) != null) {
            ResourceModel.getView(presenter).showVideoInfoError(error);
        }
    }

}
