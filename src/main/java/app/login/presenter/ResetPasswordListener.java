/*
 * Presenter contract for resetting a password with an SMS code and for requesting that code.
 */
package app.login.presenter;

import app.login.presenter2.BasePresenter;

public interface ResetPasswordListener extends BasePresenter {
    void resetPassword(String phone, String smsCode, String password, String repeatPassword);

    void sendSmsCode(String phone);
}
