package app.login.view2;

import com.lantavik.lib_module.response_bean.LoginResponseBean;

/**
 * Receives login outcomes from BannerPresenter, but none arrive after its onDestroy.
 */
public interface ErrorView {
    void onLoginSuccess(LoginResponseBean bean);
    void onLoginError(String errorMsg);
}
