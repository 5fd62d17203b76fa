/*
 * Passes the token URL fetched by ResourceModel.loadTokenUrl to showTokenUrl, reading the view
 * through getView on each callback so a cleared view receives nothing. On failure the message is
 * logged first, then replaced by one fixed message when it contains "failed to", "unable to" or
 * "timeout" in any letter case.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.GetTokenUrlResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for getTokenUrl. Its failures are reported through showTokenUrlError.
 */
public class TokenUrlCallback implements Callback<GetTokenUrlResponseBean> {

    public final ResourceModel model;

    public TokenUrlCallback(ResourceModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<GetTokenUrlResponseBean> call, Response<GetTokenUrlResponseBean> response) {
        if (ResourceModel.getView(model) != null) {
            ResourceModel.getView(model).showTokenUrl(response.body());
        }
    }

    @Override
    public void onFailure(Call<GetTokenUrlResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VLDetailModel", "onFailure: " + errorMessage);
        // A null message from the Throwable skips the check and is passed to the view as null.
        if (!TextUtils.isEmpty(errorMessage)) {
            if (errorMessage.toLowerCase().contains("failed to")
                    || errorMessage.toLowerCase().contains("unable to")
                    || errorMessage.toLowerCase().contains("timeout")) {
                errorMessage = "网络异常，请检查网络连接后重试";
            }
        }
        if (ResourceModel.getView(model) != null) {
            ResourceModel.getView(model).showTokenUrlError(errorMessage);
        }
    }
}
