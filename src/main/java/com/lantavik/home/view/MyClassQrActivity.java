/*
 * Hosts the class QR fragment: it reads the title and url extras into its fields, then passes both
 * as arguments to the fragment routed at /home/fragment_my_class_qr.
 */
package com.lantavik.home.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.view.PublishStatusView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 * 二维码中转页
 */

@Route(path = "/home/my_class_qr")
public class MyClassQrActivity extends BaseAppCompatActivity implements PublishStatusView {

    @Autowired(name = "title")
    public String mArgTitle;

    @Autowired(name = "url")
    public String mArgUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the navigation below, which reads mArgTitle and mArgUrl.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.home_activity_my_class_qr);

        Fragment fragment = (Fragment) ARouter.getInstance().build("/home/fragment_my_class_qr")
                .withString("title", mArgTitle)
                .withString("url", mArgUrl)
                .navigation();
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding again would create a second copy.
        if (fragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }
}
