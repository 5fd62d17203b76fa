/*
 * Help screen fragment routed as /mine/fragment_help. It inflates the help layout and wires the
 * back arrow to the activity's back press; initData has an empty body.
 */
package com.lantavik.mine.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.res.ids.ViewIds;
import app.mine.callback.HelpView;
import com.lantavik.mathematics_android.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.Objects;

@Route(path = "/mine/fragment_help")
public class HelpFragment extends BaseFragment implements HelpView {

    /**
     * 初始化所有的View
     *
     * @param rootView 根布局
     */
    public final void initViews(View rootView) {
        // requireNonNull throws if the fragment is detached when the arrow is tapped; otherwise
        // this follows the activity's usual back handling.
        rootView.findViewById(ViewIds.arrow_left_iv).setOnClickListener(view -> Objects.requireNonNull(getActivity()).onBackPressed());


    }


    /*
     * 初始化数据
     * */
    public final void initData(){

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent, and the container argument is not used.
        View rootView = inflater.inflate(R.layout.mine_fragment_help, null);
        initViews(rootView);
        initData();
        return rootView;
    }
}
