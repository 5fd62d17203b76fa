/*
 * Receives the raw ResponseBody of the collection update sent by
 * ResourceModel.updateVideoCollection. A failure's message goes to the log and does not reach the
 * view.
 */
package app.learning.model;

import android.util.Log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperateCallback implements Callback<ResponseBody> {

    public final ResourceModel model;

    public OperateCallback(ResourceModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VLDetailModel", "onFailure: " + errorMessage);
    }
}
