package complete.info.view;

import app.resource.update.BaseUpdateView;

import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;

/**
 * Screen callbacks; both may be called only while the presenter still holds the view.
 */
public interface CompleteInfoView extends BaseUpdateView {

    void showError(String msg);

    void onInfoFilled(FillUserInfoResponseBean bean);


}
