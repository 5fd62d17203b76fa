/*
 * Hosts the favourites screen: it inflates its layout and obtains the fragment registered at
 * /mine/fragment_my_favourite through ARouter. It adds that fragment to the container only on a
 * fresh start, because with savedInstanceState present the fragment manager has already restored
 * it.
 */
package com.lantavik.mine.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import com.lantavik.mathematics_android.R;
import app.res.ids.ViewIds;
import app.mine.callback.TaskView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

@Route(path = "/mine/my_favourite")
public class MyFavouriteActivity extends BaseAppCompatActivity implements TaskView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_my_favourite);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/fragment_my_favourite").navigation();
        if (fragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }

}
