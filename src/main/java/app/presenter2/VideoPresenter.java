/*
 * Connects a VideoCollectView to a ResourceModel for three requests: loading a video list, loading
 * one resource's details, and updating a video's collection status. Each request goes to the model
 * through a load or update method. The model answers through the show methods, which forward to
 * the matching view callback when the view is still set. onDestroy destroys the model and drops
 * both references, so every later call is ignored.
 */
package app.presenter2;

import app.mine.callback.VideoCollectView;
import app.login.presenter2.BasePresenter2;
import app.student.model.ResourceModel;
import app.student.model.VideoFavouriteContract;

import com.lantavik.lib_module.response_bean.ResourceInfoResponseBean;
import com.lantavik.lib_module.response_bean.UpdateVideoCollectionResponseBean;
import com.lantavik.lib_module.response_bean.VideoListResponseBean;

public class VideoPresenter extends BasePresenter2 implements VideoContract {
    public VideoCollectView view;
    /**
     * Held through the VideoFavouriteContract type, which declares the list, info and collection
     * calls used below.
     */
    public VideoFavouriteContract model;

    public VideoPresenter(VideoCollectView view) {
        this.view = view;
        // The model is built with this presenter as its constructor argument.
        this.model = new ResourceModel(this);
    }


    @Override
    public void loadVideoList(int id, int status) {
        if (model != null)
            model.loadVideoList(id, status);
    }

    @Override
    public void updateVideoCollection(int id, int status) {
        // id and status go to the model unchanged; the presenter does not check the status value.
        if (model != null)
            model.updateVideoCollection(id, status);
    }

    @Override
    public void loadVideoInfo(int id) {
        // Video info is fetched through the model's general resource-info call, so the result
        // arrives as a ResourceInfoResponseBean.
        if (model != null)
            model.loadResourceInfo(id);
    }

    @Override
    public void showVideoList(VideoListResponseBean result) {
        if (view != null)
            view.onVideoList(result);
    }

    @Override
    public void showVideoInfo(ResourceInfoResponseBean result) {
        // The info result is delivered to the view's resource-info callback.
        if (view != null)
            view.onResourceInfo(result);
    }

    @Override
    public void showVideoCollectResult(UpdateVideoCollectionResponseBean result) {
        // The collection-update result has its own view callback, apart from the list and info
        // results.
        if (view != null)
            view.onUpdateVideoCollection(result);
    }

    @Override
    public void showVideoListError(String error) {
        if (view != null)
            view.onResourceInfoError(error);
    }

    @Override
    public void showVideoInfoError(String error) {
        if (view != null)
            view.onCollectVideoError(error);
    }

    @Override
    public void showVideoError(String error) {
        if (view != null)
            view.onVideoListError(error);
    }

    @Override
    public void onDestroy() {
        // The model is destroyed before the references are cleared, and the view goes last, so a
        // callback arriving afterwards is dropped by the null checks.
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        view = null;
    }
}
