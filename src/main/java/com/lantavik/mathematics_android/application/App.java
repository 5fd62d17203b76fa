/*
 * Sets up process-wide behavior at start-up: it resets the flags MainActivity reads, installs a
 * crash handler that saves a log and reopens MainActivity, starts the X5 web environment and
 * listens for the "alert" broadcast.
 */
package com.lantavik.mathematics_android.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.core.util.DateUtil;
import app.core.util.PrefsUtil;
import app.startup.X5InitListener;
import app.storage.StoragePaths;

import com.alibaba.android.arouter.launcher.ARouter;

import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.mathematics_android.view.MainActivity;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

public class App extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // Resetting both flags on every process start makes each new launch show the splash screen
        // again and lets the update check run; MainActivity sets the splash flag to true only
        // after the splash screen returns.
        PrefsUtil.putBoolean(getContext(), "splash_shown.boolean", false);
        PrefsUtil.putBoolean(getContext(), "skip_update.boolean", false);

        // 崩溃时保存日志并重启主界面
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            Log.d("App", "uncaught_exception:" + ex.getMessage());

            // Each crash gets its own text file in the crash directory, named from the current
            // time.
            String crashName = StoragePaths.crashDir + File.separator + DateUtil.formatChineseNow() + ".txt";
            saveUncaughtException(ex, crashName);

            Intent intent = new Intent(App.this, MainActivity.class);
            // NEW_TASK is needed because the start request comes from the application, not from an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The process is ended after the start request, so the main screen comes back in a new
            // process instead of the crashed one.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        });

        initX5Environment();

        // The rest timer's "alert" broadcast (40 minutes in the foreground) opens the reminder,
        // unless the eye-protection switch is off.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!PrefsUtil.getBoolean(context, "love_eyes_no.boolean")) {
                    ARouter.getInstance().build("/alert/main").navigation();
                }
            }
        }, new IntentFilter("alert"));
    }

    public final void initX5Environment() {
        QbSdk.initX5Environment(this, new X5InitListener(this));
    }
}
