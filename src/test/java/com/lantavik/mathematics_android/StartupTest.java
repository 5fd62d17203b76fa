package com.lantavik.mathematics_android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.core.util.PrefsUtil;
import app.network.StandInServerRule;
import app.update.check.UpdateManager;

import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.splash.check_update.CheckUpdateService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Splash, update check and install, eye-rest reminder and toast screen, as the running app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Before
    public void bindUpdateServiceAsTheDeviceWould() {
        UpdateManager.instance = null;
        BaseApplication app = BaseApplication.instance;
        Intent intent = new Intent(app, CheckUpdateService.class);
        CheckUpdateService service = Robolectric.buildService(CheckUpdateService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, CheckUpdateService.class), service.onBind(intent));
    }

    // ---- splash (job 1)

    @Test
    public void splashFinishesAfterTwoSecondsAndBackLeavesWithoutResult() {
        com.lantavik.splash.view.MainActivity splash = startSplash();
        assertFalse(splash.isFinishing());
        rule.await(splash::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());

        com.lantavik.splash.view.MainActivity left = startSplash();
        left.onBackPressed();
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
    }

    // ---- update check, review, download, install (jobs 2, 3)

    @Test
    public void anOfferedUpdateCanBeSkipped() {
        rule.server.setRelease(2, "1.1.0", "新功能\\n修复问题", false, null);
        com.lantavik.splash.view.MainActivity splash = startSplash();
        com.lantavik.update.view.MainActivity update = openUpdate(splash, 0);
        assertEquals(View.VISIBLE, update.findViewById(R.id.arrow_left_iv).getVisibility());
        assertEquals("1.0", text(update, R.id.now_version_tv));
        assertEquals("新功能\n修复问题", text(update, R.id.introduction_content_tv));

        update.onBackPressed();
        assertEquals(0, shadowOf(update).getResultCode());
        assertTrue(PrefsUtil.getBoolean2(BaseApplication.getContext(), "skip_update.boolean"));
        shadowOf(splash).receiveResult(updateRequest.intent, 0, null);
        assertTrue(splash.isFinishing());
        assertEquals(0, shadowOf(splash).getResultCode());
    }

    @Test
    public void aCompulsoryUpdateRefusedEndsWithMinus1000() {
        rule.server.setRelease(3, "2.0.0", "必须更新", true, null);
        com.lantavik.update.view.MainActivity update = openUpdate(startSplash(), 1);
        assertEquals(View.GONE, update.findViewById(R.id.arrow_left_iv).getVisibility());
        update.onBackPressed();
        assertEquals(-1000, shadowOf(update).getResultCode());
        assertFalse(PrefsUtil.getBoolean2(BaseApplication.getContext(), "skip_update.boolean"));
    }

    @Test
    public void downloadsAndInstallsAfterStoragePermissionDeniedOnce() throws Exception {
        byte[] apk = "apk bytes of release 1.2.0".getBytes();
        rule.server.setRelease(4, "1.2.0", "下载测试", false, apk);
        com.lantavik.update.view.MainActivity update = openUpdate(startSplash(), 0);
        update.findViewById(R.id.update_tv).performClick();
        shadowOf(update.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        assertEquals(1000, answerPermissions(update, PackageManager.PERMISSION_DENIED));
        assertTrue(update.storageDialog.isShowing());
        assertEquals("“慧数学”想访问您的存储空间", ((TextView) update.storageDialog.getHolderView().findViewById(R.id.title_tv)).getText().toString());
        update.storageDialog.getHolderView().findViewById(R.id.confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(update.storageDialog.isShowing());

        assertEquals(1000, answerPermissions(update, PackageManager.PERMISSION_GRANTED));
        assertEquals(View.VISIBLE, update.findViewById(R.id.progress_rl).getVisibility());
        rule.await(() -> update.apkPath != null);
        assertEquals(1001, answerPermissions(update, PackageManager.PERMISSION_GRANTED));
        assertEquals("100%", text(update, R.id.progress_tv));
        assertTrue(update.apkPath.endsWith(".apk"));
        assertArrayEquals(apk, Files.readAllBytes(new File(update.apkPath).toPath()));
        Intent installer = shadowOf(BaseApplication.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(new File(update.apkPath)), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    // ---- toast screen (W6)

    @Test
    public void toastScreenCountsClicksInPlainAndViewToasts() {
        com.lantavik.toast.view.MainActivity a = Robolectric.buildActivity(com.lantavik.toast.view.MainActivity.class).setup().get();
        a.findViewById(R.id.toast).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("第1次点击", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.custom_toast).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("第2次点击", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
    }

    // ---- helpers

    private com.lantavik.splash.view.MainActivity startSplash() {
        return Robolectric.buildActivity(com.lantavik.splash.view.MainActivity.class).setup().get();
    }

    private ShadowActivity.IntentForResult updateRequest;

    /** Waits for the update check to open /update/main (request 1200) and opens it. */
    private com.lantavik.update.view.MainActivity openUpdate(Activity from, int compel) {
        rule.await(() -> (updateRequest = shadowOf(from).getNextStartedActivityForResult()) != null);
        assertEquals(1200, updateRequest.requestCode);
        assertEquals(compel, updateRequest.intent.getIntExtra("compel", -1));
        com.lantavik.update.view.MainActivity update = Robolectric.buildActivity(com.lantavik.update.view.MainActivity.class, updateRequest.intent).setup().get();
        rule.await(() -> !text(update, R.id.new_version_tv).isEmpty());
        return update;
    }

    /** The system's permission screen answers the activity's pending request; returns its request code. */
    private int answerPermissions(Activity a, int result) {
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        rule.await(() -> (request[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        String[] names = request[0].intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(BaseApplication.instance).grantPermissions(names);
        shadowOf(a).receiveResult(request[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        ShadowLooper.idleMainLooper();
        return request[0].requestCode;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
