/*
 * Presenter contract for token refresh, where login starts a refresh and the two callbacks carry
 * either the response bean or an error message.
 */
package app.login.presenter2;

import com.lantavik.lib_module.response_bean.LoginResponseBean;

public interface TokenRefreshListener extends BasePresenter{
    void onLoginSuccess(LoginResponseBean bean);
    void onLoginError(String error);
    void login();
}
