/*
 * Reports the registration-SMS reply from RegisterModel to the model's current view. Transport
 * failures go to showPhoneError as a message.
 */
package app.account;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.SendSmsCodeResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterSmsCallback implements Callback<SendSmsCodeResponseBean> {

    public final RegisterModel model;

    public RegisterSmsCallback(RegisterModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<SendSmsCodeResponseBean> call, Response<SendSmsCodeResponseBean> response) {
        // Called for any HTTP reply. The body is null when the status is not 2xx. The call is
        // skipped once onDestroy has cleared the view.
        if (RegisterModel.getView(model) != null) RegisterModel.getView(model).onSendSmsSuccess(response.body());
    }

    @Override
    public void onFailure(Call<SendSmsCodeResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("RegisterModel", "onFailure: " + message);

        // For example, "failed to connect" or "SocketTimeout: timeout" becomes the fixed message,
        // while other text is shown as it is. A null or empty message is passed on unchanged.
        if (!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout"))) {
            message = "网络异常，请检查网络连接后重试";
        }
        if (RegisterModel.getView(model) != null) RegisterModel.getView(model).showPhoneError(message);
    }
}
