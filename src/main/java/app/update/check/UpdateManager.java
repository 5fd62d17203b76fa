/*
 * Keeps one shared UpdateManager that binds to CheckUpdateService for a caller's UpdateCallback.
 * bind stores the callback and starts an auto-creating bind. UpdateConnection then stores the
 * binder through setService and wires the callback and timer. unbind clears the callback, cancels
 * the timer and listener if a binder has arrived, and unbinds, logging any exception instead of
 * throwing it. The static accessors give UpdateConnection access to these instance fields.
 */
package app.update.check;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.splash.check_update.CheckUpdateService;

public class UpdateManager {

  public CheckUpdateService.UpdateBinder service;

  public ServiceConnection connection = new UpdateConnection(this);

  public UpdateCallback callback;

  public static UpdateManager instance;

  /**
   * The lock is taken only while instance is still null, and the inner check stops two racing
   * callers from each creating one.
   */
  public static UpdateManager getInstance() {
    if (instance == null) {
      synchronized (UpdateManager.class) {
        if (instance == null) {
          instance = new UpdateManager();
        }
      }
    }
    return instance;
  }

  public static UpdateCallback getCallback(UpdateManager manager) {
    return manager.callback;
  }

  public static CheckUpdateService.UpdateBinder getService(UpdateManager manager) {
    return manager.service;
  }

  public static CheckUpdateService.UpdateBinder setService(UpdateManager manager,
      CheckUpdateService.UpdateBinder service) {
    manager.service = service;
    return manager.service;
  }

  /**
   * A later bind replaces the callback. The connection reads it only when onServiceConnected runs.
   */
  public void bind(UpdateCallback callback) {
    this.callback = callback;
    Intent intent = new Intent(BaseApplication.getContext(), CheckUpdateService.class);
    BaseApplication.getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
  }

  public void unbind() {
    callback = null;
    // A pending bind is unbound too, even when no service has connected yet.
    if (service != null) {
      service.cancelTimer();
      service.setListener(null);
    }
    // unbindService throws when the connection is not registered, for example on unbind without a
    // prior bind, so the exception is caught and logged.
    try {
      BaseApplication.getContext().unbindService(connection);
    } catch(Exception e) {
      Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
    }
  }
}
