/*
 * Passes the bean from MainModel.loadResourceList to the model's view if one is still attached,
 * and only logs a failure without telling the view.
 */
package app.learning.model;

import android.util.Log;

import com.lantavik.lib_module.response_bean.ResourceListElaborateBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResourceListCallback implements Callback<ResourceListElaborateBean> {
    public final MainModel model;

    public ResourceListCallback(MainModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ResourceListElaborateBean> call, Response<ResourceListElaborateBean> response) {
        if (MainModel.getCallback(model) != null) {
            // For a non-2xx status Retrofit leaves body() null, so showResourceList must accept a
            // null bean.
            MainModel.getCallback(model).showResourceList(response.body());
        }
    }

    @Override
    public void onFailure(Call<ResourceListElaborateBean> call, Throwable t) {
        Log.e("MainModel", "onFailure: " + t.getMessage());
    }
}
