/*
 * Presenter contract for the textbook screen: load the first level or the tree under one node id,
 * and show either result or an error message.
 */
package app.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.TextbookGetTreeNodeResponseBean;
import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;

public interface TextbookView extends BasePresenter {
    void loadTextbook();

    void loadTextbookNode(int nodeId);

    void showTextbookTree(TextbookGetTreeNodeResponseBean responseBean);

    void showTextbookOneLevel(TextbookOneLevelResponseBean responseBean);

    void showTextbookError(String error);

}
