/*
 * Reports the password-login reply from MainModel to the model's current view. A transport failure
 * is turned into a message for showAccountError.
 */
package app.account;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.LoginResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<LoginResponseBean> {

    public final MainModel model;

    public LoginCallback(MainModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<LoginResponseBean> call, Response<LoginResponseBean> response) {
        // The body is passed on without a status check and is null for non-2xx replies. The call
        // is skipped after onDestroy.
        if (MainModel.getView(model) != null) MainModel.getView(model).onLoginSuccess(response.body());
    }

    @Override
    public void onFailure(Call<LoginResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("MainModel", "onFailure: " + message);

        // A message containing "failed to", "unable to" or "timeout" in any letter case is
        // replaced by a fixed message. A null or empty message is left as it is.
        if (!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout"))) {
            message = "网络异常，请检查网络连接后重试";
        }
        if (MainModel.getView(model) != null) MainModel.getView(model).showAccountError(message);
    }
}
