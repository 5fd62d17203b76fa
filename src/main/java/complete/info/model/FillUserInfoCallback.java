/*
 * Retrofit callback for the submit request that forwards the response body, or an error message,
 * to whichever presenter the model holds when the result arrives.
 */
package complete.info.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FillUserInfoCallback implements Callback<FillUserInfoResponseBean> {

    public final CompleteInfoModelImpl model;

    public FillUserInfoCallback(CompleteInfoModelImpl model) {
        this.model = model;
    }

    // Response received: hands the body to the presenter
    @Override
    public void onResponse(Call<FillUserInfoResponseBean> call, Response<FillUserInfoResponseBean> response) {
        // The presenter is looked up and checked at call time, so nothing is delivered after
        // onDestroy. The body is null for a non-2xx response.
        if (CompleteInfoModelImpl.getPresenter(model) != null)
            CompleteInfoModelImpl.getPresenter(model).onInfoFilled(response.body());
    }

    // Request failed: connection problems are reported with a generic network message
    @Override
    public void onFailure(Call<FillUserInfoResponseBean> call, Throwable t) {
        String msg = t.getMessage();
        Log.e("CompleteInfoModel", "onFailure: " + msg);
        // The match ignores case, so a message containing "Timeout" is replaced. Other messages,
        // and a null or empty one, are passed on unchanged.
        if (!TextUtils.isEmpty(msg) && (msg.toLowerCase().contains("failed to") ||
                msg.toLowerCase().contains("unable to") ||
                msg.toLowerCase().contains("timeout"))) {
            msg = "网络异常，请检查网络连接后重试";
        }
        if (CompleteInfoModelImpl.getPresenter(model) != null)
            CompleteInfoModelImpl.getPresenter(model).showError(msg);
    }

}
