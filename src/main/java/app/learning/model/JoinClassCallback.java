/*
 * Delivers the join-class reply, or a failure message, to the receiver JoinClassModel.getCallback
 * returns for the stored model, skipping delivery whenever that receiver is null.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.JoinClassResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinClassCallback implements Callback<JoinClassResponseBean> {

    public final JoinClassModel presenter;

    public JoinClassCallback(JoinClassModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<JoinClassResponseBean> call, Response<JoinClassResponseBean> response) {
        // response.body() is null for non-2xx replies, so showJoinResult can be handed null.
        if (JoinClassModel.getCallback(presenter) != null) {
            JoinClassModel.getCallback(presenter).showJoinResult(response.body());
        }
    }

    @Override
    public void onFailure(Call<JoinClassResponseBean> call, Throwable t) {
        String msg = t.getMessage();
        Log.e("JoinClassModel", "onFailure: " +  msg);
        // A message such as "Unable to resolve host" contains "unable to" once lowercased and is
        // replaced with the network-error text; other non-empty messages pass through as logged.
        if (!TextUtils.isEmpty(msg) && (msg.toLowerCase().contains("failed to")
                || msg.toLowerCase().contains("unable to")
                || msg.toLowerCase().contains("timeout"))) {
            //网络异常
            msg = "网络异常，请检查网络连接后重试";
        }
        if (JoinClassModel.getCallback(presenter) != null){
            JoinClassModel.getCallback(presenter).showJoinError(msg);
        }
    }
}
