package app.account;

import app.network.Presenter;

import java.util.HashMap;

/**
 * Covers login, QQ info update and WeChat bind status.
 */
public interface MainPresenter extends Presenter {
    void login(String account, String password);

    void updateInfo(HashMap<String, String> params);

    void queryBindStatus(String code);
}
