/*
 * Shows the bind-QQ failure screen. It only inflates the layout and wires the back arrow; loadData
 * is called before the view is returned.
 */
package com.lantavik.mine.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.res.ids.ViewIds;
import app.mine.callback.ProfileView;
import com.lantavik.mathematics_android.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.Objects;

/**
 * 此类为绑定QQ失败的fragment<br>
 */
@Route(path = "/mine/bind_qq_failed")
public class BindQQFailedFragment extends BaseFragment
        implements ProfileView {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so it is not attached here; the fragment manager
        // adds it to the container after this method returns.
        View rootView = inflater.inflate(R.layout.mine_fragment_bind_qq_failed, null);
        bindViews(rootView);
        loadData();
        return rootView;
    }

    /**
     * Tapping the arrow runs the host activity's back handling; requireNonNull throws if the
     * fragment is detached at that moment.
     */
    public final void bindViews(View rootView) {
        rootView.findViewById(ViewIds.arrow_left_iv)
                .setOnClickListener(view -> Objects.requireNonNull(getActivity()).onBackPressed());
    }

    public final void loadData() {

    }
}
