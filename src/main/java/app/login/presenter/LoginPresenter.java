/*
 * Drives login for a LoginView through a MainModel built with this presenter. Three entry points
 * reach the model: account and password, a code given to loginWx, and a parameter map given to
 * loginQq. Results and errors return through the public show and on methods. Each of these
 * forwards to the view only while it is still set. onDestroy clears the view first, then destroys
 * and drops the model, after which every call does nothing.
 */
package app.login.presenter;

import app.account.MainModel;
import app.account.MainPresenter;
import app.login.view.LoginView;

import com.lantavik.lib_module.response_bean.BindResponseBean;
import com.lantavik.lib_module.response_bean.LoginResponseBean;

import java.util.HashMap;

public class LoginPresenter implements LoginListener {
    public LoginView view;
    public MainPresenter model;

    public LoginPresenter(LoginView view) {
        this.view = view;
        this.model = new MainModel(this);
    }

    @Override
    public void login(String account, String password) {
        if (model != null) {
            model.login(account, password);
        }
    }

    public void showAccountError(String message) {
        if (view != null) {
            view.showAccountError(message);
        }
    }

    @Override
    public void onDestroy() {
        view = null;
        if (model != null) {
            model.onDestroy();
            model = null;
        }
    }

    @Override
    public void loginWx(String code) {
        if (model != null) {
            model.loginWx(code);
        }
    }

    public void onLoginSuccess(LoginResponseBean loginResponseBean) {
        if (view != null) {
            view.showLoginResult(loginResponseBean);
        }
    }

    /**
     * The account string goes to the view unchanged, together with the bind response.
     */
    public void onBindSuccess(BindResponseBean bindResponseBean, String account) {
        if (view != null) {
            view.showBindResult(bindResponseBean, account);
        }
    }

    @Override
    public void loginQq(HashMap<String, String> params) {
        if (model != null) {
            model.loginQq(params);
        }
    }

    /**
     * The message is routed to the view's showBindError, not to a generic message display.
     */
    public void showMessage(String message) {
        if (view != null) {
            view.showBindError(message);
        }
    }
}
