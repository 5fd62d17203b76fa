/*
 * Passes the resource info fetched by ResourceModel.loadResourceInfo to the view, reading it
 * afresh through getView so a view cleared by onDestroy gets nothing. On failure the message is
 * logged, and one that contains "failed to", "unable to" or "timeout" in any letter case is
 * replaced by one fixed message.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.ResourceInfoResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for getResourceInfo. A failure is reported through showResourceInfoError.
 */
public class ResourceInfoCallback implements Callback<ResourceInfoResponseBean> {

    public final ResourceModel model;

    public ResourceInfoCallback(ResourceModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ResourceInfoResponseBean> call, Response<ResourceInfoResponseBean> response) {
        if (ResourceModel.getView(model) != null) {
            ResourceModel.getView(model).showResourceInfo(response.body());
        }
    }

    @Override
    public void onFailure(Call<ResourceInfoResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VLDetailModel", "onFailure: " + errorMessage);
        // TextUtils.isEmpty is true for null, so a Throwable with no message skips the check and
        // the view receives null.
        if (!TextUtils.isEmpty(errorMessage)) {
            if (errorMessage.toLowerCase().contains("failed to")
                    || errorMessage.toLowerCase().contains("unable to")
                    || errorMessage.toLowerCase().contains("timeout")) {
                errorMessage = "网络异常，请检查网络连接后重试";
            }
        }
        if (ResourceModel.getView(model) != null) {
            ResourceModel.getView(model).showResourceInfoError(errorMessage);
        }
    }
}
