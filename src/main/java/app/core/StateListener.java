package app.core;

/**
 *  应用状态回调
 */
public interface StateListener {
    //应用切到前台，用户可见状态
    void onStart();
    //应用切到后台
    void onStop();
}
