/*
 * Shows one video resource: the resource_id extra is injected into mArgResourceId, then passed to
 * the routed detail fragment, which is added to ViewIds.fragment only on first creation. Back
 * presses first try to leave full-screen playback, and otherwise report result code 1000 to the
 * caller.
 */
package com.lantavik.home.view;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.ids.ViewIds;
import app.view.ResourceDetailStatusView;
import com.lantavik.mathematics_android.R;
import app.core.util.FragmentUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

@Route(path = "/home/video_learning_detail")
public class VideoLearningDetailActivity extends BaseAppCompatActivity implements ResourceDetailStatusView {

    // ----- 页面公共变量 ---------------------------------------------------------------------------

    @Autowired(name = "resource_id")
    public int mArgResourceId;

    // ----- AppCompatActivity ----------------------------------------------------------------------
    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_video_learning_detail);

        // Injection must precede building the route, or mArgResourceId would still hold its
        // default 0.
        ARouter.getInstance().inject(this);

        // The id is forwarded under the same key so the detail fragment receives it as an
        // argument.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/home/fragment_video_learning_detail").withInt("resource_id", mArgResourceId).navigation();
        if (fragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player leaves full-screen mode it returns true, and the press is consumed
        // without closing the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        // Set before super.onBackPressed finishes the activity, so the caller receives 1000.
        setResult(1000);

        super.onBackPressed();
    }
}
