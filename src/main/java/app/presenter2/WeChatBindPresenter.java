/*
 * Forwards a WeChat binding request from a BaseResultPostView to a MainModel, held through the
 * BindWxContract type, and returns the outcome through showResult or showError. It implements
 * WeChatBindContract directly rather than extending BasePresenter2.
 */
package app.presenter2;

import app.mine.callback.BaseResultPostView;
import app.student.model.MainModel;
import app.student.model.BindWxContract;

import com.lantavik.lib_module.response_bean.BaseResultResponseBean;

public class WeChatBindPresenter implements WeChatBindContract {
    public BaseResultPostView view;
    public BindWxContract model;

    public WeChatBindPresenter(BaseResultPostView view) {
        this.view = view;
        // The model is built with this presenter as its constructor argument.
        this.model = new MainModel(this);
    }

    @Override
    public void bindWeChat(String code) {
        // The code string is passed to the model's bindWxAccount unchanged, with no null or empty
        // check here.
        if (model != null)
            model.bindWxAccount(code);
    }

    /**
     * Not declared in a contract shown here, so callers reach it through the concrete presenter
     * type.
     */
    public void showResult(BaseResultResponseBean result) {
        if (view != null)
            view.onBaseResultPosted(result);
    }

    public void showError(String message) {
        if (view != null)
            view.onBaseResultPostError(message);
    }

    @Override
    public void onDestroy() {
        // The view is cleared before the model is destroyed, so any result produced during
        // teardown is dropped.
        view = null;
        if (model != null) {
            model.onDestroy();
            model = null;
        }
    }
}
