/*
 * Timer task that, on every run, creates and stores an UpdatePresenter for the binder's owner if
 * none is stored yet. It then asks the stored checker to check for a release, passing 1 and the
 * app's current version code.
 */
package app.update.check;

import android.util.Log;

import com.app.core.util.AppInfoUtil;
import app.update.presenter.UpdatePresenter;

import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.splash.check_update.CheckUpdateService;

import java.util.TimerTask;

public class CheckUpdateTask extends TimerTask {

  public final CheckUpdateService.UpdateBinder service;

  public CheckUpdateTask(CheckUpdateService.UpdateBinder service) {
    this.service = service;
  }

  @Override public void run() {
    Log.v("CheckUpdateService", "CheckUpdate");
    if (CheckUpdateService.getChecker(service.owner) == null) {
      CheckUpdateService.setChecker(service.owner, new UpdatePresenter(service));
    }
    // Fetches the checker again rather than using the new object, so whichever checker is stored
    // for the owner does the check.
    CheckUpdateService.getChecker(service.owner)
        .checkRelease(1, AppInfoUtil.getVersionCode(BaseApplication.getContext()));
  }
}
