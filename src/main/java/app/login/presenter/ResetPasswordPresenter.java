/*
 * Handles password reset for a ResetPasswordView using a FindPasswordModel built with this
 * presenter. sendSmsCode requests a code for the phone. resetPassword passes the phone, the code
 * and both password entries to the model unchanged, and this class never compares the two
 * passwords. Responses and errors come back through the public methods, which forward to the view
 * while it is attached. After onDestroy both references are null, and every call returns without
 * effect.
 */
package app.login.presenter;

import app.account.FindPasswordModel;
import app.account.FindPasswordPresenter;
import app.login.view.ResetPasswordView;

import com.lantavik.lib_module.response_bean.ResetPasswordResponseBean;
import com.lantavik.lib_module.response_bean.SendSmsCodeResponseBean;

public class ResetPasswordPresenter implements ResetPasswordListener {
    public ResetPasswordView view;
    public FindPasswordPresenter model;

    public ResetPasswordPresenter(ResetPasswordView view) {
        this.view = view;
        this.model = new FindPasswordModel(this);
    }

    @Override
    public void resetPassword(String phone, String smsCode, String password, String repeatPassword) {
        if (model != null) {
            model.resetPassword(phone, smsCode, password, repeatPassword);
        }
    }

    /**
     * This and the result methods below are not part of ResetPasswordListener, so callers need
     * this concrete type to report back.
     */
    public void showPhoneError(String message) {
        if (view != null) {
            view.showPhoneError(message);
        }
    }

    @Override
    public void sendSmsCode(String phone) {
        if (model != null) {
            model.sendSmsCode(phone);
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

    public void onResetPasswordSuccess(ResetPasswordResponseBean resetPasswordResponseBean) {
        if (view != null) {
            view.showResetPasswordResult(resetPasswordResponseBean);
        }
    }

    public void showErrorMessage(String message) {
        if (view != null) {
            view.showErrorMessage(message);
        }
    }

    public void onSendSmsSuccess(SendSmsCodeResponseBean sendSmsCodeResponseBean) {
        if (view != null) {
            view.showSendSmsResult(sendSmsCodeResponseBean);
        }
    }
}
