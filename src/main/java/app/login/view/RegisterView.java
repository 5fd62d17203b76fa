/*
 * Registration screen callbacks: separate errors for the phone and code fields, the login response
 * returned when registration succeeds, and the SMS send result.
 */
package app.login.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.LoginResponseBean;
import com.lantavik.lib_module.response_bean.SendSmsCodeResponseBean;

public interface RegisterView extends BaseView {
    void showPhoneError(String message);

    void showCodeError(String message);

    void showRegisterResult(LoginResponseBean loginResponseBean);

    void onSendSmsSuccess(SendSmsCodeResponseBean sendSmsCodeResponseBean);
}
