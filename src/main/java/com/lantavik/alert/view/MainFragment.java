package com.lantavik.alert.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.k.a.F;
import c.k.a.g_2;
import c.k.a.h_2;
import com.app.alert.R;
import app.alert.listener.AlertActionCallback;
import app.alert.listener.MainFragmentClickListener;
import app.core.util.ScreenUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.view.BaseFragment;

@Route(path = "/alert/fragment_main")
public class MainFragment extends BaseFragment implements AlertActionCallback {

    public g_2 dialog;

    public static g_2 getDialog(MainFragment fragment) {
        return fragment.dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call builds and shows a new dialog and overwrites the dialog field.
        View view = inflater.inflate(R.layout.alert_fragment_main, null);
        initData();
        showConfirmDialog();
        return view;
    }

    public final void initData() {

    }

    public final void showConfirmDialog() {
        DisplayMetrics metrics = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext());
        // Scales design pixels from a 1080-wide screen; on 720 pixels scale is 0.667, so 140
        // becomes 93.
        float scale = metrics.widthPixels * 1.0f / 1080;
        View childView = View.inflate(BaseApplication.getContext(), R.layout.alert_dialog_main, null);
        childView.findViewById(R.id.iv_cancel).setOnClickListener(new MainFragmentClickListener(this));
        h_2 builder = g_2.a(getContext());
        builder.b(Gravity.CENTER);
        int padding = (int) (scale * 140);
        builder.a(padding, 0, padding, 0);
        builder.a(new F(R.layout.alert_dialog_main));
        builder.a(R.drawable.shape_bg_white);
        builder.a(false);
        builder.a((dialog, v) -> {
            // Only confirm_tv closes the dialog; clicks on other views are ignored here.
            if (v.getId() == R.id.confirm_tv) {
                dialog.a();
            }
        });
        dialog = builder.a();
        dialog.e();
    }

}
