/*
 * Passes the reply to CheckingUserModel's account-exists request to the model's current view.
 */
package app.account;

import android.util.Log;

import com.lantavik.lib_module.response_bean.CheckingUserResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckingUserCallback implements Callback<CheckingUserResponseBean> {
    public final CheckingUserModel model;

    public CheckingUserCallback(CheckingUserModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<CheckingUserResponseBean> call, Response<CheckingUserResponseBean> response) {
        // Every HTTP status lands here. For non-2xx replies Retrofit's body is null, and that null
        // is what the view receives.
        if (CheckingUserModel.getView(model) != null) CheckingUserModel.getView(model).onCheckUserSuccess(response.body());
    }

    @Override
    public void onFailure(Call<CheckingUserResponseBean> call, Throwable t) {
        // Failures are only logged. The view gets no call, so it hears nothing on a network error.
        Log.e("CheckingUserModel", "onFailure: " + t.getMessage());
    }
}
