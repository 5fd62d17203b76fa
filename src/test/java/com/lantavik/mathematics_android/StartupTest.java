/*
 * Starts the app's launcher activity as the device would and follows the activities it opens. Each
 * one is read from Robolectric's started-for-result queue by request code (splash 700, login 800,
 * update 1200), built by hand, and its result is fed back with receiveResult. It also covers the
 * tab bar, the update service's timer, the APK download and install intent, the crash handler, the
 * rest reminder and the toast screen. Helpers share state in fields: launch sets launcher,
 * openSplash sets splashRequest and splashController, and openUpdate sets updateRequest. So
 * openSplash must come before finish, and openUpdate before any use of updateRequest.
 */
package com.lantavik.mathematics_android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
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

import androidx.fragment.app.Fragment;

import app.core.lifecycle.AlertTimerTask;
import app.core.util.PrefsUtil;
import app.network.StandInServerRule;
import app.storage.StoragePaths;
import app.update.check.UpdateManager;

import com.lantavik.front_end.view.FrontEndFragment;
import com.lantavik.home.view.HomeFragment;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_base.util.events.NavEvent;
import com.lantavik.mathematics_android.view.MainActivity;
import com.lantavik.mine.view.MineFragment;
import com.lantavik.splash.check_update.CheckUpdateService;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ui.update.UpdateNavigator;

/** The app as a user starts it from the launcher: splash, login or home, update check and install, tabs, crash log, rest reminder, toast screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * The rule provides the server and the await polling that every network-dependent step here
     * uses.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Set by launch. awaitRequest and finish read the launcher's shadow, so each test calls launch
     * before them.
     */
    private MainActivity launcher;

    @Before
    public void bindUpdateServiceAsTheDeviceWould() {
        // The UpdateManager singleton is cleared so each test builds its own, and earlier tests
        // leave no callback behind.
        UpdateManager.instance = null;
        BaseApplication app = BaseApplication.instance;
        Intent intent = new Intent(app, CheckUpdateService.class);
        CheckUpdateService service = Robolectric.buildService(CheckUpdateService.class, intent).create().get();
        // Robolectric connects bindService only to what is registered. Registering the created
        // service's binder for this intent makes the app's bind reach a real CheckUpdateService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, CheckUpdateService.class), service.onBind(intent));
    }

    // ---- cold start

    @Test
    public void coldStartWithoutATokenGoesFromTheSplashToLoginThenHome() {
        launch();
        passSplash(Activity.RESULT_OK);
        // After a normal splash the update manager's callback is an UpdateNavigator; the
        // back-on-splash test expects null instead.
        assertTrue(UpdateManager.getInstance().callback instanceof UpdateNavigator);
        // With no token stored, the launcher asks for login with request 800.
        ShadowActivity.IntentForResult login = awaitRequest(launcher, 800);
        assertEquals(com.lantavik.login.view.MainActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(PrefsUtil.getBoolean(BaseApplication.getContext(), "splash_shown.boolean"));

        // A RESULT_OK from login leaves the launcher on HomeFragment with the home tab selected.
        shadowOf(launcher).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(launcher.currentFragment instanceof HomeFragment);
        assertTrue(launcher.homeIcon.isSelected() && launcher.homeLabel.isSelected());
    }

    @Test
    public void backOnTheSplashSkipsTheUpdateCheckAndRefusingLoginClosesTheApp() {
        launch();
        com.lantavik.splash.view.MainActivity splash = openSplash();
        // Back on the splash is expected to finish it with RESULT_CANCELED. finish asserts that
        // result and forwards it.
        splash.onBackPressed();
        finish(splash, Activity.RESULT_CANCELED);
        assertNull(UpdateManager.getInstance().callback);

        ShadowActivity.IntentForResult login = awaitRequest(launcher, 800);
        // Cancelling login closes the launcher, and on this path splash_shown stays false.
        shadowOf(launcher).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(launcher.isFinishing());
        assertFalse(PrefsUtil.getBoolean(BaseApplication.getContext(), "splash_shown.boolean"));
    }

    // ---- bottom tabs

    @Test
    public void withATokenHomeShowsAndTheTabsSwitchPages() {
        // With a stored token the launcher skips login, so no for-result request follows the
        // splash.
        PrefsUtil.putString(BaseApplication.getContext(), "token.String", "stored-token");
        launch();
        passSplash(Activity.RESULT_OK);
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        HomeFragment home = (HomeFragment) launcher.currentFragment;

        launcher.wrongQuestionTab.performClick();
        // Idling the main looper lets the tab switch finish before currentFragment is read.
        ShadowLooper.idleMainLooper();
        FrontEndFragment wrong = (FrontEndFragment) launcher.currentFragment;
        // The wrong-question and study tabs both use FrontEndFragment and differ only in their
        // "url" argument.
        assertEquals("file:///android_asset/index.html#/hsx-api/wrongQuestions.html", wrong.requireArguments().getString("url"));
        assertTrue(launcher.wrongQuestionIcon.isSelected() && !launcher.homeIcon.isSelected());

        launcher.studyTab.performClick();
        ShadowLooper.idleMainLooper();
        FrontEndFragment study = (FrontEndFragment) launcher.currentFragment;
        // Switching between the two front-end tabs removes the previous fragment. Home and mine
        // are hidden and kept instead, which assertSame checks at the end.
        assertFalse(wrong.isAdded());
        assertEquals("file:///android_asset/index.html#/hsx-api/archives.html", study.requireArguments().getString("url"));
        assertTrue(launcher.studyLabel.isSelected() && !launcher.wrongQuestionLabel.isSelected());
        // With the web view able to go back, back is expected to step back in the page and leave
        // the launcher open.
        shadowOf(study.webView).setCanGoBack(true);
        launcher.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(study.webView).getGoBackInvocations());
        assertFalse(launcher.isFinishing());

        // The tab bar is checked straight after each post, so the launcher's handler must run on
        // the posting thread. Page 2 hides the bar and page 1 shows it.
        EventBus.getDefault().post(new NavEvent(2, null));
        assertEquals(View.GONE, launcher.tabBar.getVisibility());
        EventBus.getDefault().post(new NavEvent(1, null));
        assertEquals(View.VISIBLE, launcher.tabBar.getVisibility());

        launcher.mineTab.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.currentFragment instanceof MineFragment);
        // The shown helper treats a fragment as visible when it is added and not hidden.
        assertTrue(shown(launcher.mineFragment) && !shown(study));
        assertTrue(launcher.mineIcon.isSelected() && !launcher.studyIcon.isSelected());
        launcher.homeTab.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(home, launcher.currentFragment);
        assertTrue(shown(home) && !shown(launcher.mineFragment));
    }

    // ---- update check, review, download, install

    @Test
    public void theUpdateServiceStopsPollingWhenItIsDestroyed() {
        // The service is built without an intent, and only create runs before the timer is started
        // by hand.
        ServiceController<CheckUpdateService> controller = Robolectric.buildService(CheckUpdateService.class).create();
        controller.get().binder.startTimer();
        // Destroying the service is expected to clear the binder's timer field.
        controller.destroy();
        assertNull(controller.get().binder.timer);
    }

    @Test
    public void anUpdateFoundAfterTheSplashCanBeSkipped() {
        launch();
        com.lantavik.splash.view.MainActivity splash = openSplash();
        // The release is published only after the splash has finished, so the update request comes
        // from the launcher after its login request, not from the splash.
        rule.await(splash::isFinishing);
        // The Java literal "\\n" puts a backslash and an n into the release notes, and the screen
        // is expected to show it as a real line break.
        rule.server.setRelease(2, "1.1.0", "新功能\\n修复问题", false, null);
        finish(splash, Activity.RESULT_OK);
        awaitRequest(launcher, 800);

        com.lantavik.update.view.MainActivity update = openUpdate(launcher, 0);
        // compel 0 marks an optional update, whose back arrow stays visible.
        assertEquals(View.VISIBLE, update.findViewById(R.id.arrow_left_iv).getVisibility());
        assertEquals("1.1.0", text(update, R.id.new_version_tv));
        assertEquals("1.0", text(update, R.id.now_version_tv));
        assertEquals("新功能\n修复问题", text(update, R.id.introduction_content_tv));

        // Back on an optional update returns result 0 and sets skip_update. Feeding that 0 to the
        // launcher is expected to lead to another request 800.
        update.onBackPressed();
        assertEquals(0, shadowOf(update).getResultCode());
        assertTrue(PrefsUtil.getBoolean(BaseApplication.getContext(), "skip_update.boolean"));
        shadowOf(launcher).receiveResult(updateRequest.intent, 0, null);
        awaitRequest(launcher, 800);
    }

    @Test
    public void refusingACompulsoryUpdateClosesTheApp() {
        // This release is published before launch, so the splash's own check finds it and the
        // splash opens the update screen with compel 1.
        rule.server.setRelease(3, "2.0.0", "必须更新", true, null);
        launch();
        com.lantavik.splash.view.MainActivity splash = openSplash();
        com.lantavik.update.view.MainActivity update = openUpdate(splash, 1);
        assertEquals(View.GONE, update.findViewById(R.id.arrow_left_iv).getVisibility());
        update.onBackPressed();
        // Refusing a compulsory update returns -1000, which is passed from the update screen to
        // the splash and then to the launcher, which finishes.
        assertEquals(-1000, shadowOf(update).getResultCode());

        shadowOf(splash).receiveResult(updateRequest.intent, -1000, null);
        finish(splash, -1000);
        assertTrue(launcher.isFinishing());
        assertFalse(PrefsUtil.getBoolean(BaseApplication.getContext(), "skip_update.boolean"));
    }

    @Test
    public void downloadsAndInstallsAfterStoragePermissionDeniedOnce() throws Exception {
        // The download body is a known byte array, so the saved file can be compared byte for
        // byte.
        byte[] apk = "apk bytes of release 1.2.0".getBytes();
        rule.server.setRelease(4, "1.2.0", "下载测试", false, apk);
        launch();
        com.lantavik.update.view.MainActivity update = openUpdate(openSplash(), 0);
        update.findViewById(R.id.update_tv).performClick();
        // With rationale set and the first request denied, the storage dialog is expected.
        // Confirming it leads to a second request with code 1000.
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
        // A further request with code 1001 follows the finished download. Granting it leads to the
        // installer intent checked below.
        assertEquals(1001, answerPermissions(update, PackageManager.PERMISSION_GRANTED));
        assertEquals("100%", text(update, R.id.progress_tv));
        assertTrue(update.apkPath.endsWith(".apk"));
        assertArrayEquals(apk, Files.readAllBytes(new File(update.apkPath).toPath()));
        // The installer is started on the application context: ACTION_VIEW with the file's URI and
        // the APK MIME type.
        Intent installer = shadowOf(BaseApplication.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(new File(update.apkPath)), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void aRefusedDownloadOrReleaseCheckIsShownAsAFailure() throws Exception {
        rule.server.setRelease(5, "1.3.0", "新功能", false, null);
        launch();
        com.lantavik.update.view.MainActivity update = openUpdate(openSplash(), 0);
        // Replacing the release after the screen shows 1.3.0 makes the download of that version
        // fail, which is expected to surface as the download dialog.
        rule.server.setRelease(6, "1.3.1", "1.3.0 的安装包已下架", false, null);
        // Storage is granted up front, so the tap goes straight to downloading without a
        // permission round.
        shadowOf(BaseApplication.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        update.findViewById(R.id.update_tv).performClick();
        rule.await(update.downloadDialog::isShowing);
        assertEquals("更新失败", ((TextView) update.downloadDialog.getHolderView().findViewById(R.id.tv)).getText().toString());

        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // This server binds to an ephemeral port and answers every path with 503 and no body
        // (length -1). Pointing api.host at it makes the reopened update screen's request fail.
        refusing.createContext("/", exchange -> { exchange.sendResponseHeaders(503, -1); exchange.close(); });
        refusing.start();
        System.setProperty("api.host", "http://127.0.0.1:" + refusing.getAddress().getPort());
        try {
            // The update screen is rebuilt from the same recorded request intent, so it gets the
            // same extras as the first one.
            com.lantavik.update.view.MainActivity again = open(updateRequest, com.lantavik.update.view.MainActivity.class).get();
            rule.await(again.downloadDialog::isShowing);
            assertEquals("服务器访问异常，请稍后再试一下，谢谢", ((TextView) again.downloadDialog.getHolderView().findViewById(R.id.tv)).getText().toString());
        } finally {
            refusing.stop(0);
        }
    }

    // ---- crash log and restart

    @Test
    @Config(shadows = ShadowEndedProcess.class)
    public void anUncaughtExceptionIsLoggedToTheCrashDirectoryAndTheLauncherRestarts() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // ShadowEndedProcess makes killProcess throw Ended, so the installed default handler is
        // cut off there and assertThrows catches it.
        assertThrows(ShadowEndedProcess.Ended.class,
                () -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));

        // The handler is expected to write exactly one .txt file whose text holds the exception's
        // toString.
        File[] logs = new File(StoragePaths.crashDir).listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().endsWith(".txt"));
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("java.lang.IllegalStateException: boom"));
        Intent restart = shadowOf(BaseApplication.instance).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // NEW_TASK is required to start an activity from a non-activity context, as the handler
        // does here with the application.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ---- eye-rest reminder

    @Test
    public void fortyMinutesInTheForegroundOpenTheRestReminderUnlessTheEyeSwitchIsOff() {
        launch();
        BaseApplication app = BaseApplication.instance;
        shadowOf(app).clearNextStartedActivities();
        // With love_eyes_no set, the run must start nothing.
        PrefsUtil.putBoolean(app, "love_eyes_no.boolean", true);
        // Each case sets the counter one short of a multiple of 2400 (2399, then 4799) and runs
        // the task once.
        BaseApplication.setTimerTicks(2399);
        new AlertTimerTask(app).run();
        // Idling the main looper lets any start the task posted happen before the queue is read.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        PrefsUtil.putBoolean(app, "love_eyes_no.boolean", false);
        BaseApplication.setTimerTicks(4799);
        new AlertTimerTask(app).run();
        ShadowLooper.idleMainLooper();
        Intent reminder = shadowOf(app).getNextStartedActivity();
        assertEquals(com.lantavik.alert.view.MainActivity.class.getName(), reminder.getComponent().getClassName());

        com.lantavik.alert.view.MainActivity alert = Robolectric.buildActivity(com.lantavik.alert.view.MainActivity.class, reminder).setup().get();
        // The reminder's fragment is the first one in the activity's fragment manager, and its
        // dialog is expected to be showing on open.
        com.lantavik.alert.view.MainFragment f = (com.lantavik.alert.view.MainFragment) alert.getSupportFragmentManager().getFragments().get(0);
        assertTrue(f.dialog.isShowing());
        f.dialog.getHolderView().findViewById(R.id.iv_cancel).performClick();
        // One second of simulated time covers any delay before the cancel click closes the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(f.dialog.isShowing());
    }

    // ---- toast screen

    @Test
    public void toastScreenCountsClicksInPlainAndViewToasts() {
        com.lantavik.toast.view.MainActivity a = Robolectric.buildActivity(com.lantavik.toast.view.MainActivity.class).setup().get();
        a.findViewById(R.id.toast).performClick();
        ShadowLooper.idleMainLooper();
        // The count is shared by both buttons, so the plain toast shows 1 and the custom view
        // toast then shows 2.
        assertEquals("第1次点击", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.custom_toast).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("第2次点击", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
    }

    // ---- helpers

    /** Starts the manifest's launcher activity, which opens the splash (request 700). */
    private void launch() {
        // MAIN with CATEGORY_LAUNCHER is the intent a home screen sends.
        launcher = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /**
     * Both fields are set by openSplash and read by finish, so a test that calls finish must open
     * the splash first.
     */
    private ShadowActivity.IntentForResult splashRequest;
    private ActivityController<com.lantavik.splash.view.MainActivity> splashController;

    private com.lantavik.splash.view.MainActivity openSplash() {
        splashRequest = awaitRequest(launcher, 700);
        splashController = open(splashRequest, com.lantavik.splash.view.MainActivity.class);
        return splashController.get();
    }

    /** Lets the splash run out its two seconds and hands its result to the launcher. */
    private void passSplash(int expected) {
        com.lantavik.splash.view.MainActivity splash = openSplash();
        // The splash is expected to finish on its own, so the wait lasts as long as its timed run.
        rule.await(splash::isFinishing);
        finish(splash, expected);
    }

    private void finish(com.lantavik.splash.view.MainActivity splash, int expected) {
        assertTrue(splash.isFinishing());
        assertEquals(expected, shadowOf(splash).getResultCode());
        // The splash goes through pause, stop and destroy before its result is handed to the
        // launcher.
        splashController.pause().stop().destroy();
        shadowOf(launcher).receiveResult(splashRequest.intent, expected, null);
    }

    private ShadowActivity.IntentForResult awaitRequest(Activity from, int requestCode) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda hand out the intent it polled. Each call consumes
        // one queued request, and a different request code fails the assertion.
        rule.await(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        assertEquals(requestCode, next[0].requestCode);
        return next[0];
    }

    private static <T extends Activity> ActivityController<T> open(ShadowActivity.IntentForResult request, Class<T> type) {
        // setup on the recorded intent gives the activity the extras its caller put.
        return Robolectric.buildActivity(type, request.intent).setup();
    }

    private ShadowActivity.IntentForResult updateRequest;

    /** Waits for the update check to open /update/main (request 1200) and opens it. */
    private com.lantavik.update.view.MainActivity openUpdate(Activity from, int compel) {
        updateRequest = awaitRequest(from, 1200);
        // -1 is returned when the extra is absent, so a missing "compel" fails against both 0 and
        // 1.
        assertEquals(compel, updateRequest.intent.getIntExtra("compel", -1));
        com.lantavik.update.view.MainActivity update = open(updateRequest, com.lantavik.update.view.MainActivity.class).get();
        // The version label is filled only once release info arrives, so a non-empty label means
        // the screen has loaded.
        rule.await(() -> !text(update, R.id.new_version_tv).isEmpty());
        return update;
    }

    /** The system's permission screen answers the activity's pending request; returns its request code. */
    private int answerPermissions(Activity a, int result) {
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        rule.await(() -> (request[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        // The names come from the intent Robolectric records for requestPermissions, and every
        // name gets the same result.
        String[] names = request[0].intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // On a grant, the permissions are also granted in the application's shadow, so later
        // permission checks agree with the delivered result.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(BaseApplication.instance).grantPermissions(names);
        shadowOf(a).receiveResult(request[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Idling lets the activity's reaction to the result run before the request code is
        // returned.
        ShadowLooper.idleMainLooper();
        return request[0].requestCode;
    }

    private static boolean shown(Fragment f) {
        // Tabs that are hidden stay added, so visibility also needs the hidden check.
        return f.isAdded() && !f.isHidden();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
