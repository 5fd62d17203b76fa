/*
 * Shows the update screen, routed at "/update/main", with the installed and newest versions; on
 * request it downloads the new APK and installs it, dealing with storage and install permissions
 * along the way. onCreate injects the "compel" argument, finds the views and builds four dialogs,
 * then starts the release check through an UpdatePresenter. The presenter reports back through
 * onCheckReleaseResponse, downloadProgress, onDownloadSuccessful and onDownloadFailed. Three
 * two-button dialogs ask again after a refusal, and the one-button dialog shows errors and ends
 * the screen with result -1000. When mArgCompel is 1 the update is forced: the back arrow is
 * hidden and back returns -1000.
 */
package com.lantavik.update.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.core.util.AppInfoUtil;
import app.core.util.PrefsUtil;
import app.core.util.ScreenUtil;
import com.app.core.util.SettingsUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import app.update.presenter.UpdatePresenter;
import app.update.presenter.UpdateView;
import app.update.listener.UpdateListener;
import app.update.listener.UpdateObserver;
import com.lantavik.mathematics_android.R;
import app.res.ids2.ResourceIds;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.CheckReleaseResponseBean;
import com.lantavik.lib_module.view.BaseAppCompatActivity;
import com.zhy.autolayout.AutoRelativeLayout;

@Route(path = "/update/main")
public class MainActivity extends BaseAppCompatActivity implements UpdateObserver, UpdateListener {

    /**
     * Each code is used both for a runtime permission request and for a settings screen opened
     * with startActivityForResult, so each is handled in onRequestPermissionsResult and in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_STORAGE = 1000;
    private static final int REQUEST_CODE_APK_INSTALL = 1001;

    /**
     * 1 marks a forced update. The generated injector fills it from the "compel" extra, and
     * initViews can reset it to 0.
     */
    @Autowired(name = "compel")
    public int mArgCompel;

    /**
     * Created at the end of initDialogs and released in onDestroy; startDownload checks it for
     * null.
     */
    public UpdateView checker;
    public DialogPlus storageDialog;
    public DialogPlus permissionDialog;
    public DialogPlus installDialog;
    public DialogPlus downloadDialog;// 软件更新失败

    public AppCompatTextView newVersionTv;
    public AppCompatTextView nowVersionTv;
    public AppCompatTextView introductionTv;
    public AutoRelativeLayout progressLayout;
    public AppCompatTextView progressTv;
    public ProgressBar progressBar;
    /**
     * The dialog buttons set these flags and the dismiss listeners read them, so each chosen
     * action runs only after its dialog has closed.
     */
    public boolean storageAgreed;
    public boolean permissionAgreed;
    public boolean installAgreed;
    public String apkPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which reads the injected mArgCompel.
        ARouter.getInstance().inject(MainActivity.this);

        setContentView(R.layout.update_activity_main);

        initViews();

        // Must follow initViews, because it writes nowVersionTv and then starts the release check.
        initDialogs();
    }

    @Override
    public void onDestroy() {
        storageDialog = null;
        permissionDialog = null;
        installDialog = null;
        downloadDialog = null;
        if (null != checker) {
            checker.onDestroy();
            checker = null;
        }
        super.onDestroy();
    }

    public final void initViews() {
        // When SettingsUtil.isCompelDisabled returns true, the update becomes optional whatever
        // the route argument said.
        if (SettingsUtil.isCompelDisabled(BaseApplication.getContext())) {
            mArgCompel = 0;
        }

        View backView = findViewById(ResourceIds.arrow_left_iv);
        // The arrow's click goes through onBackPressed, so it returns the same result as the
        // system back key.
        backView.setVisibility(1 == mArgCompel ? View.GONE : View.VISIBLE);
        backView.setOnClickListener(view -> onBackPressed());

        newVersionTv = findViewById(ResourceIds.new_version_tv);
        nowVersionTv = findViewById(ResourceIds.now_version_tv);
        introductionTv = findViewById(ResourceIds.introduction_content_tv);
        progressLayout = findViewById(ResourceIds.progress_rl);
        progressTv = findViewById(ResourceIds.progress_tv);
        progressBar = findViewById(ResourceIds.progress_bar);
    }

    public final void initDialogs() {
        // Scale is relative to a 1080-pixel-wide screen: at 720 px it is about 0.667, so each
        // dialog gets a side padding of (int)(0.667 * 140) = 93 px.
        float scale = ScreenUtil.getRealDisplayMetrics(MainActivity.this).widthPixels * 1.0F / 1080;

        nowVersionTv.setText(AppInfoUtil.getVersionName(MainActivity.this));

        int margin = (int) (scale * 140);

        // 创建提示用户考虑一下的对话框
        View storageView = View.inflate(MainActivity.this, R.layout.dialog_button_two, null);
        AppCompatTextView titleTv = storageView.findViewById(ResourceIds.title_tv);
        titleTv.setText("“慧数学”想访问您的存储空间");
        AppCompatTextView contentTv = storageView.findViewById(ResourceIds.tv);
        contentTv.setText("此 App 需要您的同意才能完成下载软件更新包的功能");
        AppCompatTextView cancelTv = storageView.findViewById(ResourceIds.cancel_tv);
        cancelTv.setText("不同意");
        AppCompatTextView confirmTv = storageView.findViewById(ResourceIds.confirm_tv);
        confirmTv.setText("再试一次");
        DialogPlusBuilder storageBuilder = DialogPlus.newDialog(MainActivity.this);
        storageBuilder.setGravity(Gravity.CENTER);
        storageBuilder.setPadding(margin, 0, margin, 0);
        storageBuilder.setContentHolder(new ViewHolder(storageView));
        storageBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // With cancelling off, the dialog closes through its two buttons, which set both flags
        // before the dismiss.
        storageBuilder.setCancelable(false);
        storageBuilder.setOnClickListener((dialog, view) -> {
            if (view.getId() == ResourceIds.cancel_tv) {
                storageAgreed = false;
                permissionAgreed = false;
                dialog.dismiss();
            } else if (view.getId() == ResourceIds.confirm_tv) {
                storageAgreed = true;
                permissionAgreed = true;
                dialog.dismiss();
            }
        });
        // Asking for the permission again is done on dismiss, so the system prompt appears after
        // this dialog is gone.
        storageBuilder.setOnDismissListener(dialog -> {
            if (storageAgreed) {
                requestStoragePermission();
            }
        });
        storageDialog = storageBuilder.create();

        // 创建因为权限缺失而提示用户的对话框
        View permissionView = View.inflate(MainActivity.this, R.layout.dialog_button_two, null);
        // 找到窗口的标题控件
        AppCompatTextView permissionTitleTv = permissionView.findViewById(ResourceIds.title_tv);
        // 设置标题
        permissionTitleTv.setText("权限缺失提示");
        // 找到对话框的内容文本框控件
        contentTv = permissionView.findViewById(ResourceIds.tv);
        // 根据部分多彩的内容文字
        SpannableStringBuilder permissionSsb = new SpannableStringBuilder("此 App 需要您的同意才能完成下载软件更新包的功能。\n请点击权限并授予存储相关权限");
        ForegroundColorSpan permissionsSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        ForegroundColorSpan storageSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        // End indexes are exclusive, so 31 to 33 colours 权限 and 36 to 38 colours 存储; the offsets
        // must move if the text changes.
        permissionSsb.setSpan(permissionsSpan, 31, 33, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionSsb.setSpan(storageSpan, 36, 38, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 显示多彩文字
        contentTv.setText(permissionSsb);
        // 找到取消按钮，并为其设置文字
        cancelTv = permissionView.findViewById(ResourceIds.cancel_tv);
        cancelTv.setText("不同意");
        // 找到确定按钮，并为其设置文字
        confirmTv = permissionView.findViewById(ResourceIds.confirm_tv);
        confirmTv.setText("再试一次");
        DialogPlusBuilder permissionBuilder = DialogPlus.newDialog(MainActivity.this);
        permissionBuilder.setGravity(Gravity.CENTER);
        permissionBuilder.setPadding(margin, 0, margin, 0);
        permissionBuilder.setContentHolder(new ViewHolder(permissionView));
        permissionBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        permissionBuilder.setCancelable(false);
        // 当点击确定或者取消按钮的时候监听
        permissionBuilder.setOnClickListener((dialog, view) -> {
            if (view.getId() == ResourceIds.cancel_tv) {
                storageAgreed = false;
                permissionAgreed = false;
                dialog.dismiss();
            } else if (view.getId() == ResourceIds.confirm_tv) {
                storageAgreed = true;
                permissionAgreed = true;
                dialog.dismiss();
            }
        });
        // Shown when a storage permission is still missing, for example after returning from app
        // settings; confirming asks for the permissions again.
        permissionBuilder.setOnDismissListener(dialog -> {
            if (permissionAgreed) {
                requestStoragePermission();
            }
        });
        permissionDialog = permissionBuilder.create();

        // 安装权限
        View installView = View.inflate(MainActivity.this, R.layout.dialog_button_two, null);
        AppCompatTextView installTitleTv = installView.findViewById(ResourceIds.title_tv);
        installTitleTv.setText("权限缺失提示");
        contentTv = installView.findViewById(ResourceIds.tv);
        // 根据部分多彩的内容文字
        SpannableStringBuilder installSsb = new SpannableStringBuilder("此 App 需要您的同意才能完成更新软件的功能。\n请点击允许安装应用旁边的按钮");
        ForegroundColorSpan allowInstallSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        // The span covers characters 28 through 34 of the text above, so it must be kept in step
        // with that text.
        installSsb.setSpan(allowInstallSpan, 28, 34, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 显示多彩文字
        contentTv.setText(installSsb);
        cancelTv = installView.findViewById(ResourceIds.cancel_tv);
        cancelTv.setText("不同意");
        confirmTv = installView.findViewById(ResourceIds.confirm_tv);
        confirmTv.setText("再试一次");
        DialogPlusBuilder installBuilder = DialogPlus.newDialog(MainActivity.this);
        installBuilder.setGravity(Gravity.CENTER);
        installBuilder.setPadding(margin, 0, margin, 0);
        installBuilder.setContentHolder(new ViewHolder(installView));
        installBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        installBuilder.setCancelable(false);
        // 当点击确定或者取消按钮的时候监听
        installBuilder.setOnClickListener((dialog, view) -> {
            // Only installAgreed is involved here; confirming leads to the install-permission
            // check on dismiss.
            if (view.getId() == ResourceIds.cancel_tv) {
                installAgreed = false;
                dialog.dismiss();
            } else if (view.getId() == ResourceIds.confirm_tv) {
                installAgreed = true;
                dialog.dismiss();
            }
        });
        installBuilder.setOnDismissListener(dialog -> {
            if (installAgreed) {
                checkInstallPermissionThenInstall();
            }
        });
        installDialog = installBuilder.create();

        // 错误提示对话框，关闭后结束本界面
        DialogPlusBuilder downloadBuilder = DialogPlus.newDialog(MainActivity.this);
        downloadBuilder.setGravity(Gravity.CENTER);
        downloadBuilder.setPadding(margin, 0, margin, 0);
        downloadBuilder.setContentHolder(new ViewHolder(R.layout.dialog_button_one));
        downloadBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        downloadBuilder.setCancelable(false);
        // Shows both download failures and release-check errors, so any error ends this screen.
        downloadBuilder.setOnClickListener((dialog, view) -> {
            if (view.getId() == ResourceIds.ok_tv) {
                dialog.dismiss(); // 关闭对话框
            }
        });
        // Every dismissal, however it happens, sets result -1000 and finishes.
        downloadBuilder.setOnDismissListener(dialog -> {
            // 取消软件更新
            setResult(-1000);
            MainActivity.this.finish();
        });
        downloadDialog = downloadBuilder.create();

        // 下面是找到新版本的代码
        checker = new UpdatePresenter(this);
        // Started only after every dialog exists, because an error reply from the check shows
        // downloadDialog.
        checker.checkRelease(1, AppInfoUtil.getVersionCode(this));
    }

    // 权限申请跳转回来后执行
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from a settings screen, the code checks the permission again instead of
        // reading resultCode.
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (hasStoragePermission()) {
                    startDownload();
                } else {
                    // 在跳转回来的时候，再次询问
                    permissionDialog.show();
                }
                break;
            case REQUEST_CODE_APK_INSTALL:
                // 在跳转回来的时候，再次询问
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (MainActivity.this.getPackageManager().canRequestPackageInstalls()) {
                        installApk();
                    } else {
                        installDialog.show();
                    }
                } else {
                    installApk();
                }
                break;
        }
    }

    /*************************以下为执行下载的相关*****************************/

    // 请求两个存储权限
    public final void requestStoragePermission() {
        // Both permissions are asked for in one request, and the answer arrives in
        // onRequestPermissionsResult under REQUEST_CODE_STORAGE.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_CODE_STORAGE);
    }

    /**
     * True only when both the write and the read permission are granted.
     */
    public final boolean hasStoragePermission() {
        if (ContextCompat.checkSelfPermission(BaseApplication.getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(BaseApplication.getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    // 开始下载
    public final void startDownload() {
        // The progress area is made visible before the download starts, so that downloadProgress
        // updates can be seen.
        progressLayout.setVisibility(View.VISIBLE);

        // 开始下载压缩包
        if (null != checker) {
            checker.downloadApk();
        }
    }

    @Override
    public void onCheckReleaseResponse(CheckReleaseResponseBean response) {
        // 更新界面控件数据
        CheckReleaseResponseBean.DataBean dataBean = response.getData();
        newVersionTv.setText(dataBean.getVersionNo());
        String description = dataBean.getDescription();
        if (!TextUtils.isEmpty(description)) {
            // The description may contain literal backslash-n pairs; each is turned into a real
            // line break, so "a\nb" shows on two lines.
            introductionTv.setText(description.replace("\\n", "\n"));

            // 简介过长时可以上下滑动
            introductionTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        // The update button is given its handler only here, once a release response has arrived.
        findViewById(ResourceIds.update_tv).setOnClickListener((View v) -> onUpdateClicked());
    }

    @Override
    public void onCheckReleaseResponse(String message) {
        ((AppCompatTextView) downloadDialog.getHolderView().findViewById(ResourceIds.tv)).setText(message);
        downloadDialog.show();
    }

    /**
     * With storage permission granted the download starts at once; otherwise the system prompt is
     * shown first.
     */
    public final void onUpdateClicked() {
        if (hasStoragePermission()) {
            startDownload();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Called after a successful download and after the install dialog is confirmed. On API 26 and
     * up without permission, it asks for REQUEST_INSTALL_PACKAGES and goes on in
     * onRequestPermissionsResult.
     */
    public final void checkInstallPermissionThenInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                installApk();
            } else {
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                        REQUEST_CODE_APK_INSTALL);
            }
        } else {
            installApk();
        }
    }

    public final void installApk() {
        // apkPath is set only by onDownloadSuccessful, so it is null until a download has
        // finished.
        AppInfoUtil.installApk(this, apkPath);
    }

    @Override
    public void downloadProgress(final int progress) {
        // Progress may be reported off the main thread, so the views are updated on the UI thread;
        // 42 shows as "42%".
        runOnUiThread(() -> {
            progressBar.setProgress(progress);
            progressTv.setText(progress + "%");
        });
    }

    @Override
    public void onDownloadSuccessful(String apkPath) {
        this.apkPath = apkPath;

        checkInstallPermissionThenInstall();
    }

    @Override
    public void onDownloadFailed(String message) {
        ((AppCompatTextView) downloadDialog.getHolderView().findViewById(ResourceIds.tv)).setText(message);
        downloadDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // 这个希望获取两个存储型权限的情况
                if (2 == grantResults.length && PackageManager.PERMISSION_GRANTED == grantResults[0]
                        && PackageManager.PERMISSION_GRANTED == grantResults[1]) {
                    // 开始下载
                    startDownload();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // 用户选择了不再提醒，引导至应用设置页开启存储权限
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, REQUEST_CODE_STORAGE);
                } else {
                    // 再次弹出手动提醒对话框
                    storageDialog.show();
                }
                break;
            case REQUEST_CODE_APK_INSTALL:
                // A grant installs at once; a denial that still allows a rationale shows the
                // install dialog again.
                if (grantResults.length == 1 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                    installApk();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                    installDialog.show();
                } else {
                    // Otherwise opens the unknown-sources settings for this package, and
                    // onActivityResult checks again when the user comes back.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));

                    startActivityForResult(intent, REQUEST_CODE_APK_INSTALL);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A forced update returns -1000 without recording a skip; an optional one stores the skip
        // flag and returns RESULT_CANCELED.
        if (1 == mArgCompel) {
            setResult(-1000);
        } else {
            // 记录用户跳过本次更新
            PrefsUtil.putBoolean(BaseApplication.getContext(), "skip_update.boolean", true);
            setResult(RESULT_CANCELED);
        }
        MainActivity.this.finish();
    }
}
