/*
 * Passes a page of scores requested by ResourceModel.loadScoreList to showResourceScoreList,
 * looking the view up through getView so a cleared view receives nothing. A failure is only
 * logged; the screen gets no error callback for it.
 */
package app.learning.model;

import android.util.Log;

import com.lantavik.lib_module.response_bean.ResourceScoreListResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResourceScoreListCallback implements Callback<ResourceScoreListResponseBean> {

    public final ResourceModel model;

    public ResourceScoreListCallback(ResourceModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ResourceScoreListResponseBean> call, Response<ResourceScoreListResponseBean> response) {
        if (ResourceModel.getView(model) != null) {
            ResourceModel.getView(model).showResourceScoreList(response.body());
        }
    }

    @Override
    public void onFailure(Call<ResourceScoreListResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VLDetailModel", "onFailure: " + errorMessage);
    }
}
