/*
 * Contract for requesting a registration SMS code and registering with it, optionally through a
 * provider.
 */
package app.account;

import app.network.Presenter;

public interface RegisterPresenter extends Presenter {
    void sendSmsCode(String phoneNumber);

    void register(String phoneNumber, String code, String password, String rePassword, String registerSource);
}
