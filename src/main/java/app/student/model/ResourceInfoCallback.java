/*
 * Forwards the resource info response from ResourceModel to the view's showVideoInfo. Failures go
 * to showVideoListError, after connection-style messages are mapped to one network error text.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.ResourceInfoResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResourceInfoCallback implements Callback<ResourceInfoResponseBean> {

    public final ResourceModel presenter;

    public ResourceInfoCallback(ResourceModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ResourceInfoResponseBean> call,
                           Response<ResourceInfoResponseBean> response) {
        // For an HTTP error status Retrofit still calls onResponse, and body() then gives null to
        // showVideoInfo.
        if (ResourceModel.getView(presenter) != null) {
            ResourceModel.getView(presenter).showVideoInfo(response.body());
        }
    }

    @Override
    public void onFailure(Call<ResourceInfoResponseBean> call, Throwable t) {
        String error = t.getMessage();
        Log.e("MyFavouriteVideoModel", "onFailure: " + error);
        // Example: "Unable to resolve host" lowercases to text containing "unable to" and is
        // replaced. An empty message is left empty and passed on.
        if (error != null && !TextUtils.isEmpty(error)) {
            if (error.toLowerCase().contains("failed to") ||
                    error.toLowerCase().contains("unable to") ||
                    error.toLowerCase().contains("timeout")) {
                error = "网络异常，请检查网络连接后重试";
            }
        }
        if (ResourceModel.getView(presenter) != null) {
            ResourceModel.getView(presenter).showVideoListError(error);
        }
    }

}
