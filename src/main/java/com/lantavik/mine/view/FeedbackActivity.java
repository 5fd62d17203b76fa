/*
 * Shows a feedback screen only once the camera permission and both external storage permissions
 * are granted, and otherwise walks the user through asking again. onCreate builds six two-button
 * dialogs, then checkPermissions either adds the feedback fragment or asks for all three
 * permissions at once. The permission result leads to the fragment, to a dialog asking the user to
 * try again, or to the system app-details page. Returning from that page re-reads the grants and
 * shows a follow-up dialog if any are still missing. In each dialog, confirming asks for the
 * permissions again and refusing closes the activity.
 */
package com.lantavik.mine.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.core.util.FragmentUtil;
import app.core.util.ScreenUtil;
import com.lantavik.mine.R;
import app.mine.callback.WalletView;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 * Opened through the ARouter path given here, so callers build this route instead of naming the
 * class in an Intent.
 */
@Route(path = "/mine/feedback")
public class FeedbackActivity extends BaseAppCompatActivity implements WalletView {

    /**
     * Every dialog click sets both flags to the same value before dismissing. Rationale dialogs
     * read firstConfirmed and settings dialogs read secondConfirmed, so for now they always agree.
     */
    public boolean firstConfirmed, secondConfirmed;
    /**
     * Three pairs, one pair per permission. The first of each pair is shown when the system still
     * allows a rationale. The "Settings" one is shown after the user comes back from the
     * app-details page with a grant still missing.
     */
    public DialogPlus cameraDialog, cameraSettingsDialog, writeStorageDialog, writeStorageSettingsDialog, readStorageDialog, readStorageSettingsDialog;
    /**
     * Stays null until showFragment adds the fragment or one is restored. While it is set, the
     * back key and onDestroy route to the fragment.
     */
    public FeedbackFragment feedbackFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_feedback);
        // The dialogs are built on every create, before the restore check, so they already exist
        // when permission or settings results arrive.
        initDialogs();
        // A recreated activity keeps the fragment restored with it instead of adding another.
        feedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Only a fresh start runs the permission flow. A restored fragment is assumed to have
        // passed it already.
        if (feedbackFragment == null) checkPermissions();
    }

    /**
     * Builds all six dialogs up front without showing them. They share one layout, sizing and
     * behaviour and differ only in their text and in which flag the dismiss listener reads.
     */
    public final void initDialogs() {
        // Scales against a 1080 px-wide design. On a 720 px screen this is about 0.667, so the 140
        // padding below becomes (int) 93.3 = 93 px. On a 1440 px screen it becomes (int) 186.7 =
        // 186 px.
        final float scaleWidth = ScreenUtil.getRealDisplayMetrics(this).widthPixels * 1.0f / 1080;
        View contentView;
        DialogPlusBuilder builder;
        SpannableStringBuilder spannableString;
        ForegroundColorSpan blueSpan;
        ForegroundColorSpan otherBlueSpan;

        // Each dialog inflates its own copy of the layout, because one view cannot be the content
        // of two dialogs.
        contentView = View.inflate(this, R.layout.dialog_button_two, null);
        ((AppCompatTextView) contentView.findViewById(R.id.title_tv)).setText("\u201c\u6167\u6570\u5b66\u201d\u60f3\u8bbf\u95ee\u60a8\u7684\u76f8\u673a");
        ((AppCompatTextView) contentView.findViewById(R.id.tv)).setText("\u6b64 App \u9700\u8981\u60a8\u7684\u540c\u610f\u624d\u80fd\u5b8c\u6210\u62cd\u7167\u7684\u529f\u80fd");
        ((AppCompatTextView) contentView.findViewById(R.id.cancel_tv)).setText("\u4e0d\u540c\u610f");
        ((AppCompatTextView) contentView.findViewById(R.id.confirm_tv)).setText("\u518d\u8bd5\u4e00\u6b21");
        // The builder variable is replaced for each dialog, so no settings carry over from one
        // dialog to the next.
        builder = DialogPlus.newDialog(this);
        builder.setGravity(Gravity.CENTER);
        builder.setPadding((int) (140 * scaleWidth), 0, (int) (140 * scaleWidth), 0);
        builder.setContentHolder(new ViewHolder(contentView));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // With cancelling off, neither the back key nor a tap outside closes the dialog. The only
        // way out is a button click, so the dismiss listener always sees flags that the click has
        // just set.
        builder.setCancelable(false);
        // The flags must be set before dismiss(), because dismissing fires the listener that reads
        // them.
        builder.setOnClickListener((dialog, which) -> {
            if (which.getId() == R.id.cancel_tv) {
                firstConfirmed = secondConfirmed = false;
                dialog.dismiss();

            } else if (which.getId() == R.id.confirm_tv) {
                firstConfirmed = secondConfirmed = true;
                dialog.dismiss();
            }
        });
        // Confirming sends the user back through the system permission prompt. Any other dismissal
        // ends the activity, since the feedback screen cannot be used without the permissions.
        builder.setOnDismissListener(dialog -> {
            if (firstConfirmed) {
                requestPermissions();
            } else {
                finish();
            }
        });
        // create() only builds the dialog. It is shown later from onRequestPermissionsResult.
        cameraDialog = builder.create();

        // Counterpart of cameraDialog, shown after the settings page returns without all grants.
        // Its listener reads secondConfirmed instead.
        contentView = View.inflate(this, R.layout.dialog_button_two, null);
        ((AppCompatTextView) contentView.findViewById(R.id.title_tv)).setText("\u6743\u9650\u7f3a\u5931\u63d0\u793a");
        // The span offsets below are hard-coded character positions in this message, so changing
        // the text means recounting them.
        spannableString = new SpannableStringBuilder("\u6b64 App \u9700\u8981\u60a8\u7684\u540c\u610f\u624d\u80fd\u5b8c\u6210\u62cd\u7167\u7684\u529f\u80fd\u3002\n\u8bf7\u70b9\u51fb\u6743\u9650\u5e76\u6388\u4e88\u76f8\u673a\u76f8\u5173\u6743\u9650");
        // Two separate span objects are needed. Setting the same span object a second time moves
        // it rather than adding a second range.
        blueSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        otherBlueSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        // Each span colours the two characters from start up to the exclusive end.
        // INCLUSIVE_INCLUSIVE also colours any text later inserted at either edge.
        spannableString.setSpan(blueSpan, 26, 28, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(otherBlueSpan, 31, 33, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ((AppCompatTextView) contentView.findViewById(R.id.tv)).setText(spannableString);
        ((AppCompatTextView) contentView.findViewById(R.id.cancel_tv)).setText("\u4e0d\u540c\u610f");
        ((AppCompatTextView) contentView.findViewById(R.id.confirm_tv)).setText("\u518d\u8bd5\u4e00\u6b21");
        builder = DialogPlus.newDialog(this);
        builder.setGravity(Gravity.CENTER);
        builder.setPadding((int) (140 * scaleWidth), 0, (int) (140 * scaleWidth), 0);
        builder.setContentHolder(new ViewHolder(contentView));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        builder.setCancelable(false);
        builder.setOnClickListener((dialog, which) -> {
            if (which.getId() == R.id.cancel_tv) {
                firstConfirmed = secondConfirmed = false;
                dialog.dismiss();

            } else if (which.getId() == R.id.confirm_tv) {
                firstConfirmed = secondConfirmed = true;
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(dialog -> {
            if (secondConfirmed) {
                requestPermissions();
            } else {
                finish();
            }
        });
        cameraSettingsDialog = builder.create();

        // Storage rationale dialog, wired like cameraDialog. It is shown when write access was
        // refused but may still be asked for.
        contentView = View.inflate(this, R.layout.dialog_button_two, null);
        ((AppCompatTextView) contentView.findViewById(R.id.title_tv)).setText("\u201c\u6167\u6570\u5b66\u201d\u60f3\u8bbf\u95ee\u60a8\u7684\u5b58\u50a8\u7a7a\u95f4");
        ((AppCompatTextView) contentView.findViewById(R.id.tv)).setText("\u6b64 App \u9700\u8981\u60a8\u7684\u540c\u610f\u624d\u80fd\u5b8c\u6210\u62cd\u7167\u540e\u5b58\u50a8\u56fe\u7247\u7684\u529f\u80fd");
        ((AppCompatTextView) contentView.findViewById(R.id.cancel_tv)).setText("\u4e0d\u540c\u610f");
        ((AppCompatTextView) contentView.findViewById(R.id.confirm_tv)).setText("\u518d\u8bd5\u4e00\u6b21");
        builder = DialogPlus.newDialog(this);
        builder.setGravity(Gravity.CENTER);
        builder.setPadding((int) (140 * scaleWidth), 0, (int) (140 * scaleWidth), 0);
        builder.setContentHolder(new ViewHolder(contentView));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        builder.setCancelable(false);
        builder.setOnClickListener((dialog, which) -> {
            if (which.getId() == R.id.cancel_tv) {
                firstConfirmed = secondConfirmed = false;
                dialog.dismiss();

            } else if (which.getId() == R.id.confirm_tv) {
                firstConfirmed = secondConfirmed = true;
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(dialog -> {
            if (firstConfirmed) {
                requestPermissions();
            } else {
                finish();
            }
        });
        writeStorageDialog = builder.create();

        // Follow-up shown when write storage is still missing after returning from the settings
        // page.
        contentView = View.inflate(this, R.layout.dialog_button_two, null);
        ((AppCompatTextView) contentView.findViewById(R.id.title_tv)).setText("\u6743\u9650\u7f3a\u5931\u63d0\u793a");
        spannableString = new SpannableStringBuilder("\u6b64 App \u9700\u8981\u60a8\u7684\u540c\u610f\u624d\u80fd\u5b8c\u6210\u62cd\u7167\u540e\u5b58\u50a8\u56fe\u7247\u7684\u529f\u80fd\u3002\n\u8bf7\u70b9\u51fb\u6743\u9650\u5e76\u6388\u4e88\u5b58\u50a8\u76f8\u5173\u6743\u9650");
        blueSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        otherBlueSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        // This message has different text, so it needs its own offsets. 31 and 36 apply to this
        // string only.
        spannableString.setSpan(blueSpan, 31, 33, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(otherBlueSpan, 36, 38, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ((AppCompatTextView) contentView.findViewById(R.id.tv)).setText(spannableString);
        ((AppCompatTextView) contentView.findViewById(R.id.cancel_tv)).setText("\u4e0d\u540c\u610f");
        ((AppCompatTextView) contentView.findViewById(R.id.confirm_tv)).setText("\u518d\u8bd5\u4e00\u6b21");
        builder = DialogPlus.newDialog(this);
        builder.setGravity(Gravity.CENTER);
        builder.setPadding((int) (140 * scaleWidth), 0, (int) (140 * scaleWidth), 0);
        builder.setContentHolder(new ViewHolder(contentView));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        builder.setCancelable(false);
        builder.setOnClickListener((dialog, which) -> {
            if (which.getId() == R.id.cancel_tv) {
                firstConfirmed = secondConfirmed = false;
                dialog.dismiss();

            } else if (which.getId() == R.id.confirm_tv) {
                firstConfirmed = secondConfirmed = true;
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(dialog -> {
            if (secondConfirmed) {
                requestPermissions();
            } else {
                finish();
            }
        });
        writeStorageSettingsDialog = builder.create();

        // Rationale dialog for read storage. It is wired like the other rationale dialogs and
        // reads firstConfirmed.
        contentView = View.inflate(this, R.layout.dialog_button_two, null);
        ((AppCompatTextView) contentView.findViewById(R.id.title_tv)).setText("\u201c\u6167\u6570\u5b66\u201d\u60f3\u8bbf\u95ee\u60a8\u7684\u5b58\u50a8\u7a7a\u95f4");
        ((AppCompatTextView) contentView.findViewById(R.id.tv)).setText("\u6b64 App \u9700\u8981\u60a8\u7684\u540c\u610f\u624d\u80fd\u5b8c\u6210\u62cd\u7167\u540e\u4e0a\u4f20\u56fe\u7247\u7684\u529f\u80fd");
        ((AppCompatTextView) contentView.findViewById(R.id.cancel_tv)).setText("\u4e0d\u540c\u610f");
        ((AppCompatTextView) contentView.findViewById(R.id.confirm_tv)).setText("\u518d\u8bd5\u4e00\u6b21");
        builder = DialogPlus.newDialog(this);
        builder.setGravity(Gravity.CENTER);
        builder.setPadding((int) (140 * scaleWidth), 0, (int) (140 * scaleWidth), 0);
        builder.setContentHolder(new ViewHolder(contentView));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        builder.setCancelable(false);
        builder.setOnClickListener((dialog, which) -> {
            if (which.getId() == R.id.cancel_tv) {
                firstConfirmed = secondConfirmed = false;
                dialog.dismiss();

            } else if (which.getId() == R.id.confirm_tv) {
                firstConfirmed = secondConfirmed = true;
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(dialog -> {
            if (firstConfirmed) {
                requestPermissions();
            } else {
                finish();
            }
        });
        readStorageDialog = builder.create();

        // Settings follow-up for read storage. Its message text differs from the write-storage
        // one, but it uses the same span offsets.
        contentView = View.inflate(this, R.layout.dialog_button_two, null);
        ((AppCompatTextView) contentView.findViewById(R.id.title_tv)).setText("\u6743\u9650\u7f3a\u5931\u63d0\u793a");
        spannableString = new SpannableStringBuilder("\u6b64 App \u9700\u8981\u60a8\u7684\u540c\u610f\u624d\u80fd\u5b8c\u6210\u62cd\u7167\u540e\u4e0a\u4f20\u56fe\u7247\u7684\u529f\u80fd\u3002\n\u8bf7\u70b9\u51fb\u6743\u9650\u5e76\u6388\u4e88\u5b58\u50a8\u76f8\u5173\u6743\u9650");
        blueSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        otherBlueSpan = new ForegroundColorSpan(Color.parseColor("#1a98ff"));
        spannableString.setSpan(blueSpan, 31, 33, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(otherBlueSpan, 36, 38, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ((AppCompatTextView) contentView.findViewById(R.id.tv)).setText(spannableString);
        ((AppCompatTextView) contentView.findViewById(R.id.cancel_tv)).setText("\u4e0d\u540c\u610f");
        ((AppCompatTextView) contentView.findViewById(R.id.confirm_tv)).setText("\u518d\u8bd5\u4e00\u6b21");
        builder = DialogPlus.newDialog(this);
        builder.setGravity(Gravity.CENTER);
        builder.setPadding((int) (140 * scaleWidth), 0, (int) (140 * scaleWidth), 0);
        builder.setContentHolder(new ViewHolder(contentView));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        builder.setCancelable(false);
        builder.setOnClickListener((dialog, which) -> {
            if (which.getId() == R.id.cancel_tv) {
                firstConfirmed = secondConfirmed = false;
                dialog.dismiss();

            } else if (which.getId() == R.id.confirm_tv) {
                firstConfirmed = secondConfirmed = true;
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(dialog -> {
            if (secondConfirmed) {
                requestPermissions();
            } else {
                finish();
            }
        });
        // All six fields are now set. The result callbacks below may safely call show() on any of
        // them.
        readStorageSettingsDialog = builder.create();
    }

    /**
     * Reached after the prompt from requestPermissions. Only one dialog or settings page is opened
     * per result, and the next pass through the prompt handles whatever is still refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The shortcut needs exactly three results, all granted, in the order CAMERA,
        // WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE used in requestPermissions(). Any other
        // result falls through to the per-permission checks, which handle only the first
        // permission that was refused. An interrupted request delivers no results and is ignored.
        if (grantResults.length == 0) return;
        if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            showFragment();
        } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {// 权限未被允许，第二次请求，需要询问用户
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                cameraDialog.show();
            } else {// 权限未被允许，进入应用信息页面
                // Opens this app's own details page in system settings. The package URI picks the
                // app.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                // The request codes 2000, 2001 and 2002 tell onActivityResult which permission
                // sent the user there, and so which follow-up dialog to show.
                startActivityForResult(intent, 2000);
            }
        } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale
                    (this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                writeStorageDialog.show();
            } else {// 权限未被允许，进入应用信息页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 2001);
            }
        } else if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                readStorageDialog.show();
            } else {// 权限未被允许，进入应用信息页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 2002);
            }
        }
    }

    /**
     * Each settings request code is answered by re-reading the live grants. The returned
     * resultCode and data are not consulted. Other request codes fall through the switch
     * untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2000:
                // All three permissions are checked again, not just the one that sent the user to
                // settings, because the user may have changed any of them there.
                if (hasAllPermissions()) {
                    showFragment();
                } else {
                    // Confirming this dialog calls requestPermissions again. If the permission is
                    // still blocked, the system refuses at once and the user ends up back on the
                    // settings page.
                    cameraSettingsDialog.show();
                }
                break;
            case 2001:
                if (hasAllPermissions()) {
                    showFragment();
                } else {
                    writeStorageSettingsDialog.show();
                }
                break;
            case 2002:
                if (hasAllPermissions()) {
                    showFragment();
                } else {
                    readStorageSettingsDialog.show();
                }
                break;
        }
    }

    /**
     * Each dialog holds this activity as its context. Clearing the fields drops the references
     * before the activity goes away.
     */
    @Override
    public void onDestroy() {
        cameraDialog = null;
        cameraSettingsDialog = null;
        writeStorageDialog = null;
        writeStorageSettingsDialog = null;
        readStorageDialog = null;
        readStorageSettingsDialog = null;
        // Runs only when this activity added or restored the fragment.
        if (feedbackFragment != null) {
            feedbackFragment.onDestroy();
            feedbackFragment = null;
        }
        super.onDestroy();
    }

    /**
     * Once the fragment is present, the activity does not call super. Whether the screen closes on
     * back is then up to the fragment.
     */
    @Override
    public void onBackPressed() {
        if (feedbackFragment != null) {
            feedbackFragment.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks for all three permissions together, even when only one is missing, so the grant array
     * always has three entries in a fixed order.
     */
    public final void requestPermissions() {
        // The array order fixes the indices 0, 1 and 2 read in onRequestPermissionsResult.
        // Reordering it means reordering those branches and their dialogs.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
    }

    /**
     * Entry point of the flow on a fresh start. If everything is already granted, the user sees no
     * prompt.
     */
    public final void checkPermissions() {
        if (hasAllPermissions()) {
            showFragment();
        } else {
            requestPermissions();
        }
    }

    /**
     * Reads the current state, unlike grantResults, so it also reflects changes made on the
     * settings page.
     */
    public final boolean hasAllPermissions() {
        // The application context gives the same answer as the activity for this app's own
        // permissions. The && chain stops at the first missing one.
        return ContextCompat.checkSelfPermission(BaseApplication.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(BaseApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(BaseApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called from onCreate, from the permission result and from each settings return, every time
     * all three permissions hold.
     */
    public final void showFragment() {
        // ARouter creates the fragment from its route path. The result is null if the route cannot
        // be resolved.
        feedbackFragment = (FeedbackFragment) ARouter.getInstance().build("/mine/fragment_feedback").navigation();
        // If it is null nothing is added, and feedbackFragment staying null keeps the default back
        // and destroy behaviour.
        if (feedbackFragment != null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, feedbackFragment);
        }
    }
}
