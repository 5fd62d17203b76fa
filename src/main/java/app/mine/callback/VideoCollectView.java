/*
 * Three callback pairs, each a success method taking its response bean and an error method taking
 * a string: collection update, video list and resource info.
 */
package app.mine.callback;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.ResourceInfoResponseBean;
import com.lantavik.lib_module.response_bean.UpdateVideoCollectionResponseBean;
import com.lantavik.lib_module.response_bean.VideoListResponseBean;

public interface VideoCollectView extends BaseView {

    void onUpdateVideoCollection(UpdateVideoCollectionResponseBean responseBean);
    /**
     * The error method for the update pair is named onCollectVideoError, not after the update.
     */
    void onCollectVideoError(String error);

    void onVideoList(VideoListResponseBean responseBean);
    void onVideoListError(String error);

    void onResourceInfo(ResourceInfoResponseBean responseBean);
    void onResourceInfoError(String error);
}
