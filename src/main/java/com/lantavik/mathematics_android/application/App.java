package com.lantavik.mathematics_android.application;

import android.content.Intent;
import android.util.Log;

import com.lantavik.common.util.DateUtils;
import com.lantavik.common.util.PreferenceUtils;
import com.lantavik.main.x5.X5InitCallback;
import com.lantavik.storage.config.StorageConfig;

import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.mathematics_android.view.MainActivity;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

public class App extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // Clearing both flags on every process start makes each cold launch show the splash again
        // and allows the update check to run again.
        PreferenceUtils.putBoolean(getContext(), "splash_shown.boolean", false);
        PreferenceUtils.putBoolean(getContext(), "skip_update.boolean", false);

        // 崩溃时保存日志并重启主界面
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            Log.d("App", "uncaught_exception:" + ex.getMessage());

            // One file per crash, named by the current time, so earlier crash logs are kept.
            String crashName = StorageConfig.CRASH_DIR + File.separator + DateUtils.getCurrentTime() + ".txt";
            saveUncaughtException(ex, crashName);

            Intent intent = new Intent(App.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Killing the process after starting MainActivity brings the app back in a new process
            // with fresh state.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        });

        // Runs after the crash handler is set, so a failure while the X5 environment starts up is
        // also logged and followed by a restart.
        initX5Environment();
    }

    public final void initX5Environment() {
        QbSdk.initX5Environment(this, new X5InitCallback(this));
    }
}
