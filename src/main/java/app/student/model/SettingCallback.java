/*
 * Hands the other-account lookup from SettingModel.loadOtherAccount to the view: showOtherAccount
 * with the body on a response, or showOtherAccountError with a message on failure. Both are
 * skipped once onDestroy has cleared the view.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.OtherAccountResponseBean;

import retrofit2.Call;
import retrofit2.Callback;

public class SettingCallback implements Callback<OtherAccountResponseBean> {
    public final SettingModel model;
    public SettingCallback(SettingModel model){
        this.model = model;
    }

    @Override
    public void onResponse(Call<OtherAccountResponseBean> call, retrofit2.Response<OtherAccountResponseBean> response) {
        if(model.getView(model) != null) {
           model.getView(model).showOtherAccount(response.body());
        }
    }

    @Override
    public void onFailure(Call<OtherAccountResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("SettingModel", "onFailure: " + message);
        // A null message skips the rewrite and is passed on as null; a message containing "failed
        // to", "unable to" or "timeout" becomes the fixed network text.
        if(!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout")))
            message = "网络异常，请检查网络连接后重试";
        if(model.getView(model) != null) {
            model.getView(model).showOtherAccountError(message);
        }
    }
}
