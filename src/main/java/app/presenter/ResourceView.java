package app.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.GetTokenUrlResponseBean;
import com.lantavik.lib_module.response_bean.GradeScoreResponseBean;
import com.lantavik.lib_module.response_bean.ResourceInfoResponseBean;
import com.lantavik.lib_module.response_bean.ResourceScoreListResponseBean;
import com.lantavik.lib_module.response_bean.ResourceScoreResponseBean;
import com.lantavik.lib_module.response_bean.ResourceViewResponseBean;
import com.lantavik.lib_module.response_bean.VisitCountResponseBean;

/**
 * Presenter interface for resource screens; each load is paired with a show method.
 */
public interface ResourceView extends BasePresenter {
    void loadResourceInfo(int id);
    void showTokenUrl(GetTokenUrlResponseBean responseBean);

    void loadResourceScore(int id);
    void showResourceScoreList(ResourceScoreListResponseBean responseBean);

    /**
     * Takes a task id here, while the model contract names it taskCommitID.
     */
    void loadVisitCount(int taskID);
    void showVisitCount(VisitCountResponseBean responseBean);

    void loadResourceView(int resourceID);
    void showResourceView(ResourceViewResponseBean responseBean);

    void loadGradeScore(int taskID);
    void showGradeScore(GradeScoreResponseBean responseBean);

    /**
     * The parameter names differ from the contract's submitResourceScore(score, resourceID,
     * studentItemType); the values are passed in order.
     */
    void submitResourceScore(int score, int itemType, int itemOrder);
    void showResourceScore(ResourceScoreResponseBean responseBean);

    void showResourceStatus(int id);

    void showResourceCount(int currentPage, int pageSize);

    void showResourceProgress(int currentPage, int pageSize, int lookCount);

    void showResourceScoreError(String error);
    void showResourceInfo(ResourceInfoResponseBean responseBean);

    /**
     * Error reporting for tokens and for the other resource data.
     */
    void showTokenError(String error);
    void showResourceError(String error);
}
