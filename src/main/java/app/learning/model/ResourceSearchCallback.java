/*
 * Delivers search results from ResourceListModel.loadResourceList to showResourceList, or an error
 * text to showResourceListError, fetching the view through getView on each callback so nothing is
 * shown after onDestroy. A failure's message is logged, and one naming a connection problem is
 * swapped for one fixed message.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.ResourceListResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResourceSearchCallback implements Callback<ResourceListResponseBean> {

    public final ResourceListModel model;

    public ResourceSearchCallback(ResourceListModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ResourceListResponseBean> call, Response<ResourceListResponseBean> response) {
        if (ResourceListModel.getView(model) != null) {
            ResourceListModel.getView(model).showResourceList(response.body());
        }
    }

    @Override
    public void onFailure(Call<ResourceListResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VideoLearningModel", "onFailure: " + errorMessage);
        if (!TextUtils.isEmpty(errorMessage)) {
            // Example: "Failed to connect to host" lowercases to "failed to connect to host",
            // matches, and the view gets the fixed message instead.
            if (errorMessage.toLowerCase().contains("failed to")
                    || errorMessage.toLowerCase().contains("unable to")
                    || errorMessage.toLowerCase().contains("timeout")) {
                errorMessage = "网络异常，请检查网络连接后重试";
            }
        }
        if (ResourceListModel.getView(model) != null) {
            ResourceListModel.getView(model).showResourceListError(errorMessage);
        }
    }
}
