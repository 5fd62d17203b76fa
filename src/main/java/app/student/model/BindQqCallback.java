/*
 * Relays the QQ-binding call's outcome to the model's current view. A response body goes to
 * showResult, and a transport failure becomes a user message for showError. The view is looked up
 * on each use, so results that arrive after the model's onDestroy are dropped.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.BaseResultResponseBean;

import retrofit2.Call;
import retrofit2.Callback;

public class BindQqCallback implements Callback<BaseResultResponseBean> {

    public final BindQqModel model;

    public BindQqCallback(BindQqModel model){
        this.model = model;
    }

    @Override
    public void onResponse(Call<BaseResultResponseBean> call, retrofit2.Response<BaseResultResponseBean> response) {
        if(model.getView(model) != null) {
            model.getView(model).showResult(response.body());
        }
    }

    @Override
    public void onFailure(Call<BaseResultResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("BindQQModel", "onFailure: " + message);
        // The test lower-cases the message and looks for substrings, so "Failed to connect" or
        // anything containing "timeout" maps to the fixed network message; null or empty messages
        // pass through unchanged.
        if(!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout")))
            message = "网络异常，请检查网络连接后重试";
        if(model.getView(model) != null) {
            model.getView(model).showError(message);
        }
    }
}
