/*
 * Hosts the home screen: it inflates a container layout and adds the fragment resolved from the
 * "/home/main" route into ViewIds.fragment.
 */
package com.lantavik.home.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.view.ScoreStatusView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 * 主页
 */
public class MainActivity extends BaseAppCompatActivity implements ScoreStatusView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_main);
        Postcard postcard = ARouter.getInstance().build("/home/main");
        Fragment fragment = (Fragment) postcard.navigation();
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // only when savedInstanceState is null avoids a second copy.
        if (null != fragment && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }
}
