/*
 * Declares the presenter that submits a user's name, subject id and exam time, with its result and
 * error callbacks.
 */
package app.presenter2;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;

public interface UserInfoContract extends BasePresenter {
    void submitUserInfo(String name, int subjectId, int examTime);

    void showUserInfo(FillUserInfoResponseBean result);

    void showUserInfoError(String error);
}
