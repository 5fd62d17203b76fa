/*
 * Connects an OtherAccountView to a SettingModel: loadOtherAccount asks the model, and
 * showOtherAccount or showOtherAccountError pass the outcome to the view. Unlike most presenters
 * here it implements its contract directly rather than extending BasePresenter2.
 */
package app.presenter2;

import app.mine.callback.OtherAccountView;
import app.student.model.SettingModel;
import app.student.model.UserProfileContract;

import com.lantavik.lib_module.response_bean.OtherAccountResponseBean;

public class OtherAccountPresenter implements OtherAccountContract {
    public OtherAccountView view;
    public UserProfileContract model;

    public OtherAccountPresenter(OtherAccountView view) {
        this.view = view;
        // The model is built with this presenter as its constructor argument.
        this.model = new SettingModel(this);
    }


    @Override
    public void loadOtherAccount() {
        if (model != null) {
            // Loading is done through the model's loadOtherAccount call.
            model.loadOtherAccount();
        }
    }


    /**
     * Not part of OtherAccountContract, so a caller needs the concrete presenter type to reach it.
     */
    public void showOtherAccount(OtherAccountResponseBean result) {
        if (view != null)
            view.onOtherAccount(result);
    }


    public void showOtherAccountError(String error) {
        if (view != null)
            view.onOtherAccountError(error);
    }


    @Override
    public void onDestroy() {
        // The view is cleared before the model is destroyed, so anything the model reports during
        // its own teardown is dropped.
        view = null;
        if (model != null) {
            model.onDestroy();
            model = null;
        }
    }
}
