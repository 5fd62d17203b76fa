/*
 * Callback pair for filling user info: the response bean on success, an error string otherwise.
 */
package app.mine.callback;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;

public interface FillUserInfoView extends BaseView {

    void onFillUserInfo(FillUserInfoResponseBean responseBean);
    void onFillUserInfoError(String error);
}
