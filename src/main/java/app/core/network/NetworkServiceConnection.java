/*
 * Wires the bound network state service into its NetworkStateManager. On connection it stores the
 * binder on the manager, hands the binder the manager's current listener and starts polling.
 * Disconnection only logs, and the manager keeps its stored binder.
 */
package app.core.network;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.lantavik.lib_base.network_state.NetworkStateService;

/**
 *  网络状态服务连接
 */
public class NetworkServiceConnection implements ServiceConnection {

    public final NetworkStateManager manager;

    public NetworkServiceConnection(NetworkStateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        Log.d("NetworkStateManager", "NetworkStateManager onServiceConnected");
        NetworkStateManager.setService(manager, (NetworkStateService.NetworkBinder) service);
        // The listener is copied once, at connect time. A listener assigned to the manager
        // afterwards is not forwarded to this binder.
        NetworkStateManager.getService(manager).setListener(NetworkStateManager.getListener(manager));
        NetworkStateManager.getService(manager).startPolling();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        Log.d("NetworkStateManager", "NetworkStateManager onServiceDisconnected");
    }

}
