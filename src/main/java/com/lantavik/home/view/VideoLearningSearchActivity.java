/*
 * Hosts the video search fragment, fetching it by router path and adding it to the fragment
 * container.
 */
package com.lantavik.home.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.view.TextbookStatusView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

@Route(path = "/home/video_learning_search")
public class VideoLearningSearchActivity extends BaseAppCompatActivity implements TextbookStatusView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_video_learning_search);

        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/home/fragment_video_learning_search")
                .navigation();
        // Adding it only on a fresh start keeps a fragment restored by the FragmentManager from
        // being added twice after recreation.
        if (null != fragment && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }
}
