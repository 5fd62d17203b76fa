/*
 * Hosts the help screen: it sets the layout, resolves the fragment registered at
 * /mine/fragment_help through ARouter, and adds that fragment to the container.
 */
package com.lantavik.mine.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.util.FragmentUtil;
import app.res.ids.ViewIds;
import app.mine.callback.FeedbackView;
import com.lantavik.mathematics_android.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 *description：帮助界面
 */
@Route(path = "/mine/help")
public class HelpActivity extends BaseAppCompatActivity implements FeedbackView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_help);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/fragment_help").navigation();
        // Adding only when savedInstanceState is null prevents a duplicate on recreation, because
        // the fragment manager restores the earlier instance itself.
        if(fragment != null && savedInstanceState == null)
        FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, fragment);
    }
}
