/*
 * Shows a splash screen, routed at "/splash/main", that hosts the fragment ARouter returns for
 * "/splash/fragment_main". A background thread waits two seconds and then finishes the screen with
 * RESULT_OK, unless delayPassed has been set by then. While the activity is resumed, it binds
 * UpdateManager with a MainUpdateCallback wrapping itself, and it unbinds on pause. A result for
 * request code 1200 is passed on as this screen's own result before it finishes.
 */
package com.lantavik.splash.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.util.FragmentUtil;
import com.lantavik.mathematics_android.R;
import app.res.ids2.ResourceIds;
import app.update.check.UpdateManager;
import app.update.ui.MainUpdateCallback;
import app.update.ui.UpdateListenerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

@Route(path = "/splash/main")
public class MainActivity extends BaseAppCompatActivity implements UpdateListenerView {

    /**
     * Read by the splash thread at the two-second mark; when it is true there, the screen stays
     * open and its exit is left to other paths.
     */
    public boolean delayPassed; // 延时结束的标志

    /**
     * Sets the flag on the given activity and returns the value passed in.
     */
    public static boolean setDelayPassed(MainActivity activity, boolean delayPassed) {
        activity.delayPassed = delayPassed;
        return delayPassed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity_main);

        // 创建一个主界面，也可以是引导界面（引导界面也可以是一种Fragment）
        Fragment mainFragment = (Fragment) ARouter.getInstance().build("/splash/fragment_main").navigation();
        // On recreation the fragment manager restores the fragment already added, so one is added
        // only on a first start; if the route yields nothing, no fragment is added.
        if (null != mainFragment && null == savedInstanceState) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ResourceIds.fragment, mainFragment);

        }

        // 启动页停留两秒
        new Thread(() -> {
            try {
                Thread.sleep(2000);

                // 标志未被置位时，以 RESULT_OK 结束启动页
                if (!delayPassed) {
                    setResult(RESULT_OK);
                    MainActivity.this.finish();
                }
            } catch (InterruptedException e) {
                // An interrupted wait skips the finish and only logs the message.
                Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        UpdateManager.getInstance().bind(new MainUpdateCallback(this));
    }

    @Override
    public void onPause() {
        UpdateManager.getInstance().unbind();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1200 is forwarded; its result code becomes this screen's result.
        if (1200 == requestCode) {
            setResult(resultCode);
            MainActivity.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result here, so the caller gets whatever was last set,
        // RESULT_CANCELED by default.
        this.finish();
    }
}
