package app.core.network;

/**
 * 网络状态变化回调
 */
public interface NetworkStateListener {
    //连接上
    void onConnect();
    //断开
    void onDisconnect();
    //重新连上
    void onReconnect();
    //重新断开
    void onRedisconnect();
}
