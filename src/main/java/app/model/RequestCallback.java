package app.model;

import android.text.TextUtils;
import android.util.Log;

import f.P;

import i.b_2;
import i.d_2;
import i.u;

import java.io.IOException;

public class RequestCallback implements d_2<P>{

  public final MainModel model;
  public final String funName;

  public RequestCallback(MainModel model, String funName) {
    this.model = model;
    this.funName = funName;
  }

  @Override
  public void a(b_2<P> call, u<P> response) {
    try {
      P rpb = response.a();
      if (rpb == null) {
        if (model.view != null) {
          model.view.showToast("服务器访问异常，请稍后再试一下，谢谢");
        }
      } else {
        if (model.view != null) {
          model.view.showDialog(funName, rpb.string());
        }
      }
    } catch (IOException e) {

      String err_msg = e.getMessage();

      Log.e("wvrgfbwqgnsajdbaf", "Exception: " + err_msg);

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
  public void a(b_2<P> call, Throwable t) {
    String err_msg = t.getMessage();
    Log.e("MainModel", "onFailure: " + err_msg);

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
