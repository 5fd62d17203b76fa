/*
 * Declares the video presenter contract: load a list, load one resource's info, update a video's
 * collection status, and the result and error callbacks for these requests.
 */
package app.presenter2;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.ResourceInfoResponseBean;
import com.lantavik.lib_module.response_bean.UpdateVideoCollectionResponseBean;
import com.lantavik.lib_module.response_bean.VideoListResponseBean;

public interface VideoContract extends BasePresenter {
    /**
     * status is passed to the model unchanged.
     */
    void loadVideoList(int id, int status);

    void loadVideoInfo(int id);

    void updateVideoCollection(int id, int status);

    void showVideoList(VideoListResponseBean result);

    void showVideoInfo(ResourceInfoResponseBean result);

    void showVideoCollectResult(UpdateVideoCollectionResponseBean result);

    /**
     * Three separate error callbacks are declared, one per entry point, so each failure can be
     * reported on its own.
     */
    void showVideoInfoError(String error);

    void showVideoListError(String error);

    void showVideoError(String error);
}
