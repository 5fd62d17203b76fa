/*
 * Presenter contract for checking a user by a user token.
 */
package app.login.presenter;

import app.login.presenter2.BasePresenter;

public interface CheckUserListener extends BasePresenter {
    void checkUser(String userToken);
}
