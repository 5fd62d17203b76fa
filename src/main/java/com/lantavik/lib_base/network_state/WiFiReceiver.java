/*
 * Logs Wi-Fi broadcasts and passes connection and on/off changes to an optional
 * ServiceStateListener as code 4 with a message. Signal-strength changes are only logged.
 * Network-state broadcasts report a disconnect, or a connect together with the current SSID. Wi-Fi
 * state broadcasts report disabled or enabled, and the states in between are ignored. The
 * no-argument constructor leaves the listener null, so every change then only reaches the log.
 */
package com.lantavik.lib_base.network_state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import app.core.network.ServiceStateListener;

public class WiFiReceiver extends BroadcastReceiver {

    /**
     * Fixed at construction and possibly null, so each notification below checks it first.
     */
    public final ServiceStateListener listener;

    public WiFiReceiver() {
        this(null);
    }

    public WiFiReceiver(ServiceStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String TAG = "WiFiReceiver";

        if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
            Log.i(TAG, TAG + " WiFi信号强度变化");
        }

        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            //相当于听到wifi状态改变的广播后，每次都去获取联网对象
            NetworkInfo netInfo = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // States other than DISCONNECTED and CONNECTED, such as CONNECTING, produce no log
            // entry and no callback.
            if (netInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                Log.i(TAG, TAG + " WiFi断开");
                if (listener != null) {
                    listener.onStateChanged(
                            4,
                            TAG + " WiFi断开"
                    );
                }
            } else if (netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                // 获取WifiManager
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // When the service is unavailable, the method returns without logging or
                // notifying.
                if (wifiManager == null) return;
                // For a UTF-8 network name, getSSID returns it wrapped in double quotes, and those
                // quotes carry into the logged and reported message.
                String content = TAG + " 连接到网络 " + wifiManager.getConnectionInfo().getSSID();
                Log.i(TAG, content);
                if (listener != null) {
                    listener.onStateChanged(
                            4,
                            content
                    );
                }
            }
        }

        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // The default is DISABLED, so a broadcast missing this extra is reported as Wi-Fi
            // being switched off.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                Log.i(TAG, TAG + " 系统关闭WiFi");
                if (listener != null) {
                    listener.onStateChanged(
                            4,
                            TAG + " 系统关闭WiFi"
                    );
                }
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                Log.i(TAG, TAG + " 系统开启WiFi");
                if (listener != null) {
                    listener.onStateChanged(
                            4,
                            TAG + " 系统开启WiFi"
                    );
                }
            }
        }
    }
}
