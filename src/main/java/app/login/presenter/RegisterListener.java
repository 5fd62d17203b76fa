package app.login.presenter;

import app.login.presenter2.BasePresenter;

/**
 * Requests the register screen makes of its presenter.
 */
public interface RegisterListener extends BasePresenter {
    void register(String codeStr, String phone, String smsCode, String password, String repeatPassword);

    void sendRegisterCode(String phone);
}
