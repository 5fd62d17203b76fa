/*
 * Screen-side contract that receives either the submit result or an error message from the
 * presenter.
 */
package complete.info.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;

public interface CompleteInfoView extends BaseView {

    void showError(String msg);

    void onInfoFilled(FillUserInfoResponseBean bean);


}
