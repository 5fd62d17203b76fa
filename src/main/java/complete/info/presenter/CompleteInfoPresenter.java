/*
 * Sits between CompleteInfoView and CompleteInfoModelImpl. It creates the model with itself as the
 * result target, passes submits down to the model, and passes results or errors up to the view,
 * while either side still exists.
 */
package complete.info.presenter;

import complete.info.model.CompleteInfoModel;
import complete.info.model.CompleteInfoModelImpl;
import complete.info.view.CompleteInfoView;

import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;

public class CompleteInfoPresenter implements CompleteInfoContract {


    public CompleteInfoView view;
    public CompleteInfoModel model;


    public CompleteInfoPresenter(CompleteInfoView view) {
        this.view = view;
        // The model keeps this presenter, so results come back through onInfoFilled and showError.
        this.model = new CompleteInfoModelImpl(this);
    }


    @Override
    public void submitInfo(String realName, int sex, int grade) {
        if (model != null)
            model.submitInfo(realName, sex, grade);
    }

    @Override
    public void showError(String msg) {
        if (view != null)
            view.showError(msg);
    }


    @Override
    public void onDestroy() {
        // The view is cleared before the model is torn down, and the model is then set to null so
        // later submits are ignored.
        view = null;
        if (model != null) {
            model.onDestroy();
            model = null;
        }
    }


    @Override
    public void onInfoFilled(FillUserInfoResponseBean bean) {
        if (view != null)
            view.onInfoFilled(bean);
    }
}
