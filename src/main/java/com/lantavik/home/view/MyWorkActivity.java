/*
 * Hosts the fragment routed at /home/fragment_my_work in the fragment container of its layout.
 */
package com.lantavik.home.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.view.ReviewStatusView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 * 我的作品
 */
@Route(path = "/home/my_work")
public class MyWorkActivity extends BaseAppCompatActivity implements ReviewStatusView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_my_work);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/home/fragment_my_work")
                .navigation();
        // Added only when there is no saved state, since after recreation the fragment manager
        // restores the one added earlier; a null route result adds nothing.
        if (fragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }

}
