/*
 * Shows a three-tab screen (unfinished, finished, deprecated) in which only one routed child
 * fragment sits in the ViewIds.fragment1 container at a time. onCreateView inflates the layout and
 * calls initViews, which must run first because every show method dereferences the tab views it
 * stores. It then opens the unfinished tab. Each show method ignores a repeat of the tab already
 * showing, then restyles all three headers. It releases and drops the other two children, routes a
 * fresh instance by path and swaps it in through the child fragment manager. currentFragment
 * records what is showing, and onDestroyView releases everything and clears it.
 */
package com.lantavik.home.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.view.ResourceBaseView;
import app.core.util.FragmentUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.Objects;

@Route(path = "/home/fragment_my_work")
public class MyWorkFragment extends BaseFragment implements ResourceBaseView {
    // ----- 页面控件Id -----------------------------------------------------------------------------
    public AppCompatTextView unfinishedTv;
    /**
     * Each tab has a text view and a selection view. The show methods make the active tab's
     * selection view VISIBLE with bold #333333 text, and give the other two GONE with normal
     * #666666 text.
     */
    public View unfinishedSelectedView;
    public AppCompatTextView finishedTv;
    public View finishedSelectedView;
    public AppCompatTextView deprecatedTv;
    public View deprecatedSelectedView;

    // ----- 页面公共变量 ---------------------------------------------------------------------------
    public BaseFragment unfinishedFragment;
    /**
     * After any show method, at most one of the three child references is non-null, and
     * currentFragment equals it.
     */
    public BaseFragment finishedFragment;
    public BaseFragment deprecatedFragment;
    /**
     * Null before the first tab, after onDestroyView, or when routing returned no instance; in
     * each case the next show call does not return early and builds the tab anew.
     */
    public BaseFragment currentFragment;

    // ----- 页面操作 -------------------------------------------------------------------------------
    public final void initViews(View rootView) {
        //
        // 返回
        //
        rootView.findViewById(ViewIds.arrow_left_iv).setOnClickListener(v -> Objects.requireNonNull(getActivity()).onBackPressed());

        //
        // 初始化页面组件
        //
        unfinishedSelectedView = rootView.findViewById(ViewIds.unfinished_selected_view);
        unfinishedTv = rootView.findViewById(ViewIds.unfinished_tv);
        finishedSelectedView = rootView.findViewById(ViewIds.finished_selected_view);
        finishedTv = rootView.findViewById(ViewIds.finished_tv);
        deprecatedSelectedView = rootView.findViewById(ViewIds.deprecated_selected_view);
        deprecatedTv = rootView.findViewById(ViewIds.deprecated_tv);

        // Each tab row routes to its show method, so a tap on the active tab is absorbed by that
        // method's early return.
        rootView.findViewById(ViewIds.unfinished_rl).setOnClickListener(v -> showUnfinishedTab());
        rootView.findViewById(ViewIds.finished_rl).setOnClickListener(v -> showFinishedTab());
        rootView.findViewById(ViewIds.deprecated_rl).setOnClickListener(v -> showDeprecatedTab());
    }

    /**
     * The unfinished tab is the default that onCreateView opens.
     */
    public final void showDefaultTab() {
        showUnfinishedTab();
    }

    public final void showDeprecatedTab() {
        // A null currentFragment fails the check, so the first call always proceeds. Otherwise the
        // instanceof test stops a repeat tap from restyling or rebuilding the child.
        if (currentFragment != null && currentFragment instanceof MyWorkDeprecatedFragment) {
            return;
        }

        // All three headers are set explicitly rather than only the outgoing and incoming ones, so
        // the result does not depend on which tab was active before.
        unfinishedSelectedView.setVisibility(View.GONE);
        unfinishedTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        unfinishedTv.setTextColor(Color.parseColor("#666666"));
        finishedSelectedView.setVisibility(View.GONE);
        finishedTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        finishedTv.setTextColor(Color.parseColor("#666666"));
        deprecatedSelectedView.setVisibility(View.VISIBLE);
        deprecatedTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        deprecatedTv.setTextColor(Color.parseColor("#333333"));

        // release is called on the outgoing tab before its reference is dropped; a new instance
        // is routed for every switch, so old ones are not reused.
        if (unfinishedFragment != null) {
            unfinishedFragment.release();
            unfinishedFragment = null;
        }

        if (finishedFragment != null) {
            finishedFragment.release();
            finishedFragment = null;
        }

        // Routing by path returns a new fragment instance on each switch, cast to the concrete tab
        // type.
        deprecatedFragment = (MyWorkDeprecatedFragment) ARouter.getInstance().build("/home/my_work_deprecated").navigation();
        // The child is attached only when routing produced it and this fragment is attached to a
        // manager; the replace removes whatever child occupied ViewIds.fragment1.
        if (deprecatedFragment != null && getFragmentManager() != null) {
            FragmentUtil.replaceFragment(getChildFragmentManager(), ViewIds.fragment1, deprecatedFragment);
        }

        // Assigned even when routing returned null, which leaves no current tab and lets a later
        // tap retry.
        currentFragment = deprecatedFragment;
    }

    /**
     * Same steps as showDeprecatedTab with the finished tab selected and the unfinished and
     * deprecated children released.
     */
    public final void showFinishedTab() {
        if (currentFragment != null && currentFragment instanceof MyWorkFinishedFragment) {
            return;
        }

        unfinishedSelectedView.setVisibility(View.GONE);
        unfinishedTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        unfinishedTv.setTextColor(Color.parseColor("#666666"));
        finishedSelectedView.setVisibility(View.VISIBLE);
        finishedTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        finishedTv.setTextColor(Color.parseColor("#333333"));
        deprecatedSelectedView.setVisibility(View.GONE);
        deprecatedTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        deprecatedTv.setTextColor(Color.parseColor("#666666"));

        if (unfinishedFragment != null) {
            unfinishedFragment.release();
            unfinishedFragment = null;
        }

        if (deprecatedFragment != null) {
            deprecatedFragment.release();
            deprecatedFragment = null;
        }

        finishedFragment = (MyWorkFinishedFragment) ARouter.getInstance().build("/home/my_work_finished").navigation();
        if (finishedFragment != null && getFragmentManager() != null) {
            FragmentUtil.replaceFragment(getChildFragmentManager(), ViewIds.fragment1, finishedFragment);
        }

        currentFragment = finishedFragment;
    }

    /**
     * Same steps with the unfinished tab selected and the finished and deprecated children
     * released.
     */
    public final void showUnfinishedTab() {
        if (currentFragment != null && currentFragment instanceof MyWorkUnfinishedFragment) {
            return;
        }

        unfinishedSelectedView.setVisibility(View.VISIBLE);
        unfinishedTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        unfinishedTv.setTextColor(Color.parseColor("#333333"));
        finishedSelectedView.setVisibility(View.GONE);
        finishedTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        finishedTv.setTextColor(Color.parseColor("#666666"));
        deprecatedSelectedView.setVisibility(View.GONE);
        deprecatedTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        deprecatedTv.setTextColor(Color.parseColor("#666666"));

        if (finishedFragment != null) {
            finishedFragment.release();
            finishedFragment = null;
        }

        if (deprecatedFragment != null) {
            deprecatedFragment.release();
            deprecatedFragment = null;
        }

        unfinishedFragment = (MyWorkUnfinishedFragment) ARouter.getInstance().build("/home/my_work_unfinished").navigation();
        if (unfinishedFragment != null && getFragmentManager() != null) {
            FragmentUtil.replaceFragment(getChildFragmentManager(), ViewIds.fragment1, unfinishedFragment);
        }

        currentFragment = unfinishedFragment;
    }

    // ----- BaseFragment ---------------------------------------------------------------------------
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the container this view
        // is later placed in.
        View rootView = inflater.inflate(R.layout.home_fragment_my_work, null);
        initViews(rootView);
        // Must follow initViews, since showUnfinishedTab writes to the tab views found there.
        showDefaultTab();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Every child still held gets release and is dropped, so the next onCreateView starts
        // from no current tab and the default tab is not skipped.
        if (unfinishedFragment != null) {
            unfinishedFragment.release();
            unfinishedFragment = null;
        }

        if (finishedFragment != null) {
            finishedFragment.release();
            finishedFragment = null;
        }

        if (deprecatedFragment != null) {
            deprecatedFragment.release();
            deprecatedFragment = null;
        }

        currentFragment = null;

        // The base class teardown runs last, after every child reference is released.
        super.onDestroyView();
    }
}
