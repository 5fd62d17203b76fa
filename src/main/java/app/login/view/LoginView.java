/*
 * Login screen callbacks: account errors, the login response, and the bind response with its
 * account. A separate bind error message is the one LoginPresenter.showMessage uses.
 */
package app.login.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.BindResponseBean;
import com.lantavik.lib_module.response_bean.LoginResponseBean;

public interface LoginView extends BaseView {
    void showAccountError(String message);

    void showLoginResult(LoginResponseBean loginResponseBean);

    void showBindResult(BindResponseBean bindResponseBean, String account);

    void showBindError(String message);
}
