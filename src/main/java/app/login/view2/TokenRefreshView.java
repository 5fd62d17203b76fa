package app.login.view2;

import com.lantavik.lib_module.response_bean.LoginResponseBean;

/**
 * Receives login outcomes from TokenRefreshPresenter, but none arrive after its onDestroy.
 */
public interface TokenRefreshView {
    void onLoginSuccess(LoginResponseBean bean);
    /**
     * The message is passed through as the presenter received it.
     */
    void onLoginError(String errorMsg);
}
