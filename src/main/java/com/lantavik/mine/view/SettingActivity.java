/*
 * Hosts the settings page: onCreate adds the SettingFragment that ARouter returns for
 * "/mine/fragment_setting" to the container. The activity forwards permission results to that
 * fragment, returns result code -2000 when the user goes back, and releases the fragment in
 * onDestroy.
 */
package com.lantavik.mine.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.util.FragmentUtil;
import app.core.mine.R;
import app.mine.callback.ListRefreshView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 * <p>描述：系统设置界面</p>
 */
@Route(path = "/mine/setting")
public class SettingActivity extends BaseAppCompatActivity implements ListRefreshView {
    /**
     * Kept so the activity can forward permission results to it and trigger its release while
     * being destroyed.
     */
    public SettingFragment settingFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, because super finishes the activity and the caller then
        // receives resultCode -2000.
        setResult(-2000);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_setting);
        // The cast throws ClassCastException if the route returns another type; a null result
        // skips adding the fragment.
        settingFragment  = (SettingFragment) ARouter.getInstance().build("/mine/fragment_setting").navigation();
        if(settingFragment!=null)
        FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, settingFragment);
    }

    /**
     * Calls release on the fragment before dropping its reference, ahead of the activity's own
     * teardown.
     */
    @Override
    public void onDestroy() {
        if(settingFragment!=null) {
            settingFragment.release();
            settingFragment =null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the same request code, permissions and grant results on, so the fragment can act
        // on them.
        if(settingFragment!=null) {
            settingFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
