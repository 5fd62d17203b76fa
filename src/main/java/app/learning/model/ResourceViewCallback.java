/*
 * Passes the reply to ResourceModel.viewResource to showResourceView while the view is still set,
 * reading it through getView. A failure is only written to the log, so the screen gets no error
 * callback.
 */
package app.learning.model;

import android.util.Log;

import com.lantavik.lib_module.response_bean.ResourceViewResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResourceViewCallback implements Callback<ResourceViewResponseBean> {

    public final ResourceModel model;

    public ResourceViewCallback(ResourceModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ResourceViewResponseBean> call, Response<ResourceViewResponseBean> response) {
        if (ResourceModel.getView(model) != null) {
            // A non-2xx status reaches here too, with body() null.
            ResourceModel.getView(model).showResourceView(response.body());
        }
    }

    @Override
    public void onFailure(Call<ResourceViewResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VLDetailModel", "onFailure: " + errorMessage);
    }
}
