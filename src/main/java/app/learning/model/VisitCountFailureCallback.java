/*
 * Handles the reply to ResourceModel.completeVideo. A failure's message is written to the log, the
 * success handler has no body, and neither path calls the view.
 */
package app.learning.model;

import android.util.Log;

import com.lantavik.lib_module.response_bean.VisitCountResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitCountFailureCallback implements Callback<VisitCountResponseBean> {

    public final ResourceModel model;

    public VisitCountFailureCallback(ResourceModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<VisitCountResponseBean> call, Response<VisitCountResponseBean> response) {
    }

    @Override
    public void onFailure(Call<VisitCountResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VLDetailModel", "onFailure: " + errorMessage);
    }
}
