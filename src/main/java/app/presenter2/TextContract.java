package app.presenter2;

import app.login.presenter2.BasePresenter;

/**
 * Contract for a presenter that loads data for one account.
 */
public interface TextContract extends BasePresenter {
    void fetchAccount(String account);
}
