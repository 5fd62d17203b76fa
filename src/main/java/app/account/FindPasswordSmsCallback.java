/*
 * Reports the reset-SMS reply from FindPasswordModel to the model's current view. Transport
 * failures go to showPhoneError, so they appear as a phone-number error.
 */
package app.account;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.SendSmsCodeResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindPasswordSmsCallback implements Callback<SendSmsCodeResponseBean> {
    public final FindPasswordModel model;

    public FindPasswordSmsCallback(FindPasswordModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<SendSmsCodeResponseBean> call, Response<SendSmsCodeResponseBean> response) {
        // Called for every HTTP reply, successful or not. The body is null for non-2xx replies.
        if (FindPasswordModel.getView(model) != null) FindPasswordModel.getView(model).onSendSmsSuccess(response.body());
    }

    @Override
    public void onFailure(Call<SendSmsCodeResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("FindPasswordModel", "onFailure: " + message);

        // Case-insensitive check. For example, "Unable to resolve host" becomes the fixed message,
        // while any other text is shown as it is. A null or empty message is not checked.
        if (!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout"))) {
            message = "网络异常，请检查网络连接后重试";
        }
        if (FindPasswordModel.getView(model) != null) FindPasswordModel.getView(model).showPhoneError(message);
    }
}
