/*
 * A routed activity that sets the alert layout and, on a fresh start, places the fragment that
 * ARouter resolves for /alert/fragment_main into its fragment container.
 */
package com.lantavik.alert.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.alert.R;
import app.alert.listener.AlertCallback;
import app.core.util.FragmentUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

@Route(path = "/alert/main")
public class MainActivity extends BaseAppCompatActivity implements AlertCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_activity_main);
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/alert/fragment_main")
                .navigation();
        // Skipped after restore, since the fragment manager already re-creates the earlier
        // fragment.
        if (null != fragment && null == savedInstanceState) {
            FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, fragment);
        }
    }

}
