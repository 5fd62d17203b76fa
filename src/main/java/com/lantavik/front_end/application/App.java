/*
 * Application start-up that runs BaseApplication's setup and then starts X5 environment
 * initialization through QbSdk, with an AppInitListener receiving its callbacks.
 */
package com.lantavik.front_end.application;

import app.init.AppInitListener;

import com.lantavik.lib_base.application.BaseApplication;
import com.tencent.smtt.sdk.QbSdk;

public class App extends BaseApplication {

    /**
     * 初始化X5内核
     */
    public final void initX5() {
        QbSdk.initX5Environment(this, new AppInitListener(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initX5();
    }
}
