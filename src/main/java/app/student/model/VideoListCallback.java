/*
 * Passes a page of the video list loaded by ResourceModel to the view's showVideoList, or a mapped
 * failure message to showVideoError.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.VideoListResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频收藏管理Callback
 */

public class VideoListCallback implements Callback<VideoListResponseBean> {

    public final ResourceModel presenter;

    public VideoListCallback(ResourceModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<VideoListResponseBean> call,
                           Response<VideoListResponseBean> response) {
        // getView is consulted when the callback runs; once the model has cleared its view, the
        // result is ignored.
        if (ResourceModel.getView(presenter) != null) {
            ResourceModel.getView(presenter).showVideoList(response.body());
        }
    }

    @Override
    public void onFailure(Call<VideoListResponseBean> call, Throwable t) {
        String error = t.getMessage();
        Log.e("MyFavouriteVideoModel", "onFailure: " + error);
        // Only messages containing "failed to", "unable to" or "timeout" are replaced. For
        // instance, "timeout" alone matches, while a null message skips the check entirely.
        if (error != null && !TextUtils.isEmpty(error)) {
            if (error.toLowerCase().contains("failed to") ||
                    error.toLowerCase().contains("unable to") ||
                    error.toLowerCase().contains("timeout")) {
                error = "网络异常，请检查网络连接后重试";
            }
        }
        if (ResourceModel.getView(presenter) != null) {
            ResourceModel.getView(presenter).showVideoError(error);
        }
    }

}
