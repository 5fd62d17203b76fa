/*
 * Passes the visit count requested by ResourceModel.loadVisitCount to showVisitCount while the
 * view is still set, looked up through getView each time. A failure is only written to the log;
 * the view is not told.
 */
package app.learning.model;

import android.util.Log;

import com.lantavik.lib_module.response_bean.VisitCountResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitCountCallback implements Callback<VisitCountResponseBean> {

    public final ResourceModel model;

    public VisitCountCallback(ResourceModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<VisitCountResponseBean> call, Response<VisitCountResponseBean> response) {
        if (ResourceModel.getView(model) != null) {
            ResourceModel.getView(model).showVisitCount(response.body());
        }
    }

    @Override
    public void onFailure(Call<VisitCountResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VLDetailModel", "onFailure: " + errorMessage);
    }
}
