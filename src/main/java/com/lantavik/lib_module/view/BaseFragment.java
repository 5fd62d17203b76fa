/*
 * Base fragment that logs each lifecycle callback under the "life" tag, builds three centered
 * one-button dialogs once the activity exists, and offers helpers for toasts, avatar drawables and
 * choosing a textbook. The dialogs share one layout and width-scaled padding and differ only in
 * what happens on dismissal: the error dialog just closes, the login prompt opens the login route
 * for a result, and the exit dialog finishes the host activity. For network callbacks, a reconnect
 * goes to onConnect and a repeated disconnect goes to onDisconnect, which shows a network-error
 * toast. Subclasses must not touch the dialog fields before onActivityCreated, because the fields
 * stay null until then.
 */
package com.lantavik.lib_module.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.network.NetworkStateListener;
import app.core.util.DateUtil;
import app.core.util.PrefsUtil;
import app.core.util.ScreenUtil;
import com.lantavik.mathematics_android.R;
import app.ids.ViewIds;
import app.resource.ResourceIds;
import app.res.ids2.IdsContract;
import app.res.ids2.ToastUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;
import java.util.Objects;

public class BaseFragment extends Fragment implements IdsContract, NetworkStateListener {

    /**
     * These three dialogs are null until onActivityCreated assigns them; subclasses set the text
     * in the holder view before calling show.
     */
    public DialogPlus errorDialog;
    public DialogPlus loginPromptDialog;
    public DialogPlus exitDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("life", "BaseFragment onActivityCreated");
        // Scales the real screen width against a 1080-pixel reference. On a 720-pixel-wide screen
        // this is 0.667, so the padding below becomes (int)(0.667 * 140) = 93 px; at 1080 pixels
        // it is 140.
        float scale = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext()).widthPixels * 1.0f / 1080;
        DialogPlusBuilder errorDialogBuilder = DialogPlus.newDialog(getContext());
        errorDialogBuilder.setGravity(Gravity.CENTER);
        int padding = (int) (scale * 140);
        errorDialogBuilder.setPadding(padding, 0, padding, 0);
        errorDialogBuilder.setContentHolder(new ViewHolder(R.layout.dialog_button_one));
        errorDialogBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // Not cancelable, so a back press or an outside tap does not close it, and the ok_tv
        // handler is the way the user dismisses it.
        errorDialogBuilder.setCancelable(false);
        errorDialogBuilder.setOnClickListener((dialog, view) -> {
            if (view.getId() == ViewIds.ok_tv) {
                dialog.dismiss();
            }
        });
        errorDialog = errorDialogBuilder.create();

        DialogPlusBuilder loginPromptDialogBuilder = DialogPlus.newDialog(getContext());
        loginPromptDialogBuilder.setGravity(Gravity.CENTER);
        loginPromptDialogBuilder.setPadding(padding, 0, padding, 0);
        loginPromptDialogBuilder.setContentHolder(new ViewHolder(R.layout.dialog_button_one));
        loginPromptDialogBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        loginPromptDialogBuilder.setCancelable(false);
        loginPromptDialogBuilder.setOnClickListener((dialog, view) -> {
            if (view.getId() == ViewIds.ok_tv) {
                dialog.dismiss();
            }
        });
        // Runs whenever the dialog is dismissed, including by the ok_tv tap above, so confirming
        // the prompt leads to the login screen.
        loginPromptDialogBuilder.setOnDismissListener(dialog -> {
            Postcard postcard = ARouter.getInstance().build("/login/main");

            // completion resolves the route path to its destination class so that a plain Intent
            // can be started for a result with request code 800, which comes back to this
            // fragment's onActivityResult.
            LogisticsCenter.completion(postcard);

            Intent intent = new Intent(getActivity(), postcard.getDestination());
            startActivityForResult(intent, 800);
        });
        loginPromptDialog = loginPromptDialogBuilder.create();

        DialogPlusBuilder exitDialogBuilder = DialogPlus.newDialog(getContext());
        exitDialogBuilder.setGravity(Gravity.CENTER);
        exitDialogBuilder.setPadding(padding, 0, padding, 0);
        exitDialogBuilder.setContentHolder(new ViewHolder(R.layout.dialog_button_one));
        exitDialogBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        exitDialogBuilder.setCancelable(false);
        exitDialogBuilder.setOnClickListener((dialog, view) -> {
            if (view.getId() == ViewIds.ok_tv) {
                dialog.dismiss();
            }
        });
        // Dismissing the exit dialog finishes the host activity; requireNonNull throws if the
        // fragment is no longer attached.
        exitDialogBuilder.setOnDismissListener(dialog -> Objects.requireNonNull(getActivity()).finish());
        exitDialog = exitDialogBuilder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("life", "BaseFragment onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("life", "BaseFragment onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("life", "BaseFragment onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("life", "BaseFragment onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("life", "BaseFragment onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("life", "BaseFragment onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("life", "BaseFragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("life", "BaseFragment onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("life", "BaseFragment onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("life", "BaseFragment onStop");
    }

    /**
     * Shows a short, non-cancelable toast through the three-argument overload.
     */
    public void showToast(CharSequence text) {
        showToast(text, false, Toast.LENGTH_SHORT);
    }

    public void showToast(CharSequence text, boolean cancelable, int duration) {
        ToastUtils.initialize(BaseApplication.getContext()).postText(text, cancelable, duration);
    }

    /**
     * Type defaults to 1, so an unknown id yields ic_avatar_5 when isMale is true and
     * ic_avatar_10001 when it is false.
     */
    public int getAvatarRes(int avatarId, boolean isMale) {
        return getAvatarRes(avatarId, isMale, 1);
    }

    // Unknown ids fall back to a default avatar; type 2 uses another pair of defaults
    public int getAvatarRes(int avatarId, boolean isMale, int type) {
        // Ids -1 to -8 and -10001 to -10012 map straight to the drawable with the same number; for
        // example, -3 gives ic_avatar_3 whatever isMale and type are.
        switch (avatarId) {
            case -1:
                return R.drawable.ic_avatar_1;
            case -2:
                return R.drawable.ic_avatar_2;
            case -3:
                return R.drawable.ic_avatar_3;
            case -4:
                return R.drawable.ic_avatar_4;
            case -5:
                return R.drawable.ic_avatar_5;

            case -6:
                return R.drawable.ic_avatar_6;

            case -7:
                return R.drawable.ic_avatar_7;
            case -8:
                return R.drawable.ic_avatar_8;

            case -10001:
                return R.drawable.ic_avatar_10001;
            case -10002:
                return R.drawable.ic_avatar_10002;

            case -10003:
                return R.drawable.ic_avatar_10003;
            case -10004:
                return R.drawable.ic_avatar_10004;
            case -10005:
                return R.drawable.ic_avatar_10005;
            case -10006:
                return R.drawable.ic_avatar_10006;
            case -10007:
                return R.drawable.ic_avatar_10007;
            case -10008:
                return R.drawable.ic_avatar_10008;
            case -10009:
                return R.drawable.ic_avatar_10009;
            case -10010:
                return R.drawable.ic_avatar_10010;
            case -10011:
                return R.drawable.ic_avatar_10011;
            case -10012:
                return R.drawable.ic_avatar_10012;
            default:
                // Example: getAvatarRes(0, false, 2) reaches this branch and returns
                // ic_avatar_10002.
                if (2 == type) {
                    if (isMale) {
                        return R.drawable.ic_avatar_1;
                    } else {
                        return R.drawable.ic_avatar_10002;
                    }
                } else {
                    if (isMale) {
                        return R.drawable.ic_avatar_5;
                    } else {
                        return R.drawable.ic_avatar_10001;
                    }

                }
        }
    }

    // Prefers the textbook of the stored grade whose name matches the current term
    public int getTextbookIdByGrade(List<TextbookOneLevelResponseBean.DataBeanX.DataBean> textbooks) {
        // The stored grade is read from preferences under "grade.String"; textbooks of any other
        // grade are ignored.
        int currentGrade = PrefsUtil.getInt(BaseApplication.getContext(), "grade.String");
        int defaultTextbookId = 0;
        // Season code 1 selects names containing 上; any other code selects names containing 下.
        String seasonName = DateUtil.getSeasonCode() == 1 ? "上" : "下";
        for (TextbookOneLevelResponseBean.DataBeanX.DataBean textbook : textbooks) {
            // Within the matching grade, a name with the term marker wins and stops the loop.
            // Otherwise each matching textbook overwrites the result, so the last one seen is
            // kept. With no grade match, or an empty list, the result is 0.
            if (textbook.getGrade() == currentGrade) {
                if (textbook.getName().contains(seasonName)) {
                    defaultTextbookId = textbook.getId();
                    break;
                } else {
                    defaultTextbookId = textbook.getId();
                }
            }
        }
        return defaultTextbookId;
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onDisconnect() {
        Log.d("BaseFragment", "BaseFragment onDisconnect");
        // Shows a cancelable short toast with the network_exception string; getString needs the
        // fragment to be attached to a context.
        showToast(getString(ResourceIds.network_exception), true, Toast.LENGTH_SHORT);
    }

    @Override
    public void onReconnect() {
        // A reconnect is handled as a fresh connection, so an override of onConnect also handles
        // reconnects.
        onConnect();
    }

    @Override
    public void onRedisconnect() {
        // A repeated disconnect shows the same toast again through onDisconnect, including any
        // subclass override of it.
        onDisconnect();
    }

    /**
     * Hook for subclasses to let go of their presenters and views; does nothing here.
     */
    public void release() {

    }
}
