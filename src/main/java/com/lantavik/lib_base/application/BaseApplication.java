/*
 * Sets up process-wide services when the app starts and keeps global state in static fields for
 * other classes to read and change. onCreate first stores this application in the static instance,
 * because the Fresco and ARouter setup both read it. It then applies a StrictMode policy and runs
 * the Fresco, activity lifecycle callback, ARouter and WeChat setup in that order. The
 * AppLifecycleCallbacks and AlertTimerTask built here are each handed this application. The
 * refresh-layout defaults live in a static block, so they are installed as soon as the class
 * loads, before any layout exists.
 */
package com.lantavik.lib_base.application;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import app.core.lifecycle.AppLifecycleCallbacks;
import app.core.lifecycle.AlertTimerTask;
import app.core.StateListener;
import app.core.R;
import app.core.util.AppUtil;
import app.core.util.FileUtil;
import app.core.ResponseListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Timer;

public class BaseApplication extends MultiDexApplication {

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    static {
        //设置全局默认配置
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // The lambda runs for each SmartRefreshLayout that needs a default header; it sets the
            // layout's primary colors to the app's primary color on white before returning a new
            // header.
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            return new MaterialHeader(context);//指定为 MaterialHeader
        });
        // Footers are built the same way, once per layout, each with its icon size set to 20.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context).setDrawableSize(20.0F);
        });
    }

    /**
     * Starts at 0 and is read and changed through the static helpers below, which take the
     * application as a parameter.
     */
    public int activeCount = 0;

    public static final int HAVE_A_REST_TIME = 40 * 60;

    /**
     * Assigned at the start of onCreate and null until then, so getContext returns null before
     * that point.
     */
    public static BaseApplication instance;

    public static boolean ready = false; // 应用程序是否已准备就绪

    public static int timerTicks = 0; // 计时器执行次数

    public static StateListener backgroundListener;

    public static Timer timer;

    public static IWXAPI WXAPI;

    public static IUiListener uiListener;

    public static ResponseListener weChatListener;

    // 初始化Fresco
    public final void initFresco() {

        // Uses the static instance rather than this, so this method works only after onCreate has
        // set instance.
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(instance);

        // Downsampling lets Fresco decode images at a smaller size than the source when the target
        // is smaller.
        builder.setDownsampleEnabled(true);

        ImagePipelineConfig config = builder.build();

        Fresco.initialize(instance, config);
        Log.i("BaseApplication", "Fresco 初始化完成!");
    }

    // 获取全局上下文
    public static Context getContext() {
        return instance;
    }

    public static int getActiveCount(BaseApplication application) {
        return application.activeCount;
    }

    public static IUiListener getUiListener() {
        return uiListener;
    }

    public static ResponseListener getWeChatListener() {
        return weChatListener;
    }

    public static int incrementActiveCount(BaseApplication application) {
        // Postfix increment returns the count before the change: from 0 it returns 0 and leaves
        // the field at 1.
        return application.activeCount++;
    }

    public static int decrementActiveCount(BaseApplication application) {
        // Also returns the old value: from 1 it returns 1 and leaves 0; the count is not clamped,
        // so it can go below zero.
        return application.activeCount--;
    }

    public static int getTimerTicks() {
        return timerTicks;
    }

    public static int nextTimerTick() {
        // Returns the tick count before incrementing it, so the first call after resetTimer
        // returns 0.
        return timerTicks++;
    }

    public static void resetTimer() {
        timerTicks = 0;
    }

    public static void setBackgroundListener(StateListener backgroundListener) {
        BaseApplication.backgroundListener = backgroundListener;
    }

    public static void setUiListener(IUiListener uiListener) {
        BaseApplication.uiListener = uiListener;
    }

    public static void setWeChatListener(ResponseListener weChatListener) {
        BaseApplication.weChatListener = weChatListener;
    }

    /**
     * The two debug-only calls must run before ARouter is bound to this application.
     */
    public final void initARouter() {
        // Debug detection reads the static instance, so this method also needs onCreate to have
        // set it.
        if (AppUtil.isDebug(instance)) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    public final void initWeChat() {
        // The API object is created with a null app ID; the ID is supplied instead by registerApp
        // on the next line.
        WXAPI = WXAPIFactory.createWXAPI(this, null);
        WXAPI.registerApp(WECHAT_APP_ID);
    }

    /**
     * 启动定时器
     */
    public final void startTimer() {
        // Each call makes a new Timer and overwrites the static field; the task first runs after
        // 1000 ms and then every 1000 ms at a fixed rate, so delayed runs are caught up.
        timer = new Timer();
        timer.scheduleAtFixedRate(new AlertTimerTask(this), 1000L, 1000L);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any of the setup calls below, because initFresco and initARouter read
        // instance.
        instance = this;

        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }

        // 初始化Fresco
        initFresco();
        // 注册activity生命周期监听
        registerActivityLifecycleCallbacks();
        initARouter();
        initWeChat();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }

    /**
     * 注册Activity生命周期.
     */
    public void registerActivityLifecycleCallbacks() {
        // Passes a callbacks object that holds this application to the framework method of the
        // same name; because the signatures differ, this no-arg overload does not call itself.
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
    }

    /**
     * Writes the trace of ex, then the trace of each cause in its chain, to the file at path,
     * replacing any existing content; errors while creating or writing the file are printed and
     * swallowed, not rethrown.
     */
    public void saveUncaughtException(Throwable ex, String path) {
        StringBuilder sb = new StringBuilder();

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        // Closing the PrintWriter flushes it, so sw holds the full text.
        pw.close();
        String exceptionStr = sw.toString();
        sb.append(exceptionStr);

        FileOutputStream fos = null;
        try {
            Log.e("BaseApplication", "Error: " + sb.toString());

            // 创建文件
            FileUtil.createFile(path);
            // 保存到文件
            fos = new FileOutputStream(path);
            // getBytes encodes with the platform default charset.
            fos.write(sb.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            if (fos != null) {
                // Closed in finally, so the stream is released even when the write throws.
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isReady() {
        return ready;
    }

    public static StateListener getBackgroundListener() {
        return backgroundListener;
    }

    public static Timer getTimer() {
        return timer;
    }

    public static void startTimerFor(BaseApplication application) {
        application.startTimer();
    }

    public static boolean setReady(boolean ready) {
        // Returns the value just assigned.
        return BaseApplication.ready = ready;
    }

    public static int setTimerTicks(int timerTicks) {
        return BaseApplication.timerTicks = timerTicks;
    }
}
