/*
 * Callback pair for a password update: an error string on failure, the response bean on success.
 */
package app.mine.callback;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.UpdatePwdResponseBean;

/**
 * 回调接口
 */

public interface UpdatePwdView extends BaseView {
    void onUpdatePwdError(String error);
    void onUpdatePwd(UpdatePwdResponseBean responseBean);
}
