/*
 * Handles update-check results for MainActivity. No update and errors only log. An available
 * update marks the activity's delay as passed, then builds the route "/update/main" with the state
 * as the "compel" extra. It launches that route's resolved activity for a result.
 */
package app.update.ui;

import android.content.Intent;
import android.util.Log;

import app.update.check.UpdateCallback;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.splash.view.MainActivity;

public class MainUpdateCallback implements UpdateCallback {

  public final MainActivity activity;

  public MainUpdateCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onNoUpdate() {
    Log.v("MainActivity", "noUpdate");
  }

  @Override public void onError(String message) {
    Log.v("MainActivity", "onError: " + message);
  }

  @Override public void onUpdateAvailable(int state) {
    Log.v("MainActivity", "showUpdate: " + state);

    MainActivity.setDelayPassed(activity, true);

    Postcard postcard = ARouter.getInstance().build("/update/main").withInt("compel", state);
    // completion fills in the postcard's route data, which the next line reads as the destination
    // class for a plain Intent.
    LogisticsCenter.completion(postcard);
    Intent intent = new Intent(activity, postcard.getDestination());
    intent.putExtras(postcard.getExtras());
    // The result returns to the activity tagged with request code 1200.
    activity.startActivityForResult(intent, 1200);
  }
}
