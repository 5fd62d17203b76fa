/*
 * Hosts the routed video-learning fragment in the ViewIds.fragment container of its layout, adding
 * it only on first creation.
 */
package com.lantavik.home.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.ids.ViewIds;
import app.view.ResourceStatusView;
import com.lantavik.mathematics_android.R;
import app.core.util.FragmentUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

@Route(path = "/home/video_learning")
public class VideoLearningActivity extends BaseAppCompatActivity implements ResourceStatusView {
    // ----- AppCompatActivity ----------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_video_learning);

        Fragment fragment = (Fragment) ARouter.getInstance().build("/home/fragment_video_learning").navigation();
        // After recreation the fragment manager restores the earlier fragment, so adding again
        // would stack a duplicate.
        if (fragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }
}
