/*
 * Presenter contract for a single resource screen. Requests such as viewResource, loadVisitCount,
 * loadResourceScore and submitResourceScore start work by id, and results come back through the
 * paired show methods; only the token URL and resource info loads declare error methods.
 */
package app.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.GetTokenUrlResponseBean;
import com.lantavik.lib_module.response_bean.GradeScoreResponseBean;
import com.lantavik.lib_module.response_bean.ResourceInfoResponseBean;
import com.lantavik.lib_module.response_bean.ResourceScoreListResponseBean;
import com.lantavik.lib_module.response_bean.ResourceScoreResponseBean;
import com.lantavik.lib_module.response_bean.ResourceViewResponseBean;
import com.lantavik.lib_module.response_bean.VisitCountResponseBean;

public interface ResourceView extends BasePresenter {
    void viewResource(int id);
    void showTokenUrl(GetTokenUrlResponseBean responseBean);

    void loadVisitCount(int id);
    void showResourceScoreList(ResourceScoreListResponseBean responseBean);

    /**
     * Loads the info of the resource with this id.
     */
    void loadResourceInfo(int resourceId);
    void showVisitCount(VisitCountResponseBean responseBean);

    void completeVideo(int resourceId);
    void showResourceView(ResourceViewResponseBean responseBean);

    void loadResourceScore(int resourceId);
    void showGradeScore(GradeScoreResponseBean responseBean);

    /**
     * Same parameters as ResourceContract.submitResourceScore: an id, the score and the video log
     * id it belongs to.
     */
    void submitResourceScore(int id, int score, int videoLogId);
    void showResourceScore(ResourceScoreResponseBean responseBean);

    void finishResourceView(int id);

    void updateVideoCollection(int operateType, int resourceId);

    /**
     * pageNo and pageSize select one page of scores for the resource.
     */
    void loadScoreList(int resourceId, int pageNo, int pageSize);

    void showTokenUrlError(String error);
    void showResourceInfo(ResourceInfoResponseBean responseBean);

    /**
     * Error reporting for the resource info load.
     */
    void showResourceInfoError(String error);
    void loadTokenUrl(String ids);
}
