/*
 * View interface for a scholastic test screen. Test paper, test info and textbook level arrive as
 * beans, and showFinishResult also carries a count and a current number. Text is split across four
 * callbacks: load error, warning, notice and failure.
 */
package app.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.CheckFinishTestResponseBean;
import com.lantavik.lib_module.response_bean.ScholasticTestInfoResponseBean;
import com.lantavik.lib_module.response_bean.ScholasticTestPaperInfoResponseBean;
import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;

public interface ScholasticTestView extends BaseView {

    void showTestPaper(ScholasticTestPaperInfoResponseBean bean);

    void showTestInfo(ScholasticTestInfoResponseBean bean);

    void showTextbookLevel(TextbookOneLevelResponseBean bean);

    void showFinishResult(CheckFinishTestResponseBean bean, int count, int currentNumber);

    void showLoadError(String error);

    void showWarning(String message);

    void showNotice(String message);

    void showFailure(String message);
}
