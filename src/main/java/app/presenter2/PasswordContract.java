/*
 * Declares the password-change presenter contract: one update request with old, new and repeated
 * passwords, plus its result and error callbacks.
 */
package app.presenter2;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.UpdatePwdResponseBean;

public interface PasswordContract extends BasePresenter {
    void updatePassword(String oldPwd, String newPwd, String rePwd);

    void showPasswordResult(UpdatePwdResponseBean result);

    void showPasswordError(String error);
}
