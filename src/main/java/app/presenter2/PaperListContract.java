/*
 * Declares the paper-list presenter contract: loading a list, toggling a paper's collected state
 * at a list position, and the result and error callbacks for each.
 */
package app.presenter2;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.PaperListResponseBean;
import com.lantavik.lib_module.response_bean.UpdateCollectPaperResponseBean;

public interface PaperListContract extends BasePresenter {

    void loadPaperList(int id, int type);

    void collectPaper(int id, int type, int position);

    void showPaperList(PaperListResponseBean result);

    void showCollectResult(UpdateCollectPaperResponseBean result);

    void showPaperError(String error);

    void showCollectError(String error);
}
