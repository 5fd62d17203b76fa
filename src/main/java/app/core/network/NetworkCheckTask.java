/*
 * Periodic connectivity check run against a network state service binder. Each run treats the
 * device as online if any network reports connected. It compares that with the availability stored
 * on the binder by the previous run and calls one listener method: onRedisconnect on loss,
 * onReconnect on recovery, onConnect while staying up, onDisconnect while staying down. It then
 * stores the new result for the next run. If ConnectivityManager is null, nothing is reported or
 * stored.
 */
package app.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.Log;

import com.lantavik.lib_base.network_state.NetworkStateService;

import java.util.TimerTask;

/**
 * 定时检测网络状态
 */
public class NetworkCheckTask extends TimerTask {
    public final NetworkStateService.NetworkBinder service;

    public NetworkCheckTask(NetworkStateService.NetworkBinder service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.d("NetworkStateService", "CheckNetworkState");
        // The default is offline, so an empty network list counts as disconnected.
        boolean networkActive = false;
        // The binder's networkStateService supplies the Context used to look up the system
        // service.
        ConnectivityManager connManager = (ConnectivityManager) service.networkStateService.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            Network[] networks = connManager.getAllNetworks();
            // The loop stops at the first connected network, and only that one is logged.
            for (Network network : networks) {
                NetworkInfo networkInfo = connManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.isConnected()) {
                    networkActive = true;
                    Log.d("NetworkStateService", networkInfo.toString());
                    break;
                }
            }

            // The previous state is read here and is overwritten only after the listener call.
            // Example: stored true and now false gives onRedisconnect; stored false and now true
            // gives onReconnect.
            if (NetworkBinderState.previous(service) && !networkActive) {
                //由可用变为不可用
                if (NetworkStateService.NetworkBinder.getListener(service) != null)
                    NetworkStateService.NetworkBinder.getListener(service).onRedisconnect();
            } else if (!NetworkBinderState.previous(service) && networkActive) {
                //由不可用变为可用
                if (NetworkStateService.NetworkBinder.getListener(service) != null)
                    NetworkStateService.NetworkBinder.getListener(service).onReconnect();
            } else if (networkActive) {
                //保持连接
                if (NetworkStateService.NetworkBinder.getListener(service) != null)
                    NetworkStateService.NetworkBinder.getListener(service).onConnect();
            } else {
                //保持断开
                if (NetworkStateService.NetworkBinder.getListener(service) != null)
                    NetworkStateService.NetworkBinder.getListener(service).onDisconnect();
            }
            // This must stay after the comparisons. If it were written first, every run would look
            // like a steady state, and onReconnect or onRedisconnect would never fire.
            NetworkStateService.NetworkBinder.setNetworkAvailable(service, networkActive);
        }
    }

    /**
     * Reads the availability the binder holds from the last completed run.
     */
    private static final class NetworkBinderState {
        static boolean previous(NetworkStateService.NetworkBinder binder) {
            return NetworkStateService.NetworkBinder.isNetworkAvailable(binder);
        }
    }
}//end of TimerTask Class
