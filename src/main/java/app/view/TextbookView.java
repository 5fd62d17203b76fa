/*
 * View driven by TextbookPresenter: showOneLevel and showTreeNodes take the two textbook results,
 * and showError takes failure text.
 */
package app.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.TextbookGetTreeNodeResponseBean;
import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;

/**
 * 用途 ：获取分类信息
 */

public interface TextbookView extends BaseView {

    void showError(String error);

    void showOneLevel(TextbookOneLevelResponseBean bean);

    void showTreeNodes(TextbookGetTreeNodeResponseBean bean);

}
