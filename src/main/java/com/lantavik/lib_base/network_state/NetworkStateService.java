/*
 * A bound service whose binder holds the network availability flag, an optional listener and a
 * polling timer. startPolling schedules a NetworkCheckTask for the binder immediately and then
 * every 3000 ms, and stopPolling cancels it. Both methods are synchronized and check pollTimer, so
 * repeated starts add no timers and stopping twice does nothing. One binder is created per service
 * instance and returned on every bind.
 */
package com.lantavik.lib_base.network_state;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.core.network.NetworkCheckTask;
import app.core.network.NetworkStateListener;

import java.util.Timer;

public class NetworkStateService extends Service {

    public NetworkBinder binder;

    public NetworkStateService() {
        binder = new NetworkBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class NetworkBinder extends Binder {

        /**
         * Starts true, so isAvailable reports the network as available until something sets it
         * false.
         */
        public boolean networkAvailable = true;

        public Timer pollTimer;

        public NetworkStateListener listener;

        /**
         * Gives code holding the binder a reference back to the enclosing service.
         */
        public final NetworkStateService networkStateService = NetworkStateService.this;

        public static NetworkStateListener getListener(NetworkBinder binder) {
            return binder.listener;
        }

        public static void setNetworkAvailable(NetworkBinder binder, boolean available) {
            binder.networkAvailable = available;
        }

        public static boolean isNetworkAvailable(NetworkBinder binder) {
            return binder.networkAvailable;
        }

        public synchronized void stopPolling() {
            if (pollTimer != null) {
                pollTimer.cancel();
                // Nulled after cancel so a later startPolling builds a fresh Timer, since a
                // cancelled Timer cannot schedule again.
                pollTimer = null;
            }
        }

        public synchronized void startPolling() {
            if (pollTimer == null) {
                pollTimer = new Timer();
                pollTimer.schedule(new NetworkCheckTask(this), 0L, 3000L);
            }
        }

        public void setListener(NetworkStateListener listener) {
            this.listener = listener;
        }

        public synchronized boolean isAvailable() {
            return networkAvailable;
        }
    }
}
