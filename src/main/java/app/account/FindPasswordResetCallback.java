/*
 * Reports the reset-password reply from FindPasswordModel to the model's current view. A transport
 * failure is turned into a message shown through showErrorMessage.
 */
package app.account;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.ResetPasswordResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindPasswordResetCallback implements Callback<ResetPasswordResponseBean> {

    public final FindPasswordModel model;

    public FindPasswordResetCallback(FindPasswordModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ResetPasswordResponseBean> call, Response<ResetPasswordResponseBean> response) {
        // Nothing is sent once onDestroy has cleared the view. A non-2xx reply arrives with a null
        // body.
        if (FindPasswordModel.getView(model) != null) FindPasswordModel.getView(model).onResetPasswordSuccess(response.body());
    }

    @Override
    public void onFailure(Call<ResetPasswordResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("FindPasswordModel", "onFailure: " + message);

        // The match ignores case. For example, "timeout" or any text containing "failed to" or
        // "unable to" becomes the fixed message. A null message passes through as null.
        if (!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout"))) {
            message = "网络异常，请检查网络连接后重试";
        }
        if (FindPasswordModel.getView(model) != null) FindPasswordModel.getView(model).showErrorMessage(message);
    }
}
