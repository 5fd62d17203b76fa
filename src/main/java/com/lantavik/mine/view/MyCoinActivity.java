/*
 * Hosts the coin list: after base setup and ARouter injection it inflates its layout and obtains
 * the fragment registered at /mine/fragmment_my_coin through ARouter. It adds that fragment to the
 * container only on a fresh start; when savedInstanceState exists, the fragment manager restores
 * the earlier one.
 */
package com.lantavik.mine.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import com.lantavik.mathematics_android.R;
import app.res.ids.ViewIds;
import app.mine.callback.ReportView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

@Route(path = "/mine/my_coin")
public class MyCoinActivity extends BaseAppCompatActivity implements ReportView {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.mine_activity_my_coin);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/fragmment_my_coin").navigation();
        if (fragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }
}
