package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.OtherAccountResponseBean;

import i.b_2;
import i.d_2;

/**
 * Routes the getOtherAccount response or failure to the account view if still attached.
 */
public class SettingCallback implements d_2<OtherAccountResponseBean> {
    public final SettingModel model;
    public SettingCallback(SettingModel model){
        this.model = model;
    }

    @Override
    public void a(b_2<OtherAccountResponseBean> call, i.u<OtherAccountResponseBean> response) {
        if(model.getView(model) != null) {
           model.getView(model).showOtherAccount(response.a());
        }
    }

    @Override
    public void a(b_2<OtherAccountResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("SettingModel", "onFailure: " + message);
        if(!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout")))
            message = "网络异常，请检查网络连接后重试";
        if(model.getView(model) != null) {
            model.getView(model).showOtherAccountError(message);
        }
    }
}
