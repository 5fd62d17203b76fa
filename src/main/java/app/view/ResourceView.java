/*
 * View interface driven by ResourcePresenter for a single resource page. Each result arrives as
 * its own bean: info, score, score list, token URL, visit count, grade score and view record. Text
 * comes on two channels: showError carries resource-info failures, and showMessage carries
 * token-URL failures.
 */
package app.view;

import app.resource.view.BaseView;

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

public interface ResourceView extends BaseView {

    void showMessage(String message);

    void showError(String error);

    void showScoreList(ResourceScoreListResponseBean bean);

    void showResourceInfo(ResourceInfoResponseBean bean);

    void showScore(ResourceScoreResponseBean bean);

    void showTokenUrl(GetTokenUrlResponseBean bean);

    void showVisitCount(VisitCountResponseBean bean);

    void showGradeScore(GradeScoreResponseBean bean);

    void showResourceView(ResourceViewResponseBean bean);
}
