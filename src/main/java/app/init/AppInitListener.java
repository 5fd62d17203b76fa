/*
 * Serves as the QbSdk pre-initialization callback and only logs, under tag App, when core and view
 * initialization finish and whether the X5 core loaded.
 */
package app.init;

import android.util.Log;

import com.lantavik.front_end.application.App;
import com.tencent.smtt.sdk.QbSdk;

@SuppressWarnings({"unused"})
public class AppInitListener implements QbSdk.PreInitCallback {

  public final App app;

  public AppInitListener(App app) {
    this.app = app;
  }

  @Override
  public void onCoreInitFinished() {
    Log.v("App", "onCoreInitFinished()");
  }

  @Override
  public void onViewInitFinished(boolean isX5Core) {
    Log.v("App", "onViewInitFinished(" + isX5Core + ")");
  }
}
