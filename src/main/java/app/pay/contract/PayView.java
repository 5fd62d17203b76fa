/*
 * Pairs the two payment request entry points with the callbacks a model uses to return an Alipay
 * result, dialogs, toasts and error notices.
 */
package app.pay.contract;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.AliPayResponseBean;

public interface PayView extends BasePresenter {
    //请求支付和支付成功后的回调函数
    void requestPayInfo(String amount);

    void requestPayInfoDetail(String amount, String code);

    void onAliPayResult(AliPayResponseBean aliPayResponseBean);

    //提醒接口
    void showDialog(String title, String content);

    void showToast(String content);

    void showError(String msg);
}
