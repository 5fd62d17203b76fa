package app.presenter2;

import app.login.presenter2.BasePresenter;

/**
 * Contract for a presenter that binds the WeChat account behind an authorisation code.
 */
public interface WeChatBindContract extends BasePresenter {
    /**
     * The code is forwarded to the model unchanged.
     */
    void bindWeChat(String code);
}
