/*
 * Passes the score fetched by ResourceModel.loadResourceScore to showResourceScore while the
 * model's view is set, reading it through getView each time. A failure is written to the log and
 * the view is not told, so no error is shown for it.
 */
package app.learning.model;

import android.util.Log;

import com.lantavik.lib_module.response_bean.ResourceScoreResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResourceScoreCallback implements Callback<ResourceScoreResponseBean> {

    public final ResourceModel model;

    public ResourceScoreCallback(ResourceModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ResourceScoreResponseBean> call, Response<ResourceScoreResponseBean> response) {
        if (ResourceModel.getView(model) != null) {
            ResourceModel.getView(model).showResourceScore(response.body());
        }
    }

    @Override
    public void onFailure(Call<ResourceScoreResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VLDetailModel", "onFailure: " + errorMessage);
    }
}
