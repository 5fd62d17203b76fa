/*
 * Passes a user token to a CheckingUserModel built with this presenter, and shows the check result
 * on a CheckUserView. Both references are null-checked, so calls after onDestroy are ignored.
 */
package app.login.presenter;

import app.account.CheckingUserModel;
import app.account.CheckingUserPresenter;
import app.login.view.CheckUserView;

import com.lantavik.lib_module.response_bean.CheckingUserResponseBean;

public class CheckUserPresenter implements CheckUserListener {
    public CheckUserView view;
    public CheckingUserPresenter model;

    public CheckUserPresenter(CheckUserView view) {
        this.view = view;
        this.model = new CheckingUserModel(this);
    }

    /**
     * This method is not declared in CheckUserListener, so callers need the concrete presenter
     * type to reach it.
     */
    public void onCheckUserSuccess(CheckingUserResponseBean checkingUserResponseBean) {
        if (view != null) {
            view.showCheckUserResult(checkingUserResponseBean);
        }
    }

    @Override
    public void checkUser(String userToken) {
        if (model != null) {
            model.checkUser(userToken);
        }
    }

    @Override
    public void onDestroy() {
        view = null;
        if (model != null) {
            model.onDestroy();
            model = null;
        }
    }
}
