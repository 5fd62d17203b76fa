/*
 * Receives the package download. A body is written to the temporary path by the presenter on a new
 * thread and the outcome is reported through handleDownloadResult, while a transport failure goes
 * to showError with a message.
 */
package app.update.model;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadCallback implements Callback<ResponseBody> {

    public final UpdateModel model;

    /**
     * Path the bytes are written to before the presenter renames the file to the .apk path.
     */
    public final String tmpPath;

    public DownloadCallback(UpdateModel model, String tmpPath) {
        this.model = model;
        this.tmpPath = tmpPath;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            // Writing the file is done off the callback thread
            new Thread(() -> {
                // With no presenter the write is skipped and counts as failure; the presenter is
                // looked up again afterwards because onDestroy may clear it during the write.
                boolean success = UpdateModel.getPresenter(model) != null && UpdateModel.getPresenter(model).writeResponseToFile(tmpPath, response.body());
                if (UpdateModel.getPresenter(model) != null) {
                    UpdateModel.getPresenter(model).handleDownloadResult(success);
                }
            }).start();
        } else if (UpdateModel.getPresenter(model) != null) {
            // A missing body, as for a non-2xx reply, is reported as a failed download.
            UpdateModel.getPresenter(model).handleDownloadResult(false);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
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
            UpdateModel.getPresenter(model).showError(message);
        }
    }
}
