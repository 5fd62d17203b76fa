/*
 * Process-wide singleton that starts and stops the network state service. scheduleCheck stores the
 * listener and posts message 1. After the delay, the handler fetches the singleton with the stored
 * context and binds the service. NetworkServiceConnection then stores the binder, passes it the
 * listener and starts polling. release undoes these steps.
 */
package app.core.network;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;

import com.lantavik.lib_base.network_state.NetworkStateService;

/**
 * 网络状态检测
 */
public class NetworkStateManager {

    public volatile static NetworkStateManager instance = null;

    public static Context appContext;

    public Handler handler = new CheckHandler();

    public ServiceConnection connection = new NetworkServiceConnection(this);

    public NetworkStateListener listener;

    public NetworkStateService.NetworkBinder service;

    public static NetworkStateService.NetworkBinder getService(NetworkStateManager networkStateManager) {
        return networkStateManager.service;
    }

    public static NetworkStateListener getListener(NetworkStateManager networkStateManager) {
        return networkStateManager.listener;
    }

    public static NetworkStateService.NetworkBinder setService(NetworkStateManager networkStateManager, NetworkStateService.NetworkBinder binder) {
        networkStateManager.service = binder;
        return binder;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /*
       Singleton
    * */
    public static NetworkStateManager getInstance(Context context) {
        // A null context returns null without touching the instance or the stored context.
        if (context == null) return null;
        // The context is replaced on every call, even once the instance exists, so binding uses
        // the context passed last.
        appContext = context;
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // constructed instance.
        if (instance == null) {
            synchronized (NetworkStateManager.class) {
                if (instance == null) {
                    instance = new NetworkStateManager();
                }
            }
        }
        return instance;
    }

    public void scheduleCheck(NetworkStateListener listener, long delayMillis) {
        this.listener = listener;
        // Each call posts another message 1; release removes all pending ones.
        handler.sendEmptyMessageDelayed(1, delayMillis);
    }

    public static void startBinding(NetworkStateManager networkStateManager) {
        networkStateManager.bindNetworkService();
    }

    public final void bindNetworkService() {
        Intent intent = new Intent(appContext, NetworkStateService.class);
        appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /*
        检测网络连接状态是否可用
        */
    public boolean isConnected() {
        // Precondition: call only after the service has connected, because service stays null
        // until then.
        return service.isAvailable();
    }

    /*
          释放网络状态监听
       */
    public void release() {
        // Pending delayed binds are removed first so none can bind again after release.
        handler.removeMessages(1);
        listener = null;
        if (service != null) {
            service.stopPolling();
            service.setListener(null);
        }
        // unbindService throws if the connection was never bound, for example when release runs
        // before the delay elapses. The exception is caught and printed.
        try {
            appContext.unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //延时启动网络状态连接服务
    private static final class CheckHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The static handler holds no manager reference, so it reaches the singleton
                    // through the stored context.
                    startBinding(getInstance(getAppContext()));
                    break;
                default:
            }
        }
    }
}
