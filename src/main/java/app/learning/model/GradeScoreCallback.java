/*
 * Receives the reply to a score submission sent by ResourceModel.submitResourceScore and passes
 * its body to showGradeScore while the view is still set. A failure is only logged; the view is
 * not told.
 */
package app.learning.model;

import android.util.Log;

import com.lantavik.lib_module.response_bean.GradeScoreResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GradeScoreCallback implements Callback<GradeScoreResponseBean> {

    public final ResourceModel model;

    public GradeScoreCallback(ResourceModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<GradeScoreResponseBean> call, Response<GradeScoreResponseBean> response) {
        if (ResourceModel.getView(model) != null) {
            // A non-2xx reply gives a null body here.
            ResourceModel.getView(model).showGradeScore(response.body());
        }
    }

    @Override
    public void onFailure(Call<GradeScoreResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VLDetailModel", "onFailure: " + errorMessage);
    }
}
