/*
 * Shows the user's classes by resolving the "/home/fragment_my_class" route to a fragment and
 * adding it into the ViewIds.fragment container.
 */
package com.lantavik.home.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.view.ClassStatusView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 * 我的班级页面
 */
@Route(path = "/home/my_class")
public class MyClassActivity extends BaseAppCompatActivity implements ClassStatusView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_my_class);
        Postcard myClass = ARouter.getInstance().build("/home/fragment_my_class");
        Fragment myClassFragment = (Fragment) myClass.navigation();
        // A null result from navigation leaves the container empty. After a configuration change
        // the restored fragment is kept instead of being added again.
        if (null != myClassFragment && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, myClassFragment);
        }
    }
}
