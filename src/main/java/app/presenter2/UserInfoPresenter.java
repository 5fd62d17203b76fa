/*
 * Sends a user's name, subject id and exam time from a FillUserInfoView to a FillUserInfoModel,
 * and returns the model's response or error to the view. Every method checks its target for null,
 * so calls after onDestroy are ignored.
 */
package app.presenter2;

import app.mine.callback.FillUserInfoView;
import app.login.presenter2.BasePresenter2;
import app.student.model.FillUserInfoContract;
import app.student.model.FillUserInfoModel;

import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;

public class UserInfoPresenter extends BasePresenter2 implements UserInfoContract {
    public FillUserInfoView view;
    public FillUserInfoContract model;

    public UserInfoPresenter(FillUserInfoView view) {
        this.view = view;
        // The model is built with this presenter as its constructor argument.
        this.model = new FillUserInfoModel(this);
    }

    @Override
    public void showUserInfo(FillUserInfoResponseBean result) {
        if (view != null)
            view.onFillUserInfo(result);
    }

    @Override
    public void submitUserInfo(String name, int subjectId, int examTime) {
        // name, subjectId and examTime are passed on without checks; the meaning and units of
        // examTime are up to the model.
        if (model != null)
            model.fillUserInfo(name, subjectId, examTime);
    }

    @Override
    public void showUserInfoError(String error) {
        if (view != null)
            view.onFillUserInfoError(error);
    }

    @Override
    public void onDestroy() {
        // The model is destroyed before both references are dropped, which leaves this presenter
        // unusable afterwards.
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        view = null;
    }
}
