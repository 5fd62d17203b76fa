/*
 * Tests the home dashboard, token handling and the class screens under Robolectric, against the
 * server run by the rule. Users are registered directly at the server through signIn, which writes
 * the token, the refresh token and optionally the name into preferences as a login would. Screens
 * are then built and their fragments found with the Screens helpers. Asynchronous results are
 * awaited through rule.await, sometimes while idling the main looper so the refresh layout's
 * timers run. Started activities are read from shadows and, where the flow goes on, built from the
 * captured intent and answered through receiveResult. Server helpers such as finishTask,
 * expireTokens, leaveClass and stop change state mid-test to drive the reload and error paths.
 */
package com.lantavik.home.view;

import static app.test.Screens.awaitStarted;
import static app.test.Screens.fragment;
import static app.test.Screens.type;
import static app.test.Screens.click;
import static app.test.Screens.text;
import static app.test.Screens.shown;
import static app.test.Screens.scrollWhileReloading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.PrefsUtil;
import app.core.util.QrCodeUtil;
import app.network.StandInServerRule;

import com.google.gson.JsonObject;
import com.google.zxing.client.android.camera.CameraManager;
import com.lantavik.complete_information.view.CompleteInformationActivity;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.mathematics_android.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.IOException;
import java.time.Duration;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The home dashboard, token refresh and the class screens (list, join, scan, detail, QR) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeAreaTest {

    /**
     * JUnit makes a new rule for each test, so registered users, classes and tasks do not carry
     * over between tests.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    // ---- dashboard and token refresh

    @Test
    public void anIncompleteProfileIsCompletedFirstThenTheDashboardLoads() throws IOException {
        // No profile is filled, so the dashboard first sends the student to complete it.
        String token = signIn("13700000001", false);
        // The class is joined before Home opens, so the name given on joining is what the profile
        // screen receives as its "name" extra.
        rule.call("POST", "/hsx-student/classes/joinClass/", "{\"classesCode\":\"HSX_701\",\"realName\":\"王小明\"}", token);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment f = fragment(home, HomeFragment.class);
        // The profile check depends on a server reply, so the started intent has to be awaited
        // rather than read straight away.
        ShadowActivity.IntentForResult toProfile = awaitStartedForResult(home);
        assertEquals(CompleteInformationActivity.class.getName(), toProfile.intent.getComponent().getClassName());
        assertEquals("王小明", toProfile.intent.getStringExtra("name"));
        // -1 is the grade extra when the student has none yet. The default of 0 makes sure the
        // extra was really set.
        assertEquals(-1, toProfile.intent.getIntExtra("grade", 0));

        // The profile is filled at the server before RESULT_OK is delivered, so the reload that
        // the result triggers finds grade 1.
        rule.call("POST", "/hsx-student/user/fillUserInfo/", "{\"realName\":\"王小明\",\"sex\":1,\"grade\":1}", token);
        shadowOf(home).receiveResult(toProfile.intent, Activity.RESULT_OK, null);
        rule.await(() -> f.bannerPager.getAdapter() != null && f.videoLayout.getVisibility() == View.VISIBLE
                && f.workDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, f.bannerPager.getAdapter().getCount());
        assertEquals("有理数 课后作业", text(f, R.id.title_tv));
        assertEquals("李老师", text(f, R.id.name_tv));
        // The expected video count comes from the server's own list for grade 1, not from a fixed
        // number.
        int videos = rule.call("GET", "/hsx-student/api/resource/listElaborate/?grade=1", null, token)
                .getAsJsonObject("data").getAsJsonArray("data").size();
        assertEquals(videos, f.videoRecyclerView.getAdapter().getItemCount());
        // After loading, Home stores the grade as an int under "grade.String", the value the web
        // bridge later reads.
        assertEquals(1, PrefsUtil.getInt(BaseApplication.getContext(), "grade.String"));

        // pull to refresh reloads: the only open task is done now
        rule.server.finishTask("13700000001", 1);
        f.refreshLayout.autoRefresh(0);
        rule.await(() -> {
            // Idling the looper inside the await lets the refresh layout's animation and delayed
            // callbacks run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return f.noWorkLayout.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, f.workDataLayout.getVisibility());
    }

    @Test
    public void theBannerAndTheWebColumnsOpenTheirPages() {
        signIn("13700000008", true);
        HomeFragment f = fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeFragment.class);
        rule.await(() -> f.bannerPager.getAdapter() != null);
        ((HomeFragment.MyAdapter) f.bannerPager.getAdapter()).pages.get(1).performClick();
        Intent web = awaitStarted(rule, com.lantavik.web.view.MainActivity.class);
        assertEquals("file:///android_asset/index.html#/hsx-api/dnlzt.html", web.getStringExtra("url"));

        click(f, R.id.thousand_exam_rl);
        Intent column = awaitStarted(rule, com.lantavik.front_end.view.MainActivity.class);
        assertEquals("file:///android_asset/index.html#/hsx-api/qfjc.html", column.getStringExtra("url"));
        click(f, R.id.waiting_for_exercise_rl);
        column = awaitStarted(rule, com.lantavik.front_end.view.MainActivity.class);
        assertEquals("file:///android_asset/index.html#/hsx-api/dnlzt.html", column.getStringExtra("url"));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheDashboardReloads() throws IOException {
        String token = signIn("13700000002", true);
        // Expiring the tokens makes the dashboard's first request fail. The app refreshes with the
        // stored refresh token, stores the new token and loads the dashboard.
        rule.server.expireTokens("13700000002");
        HomeFragment f = fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeFragment.class);
        rule.await(() -> f.videoLayout.getVisibility() == View.VISIBLE);
        assertNotEquals(token, PrefsUtil.getStringOrEmpty(BaseApplication.getContext(), "token.String"));
        // The login prompt must stay hidden when the refresh succeeds.
        assertFalse(f.loginPromptDialog.isShowing());
    }

    @Test
    public void aRefusedRefreshOpensTheLoginScreen() throws IOException {
        signIn("13700000003", true);
        rule.server.expireTokens("13700000003");
        // A refresh token the server rejects ends the refresh path at the login screen, which is
        // started for a result.
        PrefsUtil.putString(BaseApplication.getContext(), "refresh_token.String", "unknown");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult toLogin = awaitStartedForResult(home);
        assertEquals(com.lantavik.login.view.MainActivity.class.getName(), toLogin.intent.getComponent().getClassName());
    }

    @Test
    public void aTokenTheServerDoesNotKnowAsksToLogInAgain() {
        // A token the server has never issued shows the re-login prompt instead of being
        // refreshed, as the test shows.
        PrefsUtil.putString(BaseApplication.getContext(), "token.String", "unknown");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment f = fragment(home, HomeFragment.class);
        rule.await(f.loginPromptDialog::isShowing);
        assertEquals("登录状态已过期，请重新登录", ((TextView) f.loginPromptDialog.getHolderView().findViewById(R.id.tv)).getText().toString());
        // pulling up for more videos before the student is known only ends the pull
        f.refreshLayout.autoLoadMore(0);
        // autoLoadMore(0) starts a load-more. A second of idling gives the layout time to end it,
        // since no student is known yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(RefreshState.Loading, f.refreshLayout.getState());
        f.loginPromptDialog.getHolderView().findViewById(R.id.ok_tv).performClick();
        assertEquals(com.lantavik.login.view.MainActivity.class.getName(), awaitStartedForResult(home).intent.getComponent().getClassName());
    }

    // ---- class list, detail and QR

    @Test
    public void listsMyClassesAndShowsADetailWithItsQrCode() throws IOException {
        MyClassFragment list = myClassListWithOneClass("13700000004");
        // The row has to be laid out before it can be found. The helper measures the list at a
        // fixed screen size.
        View row = row(list.recyclerView, 0);
        assertEquals("七年级(1)班", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("4人", ((TextView) row.findViewById(R.id.people_count_tv)).getText().toString());
        row.findViewById(R.id.item_rl).performClick();

        MyClassDetailActivity detail = Robolectric.buildActivity(MyClassDetailActivity.class, awaitStarted(rule, MyClassDetailActivity.class)).setup().get();
        MyClassDetailFragment d = fragment(detail, MyClassDetailFragment.class);
        assertEquals("HSX_701", text(d, R.id.class_code_tv));
        assertEquals("李老师", text(d, R.id.name_tv));
        // The detail shows the class's members, three of them for this class on the server.
        assertEquals(3, ((RecyclerView) d.requireView().findViewById(R.id.rv)).getAdapter().getItemCount());
        // The QR image is drawn off the main thread, so its drawable is awaited.
        rule.await(() -> ((ImageView) d.requireView().findViewById(R.id.qr_code_iv)).getDrawable() != null);

        d.requireView().findViewById(R.id.qr_code_rl).performClick();
        MyClassQrActivity qr = Robolectric.buildActivity(MyClassQrActivity.class, awaitStarted(rule, MyClassQrActivity.class)).setup().get();
        MyClassQrFragment q = fragment(qr, MyClassQrFragment.class);
        assertEquals("七年级(1)班 - HSX_701", text(q, R.id.info_tv));
        rule.await(() -> ((ImageView) q.requireView().findViewById(R.id.qr_code_iv)).getDrawable() != null);
        Bitmap big = ((BitmapDrawable) ((ImageView) q.requireView().findViewById(R.id.qr_code_iv)).getDrawable()).getBitmap();
        // The full-screen QR bitmap is drawn at the fragment's qrSize, so its width equals that
        // field.
        assertEquals(q.qrSize, big.getWidth());
    }

    @Test
    public void aClassIAmRemovedFromSaysSoAndTheListReloads() throws IOException {
        MyClassFragment list = myClassListWithOneClass("13700000005");
        // The student is removed at the server after the list was loaded, so the stale row leads
        // to the removed-from-class dialog.
        rule.server.leaveClass("13700000005", 1);
        row(list.recyclerView, 0).findViewById(R.id.item_rl).performClick();
        rule.await(list.removedFromClassDialog::isShowing);
        assertEquals("您已被移出该班级！", ((TextView) list.removedFromClassDialog.getHolderView().findViewById(R.id.tv)).getText().toString());
        list.removedFromClassDialog.getHolderView().findViewById(R.id.ok_tv).performClick();
        // Confirming the dialog reloads the list, which is now empty and shows the no-data layout.
        rule.await(() -> list.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void leavingTheClassScreensBeforeTheirQrCodesAreDrawnCrashesNothing() throws Exception {
        MyClassFragment list = myClassListWithOneClass("13700000010");
        row(list.recyclerView, 0).findViewById(R.id.item_rl).performClick();
        Intent detail = awaitStarted(rule, MyClassDetailActivity.class);
        // The QR screen is opened straight from an intent carrying the same title and code the
        // detail screen would pass.
        Intent qr = new Intent(BaseApplication.getContext(), MyClassQrActivity.class).putExtra("title", "七年级(1)班").putExtra("url", "HSX_701");
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // A worker thread's exception would not fail the test on its own, so the default handler
        // records it. It is restored in finally so later tests keep the usual behaviour.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            leaveBeforeTheQrCodeIsDrawn(Robolectric.buildActivity(MyClassDetailActivity.class, detail));
            leaveBeforeTheQrCodeIsDrawn(Robolectric.buildActivity(MyClassQrActivity.class, qr));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
    }

    @Test
    public void scrollingWhileTheClassListReloadsCrashesNothing() throws IOException {
        String token = signIn("13700000011", true);
        rule.call("POST", "/hsx-student/classes/joinClass/", "{\"classesCode\":\"HSX_701\",\"realName\":\"王小明\"}", token);
        // Two classes are joined so the list has rows to scroll while it reloads.
        rule.call("POST", "/hsx-student/classes/joinClass/", "{\"classesCode\":\"HSX_8T2\",\"realName\":\"王小明\"}", token);
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        MyClassFragment list = fragment(classes, MyClassFragment.class);
        rule.await(() -> list.recyclerView.getAdapter().getItemCount() == 2);
        click(list, R.id.join_class_rl);
        // The join screen is never built. Its result is delivered at once to start the reload.
        ShadowActivity.IntentForResult toJoin = shadowOf(classes).getNextStartedActivityForResult();
        // a join result reloads the list, and the student scrolls before the answer
        scrollWhileReloading(list.recyclerView, () -> shadowOf(classes).receiveResult(toJoin.intent, Activity.RESULT_OK, null));
        // After the reload the list still holds both classes.
        rule.await(() -> list.recyclerView.getAdapter().getItemCount() == 2);
    }

    // ---- join by code and by QR scan

    @Test
    public void joinsAClassByCodeAndTheListReloads() throws IOException {
        signIn("13700000006", true);
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        MyClassFragment list = fragment(classes, MyClassFragment.class);
        // The no-data layout shows that the student has no class yet, before joining.
        rule.await(() -> list.noDataLayout.getVisibility() == View.VISIBLE);
        click(list, R.id.join_class_rl);
        ShadowActivity.IntentForResult toJoin = shadowOf(classes).getNextStartedActivityForResult();
        JoinClassActivity join = Robolectric.buildActivity(JoinClassActivity.class, toJoin.intent).setup().get();
        JoinClassFragment f = fragment(join, JoinClassFragment.class);
        // The name field starts filled with the name stored in preferences by signIn.
        assertEquals("王小明", text(f, R.id.name_et));

        // A code of only spaces counts as empty, so both empty-field hints show after the join
        // click.
        type(f, R.id.code_et, "  ");
        type(f, R.id.name_et, "");
        click(f, R.id.join_class_tv);
        assertTrue(shown(f, R.id.empty_class_code_tv) && shown(f, R.id.empty_name_tv));
        // The characters typed after the name are filtered out as they are typed, leaving only the
        // name.
        type(f, R.id.name_et, "王小明@abc");
        assertEquals("王小明", text(f, R.id.name_et));
        // The 32 characters typed are cut to the field's limit of 30.
        type(f, R.id.name_et, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二");
        assertEquals(30, text(f, R.id.name_et).length());
        type(f, R.id.name_et, "王小明");

        type(f, R.id.code_et, "HSX999");
        click(f, R.id.join_class_tv);
        rule.await(f.errorDialog::isShowing);
        assertEquals("班级码不存在，请核对后重新输入", ((TextView) f.errorDialog.getHolderView().findViewById(R.id.tv)).getText().toString());
        f.errorDialog.getHolderView().findViewById(R.id.ok_tv).performClick();
        // Idling after OK lets the dialog finish closing before the next join attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        type(f, R.id.code_et, "HSX_701");
        click(f, R.id.join_class_tv);
        rule.await(f.dialog::isShowing);
        assertEquals("加入班级成功", ((TextView) f.dialog.getHolderView().findViewById(R.id.tv)).getText().toString());
        f.dialog.getHolderView().findViewById(R.id.ok_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Confirming the success dialog finishes the join screen, and its result code is passed
        // back so My Classes reloads.
        assertTrue(join.isFinishing());
        shadowOf(classes).receiveResult(toJoin.intent, shadowOf(join).getResultCode(), null);
        rule.await(() -> list.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, list.noDataLayout.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR code's logo is drawn onto it
    public void scanningTheQrCodeOfAClassDetailJoinsThatClass() throws IOException {
        // a member opens the class detail, whose QR code a new student then scans
        rule.call("POST", "/hsx-student/classes/joinClass/", "{\"classesCode\":\"HSX_701\",\"realName\":\"张小明\"}", signIn("13700000009", true));
        MyClassFragment list = fragment(Robolectric.buildActivity(MyClassActivity.class).setup().get(), MyClassFragment.class);
        rule.await(() -> list.recyclerView.getAdapter().getItemCount() == 1);
        row(list.recyclerView, 0).findViewById(R.id.item_rl).performClick();
        MyClassDetailFragment d = fragment(Robolectric.buildActivity(MyClassDetailActivity.class, awaitStarted(rule, MyClassDetailActivity.class)).setup().get(), MyClassDetailFragment.class);
        ImageView detailQr = d.requireView().findViewById(R.id.qr_code_iv);
        rule.await(() -> detailQr.getDrawable() != null);
        Bitmap classQr = ((BitmapDrawable) detailQr.getDrawable()).getBitmap();

        // Signing in again replaces the stored token, so from here on the app acts as the second
        // user.
        String token = signIn("13700000007", true);
        JoinClassActivity join = Robolectric.buildActivity(JoinClassActivity.class).setup().get();
        JoinClassFragment f = fragment(join, JoinClassFragment.class);
        click(f, R.id.qr_code_iv);
        ShadowActivity.IntentForResult toCamera = shadowOf(join).getNextStartedActivityForResult();

        // The camera permission is granted before the scanner is built, so it starts scanning
        // without asking.
        shadowOf(BaseApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        com.lantavik.camera.view.MainActivity camera = Robolectric.buildActivity(com.lantavik.camera.view.MainActivity.class, toCamera.intent).setup().get();
        com.lantavik.camera.view.MainFragment scanner = fragment(camera, com.lantavik.camera.view.MainFragment.class);
        SurfaceView surface = scanner.requireView().findViewById(R.id.surface_view);
        // The fake surface holder never creates a surface by itself, so every registered callback
        // is told it was created. That is what starts the scanner.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }

        // a code that is not a class code keeps the scanner scanning
        CameraManager.showPicture(QrCodeUtil.createQrCode("https://example.org/", 240, 240, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(camera.isFinishing());

        CameraManager.showPicture(classQr);
        // After the class code's frame and about a second of idling, the scanner has finished with
        // RESULT_OK once the frame is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        CameraManager.showPicture(null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The camera's result intent is passed back, and the join screen puts the scanned class
        // code into its code field.
        shadowOf(join).receiveResult(toCamera.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertEquals("HSX_701", text(f, R.id.code_et));

        click(f, R.id.join_class_tv);
        rule.await(f.dialog::isShowing);
        assertEquals("加入班级成功", ((TextView) f.dialog.getHolderView().findViewById(R.id.tv)).getText().toString());
        // The server's list for the second user confirms that the join really happened there.
        JsonObject mine = rule.call("GET", "/hsx-student/classes/myClassList/", null, token).getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("HSX_701", mine.get("classesCode").getAsString());
    }

    @Test
    public void theScannerAsksAgainForTheCameraWhenItIsRefused() {
        com.lantavik.camera.view.MainActivity camera = Robolectric.buildActivity(com.lantavik.camera.view.MainActivity.class).setup().get();
        // Opening the scanner without the permission requests CAMERA at once.
        ShadowActivity.PermissionsRequest first = shadowOf(camera).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, first.requestedPermissions[0]);
        // With a rationale to show, a denial opens the permission dialog instead of finishing the
        // scanner.
        shadowOf(camera.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        camera.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(camera.permissionDialog.isShowing());
        camera.permissionDialog.getHolderView().findViewById(R.id.confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.PermissionsRequest again = shadowOf(camera).getLastRequestedPermission();
        // Confirming the dialog makes a new permission request, a different object from the first
        // one.
        assertNotSame(first, again);

        shadowOf(BaseApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        camera.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // After the grant the scanner fragment is present, which the fragment helper checks, and
        // the screen stays open.
        fragment(camera, com.lantavik.camera.view.MainFragment.class);
        assertFalse(camera.isFinishing());
    }

    // ---- helpers

    /** Registers a user straight at the server (with a complete profile when asked) and stores its tokens as a login would. */
    private String signIn(String phone, boolean profile) {
        // IOException becomes an AssertionError, so tests that call this need not declare it.
        try {
            JsonObject data = rule.register(phone);
            String token = data.get("token").getAsString();
            if (profile) {
                // A full profile means grade 1 at the server and the name in preferences, matching
                // what the join screen pre-fills.
                rule.call("POST", "/hsx-student/user/fillUserInfo/", "{\"realName\":\"王小明\",\"sex\":1,\"grade\":1}", token);
                PrefsUtil.putString(BaseApplication.getContext(), "realname.String", "王小明");
            }
            PrefsUtil.putString(BaseApplication.getContext(), "token.String", token);
            // The refresh token is stored too, so the token-refresh path has something to send.
            PrefsUtil.putString(BaseApplication.getContext(), "refresh_token.String", data.get("refreshToken").getAsString());
            return token;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen and leaves it while its QR worker waits at the screen's resources, then lets the worker finish. */
    private static void leaveBeforeTheQrCodeIsDrawn(ActivityController<?> screen) throws InterruptedException {
        // Threads alive before the screen opens are recorded, so only the workers this screen
        // starts are waited for afterwards.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        // Holding the AssetManager's monitor keeps the QR worker blocked while the screen runs its
        // whole lifecycle through destroy. The worker only continues once the screen is gone.
        synchronized (screen.create().get().getResources().getAssets()) {
            screen.start().postCreate(null).resume().visible().pause().stop().destroy();
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default "Thread-" name are joined. Any crash in them has
            // reached the recording handler before the caller checks it.
            if (!running.contains(t) && t.getName().startsWith("Thread-")) t.join();
        }
    }

    private ShadowActivity.IntentForResult awaitStartedForResult(Activity activity) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult takes the entry off the shadow's queue, so each call
        // returns the next started intent, not the same one twice.
        rule.await(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** Signs in with a full profile, joins class HSX_701 as 王小明 and opens My Classes once the class is listed. */
    private MyClassFragment myClassListWithOneClass(String phone) throws IOException {
        // The class is joined at the server before My Classes opens, so its first load lists
        // exactly one row.
        rule.call("POST", "/hsx-student/classes/joinClass/", "{\"classesCode\":\"HSX_701\",\"realName\":\"王小明\"}", signIn(phone, true));
        MyClassFragment list = fragment(Robolectric.buildActivity(MyClassActivity.class).setup().get(), MyClassFragment.class);
        rule.await(() -> list.recyclerView.getAdapter().getItemCount() == 1);
        return list;
    }

    /** The row at this position, after laying the list out. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView makes no child views until it is measured and laid out. A fixed 1080×1920
        // exact size gives it room for the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        // findViewByPosition returns null for a position that was not laid out, so a missing row
        // fails here and not later with a NullPointerException.
        assertNotNull(row);
        return row;
    }
}
