/*
 * Delivers the change-password outcome from ChangePasswordModel.updatePassword to the
 * PasswordContract view: showPasswordResult with the body, or showPasswordError with a message.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.UpdatePwdResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码相关callback
 */

public class UpdatePwdCallback implements Callback<UpdatePwdResponseBean> {

    public final ChangePasswordModel presenter;

    public UpdatePwdCallback(ChangePasswordModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<UpdatePwdResponseBean> call,
                           Response<UpdatePwdResponseBean> response) {
        // The view is read again from the model, so after onDestroy the result is dropped. A
        // non-2xx response gives a null body here.
        if (ChangePasswordModel.getView(presenter) != null) {
            ChangePasswordModel.getView(presenter).showPasswordResult(response.body());
        }
    }

    @Override
    public void onFailure(Call<UpdatePwdResponseBean> call, Throwable t) {
        String error = t.getMessage();
        Log.e("ModifyPasswordModel", "onFailure: " + error);
        // For example, "failed to connect" or "Unable to resolve host" becomes the fixed network
        // text, while a null message is sent to the view as null.
        if (error != null && !TextUtils.isEmpty(error)) {
            if (error.toLowerCase().contains("failed to") ||
                    error.toLowerCase().contains("unable to") ||
                    error.toLowerCase().contains("timeout")) {
                error = "网络异常，请检查网络连接后重试";
            }
        }
        if (ChangePasswordModel.getView(presenter) != null) {
            ChangePasswordModel.getView(presenter).showPasswordError(error);
        }
    }

}
