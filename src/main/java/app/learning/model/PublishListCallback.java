/*
 * Shows the bean returned by MainModel.loadPublishList through the model's view, read through
 * getCallback so a view cleared by onDestroy receives nothing. On failure it only logs the
 * message, and the view is not notified.
 */
package app.learning.model;

import android.util.Log;

import com.lantavik.lib_module.response_bean.PublishListResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishListCallback implements Callback<PublishListResponseBean> {
    public final MainModel model;

    public PublishListCallback(MainModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<PublishListResponseBean> call, Response<PublishListResponseBean> response) {
        if (MainModel.getCallback(model) != null) {
            // body() is null for a non-2xx status, and that null is passed on.
            MainModel.getCallback(model).showPublishList(response.body());
        }
    }

    @Override
    public void onFailure(Call<PublishListResponseBean> call, Throwable t) {
        Log.e("MainModel", "onFailure: " + t.getMessage());
    }
}
