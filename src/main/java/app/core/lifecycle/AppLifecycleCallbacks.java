/*
 * Detects foreground and background switches by counting started activities through
 * BaseApplication's accessors. onActivityStarted checks the count before incrementing it, so only
 * a start at count 0 marks the app ready, starts the timer if none exists and calls the listener's
 * onStart. onActivityStopped decrements first and, on reaching 0, clears ready and calls onStop.
 * The other callbacks only log.
 */
package app.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.lantavik.lib_base.application.BaseApplication;

/**
 * 应用生命周期回调
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final BaseApplication application;

    public AppLifecycleCallbacks(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        Log.v("BaseApplication", activity + "onActivityCreated");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.v("BaseApplication", activity + "onActivityDestroyed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.v("BaseApplication", activity + "onActivityPaused");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.v("BaseApplication", activity + "onActivityResumed");
    }

    /**
     * Activity被启动时会被调用前台时每次都会调用该方法
     * 注意从一个Activity跳到另一个Activity也会调用onActivityStart 和 onActivityStop
     */
    @Override
    public void onActivityStarted(Activity activity) {
        Log.v("BaseApplication", activity + "onActivityStarted");
        // Android starts the next activity before it stops the previous one, so a switch between
        // activities finds the count above 0 and raises no foreground event.
        if (BaseApplication.getActiveCount(application) == 0) {
            Log.v("BaseApplication", ">>>>>>>>>>>>>>>>>>>切到前台");
            BaseApplication.setReady(true);
            // The tick counter is reset only when a new timer is created, so an existing timer
            // keeps its count across background periods.
            if (BaseApplication.getTimer() == null) {
                BaseApplication.setTimerTicks(0);
                BaseApplication.startTimerFor(application);
            }
            if (BaseApplication.getBackgroundListener() != null)
                BaseApplication.getBackgroundListener().onStart();
        }
        BaseApplication.incrementActiveCount(application);
    }

    /**
     * Activity被停止时会被调用前台时前往下一个界面才会调用。
     * 注意从一个Activity跳到另一个Activity也会调用onActivityStart 和 onActivityStop
     */
    @Override
    public void onActivityStopped(Activity activity) {
        Log.v("BaseApplication", activity + "onActivityStopped");
        // Decrementing before the test lets the last stopped activity bring the count to 0. The
        // timer is not stopped here; only the ready flag is cleared.
        BaseApplication.decrementActiveCount(application);
        if (BaseApplication.getActiveCount(application) == 0) {
            Log.v("BaseApplication", ">>>>>>>>>>>>>>>>>>>切到后台");
            BaseApplication.setReady(false);
            if (BaseApplication.getBackgroundListener() != null)
                BaseApplication.getBackgroundListener().onStop();
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
        Log.v("BaseApplication", activity + "onActivitySaveInstanceState");
    }
}
