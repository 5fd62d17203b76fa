/*
 * Robolectric tests drive the Mine tab in MainActivity and the screens reached from it: profile
 * editing, name, password, settings, WeChat and QQ binding, cache clearing and log-out. They check
 * both what each screen shows and what the server behind the rule holds afterwards. Each test
 * first logs a new phone number in through the app's LoginPresenter and stores the token pair in
 * preferences under the keys the screens read. A started activity is caught with awaitStarted and
 * then built from the captured intent, and its result is handed back with receiveResult. startEdit
 * stores the Mine host and its intent in fields, and a later receiveResult in the same test uses
 * them.
 */
package com.lantavik.mine.view;

import static app.test.Screens.awaitStarted;
import static app.test.Screens.dialogText;
import static app.test.Screens.type;
import static app.test.Screens.click;
import static app.test.Screens.text;
import static app.test.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.util.PrefsUtil;
import app.login.presenter.LoginPresenter;
import app.login.view.LoginView;
import app.network.StandInServerRule;
import app.test.WeChat;

import com.google.gson.JsonObject;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_base.widget.MyWheeView;
import com.lantavik.lib_module.response_bean.BindResponseBean;
import com.lantavik.lib_module.response_bean.LoginResponseBean;
import com.lantavik.mathematics_android.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.suke.widget.SwitchButton;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab, profile editing, password, settings, binding, cache and log-out screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineAreaTest {

    /**
     * All server calls, registration and awaits go through this rule.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    // ---- profile summary, eye protection

    @Test
    public void showsTheProfileAndOpensTheEditScreenWithIt() throws IOException {
        String token = logIn("13800000101");
        // Joining a class gives the Mine tab a school and a class to show.
        rule.call("POST", "/hsx-student/classes/joinClass", "{\"classesCode\":\"HSX_701\",\"realName\":\"王小明\"}", token);
        fillProfile(token, "王小明", 1, 2);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment f = fragment(host, MineFragment.class);
        // The profile loads asynchronously, so the test waits for a name before reading the
        // fields.
        rule.await(() -> !text(f, R.id.name_tv).isEmpty());
        assertEquals("王小明", text(f, R.id.name_tv));
        assertEquals("第一实验中学", text(f, R.id.school_tv));
        assertEquals("七年级(1)班", text(f, R.id.class_tv));
        // The Mine tab copies the name and grade into preferences. The grade is stored as an int,
        // even though its key ends in ".String".
        assertEquals("王小明", PrefsUtil.getStringOrEmpty(BaseApplication.getContext(), "realname.String"));
        assertEquals(2, PrefsUtil.getInt(BaseApplication.getContext(), "grade.String"));

        click(f, R.id.information_rl);
        // The edit intent carries the loaded name and grade as extras.
        Intent edit = awaitStarted(rule, ModifyInformationActivity.class);
        assertEquals("王小明", edit.getStringExtra("name"));
        assertEquals(2, edit.getIntExtra("grade", 0));
        click(f, R.id.setting_rl);
        awaitStarted(rule, SettingActivity.class);
    }

    @Test
    public void anExpiredLoginShowsThePromptThatOpensTheLoginScreen() {
        // A token the server never issued, so the Mine tab's profile request leads to the login
        // prompt.
        PrefsUtil.putString(BaseApplication.getContext(), "token.String", "expired");
        MineFragment f = fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), MineFragment.class);
        rule.await(f.loginPromptDialog::isShowing);
        assertEquals("登录已过期，请重新登录", ((TextView) f.loginPromptDialog.getHolderView().findViewById(R.id.tv)).getText().toString());
        f.loginPromptDialog.getHolderView().findViewById(R.id.ok_tv).performClick();
        // OK opens the login module's MainActivity, which is a different class from the
        // MainActivity in this package.
        awaitStarted(rule, com.lantavik.login.view.MainActivity.class);
    }

    @Test
    public void theEyeSwitchStoresItsStateAndTellsItForThreeSeconds() throws IOException {
        logIn("13800000102");
        // With this preference set to true, the switch starts unchecked.
        PrefsUtil.putBoolean(BaseApplication.getContext(), "love_eyes_no.boolean", true);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchButton eyes = fragment(host, MineFragment.class).requireView().findViewById(R.id.switch_button);
        assertFalse(eyes.isChecked());
        // timerTicks is set to 100 so the toggle's effect can be seen as a drop below that value.
        BaseApplication.timerTicks = 100;
        eyes.toggle();
        ShadowLooper.idleMainLooper();
        // Turning the switch on stores false under this key.
        assertFalse(PrefsUtil.getBoolean(BaseApplication.getContext(), "love_eyes_no.boolean"));
        assertTrue(BaseApplication.timerTicks < 100);
        assertTrue(((TextView) host.findViewById(R.id.alert_content_tv)).getText().toString().startsWith("护眼模式已为您开启"));
        // After four seconds the alert view is gone, so the notice lasts less than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(host.findViewById(R.id.alert_content_tv));

        // Toggling back stores true again and shows the closing notice.
        eyes.toggle();
        ShadowLooper.idleMainLooper();
        assertTrue(PrefsUtil.getBoolean(BaseApplication.getContext(), "love_eyes_no.boolean"));
        assertEquals("护眼模式已为您关闭", ((TextView) host.findViewById(R.id.alert_content_tv)).getText().toString());
    }

    // ---- sex and grade, real name

    @Test
    public void editsSexAndGradeThroughTheWheelAndTheSaveButton() throws IOException {
        String token = logIn("13800000103");
        // Sex 1 and grade 1 are expected to show as the first label of each list.
        fillProfile(token, "赵六", 1, 1);
        ModifyInformationActivity edit = startEdit();
        ModifyInformationFragment f = fragment(edit, ModifyInformationFragment.class);
        assertEquals("男", text(f, R.id.tv_sex));
        assertEquals("七年级", text(f, R.id.tv_grade));

        click(f, R.id.rl_sex);
        assertTrue(f.popupWindow.isShowing());
        // Row 1 of the sex wheel is saved as sex 2, and below, row 2 of the grade wheel as grade
        // 3: the stored value is the row index plus one.
        pickWheelRow(f, 1, "女");
        assertEquals("女", text(f, R.id.tv_sex));
        assertFalse(f.popupWindow.isShowing());
        assertEquals(2, profile(token).get("sex").getAsInt());

        click(f, R.id.rl_grade);
        pickWheelRow(f, 2, "九年级");
        assertEquals(3, profile(token).get("grade").getAsInt());

        // The icon choices are sent only on confirm, so the test waits until the server's grade
        // becomes 2.
        click(f, R.id.sex_female_iv);
        click(f, R.id.grade_eight_iv);
        click(f, R.id.confirm_tv);
        rule.await(() -> profile(token).get("grade").getAsInt() == 2);
        assertEquals(2, profile(token).get("sex").getAsInt());
        // The edit screen sets result code -2000.
        assertEquals(-2000, shadowOf(edit).getResultCode());
        // The result goes back to the Mine host that startEdit opened, and the host then stores
        // the new grade in preferences.
        shadowOf(mineHost).receiveResult(toEdit, -2000, null);
        rule.await(() -> PrefsUtil.getInt(BaseApplication.getContext(), "grade.String") == 2);
        // The password row swaps in the password fragment inside the same edit activity.
        click(f, R.id.modify_password_rl);
        fragment(edit, ModifyPasswordFragment.class);
    }

    @Test
    public void aBlankNameIsRefusedAndANewNameIsSavedWithSexAndGrade() throws IOException {
        String token = logIn("13800000104");
        // The later check shows that saving a name leaves the sex 2 and grade 3 set here
        // unchanged.
        fillProfile(token, "钱七", 2, 3);
        ModifyInformationActivity edit = startEdit();
        click(fragment(edit, ModifyInformationFragment.class), R.id.name_rl);
        ModifyInformationNameFragment f = fragment(edit, ModifyInformationNameFragment.class);
        assertEquals("钱七", text(f, R.id.tv_studentName));

        // A name of only spaces counts as blank, so a toast appears and no dialog opens.
        type(f, R.id.tv_studentName, "   ");
        click(f, R.id.tv_complete);
        assertEquals("姓名不能为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        assertFalse(f.buttonDialog.isShowing());

        type(f, R.id.tv_studentName, "孙八");
        click(f, R.id.tv_complete);
        rule.await(f.buttonDialog::isShowing);
        closeWith(f.buttonDialog, R.id.ok_tv);
        assertTrue(edit.isFinishing());
        assertEquals(-2000, shadowOf(edit).getResultCode());
        JsonObject me = profile(token);
        assertEquals("孙八", me.get("realName").getAsString());
        assertEquals(2, me.get("sex").getAsInt());
        assertEquals(3, me.get("grade").getAsInt());
    }

    // ---- password

    @Test
    public void changesThePasswordAfterCheckingTheThreeFields() throws IOException {
        logIn("13800000105");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(fragment(settings, SettingFragment.class), R.id.rl_updat_pwd);
        ModifyPasswordFragment f = fragment(settings, ModifyPasswordFragment.class);
        // With every field empty, hints appear under both the old and the new password.
        click(f, R.id.confirm_modify_tv);
        assertTrue(shown(f, R.id.old_password_tv) && shown(f, R.id.password_tv));

        // Once the old password is filled, its hint goes away, but a new password of "abcdef" is
        // still flagged even though the confirmation matches it.
        type(f, R.id.old_password_et, "abc123");
        type(f, R.id.password_et, "abcdef");
        type(f, R.id.confirm_password_et, "abcdef");
        click(f, R.id.confirm_modify_tv);
        assertFalse(shown(f, R.id.old_password_tv));
        assertTrue(shown(f, R.id.password_tv));

        // A confirmation that differs from the new password flags the confirm field.
        type(f, R.id.password_et, "abc456");
        type(f, R.id.confirm_password_et, "abc457");
        click(f, R.id.confirm_modify_tv);
        assertTrue(shown(f, R.id.confirm_password_tv));

        // The fields now pass the local checks, so the server answers and its refusal shows in a
        // dialog.
        type(f, R.id.old_password_et, "abc999");
        type(f, R.id.confirm_password_et, "abc456");
        click(f, R.id.confirm_modify_tv);
        assertEquals("原密码错误", dialogText(rule, f));

        // Only the old field changes; the new pair is already abc456 twice, so this submit
        // succeeds.
        type(f, R.id.old_password_et, "abc123");
        click(f, R.id.confirm_modify_tv);
        rule.await(f.dialog::isShowing);
        closeWith(f.dialog, R.id.ok_tv);
        assertEquals(-2000, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
        // The account now logs in with the new password.
        assertEquals("success", login("13800000105", "abc456").getStatus());
    }

    // ---- settings with WeChat / QQ binding and the bound details

    @Test
    public void bindsWeChatFromSettingsAndThenShowsItsDetails() throws Exception {
        String token = logIn("13800000106");
        fillProfile(token, "周九", 1, 1);
        // The bound-details screen shows the real name from preferences on its right side.
        PrefsUtil.putString(BaseApplication.getContext(), "realname.String", "周九");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingFragment s = fragment(settings, SettingFragment.class);
        // The unbound row shows only after settings has loaded the binding state.
        rule.await(() -> shown(s, R.id.wechat_unbind_rl));
        click(s, R.id.bind_wechat_rl);
        Intent toBind = awaitStarted(rule, BindWeChatActivity.class);
        BindWeChatActivity bindScreen = Robolectric.buildActivity(BindWeChatActivity.class, toBind).setup().get();
        BindWeChatFragment b = fragment(bindScreen, BindWeChatFragment.class);
        click(b, R.id.bind_tv);
        // Before WeChat.install, the bind tap shows the not-installed dialog.
        assertEquals("微信程序版本过低或未安装，请安装新版本后使用", dialogText(rule, b));

        WeChat.install();
        click(b, R.id.bind_tv);
        // Once installed, the tap starts an activity in package com.tencent.mm.
        Intent toWeChat = shadowOf(bindScreen).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The server maps this code to an openid and the nickname that the details screen shows
        // later.
        rule.server.setWxCode("wx-bind-1", "wx-openid-106", "小微");
        WeChat.answer(rule, "wx-bind-1");
        rule.await(bindScreen::isFinishing);

        // The bind screen's own result code is passed back to settings, which then reloads and
        // shows the bound label.
        shadowOf(settings).receiveResult(toBind, shadowOf(bindScreen).getResultCode(), null);
        rule.await(() -> shown(s, R.id.wechat_bound_tv));
        assertFalse(shown(s, R.id.wechat_unbind_rl));
        click(s, R.id.bind_wechat_rl);
        // A tap on a bound row opens the details fragment in settings: nickname on the left, real
        // name on the right.
        BindWeChatSuccessfulFragment d = fragment(settings, BindWeChatSuccessfulFragment.class);
        assertEquals("小微", text(d, R.id.left_tv));
        assertEquals("周九", text(d, R.id.right_tv));
    }

    @Test
    public void bindsQqFromSettingsAndThenShowsItsDetails() throws IOException {
        logIn("13800000107");
        PrefsUtil.putString(BaseApplication.getContext(), "realname.String", "吴十");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingFragment s = fragment(settings, SettingFragment.class);
        rule.await(() -> shown(s, R.id.qq_unbind_rl));
        click(s, R.id.bind_qq_rl);
        Intent toBind = awaitStarted(rule, BindQQActivity.class);
        BindQQActivity bindScreen = Robolectric.buildActivity(BindQQActivity.class, toBind).setup().get();
        BindQQFragment b = fragment(bindScreen, BindQQFragment.class);
        // With Tencent.signInAs(null, null), the bind tap shows the not-installed dialog.
        Tencent.signInAs(null, null);
        click(b, R.id.bind_tv);
        assertEquals("QQ程序版本过低或未安装，请安装新版本后使用", dialogText(rule, b));

        Tencent.signInAs("qq-openid-107", "qq-token-107");
        rule.server.setQqNickName("qq-openid-107", "小企");
        click(b, R.id.bind_tv);
        ShadowActivity.IntentForResult toQq = shadowOf(bindScreen).getNextStartedActivityForResult();
        // The QQ login is started for result with request code 11101.
        assertEquals(11101, toQq.requestCode);
        // The request intent itself is returned as the result data.
        shadowOf(bindScreen).receiveResult(toQq.intent, Activity.RESULT_OK, toQq.intent);
        rule.await(bindScreen::isFinishing);

        shadowOf(settings).receiveResult(toBind, shadowOf(bindScreen).getResultCode(), null);
        rule.await(() -> shown(s, R.id.qq_bound_tv));
        click(s, R.id.bind_qq_rl);
        BindQQSuccessfulFragment d = fragment(settings, BindQQSuccessfulFragment.class);
        assertEquals("小企", text(d, R.id.left_tv));
        assertEquals("吴十", text(d, R.id.right_tv));
    }

    @Test
    public void recreatedBindScreensKeepTheirOneBindFragment() {
        // Each bind activity is set up, recreated, and must then hold exactly one fragment.
        for (Class<? extends FragmentActivity> screen : List.of(BindWeChatActivity.class, BindQQActivity.class)) {
            FragmentActivity recreated = Robolectric.buildActivity(screen).setup().recreate().get();
            ShadowLooper.idleMainLooper();
            assertEquals(screen.getSimpleName(), 1, recreated.getSupportFragmentManager().getFragments().size());
        }
    }

    // ---- clear the cache, log out

    @Test
    public void clearsTheCacheOnceStorageIsGranted() throws IOException {
        logIn("13800000108");
        // The file sits under external storage at mathematics/temp; mkdirs and createNewFile must
        // both succeed, so the folder must not exist yet.
        File cached = new File(Environment.getExternalStorageDirectory(), "mathematics/temp/page.json");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingFragment s = fragment(settings, SettingFragment.class);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        click(s, R.id.clear_local_storage_rl);
        // The clear tap first asks for storage with request code 1000.
        assertEquals(1000, shadowOf(settings).getLastRequestedPermission().requestCode);

        // refused for good: the app's settings page opens; coming back without the permission asks again
        settings.onRequestPermissionsResult(1000, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent toSettings = shadowOf(BaseApplication.instance).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, toSettings.getAction());
        // Coming back from the settings page without the grant shows the permission dialog and
        // leaves the file in place.
        shadowOf(settings).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
        assertTrue(s.permissionDialog.isShowing());
        assertTrue(cached.exists());
        // Confirming the dialog must issue a new permission request, so the last request changes.
        ShadowActivity.PermissionsRequest first = shadowOf(settings).getLastRequestedPermission();
        closeWith(s.permissionDialog, R.id.confirm_tv);
        assertNotSame(first, shadowOf(settings).getLastRequestedPermission());

        // With both permissions granted, the cache folder is emptied and the success dialog shows.
        shadowOf(BaseApplication.instance).grantPermissions(storage);
        settings.onRequestPermissionsResult(1000, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("清空缓存成功！", dialogText(rule, s));
        assertFalse(cached.exists());
    }

    @Test
    public void logsOutFromSettingsAndMineOpensTheLoginScreen() throws IOException {
        logIn("13800000109");
        // Set to true so the test can check that log-out resets it.
        PrefsUtil.putBoolean(BaseApplication.getContext(), "love_eyes_no.boolean", true);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(fragment(host, MineFragment.class), R.id.setting_rl);
        Intent toSettings = awaitStarted(rule, SettingActivity.class);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        SettingFragment s = fragment(settings, SettingFragment.class);
        click(s, R.id.log_out_tv);
        assertEquals("确定要退出登录吗", ((TextView) s.logoutDialog.getHolderView().findViewById(R.id.tv)).getText().toString());
        closeWith(s.logoutDialog, R.id.confirm_tv);
        assertTrue(settings.isFinishing());
        // Log-out finishes with result code -4000 and clears the token, the real name and the eye
        // setting.
        assertEquals(-4000, shadowOf(settings).getResultCode());
        assertTrue(PrefsUtil.getStringOrEmpty(BaseApplication.getContext(), "token.String").isEmpty());
        assertTrue(PrefsUtil.getStringOrEmpty(BaseApplication.getContext(), "realname.String").isEmpty());
        assertFalse(PrefsUtil.getBoolean(BaseApplication.getContext(), "love_eyes_no.boolean"));

        // Given -4000, the Mine host opens the login module's screen.
        shadowOf(host).receiveResult(toSettings, -4000, null);
        awaitStarted(rule, com.lantavik.login.view.MainActivity.class);
    }

    // ---- helpers

    private MainActivity mineHost;
    /**
     * Together with mineHost, set by startEdit and read when a test hands the edit result back to
     * the Mine host.
     */
    private Intent toEdit;

    /** Registers at the server, then logs in through the app's own login presenter and keeps the tokens as the login screen does. */
    private String logIn(String phone) throws IOException {
        // Logs in with "abc123", the password that the password test treats as the old one.
        rule.register(phone);
        LoginResponseBean.DataBean data = login(phone, "abc123").getData();
        // These are the preference keys the screens read to make their requests.
        PrefsUtil.putString(BaseApplication.getContext(), "token.String", data.getToken());
        PrefsUtil.putString(BaseApplication.getContext(), "refresh_token.String", data.getRefreshToken());
        return data.getToken();
    }

    /**
     * Runs the real presenter with a view that only keeps the login result, and waits until
     * showLoginResult has filled the slot.
     */
    private LoginResponseBean login(String account, String password) {
        LoginResponseBean[] answer = new LoginResponseBean[1];
        new LoginPresenter(new LoginView() {
            public void showAccountError(String message) { }
            public void showLoginResult(LoginResponseBean bean) { answer[0] = bean; }
            public void showBindResult(BindResponseBean bean, String account) { }
            public void showBindError(String message) { }
        }).login(account, password);
        rule.await(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * The JSON is built by concatenation, so the name must not contain quotes or backslashes; sex
     * and grade are sent as numbers.
     */
    private void fillProfile(String token, String name, int sex, int grade) throws IOException {
        rule.call("POST", "/hsx-student/user/fillUserInfo/", "{\"realName\":\"" + name + "\",\"sex\":" + sex + ",\"grade\":" + grade + "}", token);
    }

    /**
     * Wraps IOException in AssertionError so it can be called inside the conditions passed to
     * await.
     */
    private JsonObject profile(String token) {
        try {
            return rule.call("GET", "/hsx-student/user/studentInfo/", null, token).getAsJsonObject("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the edit screen from the Mine tab, as a tap on the profile does. */
    private ModifyInformationActivity startEdit() {
        // Kept in fields so a test can later return the edit result to this host.
        mineHost = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = fragment(mineHost, MineFragment.class);
        // Waits for the loaded name, since the tap passes the loaded profile to the edit screen as
        // extras.
        rule.await(() -> !text(mine, R.id.name_tv).isEmpty());
        click(mine, R.id.information_rl);
        toEdit = awaitStarted(rule, ModifyInformationActivity.class);
        return Robolectric.buildActivity(ModifyInformationActivity.class, toEdit).setup().get();
    }

    /** Scrolls the popup's wheel to a row as a swipe does, confirms it and waits for the server's answer. */
    private void pickWheelRow(ModifyInformationFragment f, int row, String label) {
        MyWheeView wheel = f.wheelView;
        // Scrolling by row times the item height puts that row in the selection; for example, row
        // 2 scrolls two item heights.
        wheel.scrollTo(0, row * wheel.itemHeight);
        assertEquals(label, wheel.getSelectStr());
        // textView2 confirms the choice and sends it to the server; the save notice then closes
        // within a second.
        f.popupWindow.getContentView().findViewById(R.id.textView2).performClick();
        rule.await(f.alertDialog::isShowing);
        assertEquals("保存成功", ((TextView) f.alertDialog.getHolderView().findViewById(R.id.alert_content_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(f.alertDialog.isShowing());
    }

    /**
     * Idles first so pending fragment transactions have committed, returns the first fragment of
     * the given type, and otherwise fails with its simple name.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Clicks the button, idles one second so the dismissal runs, and checks that the dialog has
     * closed.
     */
    private static void closeWith(DialogPlus dialog, int button) {
        dialog.getHolderView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }
}
