/*
 * Connects a BindView to a BindAccountModel built with this presenter and an access token. bind
 * hands the argument map and type to the model, and showMessage and onBindSuccess pass results on
 * to the view. Each call checks its target for null, so after onDestroy nothing happens.
 */
package app.login.presenter;

import app.account.BindAccountModel;
import app.account.BindAccountPresenter;
import app.login.view.BindView;

import com.lantavik.lib_module.response_bean.BindResponseBean;

import java.util.HashMap;

public class BindPresenter implements BindListener {
    public BindView view;
    public BindAccountPresenter model;

    public BindPresenter(BindView view, String accessToken) {
        this.view = view;
        this.model = new BindAccountModel(this, accessToken);
    }

    @Override
    public void bind(HashMap<String, String> args, String type) {
        if (model != null) {
            model.bindAccount(args, type);
        }
    }

    @Override
    public void onDestroy() {
        // The view is cleared before the model is torn down, so anything reported while the model
        // shuts down is dropped.
        view = null;
        if (model != null) {
            model.onDestroy();
            model = null;
        }
    }

    @Override
    public void showMessage(String message) {
        if (view != null) {
            view.showMessage(message);
        }
    }

    @Override
    public void onBindSuccess(BindResponseBean bindResponseBean) {
        if (view != null) {
            view.showBindSuccess(bindResponseBean);
        }
    }
}
