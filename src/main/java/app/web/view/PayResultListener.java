/*
 * Receives payment outcomes on the screen side: a notice, a toast, an Alipay success bean, or an
 * error with code and message.
 */
package app.web.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.AliPayResponseBean;

public interface PayResultListener extends BaseView {
    void onNotice(String notice);

    void onToast(String message);

    void onPaySuccess(AliPayResponseBean infoBean);

    void onPayError(String code, String msg);

}
