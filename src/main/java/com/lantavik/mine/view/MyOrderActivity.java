/*
 * Hosts the order screen: after injecting route arguments and setting its layout, the activity
 * asks ARouter for the fragment at /mine/fragmment_my_order and places it in the R.id.fragment
 * container.
 */
package com.lantavik.mine.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.core.util.FragmentUtil;
import com.lantavik.lib_module.view.BaseAppCompatActivity;
import com.lantavik.mine.R;
import app.mine.callback.ReportView;

@Route(path = "/mine/my_order")
public class MyOrderActivity extends BaseAppCompatActivity implements ReportView
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.mine_activity_my_coin);
        
        Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/fragmment_my_order").navigation();
    
        // Adds only on a fresh start, since after recreation the fragment manager restores the
        // earlier fragment; a null route result is skipped.
        if(fragment != null && savedInstanceState == null)FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, fragment);
    }

}
