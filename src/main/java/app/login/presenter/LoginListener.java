package app.login.presenter;

import app.login.presenter2.BasePresenter;

import java.util.HashMap;

/**
 * Requests the login screen makes of its presenter.
 */
public interface LoginListener extends BasePresenter {
    void login(String account, String password);

    void loginWx(String code);

    /**
     * Sends the whole parameter map to the model's loginQq.
     */
    void loginQq(HashMap<String, String> params);
}
