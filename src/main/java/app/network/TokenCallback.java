/*
 * Delivers the outcome of a token refresh to the model's TokenRefreshListener, checking on each
 * callback that the listener is still set, because TokenModel.onDestroy clears it. Retrofit calls
 * onResponse for every HTTP reply, including error statuses where body() is null, so the listener
 * may receive null. onFailure passes on the exception message, which may itself be null, since
 * TextUtils.isEmpty skips the rewrite for it.
 */
package app.network;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.LoginResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class TokenCallback implements Callback<LoginResponseBean> {

    public final TokenModel model;

    public TokenCallback(TokenModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<LoginResponseBean> call,
                           Response<LoginResponseBean> response) {
        if (TokenModel.getView(model) != null) {
            TokenModel.getView(model).onLoginSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Call<LoginResponseBean> call,
                          Throwable t) {
        String errMsg = t.getMessage();
        Log.e("TokenModel", "onFailure: " + errMsg);
        // Connection problems are shown as a generic network error message
        if (!TextUtils.isEmpty(errMsg) && (errMsg.toLowerCase().contains("failed to")
                || errMsg.toLowerCase().contains("unable to")
                || errMsg.toLowerCase().contains("timeout")))
            errMsg = "网络异常，请检查网络连接后重试";
        if (TokenModel.getView(model) != null) {
            TokenModel.getView(model).onLoginError(errMsg);
        }
    }
}
