/*
 * Switches between two favourites tabs, video and paper, inside a child container. Showing a tab
 * first releases and drops the other tab's fragment. It then routes in a fresh instance through
 * ARouter and puts it into the container, so only one tab fragment is live at a time.
 * currentFragment records the showing tab, so a repeat click does nothing. onCreateView opens the
 * video tab, and onDestroyView releases whichever tab is live.
 */
package com.lantavik.mine.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.core.util.FragmentUtil;
import com.lantavik.mathematics_android.R;
import app.res.ids.ViewIds;
import app.mine.callback.MineView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.Objects;

@Route(path = "/mine/fragment_my_favourite")
public class MyFavouriteFragment extends BaseFragment implements MineView {
    /**
     * Indicator views under the two tab headers; after any tab switch only the current tab's one
     * is VISIBLE.
     */
    public View videoSelectedView;
    public View paperSelectedView;
    /**
     * The tab fragment routed in last; null until the first tab is shown and again after
     * onDestroyView.
     */
    public BaseFragment currentFragment;
    public MyFavouriteVideoFragment videoFragment;
    public MyFavouritePaperFragment paperFragment;

    public final void initViews(View parent) {
        parent.findViewById(ViewIds.arrow_left_iv).setOnClickListener(v -> Objects.requireNonNull(getActivity()).onBackPressed());
        videoSelectedView = parent.findViewById(ViewIds.video_selected_view);
        paperSelectedView = parent.findViewById(ViewIds.paper_selected_view);
        parent.findViewById(ViewIds.video_rl).setOnClickListener(v -> showVideoTab());
        parent.findViewById(ViewIds.paper_rl).setOnClickListener(v -> showPaperTab());
    }

    // 展示默认页，视频 tab
    public final void showDefaultTab() {
        showVideoTab();
    }

    // paper tab
    public final void showPaperTab() {
        // A repeat click on the current tab returns early; a null currentFragment never matches,
        // so the tab is rebuilt in that case.
        if (currentFragment != null && currentFragment instanceof MyFavouritePaperFragment) {
            return;
        }
        videoSelectedView.setVisibility(View.GONE);
        paperSelectedView.setVisibility(View.VISIBLE);

        // Calls release on the outgoing video fragment and drops it before a new paper fragment
        // is routed in; each switch creates a fresh instance.
        if (videoFragment != null) {
            videoFragment.release();
            videoFragment = null;
        }
        paperFragment = (MyFavouritePaperFragment) ARouter.getInstance().build("/mine/my_favourite_paper").navigation();
        // The fragment goes into the child fragment manager, while the guard checks
        // getFragmentManager, which is null once this fragment is detached. currentFragment is set
        // below even if routing returned null.
        if (paperFragment != null && getFragmentManager() != null) {
            FragmentUtil.replaceFragment(getChildFragmentManager(), ViewIds.fragment1, paperFragment);
        }
        currentFragment = paperFragment;
    }

    // 视频
    public final void showVideoTab() {
        if (currentFragment != null && currentFragment instanceof MyFavouriteVideoFragment) {
            return;
        }
        videoSelectedView.setVisibility(View.VISIBLE);
        paperSelectedView.setVisibility(View.GONE);

        if (paperFragment != null) {
            paperFragment.release();
            paperFragment = null;
        }
        videoFragment = (MyFavouriteVideoFragment) ARouter.getInstance().build("/mine/my_favourite_video").navigation();
        if (videoFragment != null && getFragmentManager() != null) {
            FragmentUtil.replaceFragment(getChildFragmentManager(), ViewIds.fragment1, videoFragment);
        }
        currentFragment = videoFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment_my_favourite, null);
        initViews(view);
        // currentFragment is null on a fresh view, so showVideoTab does not return early here.
        showDefaultTab();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Whichever tab fragment is live gets the same release call as in a tab switch;
        // currentFragment is cleared so the next onCreateView rebuilds the default tab.
        if (paperFragment != null) {
            paperFragment.release();
            paperFragment = null;
        }
        if (videoFragment != null) {
            videoFragment.release();
            videoFragment = null;
        }
        currentFragment = null;
        super.onDestroyView();
    }
}
