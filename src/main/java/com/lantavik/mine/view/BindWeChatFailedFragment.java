/*
 * Shows the bind-WeChat failure screen. Its only behaviour is a back arrow; loadData is called
 * after the views are wired.
 */
package com.lantavik.mine.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.res.ids.ViewIds;
import app.mine.callback.CouponView;
import com.lantavik.mathematics_android.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.Objects;

/**
 * 此类为绑定微信失败的fragment<br>
 */
@Route(path = "/mine/bind_wechat_failed")
public class BindWeChatFailedFragment extends BaseFragment
        implements CouponView {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no parent at inflate time, so the returned view is attached by the fragment
        // manager rather than here.
        View rootView = inflater.inflate(R.layout.mine_fragment_bind_wechat_failed, null);
        bindViews(rootView);
        loadData();
        return rootView;
    }

    /**
     * The arrow runs the activity's back handling; requireNonNull throws if the fragment has
     * already been detached.
     */
    public final void bindViews(View rootView) {
        rootView.findViewById(ViewIds.arrow_left_iv)
                .setOnClickListener(view -> Objects.requireNonNull(getActivity()).onBackPressed());
    }

    public final void loadData() {

    }
}
