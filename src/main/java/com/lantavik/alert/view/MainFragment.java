/*
 * Opens a blocking reminder dialog as soon as its view is created, with a horizontal inset scaled
 * to the real screen width. The dialog cannot be cancelled by back or by an outside tap.
 * confirm_tv closes it through the builder's listener, and the cancel icon has its own
 * MainFragmentClickListener built around this fragment. The dialog field ties showConfirmDialog to
 * handleClick and to the static accessors.
 */
package com.lantavik.alert.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.alert.R;
import app.alert.listener.AlertActionCallback;
import app.alert.listener.MainFragmentClickListener;
import app.core.util.ScreenUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.view.BaseFragment;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

@Route(path = "/alert/fragment_main")
public class MainFragment extends BaseFragment implements AlertActionCallback {

    public DialogPlus dialog;

    /**
     * Null until showConfirmDialog has run.
     */
    public static DialogPlus getDialog(MainFragment fragment) {
        return fragment.dialog;
    }

    /**
     * Returns its argument unchanged.
     */
    public static MainFragment getClickHandler(MainFragment fragment) {
        return fragment;
    }

    /**
     * The cancel icon closes the reminder, as confirm_tv does.
     */
    public void handleClick() {
        // Relies on showConfirmDialog having set dialog; called earlier, this throws
        // NullPointerException.
        dialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_fragment_main, null);
        initData();
        // Because this runs inside onCreateView, the dialog appears again whenever the view is
        // re-created.
        showConfirmDialog();
        return view;
    }

    public final void initData() {

    }

    public final void showConfirmDialog() {
        DisplayMetrics metrics = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext());
        // Scales against a 1080-pixel-wide design. On a 720-pixel screen the scale is 0.667, so
        // the 140 padding becomes 93 pixels on each side.
        float scale = metrics.widthPixels * 1.0f / 1080;
        View childView = View.inflate(BaseApplication.getContext(), R.layout.alert_dialog_main, null);
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setGravity(Gravity.CENTER);
        int padding = (int) (scale * 140);
        builder.setPadding(padding, 0, padding, 0);
        builder.setContentHolder(new ViewHolder(childView));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // With cancelling off, the two buttons are the only ways to close the dialog.
        builder.setCancelable(false);
        builder.setOnClickListener((dialog, v) -> {
            if (v.getId() == R.id.confirm_tv) {
                dialog.dismiss();
            }
        });
        // dialog must be assigned before the cancel icon can be tapped, because handleClick
        // dereferences it.
        dialog = builder.create();
        // Set on the shown view after create(), which gives every view with an id the dialog's own
        // click listener.
        childView.findViewById(R.id.iv_cancel).setOnClickListener(new MainFragmentClickListener(this));
        dialog.show();
    }

}
