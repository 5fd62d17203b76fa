/*
 * Presenter contract for registration. Requests go out through register and sendRegisterCode.
 * Results and field errors come back through the callbacks, with phone and code errors kept
 * separate.
 */
package app.login.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.LoginResponseBean;
import com.lantavik.lib_module.response_bean.SendSmsCodeResponseBean;

public interface RegisterListener extends BasePresenter {
    void register(String phone, String smsCode, String password, String repeatPassword, String registerSource);

    void sendRegisterCode(String phone);

    void onRegisterSuccess(LoginResponseBean loginResponseBean);

    void onSendSmsSuccess(SendSmsCodeResponseBean sendSmsCodeResponseBean);

    void showCodeError(String message);

    void showPhoneError(String message);
}
