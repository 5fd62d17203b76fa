package com.lantavik.login.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import app.login.R;
import app.login.view.BaseLoginView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.view.BaseAppCompatActivity;
import com.tencent.tauth.Tencent;

/**
 * Host of the login screen (/login/fragment_main). The fragment sets the result: RESULT_OK once
 * logged in, -1000 while not.
 */
@Route(path = "/login/main")
public class MainActivity extends BaseAppCompatActivity implements BaseLoginView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_main);

        Fragment fragment = (Fragment) ARouter.getInstance().build("/login/fragment_main").navigation();
        // Skipped on recreation because the fragment manager restores the fragment itself, and
        // adding another would stack a second copy. A null from navigation leaves the container
        // empty.
        if (fragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, fragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Calling super first keeps results reaching fragments before the QQ check runs.
        super.onActivityResult(requestCode, resultCode, data);
        // QQ answers the login that MainFragment started from this activity (request 11101); the
        // listener the fragment registered with BaseApplication receives it.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, BaseApplication.getUiListener());
        }
    }
}
