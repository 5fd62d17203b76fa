/*
 * Passes a password change from an UpdatePwdView to a ChangePasswordModel and returns the model's
 * result or error to the view. The presenter only relays the calls, and onDestroy clears both
 * references so that later calls do nothing.
 */
package app.presenter2;

import app.mine.callback.UpdatePwdView;
import app.login.presenter2.BasePresenter2;
import app.student.model.ChangePasswordModel;
import app.student.model.ChangePasswordContract;

import com.lantavik.lib_module.response_bean.UpdatePwdResponseBean;

public class PasswordPresenter extends BasePresenter2 implements PasswordContract {
    public UpdatePwdView view;
    public ChangePasswordContract model;

    public PasswordPresenter(UpdatePwdView view) {
        this.view = view;
        // The model is built with this presenter as its constructor argument.
        this.model = new ChangePasswordModel(this);
    }


    @Override
    public void updatePassword(String oldPwd, String newPwd, String rePwd) {
        // All three strings go to the model as given; this presenter does not compare newPwd with
        // rePwd or check them for null or empty.
        if (model != null)
            model.updatePassword(oldPwd, newPwd, rePwd);
    }


    @Override
    public void showPasswordResult(UpdatePwdResponseBean result) {
        if (view != null)
            view.onUpdatePwd(result);
    }

    @Override
    public void showPasswordError(String error) {
        if (view != null)
            view.onUpdatePwdError(error);
    }

    @Override
    public void onDestroy() {
        // The model is destroyed and dropped first; clearing the view after that means any further
        // result is ignored.
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        view = null;
    }
}
