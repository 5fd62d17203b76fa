/*
 * Handles the reply to ResourceModel.finishResourceView. A success writes the body's string form
 * to the error log and a failure writes its message there; neither path calls the view.
 */
package app.learning.model;

import android.util.Log;

import com.lantavik.lib_module.response_bean.ResourceFinishViewResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResourceFinishViewCallback implements Callback<ResourceFinishViewResponseBean> {

    public final ResourceModel model;

    public ResourceFinishViewCallback(ResourceModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ResourceFinishViewResponseBean> call, Response<ResourceFinishViewResponseBean> response) {
        // String.valueOf turns a null body, as on a non-2xx status, into the text "null" instead
        // of throwing.
        String errorMessage = String.valueOf(response.body());

        Log.e("VLDetailModel", "onFailure: " + errorMessage);
    }

    @Override
    public void onFailure(Call<ResourceFinishViewResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VLDetailModel", "onFailure: " + errorMessage);

    }
}
