package app.presenter;

import app.learning.model.ResourceContract;
import app.learning.model.ResourceModel;
import app.view.ResourceView;

import com.lantavik.lib_module.response_bean.GetTokenUrlResponseBean;
import com.lantavik.lib_module.response_bean.GradeScoreResponseBean;
import com.lantavik.lib_module.response_bean.ResourceInfoResponseBean;
import com.lantavik.lib_module.response_bean.ResourceScoreListResponseBean;
import com.lantavik.lib_module.response_bean.ResourceScoreResponseBean;
import com.lantavik.lib_module.response_bean.ResourceViewResponseBean;
import com.lantavik.lib_module.response_bean.VisitCountResponseBean;

/**
 * 用途 ：资源
 */
public class ResourcePresenter implements app.presenter.ResourceView {
    /**
     * Presenter for a resource page; each method is named for the request it starts or the result
     * it passes on.
     */
    public ResourceView view;
    public ResourceContract model;

    public ResourcePresenter(ResourceView view) {
        this.view = view;
        model = new ResourceModel(this);
    }

    /**
     * Loads the signed URL for the given resource path; it does not reach the view until the
     * model answers.
     */
    @Override
    public void loadTokenUrl(String ids) {
        if (model != null) {
            model.loadTokenUrl(ids);
        }
    }

    @Override
    public void showResourceScore(ResourceScoreResponseBean bean) {
        if (view != null) {
            view.showScore(bean);
        }
    }

    /**
     * Marks the resource viewed through the model.
     */
    @Override
    public void viewResource(int id) {
        if (model != null) {
            model.viewResource(id);
        }
    }

    /**
     * Loads the resource's visit count through the model.
     */
    @Override
    public void loadVisitCount(int id) {
        if (model != null) {
            model.loadVisitCount(id);
        }
    }

    /**
     * Loads the resource info through the model, one link in the chained load sequence.
     */
    @Override
    public void loadResourceInfo(int id) {
        if (model != null) {
            model.loadResourceInfo(id);
        }
    }

    @Override
    public void showResourceInfoError(String error) {
        if (view != null) {
            view.showError(error);
        }
    }

    /**
     * Marks the video complete through the model.
     */
    @Override
    public void completeVideo(int id) {
        if (model != null) {
            model.completeVideo(id);
        }
    }

    /**
     * Loads the resource score through the model.
     */
    @Override
    public void loadResourceScore(int id) {
        if (model != null) {
            model.loadResourceScore(id);
        }
    }

    @Override
    public void showTokenUrlError(String error) {
        if (view != null) {
            view.showMessage(error);
        }
    }

    /**
     * After this, every method is a no-op because both fields are null.
     */
    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        view = null;
    }

    @Override
    public void showResourceInfo(ResourceInfoResponseBean bean) {
        if (view != null) {
            view.showResourceInfo(bean);
        }
    }

    @Override
    public void submitResourceScore(int id, int score, int videoLogId) {
        if (model != null) {
            model.submitResourceScore(id, score, videoLogId);
        }
    }

    @Override
    public void showTokenUrl(GetTokenUrlResponseBean bean) {
        if (view != null) {
            view.showTokenUrl(bean);
        }
    }

    /**
     * Requests a page of the resource's scores through the model; the page comes back through
     * showResourceScoreList.
     */
    @Override
    public void loadScoreList(int resourceId, int pageNo, int pageSize) {
        if (model != null) {
            model.loadScoreList(resourceId, pageNo, pageSize);
        }
    }

    @Override
    public void showResourceScoreList(ResourceScoreListResponseBean bean) {
        if (view != null) {
            view.showScoreList(bean);
        }
    }

    /**
     * Sends the collection update (operateType plus resourceId) through the model.
     */
    @Override
    public void updateVideoCollection(int operateType, int resourceId) {
        if (model != null) {
            model.updateVideoCollection(operateType, resourceId);
        }
    }

    @Override
    public void showResourceView(ResourceViewResponseBean bean) {
        if (view != null) {
            view.showResourceView(bean);
        }
    }

    /**
     * Reports through the model that viewing of this resource has finished.
     */
    @Override
    public void finishResourceView(int id) {
        if (model != null) {
            model.finishResourceView(id);
        }
    }

    @Override
    public void showGradeScore(GradeScoreResponseBean bean) {
        if (view != null) {
            view.showGradeScore(bean);
        }
    }

    @Override
    public void showVisitCount(VisitCountResponseBean bean) {
        if (view != null) {
            view.showVisitCount(bean);
        }
    }


}
