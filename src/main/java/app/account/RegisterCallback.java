/*
 * Reports the registration reply from RegisterModel to the model's current view. The reply uses
 * the same bean type as a login. Transport failures reach showCodeError.
 */
package app.account;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.LoginResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterCallback implements Callback<LoginResponseBean> {

    public final RegisterModel model;

    public RegisterCallback(RegisterModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<LoginResponseBean> call, Response<LoginResponseBean> response) {
        // The same callback serves plain, WeChat and QQ registration. The body is null for non-2xx
        // replies.
        if (RegisterModel.getView(model) != null) RegisterModel.getView(model).onRegisterSuccess(response.body());
    }

    @Override
    public void onFailure(Call<LoginResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("RegisterModel", "onFailure: " + message);

        // The match ignores case. For example, "timeout" becomes the fixed message, while "HTTP
        // 409" is shown as it is. A null message is passed on as null.
        if (!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout"))) {
            message = "网络异常，请检查网络连接后重试";
        }
        if (RegisterModel.getView(model) != null) RegisterModel.getView(model).showCodeError(message);
    }
}
