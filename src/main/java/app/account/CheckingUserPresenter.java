/*
 * Contract for checking whether an account already exists.
 */
package app.account;

import app.network.Presenter;

public interface CheckingUserPresenter extends Presenter {
    void checkUser(String account);
}
