/*
 * Delivers the text response of a sendRequest call to MainModel's PayView. A body goes to
 * showDialog with the caller's funName, while a missing body, a read error or a transport failure
 * becomes a toast.
 */
package app.model;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class RequestCallback implements Callback<ResponseBody>{

  public final MainModel model;
  public final String funName;

  public RequestCallback(MainModel model, String funName) {
    this.model = model;
    this.funName = funName;
  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    try {
      ResponseBody body = response.body();
      // Retrofit leaves body null for unsuccessful HTTP responses, so those show the fixed
      // server-error toast.
      if (body == null) {
        if (model.view != null) {
          model.view.showToast("服务器访问异常，请稍后再试一下，谢谢");
        }
      } else {
        if (model.view != null) {
          // string reads the whole body and can throw IOException, which is handled below.
          model.view.showDialog(funName, body.string());
        }
      }
    } catch (IOException e) {

      String err_msg = e.getMessage();

      Log.e("wvrgfbwqgnsajdbaf", "Exception: " + err_msg);

      // Only failed to and unable to map to the network message here; unlike onFailure, timeout
      // text passes through.
      if (!TextUtils.isEmpty(err_msg) &&
          (err_msg.toLowerCase().contains("failed to") ||
              err_msg.toLowerCase().contains("unable to"))) {
        err_msg = "网络异常，请检查网络连接后重试";
      }

      if (model.view != null) {
        model.view.showToast(err_msg);
      }
    }
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable t) {
    String err_msg = t.getMessage();
    Log.e("MainModel", "onFailure: " + err_msg);

    // Matching ignores letter case: Failed to connect becomes the network-error text, and a null
    // message reaches showToast as null.
    if (!TextUtils.isEmpty(err_msg) &&
        (err_msg.toLowerCase().contains("failed to") ||
            err_msg.toLowerCase().contains("unable to") ||
            err_msg.toLowerCase().contains("timeout"))) {
      err_msg = "网络异常，请检查网络连接后重试";
    }

    if (model.view != null) {
      model.view.showToast(err_msg);
    }
  }
}
