/*
 * Delivers the result of a bind request made by BindAccountModel to that model's current view. Any
 * HTTP reply hands its body to onBindSuccess, and a transport failure is turned into a message for
 * showMessage.
 */
package app.account;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.BindResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindAccountCallback implements Callback<BindResponseBean> {

    public final BindAccountModel model;

    public BindAccountCallback(BindAccountModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<BindResponseBean> call, Response<BindResponseBean> response) {
        // The view is read from the model on each call, so a reply that arrives after onDestroy
        // has cleared it is dropped. The body is passed on without a status check, and Retrofit
        // leaves it null for non-2xx replies.
        if (BindAccountModel.getView(model) != null) BindAccountModel.getView(model).onBindSuccess(response.body());
    }

    @Override
    public void onFailure(Call<BindResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("BindAccountModel", "onFailure: " + message);

        // The match ignores case. For example, "Unable to resolve host" or "timeout" is replaced
        // by a fixed user-facing message. A null or empty message skips this check and reaches the
        // view unchanged.
        if (!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout"))) {
            message = "网络异常，请检查网络连接后重试";
        }
        if (BindAccountModel.getView(model) != null) BindAccountModel.getView(model).showMessage(message);
    }
}
