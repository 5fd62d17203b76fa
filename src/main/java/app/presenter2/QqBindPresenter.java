/*
 * Forwards a QQ binding request from a BaseResultView to a BindQqModel and returns the outcome
 * through showResult or showError. It implements QqBindContract directly rather than extending
 * BasePresenter2.
 */
package app.presenter2;

import app.mine.callback.BaseResultView;
import app.student.model.BindQqModel;
import app.student.model.BindQqPresenter;

import com.lantavik.lib_module.response_bean.BaseResultResponseBean;

import java.util.HashMap;

public class QqBindPresenter implements QqBindContract {
    public BaseResultView view;
    public BindQqPresenter model;

    public QqBindPresenter(BaseResultView view) {
        this.view = view;
        // The model is built with this presenter as its constructor argument.
        this.model = new BindQqModel(this);
    }

    @Override
    public void bindQq(HashMap<String, String> params) {
        // The map is handed to the model without being checked or changed here.
        if (model != null)
            model.bindQq(params);
    }

    public void showResult(BaseResultResponseBean result) {
        if (view != null)
            view.onBaseResult(result);
    }

    @Override
    public void onDestroy() {
        // The view is cleared first, so a result that arrives while the model is being destroyed
        // is dropped.
        view = null;
        if (model != null) {
            model.onDestroy();
            model = null;
        }
    }

    /**
     * Not in QqBindContract, so callers need the concrete presenter type.
     */
    public void showError(String message) {
        if (view != null)
            view.onBaseResultError(message);
    }
}
