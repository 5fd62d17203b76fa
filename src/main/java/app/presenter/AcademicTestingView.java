/*
 * Contract the testing presenter fulfils: the screen calls the load and check methods to start
 * requests, and the model calls the show methods with results or error messages.
 */
package app.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.CheckFinishTestResponseBean;
import com.lantavik.lib_module.response_bean.ScholasticTestInfoResponseBean;
import com.lantavik.lib_module.response_bean.ScholasticTestPaperInfoResponseBean;
import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;

public interface AcademicTestingView extends BasePresenter {

    /**
     * 显示课本目录
     * @param responseBean OneLevel
     */
    void showTextbookOneLevel(TextbookOneLevelResponseBean responseBean);
    /**
     * paperId and studentId are handed back with the result so the receiver knows which paper and
     * student the check answered.
     */
    void showCheckFinishResult(CheckFinishTestResponseBean responseBean, int paperId, int studentId);
    void showTestPaperInfo(ScholasticTestPaperInfoResponseBean responseBean);
    void showTestInfo(ScholasticTestInfoResponseBean responseBean);
    void showTextbookError(String msg);
    void showCheckFinishError(String msg);
    void showTestPaperError(String msg);
    void showTestInfoError(String msg);
    void loadTestList();

    /**
     * 检查是否完成试卷
     */
    void checkFinishTest(int paperId, int studentId);

    void loadTestPaper(int paperId);

    void loadTestInfo(int paperId);
}
