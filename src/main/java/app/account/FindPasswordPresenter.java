/*
 * Contract for sending a reset SMS code and then resetting the password.
 */
package app.account;

import app.network.Presenter;

public interface FindPasswordPresenter extends Presenter {
    void sendSmsCode(String phoneNumber);

    void resetPassword(String phoneNumber, String code, String password, String rePassword);
}
