/*
 * Relays the result of the fill-user-info request from FillUserInfoModel to its UserInfoContract
 * view, turning common connection-failure messages into one fixed network error text.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 填写用户信息相关callback
 */

public class FillUserInfoCallback implements Callback<FillUserInfoResponseBean> {

    public final FillUserInfoModel presenter;

    public FillUserInfoCallback(FillUserInfoModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<FillUserInfoResponseBean> call,
                           Response<FillUserInfoResponseBean> response) {
        // Retrofit calls onResponse for any HTTP status. For a non-2xx status body() is null, and
        // the view receives null.
        if (FillUserInfoModel.getView(presenter) != null) {
            FillUserInfoModel.getView(presenter).showUserInfo(response.body());
        }
    }

    @Override
    public void onFailure(Call<FillUserInfoResponseBean> call, Throwable t) {
        String error = t.getMessage();
        Log.e("ModifyInformationModel", "onFailure: " + error);
        // A null or empty message skips the mapping and is passed on as it is. For example,
        // "Failed to connect" lowercases to text containing "failed to" and is replaced.
        if (error != null && !TextUtils.isEmpty(error)) {
            if (error.toLowerCase().contains("failed to") ||
                    error.toLowerCase().contains("unable to") ||
                    error.toLowerCase().contains("timeout")) {
                error = "网络异常，请检查网络连接后重试";
            }
        }
        if (FillUserInfoModel.getView(presenter) != null) {
            FillUserInfoModel.getView(presenter).showUserInfoError(error);
        }
    }

}
