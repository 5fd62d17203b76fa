/*
 * Declares the presenter that loads another account's data, with the teardown from BasePresenter.
 */
package app.presenter2;

import app.login.presenter2.BasePresenter;

public interface OtherAccountContract extends BasePresenter {

    void loadOtherAccount();

}
