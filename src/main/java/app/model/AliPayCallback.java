/*
 * Handles the Alipay prepay call started by MainModel.requestPay, passing the converted response
 * body to the model's current PayView, or an error message on transport failure.
 */
package app.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.AliPayResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AliPayCallback implements Callback<AliPayResponseBean>{

  public final MainModel model;

  public AliPayCallback(MainModel model) {
    this.model = model;
  }

  @Override
  public void onResponse(Call<AliPayResponseBean> call, Response<AliPayResponseBean> response) {
    // The view is null after MainModel.onDestroy, so late responses are dropped.
    if (model.view != null) {
      model.view.onAliPayResult(response.body());
    }
  }

  @Override
  public void onFailure(Call<AliPayResponseBean> call, Throwable t) {
    String err_msg = t.getMessage();
    Log.e("MainModel", "onFailure: " + err_msg);

    // Messages containing failed to, unable to or timeout, in any letter case, become a fixed
    // network-error text; other messages, null included, pass through unchanged.
    if (!TextUtils.isEmpty(err_msg) &&
        (err_msg.toLowerCase().contains("failed to") ||
            err_msg.toLowerCase().contains("unable to") ||
            err_msg.toLowerCase().contains("timeout"))) {
      err_msg = "网络异常，请检查网络连接后重试";
    }

    if (model.view != null) {
      model.view.showError(err_msg);
    }
  }
}
