/*
 * Receives the response of a user check for display.
 */
package app.login.view;

import com.lantavik.lib_module.response_bean.CheckingUserResponseBean;

public interface CheckUserView {
    void showCheckUserResult(CheckingUserResponseBean checkingUserResponseBean);
}
