/*
 * Sits between a PayResultListener screen and a RequestModel. Payment requests go to the model,
 * and the model's results and notices come back through the PayView methods and are relayed to the
 * listener. The constructor builds the model itself and passes this presenter as its receiver.
 * After onDestroy both references are null, so every later call does nothing.
 */
package app.pay.contract;

import app.model.MainModel;
import app.model.RequestModel;
import app.web.view.PayResultListener;

import com.lantavik.lib_module.response_bean.AliPayResponseBean;

public class PayPresenter implements PayView {
    public PayResultListener view;
    public RequestModel interactor;

    public PayPresenter(PayResultListener view) {
        this.view = view;
        // The model gets this presenter, so its replies come back through the PayView methods
        // below.
        interactor = new MainModel(this);
    }


    /**
     * 支付相关操作
     */
    @Override
    public void requestPayInfo(String amount) {
        if (interactor != null) {
            interactor.sendRequest(amount);
        }
    }

    @Override
    public void requestPayInfoDetail(String amount, String code) {
        if (interactor != null) {
            interactor.requestPay(amount, code);
        }
    }

    @Override
    public void onAliPayResult(AliPayResponseBean aliPayResponseBean) {
        if (view != null) {
            view.onPaySuccess(aliPayResponseBean);
        }
    }


    /**
     * 显示信息相关
     */
    @Override
    public void showDialog(String title, String content) {
        if (view != null) {
            // title and content land in onPayError's code and msg parameters, in that order.
            view.onPayError(title, content);
        }
    }

    @Override
    public void showToast(String content) {
        if (view != null) {
            view.onToast(content);
        }
    }

    @Override
    public void showError(String msg) {
        if (view != null) {
            view.onNotice(msg);
        }
    }

    @Override
    public void onDestroy() {
        if (interactor != null) {
            // The model is shut down before its reference is dropped, so it can cancel its own
            // pending work.
            interactor.onDestroy();
            interactor = null;
        }
        view = null;
    }
}
