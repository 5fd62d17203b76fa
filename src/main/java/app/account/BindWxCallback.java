/*
 * Reports the outcome of MainModel's WeChat login request to that model's current view. A reply is
 * tagged bind_wx, and a transport failure becomes a message for showMessage.
 */
package app.account;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.BindResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindWxCallback implements Callback<BindResponseBean> {

    public final MainModel model;

    public BindWxCallback(MainModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<BindResponseBean> call, Response<BindResponseBean> response) {
        // The bind_wx tag separates this reply from the QQ one in the shared onBindSuccess.
        // Nothing is sent once onDestroy has cleared the view.
        if (MainModel.getView(model) != null) MainModel.getView(model).onBindSuccess(response.body(), "bind_wx");
    }

    @Override
    public void onFailure(Call<BindResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("MainModel", "onFailure: " + message);

        // For example, "failed to connect" is replaced by the fixed message, while "HTTP 500"
        // stays as it is. A null message is passed on as null.
        if (!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout"))) {
            message = "网络异常，请检查网络连接后重试";
        }
        if (MainModel.getView(model) != null) MainModel.getView(model).showMessage(message);
    }
}
