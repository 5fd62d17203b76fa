/*
 * Hosts the rights page: it sets a layout with a fragment container and fills it with the fragment
 * that ARouter returns for "/mine/fragment_my_rights".
 */
package com.lantavik.mine.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import app.core.mine.R;
import app.mine.callback.ListLoadView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

@Route(path = "/mine/my_rights")
public class MyRightsActivity extends BaseAppCompatActivity implements ListLoadView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_my_rights);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/fragment_my_rights").navigation();
        // The fragment is added only on a fresh start; when savedInstanceState is present, the
        // FragmentManager restores the earlier fragment itself.
        if (null != fragment && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, fragment);
        }
    }
}
