package app.account;

import app.network.Presenter;

import java.util.HashMap;

/**
 * Covers login, QQ login and WeChat login.
 */
public interface MainPresenter extends Presenter {
    void login(String account, String password);

    void loginQq(HashMap<String, String> params);

    void loginWx(String code);
}
