package app.presenter;

import app.learning.model.ClassInfoContract;
import app.learning.model.TextbookModel;
import app.view.TextbookView;

import com.lantavik.lib_module.response_bean.TextbookGetTreeNodeResponseBean;
import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;

/**
 * 用途 ：获取分类信息
 */
public class TextbookPresenter implements ITextbookPresenter {

    /**
     * Presenter for textbook categories. It has no onDestroy, so its view and model references
     * stay set for its whole lifetime.
     */
    public TextbookView view;
    public ClassInfoContract model;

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

    /**
     * Loads the top level; loadTextbookNode then loads the children of one node by id.
     */
    @Override
    public void loadTextbook() {
        if (model != null) {
            model.loadClassInfo();
        }
    }

    @Override
    public void loadTextbookNode(int id) {
        if (model != null) {
            model.loadClassDetail(id);
        }
    }

    @Override
    public void showTextbookTree(TextbookGetTreeNodeResponseBean bean) {
        if (view != null) {
            view.showTreeNodes(bean);
        }
    }
}
