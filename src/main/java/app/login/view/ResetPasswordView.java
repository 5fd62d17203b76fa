/*
 * Password reset screen callbacks: a phone field error, a general error message, the reset
 * response, and the result of sending the SMS code.
 */
package app.login.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.ResetPasswordResponseBean;
import com.lantavik.lib_module.response_bean.SendSmsCodeResponseBean;

public interface ResetPasswordView extends BaseView {
    void showPhoneError(String message);

    void showResetPasswordResult(ResetPasswordResponseBean resetPasswordResponseBean);

    void showErrorMessage(String message);

    void showSendSmsResult(SendSmsCodeResponseBean sendSmsCodeResponseBean);
}
