/*
 * Moves the bound binder into UpdateManager when the service connects. It stores the binder, hands
 * it the manager's current callback as listener, and then starts its timer. This order puts the
 * listener in place before startTimer is called.
 */
package app.update.check;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.lantavik.splash.check_update.CheckUpdateService;

public class UpdateConnection implements ServiceConnection {

  public final UpdateManager manager;

  public UpdateConnection(UpdateManager manager) {
    this.manager = manager;
  }

  @Override public void onServiceConnected(ComponentName name, IBinder service) {
    Log.v("CheckUpdateSM", "onServiceConnected");
    // 已绑定Service
    UpdateManager.setService(manager, (CheckUpdateService.UpdateBinder) service);
    // 需要在绑定后手动调用方法来设置绑定
    UpdateManager.getService(manager).setListener(UpdateManager.getCallback(manager));
    UpdateManager.getService(manager).startTimer();
  }

  @Override public void onServiceDisconnected(ComponentName name) {
    // Only logs; the binder stored in the manager is left as it was.
    Log.e("CheckUpdateSM", "onServiceConnected");
  }
}
