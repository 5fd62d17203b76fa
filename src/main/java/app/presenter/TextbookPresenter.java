/*
 * Forwards textbook requests from a TextbookView to a TextbookModel and relays results back.
 * loadTextbook takes no arguments and loadTextbookNode passes a node id. Results arrive through
 * showTextbookOneLevel and showTextbookTree, which map to the view's showOneLevel and
 * showTreeNodes, and errors go to showError.
 */
package app.presenter;

import app.learning.model.TextbookContract;
import app.learning.model.TextbookModel;
import app.view.TextbookView;

import com.lantavik.lib_module.response_bean.TextbookGetTreeNodeResponseBean;
import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;

/**
 * 用途 ：获取分类信息
 */
public class TextbookPresenter implements app.presenter.TextbookView {

    /**
     * Presenter for textbook categories. onDestroy releases the model, then the view.
     */
    public TextbookView view;
    public TextbookContract model;

    public TextbookPresenter(TextbookView view) {
        this.view = view;
        model = new TextbookModel(this);
    }

    @Override
    public void showTextbookOneLevel(TextbookOneLevelResponseBean bean) {
        if (view != null) {
            view.showOneLevel(bean);
        }
    }

    @Override
    public void showTextbookError(String error) {
        if (view != null) {
            view.showError(error);
        }
    }

    @Override
    public void loadTextbook() {
        // Once onDestroy has nulled the model, the request is dropped and no error reaches the
        // view.
        if (model != null) {
            model.loadTextbook();
        }
    }

    @Override
    public void loadTextbookNode(int id) {
        if (model != null) {
            model.loadTextbookNode(id);
        }
    }

    @Override
    public void showTextbookTree(TextbookGetTreeNodeResponseBean bean) {
        if (view != null) {
            view.showTreeNodes(bean);
        }
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        view = null;
    }
}
