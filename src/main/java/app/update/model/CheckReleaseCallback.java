/*
 * Turns the release-check HTTP result into a presenter callback. A parsed body goes to the object
 * overload, while an empty body or a transport failure goes to the string overload as a message.
 */
package app.update.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.CheckReleaseResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckReleaseCallback implements Callback<CheckReleaseResponseBean> {

    public final UpdateModel model;

    public CheckReleaseCallback(UpdateModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(
            Call<CheckReleaseResponseBean> call,
            Response<CheckReleaseResponseBean> response) {

        // The presenter is cleared by the model's onDestroy, so a reply arriving after teardown is
        // dropped.
        if (UpdateModel.getPresenter(model) != null) {
            // An HTTP error status or an unparseable reply leaves body() null, so a fixed message
            // is reported instead.
            if (response.body() == null) {
                UpdateModel.getPresenter(model).onCheckReleaseResponse("\u670d\u52a1\u5668\u8bbf\u95ee\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u4e00\u4e0b\uff0c\u8c22\u8c22");
            } else {
                UpdateModel.getPresenter(model).onCheckReleaseResponse(response.body());
            }
        }
    }

    @Override
    public void onFailure(Call<CheckReleaseResponseBean> call, Throwable t) {
        // The Throwable's message may be null, and then that null is passed on unchanged.
        String message = t.getMessage();
        Log.e("UpdateModel", "onFailure: " + message);
        // Connection problems are shown to the user as a generic network error
        if (!TextUtils.isEmpty(message)) {
            if (message.toLowerCase().contains("failed to")
              || message.toLowerCase().contains("unable to")
              || message.toLowerCase().contains("timeout")) {
                message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5";
            }
        }
        if (UpdateModel.getPresenter(model) != null) {
            UpdateModel.getPresenter(model).onCheckReleaseResponse(message);
        }
    }
}
