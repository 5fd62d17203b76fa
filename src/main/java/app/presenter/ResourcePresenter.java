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
     * Presenter for a resource page. Several callbacks feed one model call into the next, so the
     * names do not match the calls they make.
     */
    public ResourceView view;
    public ResourceContract model;

    public ResourcePresenter(ResourceView view) {
        this.view = view;
        model = new ResourceModel(this);
    }

    /**
     * An error here does not reach the view; it starts a token load with the error text as
     * argument.
     */
    @Override
    public void showResourceError(String error) {
        if (model != null) {
            model.loadResourceToken(error);
        }
    }

    @Override
    public void showResourceScore(ResourceScoreResponseBean bean) {
        if (view != null) {
            view.showScore(bean);
        }
    }

    /**
     * Calls loadVisitCount on the model, not a resource-info load.
     */
    @Override
    public void loadResourceInfo(int id) {
        if (model != null) {
            model.loadVisitCount(id);
        }
    }

    /**
     * Calls loadGradeScore on the model.
     */
    @Override
    public void loadResourceScore(int id) {
        if (model != null) {
            model.loadGradeScore(id);
        }
    }

    /**
     * Calls loadResourceView on the model, which is one link in the chained load sequence.
     */
    @Override
    public void loadVisitCount(int id) {
        if (model != null) {
            model.loadResourceView(id);
        }
    }

    @Override
    public void showTokenError(String error) {
        if (view != null) {
            view.showError(error);
        }
    }

    /**
     * Calls loadResourceCount on the model.
     */
    @Override
    public void loadResourceView(int id) {
        if (model != null) {
            model.loadResourceCount(id);
        }
    }

    /**
     * Calls loadResourceStatus on the model.
     */
    @Override
    public void loadGradeScore(int id) {
        if (model != null) {
            model.loadResourceStatus(id);
        }
    }

    @Override
    public void showResourceScoreError(String error) {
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
    public void submitResourceScore(int resourceId, int accountId, int typeGrade) {
        if (model != null) {
            model.submitResourceScore(resourceId, accountId, typeGrade);
        }
    }

    @Override
    public void showTokenUrl(GetTokenUrlResponseBean bean) {
        if (view != null) {
            view.showTokenUrl(bean);
        }
    }

    /**
     * Despite the show prefix, this submits a rating through the model and nothing reaches the
     * view.
     */
    @Override
    public void showResourceProgress(int currentPage, int pageSize, int lookCount) {
        if (model != null) {
            model.submitResourceRating(currentPage, pageSize, lookCount);
        }
    }

    @Override
    public void showResourceScoreList(ResourceScoreListResponseBean bean) {
        if (view != null) {
            view.showScoreList(bean);
        }
    }

    /**
     * Despite the show prefix, this requests a page of scores from the model.
     */
    @Override
    public void showResourceCount(int currentPage, int pageSize) {
        if (model != null) {
            model.loadResourceScore(currentPage, pageSize);
        }
    }

    @Override
    public void showResourceView(ResourceViewResponseBean bean) {
        if (view != null) {
            view.showResourceView(bean);
        }
    }

    /**
     * Despite the show prefix, this loads the resource with this id from the model.
     */
    @Override
    public void showResourceStatus(int id) {
        if (model != null) {
            model.loadResource(id);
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
