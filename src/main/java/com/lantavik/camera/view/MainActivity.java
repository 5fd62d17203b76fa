/*
 * Gates the QR scanner on the camera permission. onCreate styles the status bar, builds two
 * dialogs and checks the grant; if it is held, the ARouter capture fragment is added. Otherwise
 * the permission is requested. A denial that may still be asked again shows permissionDialog. A
 * permanent denial opens the app's settings page, and on return a still-missing grant shows
 * deniedDialog. In both dialogs, confirm sets the flags before dismissing, so the dismiss listener
 * requests the permission again. Cancel clears the flags, so dismissing finishes the activity.
 */
package com.lantavik.camera.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.app.camera.R;
import app.ids.ViewIds;
import com.app.camera.contract.CameraActivityContract;
import app.core.util.FragmentUtil;
import app.core.util.ScreenUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

@Route(path = "/camera/main")
public class MainActivity extends BaseAppCompatActivity implements CameraActivityContract {

    /**
     * permissionDialog follows a plain denial, and deniedDialog follows a return from settings
     * without the grant.
     */
    public DialogPlus permissionDialog;
    public DialogPlus deniedDialog;

    /**
     * The click handlers set these just before dismiss, and the dismiss listeners read them:
     * permissionDialog reads confirmed, and deniedDialog reads confirmedAfterDenied. Both handlers
     * set both flags.
     */
    public boolean confirmed;
    public boolean confirmedAfterDenied;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.transparentStatusBar();
        statusBar.statusBarDarkFont(true);
        // init() applies the transparent bar and dark status icons configured on the two calls
        // before it.
        statusBar.init();
        setContentView(R.layout.camera_activity_main);
        // The dialogs must exist before checkPermission, because any permission callback may show
        // one of them.
        initDialogs();
        checkPermission();
    }

    public final void initDialogs() {
        DisplayMetrics metrics = ScreenUtil.getRealDisplayMetrics(this);
        // Same scaling as a 1080-wide design. At 1440 pixels the scale is 1.333, giving padding
        // (int)186.67 = 186.
        float scale = metrics.widthPixels * 1.0f / 1080;
        View permissionDialogView = View.inflate(this, R.layout.dialog_button_two, null);
        ((AppCompatTextView) permissionDialogView.findViewById(ViewIds.title_tv)).setText("“慧数学”想访问您的相机");
        ((AppCompatTextView) permissionDialogView.findViewById(ViewIds.tv)).setText("此 App 需要您的同意才能完成摄像头扫描二维码的功能");
        ((AppCompatTextView) permissionDialogView.findViewById(ViewIds.cancel_tv)).setText("不同意");
        ((AppCompatTextView) permissionDialogView.findViewById(ViewIds.confirm_tv)).setText("再试一次");
        DialogPlusBuilder permissionDialogBuilder = DialogPlus.newDialog(this);
        permissionDialogBuilder.setGravity(Gravity.CENTER);
        int padding = (int) (scale * 140);
        permissionDialogBuilder.setPadding(padding, 0, padding, 0);
        permissionDialogBuilder.setContentHolder(new ViewHolder(permissionDialogView));
        permissionDialogBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        permissionDialogBuilder.setCancelable(false);
        permissionDialogBuilder.setOnClickListener((dialog, v) -> {
            if (v.getId() == ViewIds.cancel_tv) {
                confirmed = false;
                confirmedAfterDenied = false;
                dialog.dismiss();
            } else if (v.getId() == ViewIds.confirm_tv) {
                confirmed = true;
                confirmedAfterDenied = true;
                dialog.dismiss();
            }
        });
        // The only ways out are the two buttons. Dismissing without confirm ends the activity, so
        // refusing leaves the scanner entirely.
        permissionDialogBuilder.setOnDismissListener(dialog -> {
            if (confirmed) {
                requestCameraPermission();
            } else {
                finish();
            }
        });
        permissionDialog = permissionDialogBuilder.create();

        View deniedDialogView = View.inflate(this, R.layout.dialog_button_two, null);
        ((AppCompatTextView) deniedDialogView.findViewById(ViewIds.title_tv)).setText("权限缺失提示");
        AppCompatTextView deniedDialogInformationTextView = deniedDialogView.findViewById(ViewIds.tv);
        SpannableStringBuilder builder = new SpannableStringBuilder("此 App 需要您的同意才能完成摄像头扫描二维码的功能。\n请点击权限并授予相机相关权限");
        ForegroundColorSpan permissionsSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        ForegroundColorSpan cameraSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        // Colours two two-character stretches at offsets 32 to 34 and 37 to 39 of the text above.
        // Changing that text means recounting these offsets. INCLUSIVE_INCLUSIVE lets text
        // inserted at either edge take the colour.
        builder.setSpan(permissionsSpan, 32, 34, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(cameraSpan, 37, 39, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        deniedDialogInformationTextView.setText(builder);
        ((AppCompatTextView) deniedDialogView.findViewById(ViewIds.cancel_tv)).setText("不同意");
        ((AppCompatTextView) deniedDialogView.findViewById(ViewIds.confirm_tv)).setText("再试一次");
        DialogPlusBuilder deniedDialogBuilder = DialogPlus.newDialog(this);
        deniedDialogBuilder.setGravity(Gravity.CENTER);
        // Reuses the first dialog's padding, so both dialogs have the same width.
        deniedDialogBuilder.setPadding(padding, 0, padding, 0);
        deniedDialogBuilder.setContentHolder(new ViewHolder(deniedDialogView));
        deniedDialogBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        deniedDialogBuilder.setCancelable(false);
        deniedDialogBuilder.setOnClickListener((dialog, v) -> {
            if (v.getId() == ViewIds.cancel_tv) {
                confirmed = false;
                confirmedAfterDenied = false;
                dialog.dismiss();
            } else if (v.getId() == ViewIds.confirm_tv) {
                confirmed = true;
                confirmedAfterDenied = true;
                dialog.dismiss();
            }
        });
        deniedDialogBuilder.setOnDismissListener(dialog -> {
            if (confirmedAfterDenied) {
                requestCameraPermission();
            } else {
                finish();
            }
        });
        deniedDialog = deniedDialogBuilder.create();
    }

    public final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(
                BaseApplication.getContext(),
                Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED;
    }

    public final void showCaptureFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/camera/fragment_camera")
                .navigation();
        if (null != fragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }

    public final void requestCameraPermission() {
        // Request code 1000 is not checked in onRequestPermissionsResult, which handles every
        // result the same way.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reached on return from the settings screen opened with code 2000. The codes are ignored,
        // and the grant is read again directly.
        super.onActivityResult(requestCode, resultCode, data);
        if (hasCameraPermission()) {
            showCaptureFragment();
        } else {
            deniedDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant counts only as a single-entry array. An empty array, which Android gives when
        // the request is interrupted, falls through to the other branches.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showCaptureFragment();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            permissionDialog.show();
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Points the settings intent at this app's own details page.
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 2000);
        }
    }

    public final void checkPermission() {
        // An existing grant goes straight to the scanner with no dialog.
        if (hasCameraPermission()) {
            showCaptureFragment();
        } else {
            requestCameraPermission();
        }
    }

}
