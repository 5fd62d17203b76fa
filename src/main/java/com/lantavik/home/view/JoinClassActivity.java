/*
 * Hosts the join-class screen: it sets the layout and adds the fragment that the router resolves
 * for "/home/fragment_join_class" into the fragment container.
 */
package com.lantavik.home.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.view.TaskStatusView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

@Route(path = "/home/join_class")
public class JoinClassActivity extends BaseAppCompatActivity implements TaskStatusView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_activity_join_class);

        Fragment fragment = (Fragment) ARouter.getInstance().build("/home/fragment_join_class").navigation();
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the earlier one, and the newly resolved instance goes unused.
        if (fragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }
}
