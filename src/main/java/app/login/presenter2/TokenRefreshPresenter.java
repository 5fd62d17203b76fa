/*
 * Presenter that links a TokenRefreshView to a TokenModel. login asks the model to refresh the
 * token, and onLoginSuccess and onLoginError pass results on to the view while one is attached.
 * onDestroy drops the view and destroys the model, and after that login does nothing and results
 * are dropped.
 */
package app.login.presenter2;

import app.network.TokenContract;
import app.network.TokenModel;
import app.login.view2.TokenRefreshView;

import com.lantavik.lib_module.response_bean.LoginResponseBean;

public class TokenRefreshPresenter implements TokenRefreshListener {
    public TokenContract model;

    public TokenRefreshView view;

    public TokenRefreshPresenter(TokenRefreshView view) {
        this.view = view;
        // The model is given this presenter as its listener.
        this.model = new TokenModel(this);
    }

    @Override
    public void onLoginSuccess(LoginResponseBean bean) {
        if (view != null) {
            view.onLoginSuccess(bean);
        }
    }

    @Override
    public void onLoginError(String error) {
        if (view != null) {
            view.onLoginError(error);
        }
    }

    @Override
    public void login() {
        if (model != null) {
            model.refreshToken();
        }
    }

    @Override
    public void onDestroy() {
        // The view is cleared first, so a result that arrives during or after teardown is dropped
        // by the null checks above.
        view = null;
        if (model != null) {
            model.onDestroy();
            model = null;
        }
    }
}
