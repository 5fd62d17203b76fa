/*
 * Callback that reports an int state code together with an error string.
 */
package app.core.network;

/**
 *  状态回调
 */
public interface ServiceStateListener {
    void onStateChanged(int state, String error);
}
