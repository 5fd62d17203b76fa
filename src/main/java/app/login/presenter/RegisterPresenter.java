/*
 * Runs registration for a RegisterView through a RegisterModel built with this presenter and an
 * access token. register passes all five form values to the model unchanged. sendRegisterCode asks
 * the model to send an SMS code to the phone. Success results and phone or code errors reach the
 * view through the callbacks until onDestroy clears it.
 */
package app.login.presenter;

import app.account.RegisterModel;
import app.login.view.RegisterView;

import com.lantavik.lib_module.response_bean.LoginResponseBean;
import com.lantavik.lib_module.response_bean.SendSmsCodeResponseBean;

public class RegisterPresenter implements RegisterListener {
    public RegisterView view;
    /**
     * The type is written fully qualified because inside this class the simple name
     * RegisterPresenter means this class itself, not the app.account type.
     */
    public app.account.RegisterPresenter model;

    public RegisterPresenter(RegisterView view, String accessToken) {
        this.view = view;
        this.model = new RegisterModel(this, accessToken);
    }

    @Override
    public void register(String phone, String smsCode, String password, String repeatPassword, String registerSource) {
        if (model != null) {
            model.register(phone, smsCode, password, repeatPassword, registerSource);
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

    public void showPhoneError(String message) {
        if (view != null) {
            view.showPhoneError(message);
        }
    }

    @Override
    public void sendRegisterCode(String phone) {
        if (model != null) {
            model.sendSmsCode(phone);
        }
    }

    public void onRegisterSuccess(LoginResponseBean loginResponseBean) {
        if (view != null) {
            view.showRegisterResult(loginResponseBean);
        }
    }

    public void showCodeError(String message) {
        if (view != null) {
            view.showCodeError(message);
        }
    }

    public void onSendSmsSuccess(SendSmsCodeResponseBean sendSmsCodeResponseBean) {
        if (view != null) {
            view.onSendSmsSuccess(sendSmsCodeResponseBean);
        }
    }
}
