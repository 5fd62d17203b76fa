/*
 * Runs a settings screen. It binds the views, builds three two-button dialogs and asks a presenter
 * for the user's WeChat and QQ link state. That state returns through onOtherAccount, which
 * switches each account row between a bound label and a bind action. Clearing the cache needs both
 * storage permissions: it requests them under code 1000, a denial leads to a retry dialog or the
 * system app settings, and on return the check runs again. Once both are granted, the app root
 * folder is deleted on a background thread and the outcome is shown in errorDialog. Logging out
 * wipes the stored login keys and finishes the host activity with result -4000.
 */
package com.lantavik.mine.view;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import app.core.util.FileUtil;
import app.core.util.FragmentUtil;
import app.core.util.PrefsUtil;
import app.core.util.ScreenUtil;
import app.storage.StoragePaths;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.OtherAccountResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.lantavik.mathematics_android.R;
import app.res.ids.ViewIds;
import app.presenter2.OtherAccountContract;
import app.presenter2.OtherAccountPresenter;
import app.mine.callback.OtherAccountView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Objects;

/**
 * 设置界面
 */
@Route(path = "/mine/fragment_setting")
public class SettingFragment extends BaseFragment implements OtherAccountView {

    /**
     * The three dialogs are built once in setupDialogs and set to null by onDestroyView and
     * release, so they can only be shown between onCreateView and that teardown.
     */
    public DialogPlus storagePromptDialog;
    public DialogPlus permissionDialog;
    public DialogPlus logoutDialog;
    /**
     * Each account row has a tap target, an unbind layout and a bound label. onOtherAccount makes
     * one of the last two visible and the other invisible, and replaces the tap target's listener
     * on every reply.
     */
    public View bindWechatLayout;
    public AutoRelativeLayout wechatUnbindLayout;
    public AppCompatTextView wechatBoundText;
    public View bindQqLayout;
    public AutoRelativeLayout qqUnbindLayout;
    public AppCompatTextView qqBoundText;
    /**
     * Written by the dialog buttons and read by the dismiss listeners. Both permission dialogs set
     * storageAgreed and permissionAgreed together, so either flag reflects the last button pressed
     * in either dialog.
     */
    public boolean storageAgreed;
    public boolean permissionAgreed;
    /**
     * Becomes true only when the logout dialog's confirm button is pressed, and the dismiss
     * listener logs out only when it is true.
     */
    public boolean logoutConfirmed;

    /**
     * Created in setupDialogs and set to null on teardown, which is why loadBindInfo checks it
     * before use.
     */
    public OtherAccountContract presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.mine_fragment_setting, null);
        // Must run before setupDialogs, because setupDialogs starts the account load and its reply
        // writes into the fields bound here.
        bindViews(view);
        setupDialogs();
        return view;
    }

    @Override
    public void onDestroyView() {
        // 回收资源
        logoutDialog = null;
        storagePromptDialog = null;
        permissionDialog = null;
        // The null check makes teardown repeatable. release does the same work, and whichever of
        // the two runs second finds presenter already null.
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 判断是哪次权限申请授权结果
        if (requestCode == 1000) {
            // Exactly two granted results are required, matching the two permissions sent by
            // requestStoragePermission. An empty array, which the platform delivers when a request
            // is interrupted, falls into the denial branch. There, if either permission would
            // still show a rationale, the storage prompt offers another request.
            if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // 允许授权
                clearCacheInBackground();
            } else {
                // 判断用户点击的是否是「不再提醒」
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        Objects.requireNonNull(getActivity()),
                        WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(
                        getActivity(),
                        READ_EXTERNAL_STORAGE)) {
                    // 用户未点击「不再提醒」
                    storagePromptDialog.show();
                } else {
                    // 用户点击了「不再提醒」
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Reached when neither permission would show a rationale after a denial,
                    // meaning further requests are suppressed. The app details screen for this
                    // package opens instead, and onActivityResult handles its return under the
                    // same code 1000.
                    Uri uri = Uri.fromParts("package",
                            BaseApplication.getContext().getPackageName(),
                            null);
                    intent.setData(uri);

                    // 跳转到应用设置界面
                    startActivityForResult(intent, 1000);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 310 and 311 are the codes used to start the WeChat and QQ bind screens. On return, the
        // link state is reloaded whatever the result code.
        if (requestCode == 310 || requestCode == 311) {
            loadBindInfo();
        } else if (requestCode == 1000) {
            // Here code 1000 is the return from the system settings screen. The result code is
            // ignored and the permissions are checked directly. If they are still missing, the
            // permission dialog offers another request.
            if (!hasStoragePermission()) {
                permissionDialog.show();
            } else {
                clearCacheInBackground();
            }
        } else {
            // Any other request code passes its result code to the host activity and finishes it,
            // so that activity's caller receives the value.
            Objects.requireNonNull(getActivity()).setResult(resultCode);
            getActivity().finish();
        }
    }

    /**
     * Sets no listeners on the account rows. Those come from onOtherAccount, so taps on the rows
     * do nothing until the first reply arrives.
     */
    public final void bindViews(View view) {
        // The back arrow runs the activity's own back handling, the same path as the system back
        // key.
        view.findViewById(ViewIds.arrow_left_iv)
                .setOnClickListener(v -> Objects.requireNonNull(getActivity()).onBackPressed());

        bindWechatLayout = view.findViewById(ViewIds.bind_wechat_rl);
        wechatUnbindLayout = view.findViewById(ViewIds.wechat_unbind_rl);
        wechatBoundText = view.findViewById(ViewIds.wechat_bound_tv);
        bindQqLayout = view.findViewById(ViewIds.bind_qq_rl);
        qqUnbindLayout = view.findViewById(ViewIds.qq_unbind_rl);
        qqBoundText = view.findViewById(ViewIds.qq_bound_tv);
        // 检查本地存储权限，没有权限就自动去申请，否则直接清空缓存
        view.findViewById(ViewIds.clear_local_storage_rl).setOnClickListener(v -> handleClearCache());

        // 显示退出登录对话框
        view.findViewById(ViewIds.log_out_tv)
                .setOnClickListener(v -> showLogoutDialog());

        // 打开修改密码界面
        view.findViewById(ViewIds.rl_updat_pwd)
                .setOnClickListener(v -> openModifyPassword());
    }

    /**
     * If either storage permission is missing, the request starts right away with no prompt first.
     * The prompt dialog appears only after a denial, from onRequestPermissionsResult.
     */
    public final void handleClearCache() {
        if (!hasStoragePermission()) {
            // 弹出提示授权的弹窗
            requestStoragePermission();
        } else {
            clearCacheInBackground();
        }
    }

    public final void setupDialogs() {
        DisplayMetrics displayMetrics = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext());
        // Scale is relative to a 1080-pixel-wide screen. On a 720-pixel-wide screen it is about
        // 0.667, so each 140 padding below becomes 93 pixels.
        float scale = displayMetrics.widthPixels * 1f / 1080;
        // 申请存储权限提示对话框
        View storagePromptView = View.inflate(BaseApplication.getContext(), R.layout.dialog_button_two, null);
        AppCompatTextView titleTv = storagePromptView.findViewById(ViewIds.title_tv);
        titleTv.setText("“慧数学”想访问您的存储空间");
        AppCompatTextView tv = storagePromptView.findViewById(ViewIds.tv);
        tv.setText("此 App 需要您的同意才能完成清空缓存的功能");
        AppCompatTextView cancelTv = storagePromptView.findViewById(ViewIds.cancel_tv);
        cancelTv.setText("不同意");
        AppCompatTextView confirmTv = storagePromptView.findViewById(ViewIds.confirm_tv);
        confirmTv.setText("再试一次");

        // dialog_button_two is inflated separately for each dialog, so changing one dialog's texts
        // does not affect the others.
        DialogPlusBuilder storagePromptDialogBuilder = DialogPlus.newDialog(getContext());
        storagePromptDialogBuilder.setGravity(Gravity.CENTER);
        storagePromptDialogBuilder.setPadding((int) (140 * scale), 0, (int) (140 * scale), 0);
        storagePromptDialogBuilder.setContentHolder(new ViewHolder(storagePromptView));
        storagePromptDialogBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // Cancelable is off, so the buttons set the agreement flags before any dismissal the user
        // can trigger.
        storagePromptDialogBuilder.setCancelable(false);
        storagePromptDialogBuilder.setOnClickListener((dialog, view) -> {
            // 判断是不是「不同意」
            if (view.getId() == ViewIds.cancel_tv) {
                storageAgreed = false;
                permissionAgreed = false;
                dialog.dismiss();
            } else if (view.getId() == ViewIds.confirm_tv) {
                storageAgreed = true;
                permissionAgreed = true;
                dialog.dismiss();
            }
        });
        // The permission request runs only after the dialog has been dismissed, and only if the
        // last button pressed was the confirm one.
        storagePromptDialogBuilder.setOnDismissListener(dialog -> {
            if (storageAgreed) {
                requestStoragePermission();
            }
        });

        storagePromptDialog = storagePromptDialogBuilder.create();

        // 权限缺失提示对话框
        View permissionView = View.inflate(BaseApplication.getContext(), R.layout.dialog_button_two, null);
        AppCompatTextView permissionDialogTitle = permissionView.findViewById(ViewIds.title_tv);
        permissionDialogTitle.setText("权限缺失提示");
        AppCompatTextView permissionDialogTv = permissionView.findViewById(ViewIds.tv);
        SpannableStringBuilder builder = new SpannableStringBuilder("此 App 需要您的同意才能完成清空缓存的功能。\n请点击权限并授予存储相关权限");
        // Two separate span objects are needed because setting the same span instance again only
        // moves it to the new range.
        Object blueSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        Object otherBlueSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        // Traced through the message, indices 28 to 30 cover 权限 and 33 to 35 cover 存储 (the end
        // index is exclusive), so those two words are drawn in blue.
        builder.setSpan(blueSpan, 28, 30, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(otherBlueSpan, 33, 35, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionDialogTv.setText(builder);
        AppCompatTextView permissionCancelTv = permissionView.findViewById(ViewIds.cancel_tv);
        permissionCancelTv.setText("不同意");
        AppCompatTextView permissionConfirmTv = permissionView.findViewById(ViewIds.confirm_tv);
        permissionConfirmTv.setText("再试一次");

        DialogPlusBuilder permissionDialogBuilder = DialogPlus.newDialog(getContext());
        permissionDialogBuilder.setGravity(Gravity.CENTER);
        permissionDialogBuilder.setPadding((int) (140 * scale), 0, (int) (140 * scale), 0);
        permissionDialogBuilder.setContentHolder(new ViewHolder(permissionView));
        permissionDialogBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        permissionDialogBuilder.setCancelable(false);
        permissionDialogBuilder.setOnClickListener((dialog, view) -> {
            // 判断是不是「不同意」
            if (view.getId() == ViewIds.cancel_tv) {
                storageAgreed = false;
                permissionAgreed = false;
                dialog.dismiss();
            } else if (view.getId() == ViewIds.confirm_tv) {
                storageAgreed = true;
                permissionAgreed = true;
                dialog.dismiss();
            }
        });
        // Same rule as the storage prompt: a new request is made only when confirm closed the
        // dialog.
        permissionDialogBuilder.setOnDismissListener(dialog -> {
            if (permissionAgreed) {
                requestStoragePermission();
            }
        });

        permissionDialog = permissionDialogBuilder.create();

        // 退出登录对话框
        View logoutPromptView = View.inflate(BaseApplication.getContext(), R.layout.dialog_button_two, null);
        // Only the message text is set, so this dialog's title and button texts are whatever the
        // layout provides.
        AppCompatTextView logoutPromptTv = logoutPromptView.findViewById(ViewIds.tv);
        logoutPromptTv.setText("确定要退出登录吗");

        DialogPlusBuilder logoutPromptDialogBuilder = DialogPlus.newDialog(getContext());
        logoutPromptDialogBuilder.setGravity(Gravity.CENTER);
        logoutPromptDialogBuilder.setPadding((int) (140 * scale), 0, (int) (140 * scale), 0);
        logoutPromptDialogBuilder.setContentHolder(new ViewHolder(logoutPromptView));
        logoutPromptDialogBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        logoutPromptDialogBuilder.setCancelable(false);
        logoutPromptDialogBuilder.setOnClickListener((dialog, view) -> {
            if (view.getId() == ViewIds.cancel_tv) {
                logoutConfirmed = false;
                dialog.dismiss();
            } else if (view.getId() == ViewIds.confirm_tv) {
                logoutConfirmed = true;
                dialog.dismiss();
            }
        });
        logoutPromptDialogBuilder.setOnDismissListener(dialog -> {
            if (logoutConfirmed) {
                // Writes null for the token, refresh token, real name and grade keys, and false
                // for love_eyes_no, so later reads of these keys see a logged-out user.
                PrefsUtil.putString(BaseApplication.getContext(), "token.String", null);
                PrefsUtil.putString(BaseApplication.getContext(), "refresh_token.String", null);
                PrefsUtil.putString(BaseApplication.getContext(), "realname.String", null);
                PrefsUtil.putString(BaseApplication.getContext(), "grade.String", null);
                PrefsUtil.putBoolean(BaseApplication.getContext(), "love_eyes_no.boolean", false);
                // The host activity is finished with result -4000 for its caller to act on.
                Objects.requireNonNull(getActivity()).setResult(-4000);
                getActivity().finish();
            }
        });

        logoutDialog = logoutPromptDialogBuilder.create();

        // The account load starts here, during onCreateView, so onOtherAccount may arrive as soon
        // as the presenter replies.
        presenter = new OtherAccountPresenter(this);
        presenter.loadOtherAccount();
    }

    /**
     * Deletes StoragePaths.appRoot on a new thread so the file work stays off the main thread. The
     * result is then shown on the UI thread through errorDialog, whose message text is swapped for
     * each outcome.
     */
    public final void clearCacheInBackground() {
        Activity activity = Objects.requireNonNull(getActivity());
        new Thread(() -> {
            try {
                // A false return and a thrown exception both end in the same failure text. Only a
                // true return shows the success text.
                boolean deleted = FileUtil.deleteFile(StoragePaths.appRoot);
                // The activity is taken before the thread starts, so the outcome is posted even if
                // the fragment is detached when deletion finishes.
                activity.runOnUiThread(() -> {
                    if (deleted) {
                        AppCompatTextView canDeleteDialogTv = errorDialog.getHolderView().findViewById(ViewIds.tv);
                        canDeleteDialogTv.setText("清空缓存成功！");
                        errorDialog.show();

                    } else {
                        AppCompatTextView couldNotDeleteDialogTv = errorDialog.getHolderView().findViewById(ViewIds.tv);
                        couldNotDeleteDialogTv.setText("清空缓存失败！");
                        errorDialog.show();
                    }
                });
            } catch (Exception e) {
                Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
                activity.runOnUiThread(() -> {
                    AppCompatTextView couldNotDeleteDialogTv = errorDialog.getHolderView().findViewById(ViewIds.tv);
                    couldNotDeleteDialogTv.setText("清空缓存失败！");
                    errorDialog.show();
                });
            }
        }).start();
    }

    /**
     * True only when both the write and the read storage permissions are granted. Checking through
     * the application context gives the same answer with or without an attached activity.
     */
    public final boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(BaseApplication.getContext(),
                WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(BaseApplication.getContext(),
                READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both permissions in one request under code 1000, the code
     * onRequestPermissionsResult matches. The write-then-read order is what that method's index
     * checks assume.
     */
    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(Objects.requireNonNull(getActivity()),
                new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                1000);
    }

    public final void showLogoutDialog() {
        logoutDialog.show();
    }

    public final void openModifyPassword() {
        // The route is resolved to a Fragment. When it is found and a fragment manager exists, the
        // fragment is added over this one inside the ViewIds.fragment container and put on the
        // back stack.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/modify_password").navigation();
        if (null != fragment && null != getFragmentManager()) {
            FragmentUtil.addFragmentWithBackStack(getFragmentManager(), ViewIds.fragment, fragment);
        }
    }

    @Override
    public void release() {
        // 回收资源
        logoutDialog = null;
        storagePromptDialog = null;
        permissionDialog = null;
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void onOtherAccount(OtherAccountResponseBean responseBean) {
        // Success needs a non-null bean, a status equal to success ignoring case, and non-null
        // data. Anything else falls to the error branches below.
        if (null != responseBean
                && "success".equalsIgnoreCase(responseBean.getStatus())
                && null != responseBean.getData()) {
            OtherAccountResponseBean.DataBean data = responseBean.getData();
            String isWxBind = data.getIsWxBind();
            String isQqBind = data.getIsQqBind();
            // Only YES, in any case, counts as bound. A null or any other value shows the unbind
            // layout and a bind action instead.
            if ("YES".equalsIgnoreCase(isWxBind)) {
                wechatBoundText.setVisibility(View.VISIBLE);
                wechatUnbindLayout.setVisibility(View.INVISIBLE);
                // The lambda keeps the data from this reply, so the nickname passed on is the one
                // loaded most recently when the row is tapped. The real name is read from
                // preferences at tap time.
                bindWechatLayout.setOnClickListener(v -> {
                    Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/bind_wechat_successful")
                            .withString("wechat_nick_name", data.getWxNickName())
                            .withString("real_name", PrefsUtil.getStringOrEmpty(BaseApplication.getContext(), "realname.String"))
                            .navigation();
                    if (null != fragment && null != getFragmentManager()) {
                        FragmentUtil.addFragmentWithBackStack(getFragmentManager(), ViewIds.fragment, fragment);
                    }
                });
            } else {
                wechatBoundText.setVisibility(View.INVISIBLE);
                wechatUnbindLayout.setVisibility(View.VISIBLE);
                bindWechatLayout.setOnClickListener(v -> {
                    Postcard postcard = ARouter.getInstance().build("/mine/bind_wechat");
                    // completion resolves the route so that getDestination returns the activity
                    // class. This lets the fragment start that class itself for a result under
                    // 310, which onActivityResult turns into a reload.
                    LogisticsCenter.completion(postcard);
                    startActivityForResult(new Intent(getActivity(), postcard.getDestination()), 310);
                });
            }

            if ("YES".equalsIgnoreCase(isQqBind)) {
                qqBoundText.setVisibility(View.VISIBLE);
                qqUnbindLayout.setVisibility(View.INVISIBLE);
                bindQqLayout.setOnClickListener(v -> {
                    Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/bind_qq_successful")
                            .withString("qq_nick_name", data.getQqNickName())
                            .withString("real_name", PrefsUtil.getStringOrEmpty(BaseApplication.getContext(), "realname.String"))
                            .navigation();
                    if (null != fragment && null != getFragmentManager()) {
                        FragmentUtil.addFragmentWithBackStack(getFragmentManager(), ViewIds.fragment, fragment);
                    }

                });
            } else {
                qqBoundText.setVisibility(View.INVISIBLE);
                qqUnbindLayout.setVisibility(View.VISIBLE);
                bindQqLayout.setOnClickListener(v -> {
                    Postcard postcard = ARouter.getInstance().build("/mine/bind_qq");
                    LogisticsCenter.completion(postcard);
                    // 311 is the QQ counterpart of 310, and onActivityResult reloads the link
                    // state when this screen returns.
                    startActivityForResult(new Intent(getActivity(), postcard.getDestination()), 311);
                });
            }
        } else if (null != responseBean && !TextUtils.isEmpty(responseBean.getMessage())) {
            // Reached when the bean exists but did not succeed: its own non-empty message is
            // shown. A null bean, or a message that is null or empty, falls to the generic server
            // text below.
            AppCompatTextView couldNotObtainDialogTv = errorDialog.getHolderView().findViewById(ViewIds.tv);
            couldNotObtainDialogTv.setText(responseBean.getMessage());
            errorDialog.show();
        } else {
            AppCompatTextView couldNotObtainDialogTv = errorDialog.getHolderView().findViewById(ViewIds.tv);
            couldNotObtainDialogTv.setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }

    @Override
    public void onOtherAccountError(String errorMsg) {
        // Shows the presenter's error text as given. Unlike onOtherAccount, there is no fallback
        // text for a null or empty message.
        AppCompatTextView couldNotObtainDialogTv = errorDialog.getHolderView().findViewById(ViewIds.tv);
        couldNotObtainDialogTv.setText(errorMsg);
        errorDialog.show();
    }

    /**
     * Called after the bind screens return. It does nothing once teardown has cleared the
     * presenter.
     */
    public void loadBindInfo() {
        if (null != presenter) {
            presenter.loadOtherAccount();
        }
    }
}
