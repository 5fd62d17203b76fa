/*
 * Callback pair for the other-account request: the response bean on success, an error string
 * otherwise.
 */
package app.mine.callback;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.OtherAccountResponseBean;

public interface OtherAccountView extends BaseView {

    void onOtherAccount(OtherAccountResponseBean responseBean);
    void onOtherAccountError(String error);
}
