/*
 * Drives the login module's screens end to end under Robolectric, against the server run by the
 * JUnit rule. Each test builds the screens it needs and works their fragments through the Screens
 * helpers. It uses rule.await for anything that goes over the network. Server-side state comes
 * from the rule: register creates an account, lastSmsCode reads the code the server sent, and
 * setWxCode maps a code to an openid. Success is judged by an activity finishing with RESULT_OK
 * and by the token saved under "token.String". Robolectric only records started activities, so
 * each next screen is read from a shadow's queue and built by hand from that intent.
 */
package com.lantavik.login.view;

import static app.test.Screens.awaitStarted;
import static app.test.Screens.dialogText;
import static app.test.Screens.fragment;
import static app.test.Screens.type;
import static app.test.Screens.click;
import static app.test.Screens.text;
import static app.test.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import app.core.util.PrefsUtil;
import app.network.StandInServerRule;
import app.test.WeChat;

import com.google.gson.JsonObject;
import com.lantavik.complete_information.view.CompleteInformationActivity;
import com.lantavik.complete_information.view.CompleteInformationFragment;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.mathematics_android.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The login, register, password, third-party, agreement and profile screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginAreaTest {

    /**
     * Each test registers or signs up its own phone number, so accounts made by one test do not
     * collide with those of another.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    // ---- account + password, account hint, find password

    @Test
    public void logsInWithAccountAndPassword() throws IOException {
        register("13800000001");
        MainActivity login = startLogin();
        MainFragment f = fragment(login, MainFragment.class);
        // With both fields empty, clicking login must show both inline hints and go no further: no
        // error dialog opens and the activity stays open.
        click(f, R.id.login);
        assertTrue(shown(f, R.id.empty_username_tv) && shown(f, R.id.empty_password_tv));
        assertFalse(f.errorDialog.isShowing() || login.isFinishing());

        type(f, R.id.phone_or_account_et, "13800000001");
        type(f, R.id.password_et, "abc999");
        // A wrong password for an existing account comes back from the server and is expected as
        // the error dialog's text.
        click(f, R.id.login);
        assertEquals("密码错误", dialogText(rule, f));

        type(f, R.id.password_et, "abc123");
        click(f, R.id.login);
        // Login goes over the network, so the test waits for the activity to finish instead of
        // asserting right after the click.
        rule.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A successful login is also checked through the token it leaves in preferences.
        assertFalse(token().isEmpty());
    }

    @Test
    public void hintsWhetherTheAccountExistsWhenItsFieldLosesFocus() throws IOException {
        register("13800000002");
        MainFragment login = fragment(startLogin(), MainFragment.class);
        type(login, R.id.phone_or_account_et, "13900000000");
        // Moving focus to the password field makes the account field lose focus. That is what
        // starts the existence check, and its hint appears asynchronously.
        login.requireView().findViewById(R.id.password_et).requestFocus();
        rule.await(() -> shown(login, R.id.empty_username_tv));
        assertEquals("该账号未注册，请先注册", text(login, R.id.empty_username_tv));

        // The register screen runs the reverse check: an already registered number gets its hint
        // in phone_tv.
        RegisterFragment register = fragment(startRegister(null, null), RegisterFragment.class);
        type(register, R.id.phone_et, "13800000002");
        register.requireView().findViewById(R.id.password_et).requestFocus();
        rule.await(() -> shown(register, R.id.phone_tv));
        assertEquals("该手机号已注册", text(register, R.id.phone_tv));
    }

    @Test
    public void resetsAForgottenPasswordWithAnSmsCode() throws IOException {
        register("13800000003");
        MainActivity login = startLogin();
        MainFragment main = fragment(login, MainFragment.class);
        type(main, R.id.phone_or_account_et, "13800000003");
        // The number typed on the login form is expected to be carried into the find-password
        // form.
        click(main, R.id.find_password_tv);
        FindPasswordFragment f = fragment(login, FindPasswordFragment.class);
        assertEquals("13800000003", text(f, R.id.phone_et));

        click(f, R.id.get_verification_code_tv);
        // lastSmsCode stays null until the server has sent a code. Waiting on it confirms the
        // request arrived, and the send button is then expected to be disabled.
        rule.await(() -> rule.server.lastSmsCode("13800000003") != null);
        assertFalse(f.requireView().findViewById(R.id.get_verification_code_tv).isEnabled());
        type(f, R.id.password_et, "xyz789");
        type(f, R.id.confirm_password_et, "xyz789");
        // Submitting with no code shows only the inline verification hint. The next submit sends a
        // wrong code, which the server rejects through the dialog.
        click(f, R.id.confirm_tv);
        assertTrue(shown(f, R.id.verification_code_tv));
        type(f, R.id.verification_code_et, "0000000");
        click(f, R.id.confirm_tv);
        assertEquals("验证码错误", dialogText(rule, f));

        // The real code is read back from the server, so the test needs no fixed value.
        type(f, R.id.verification_code_et, rule.server.lastSmsCode("13800000003"));
        click(f, R.id.confirm_tv);
        // Success removes the fragment. Idling the looper flushes the toast, and the login form in
        // main is then used with the new password.
        rule.await(() -> !f.isAdded());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        type(main, R.id.password_et, "xyz789");
        click(main, R.id.login);
        rule.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    // ---- WeChat and QQ, binding

    @Test
    public void logsInWithWeChatAfterBindingItToAPhoneAccount() throws Exception {
        register("13800000004");
        MainActivity login = startLogin();
        MainFragment f = fragment(login, MainFragment.class);
        // The first click happens before WeChat.install, so the app cannot be resolved and the
        // error dialog shows. After install, the click starts an intent into com.tencent.mm that
        // carries a SendAuth request with scope snsapi_userinfo.
        click(f, R.id.wechat_iv);
        assertEquals("微信程序版本过低或未安装，请安装新版本后使用", dialogText(rule, f));

        WeChat.install();
        click(f, R.id.wechat_iv);
        Intent toWeChat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(toWeChat.getExtras()).scope);

        // setWxCode ties the code to an openid and nickname on the server. WeChat.answer delivers
        // the code the way the app's callback would, and that callback activity finishes. An
        // openid bound to no account leads to BindAccountActivity with register_source "bind_wx".
        rule.server.setWxCode("wx-code-1", "wx-openid-1", "小明");
        assertTrue(WeChat.answer(rule, "wx-code-1").isFinishing());
        Intent bind = awaitStarted(rule, BindAccountActivity.class);
        assertEquals("bind_wx", bind.getStringExtra("register_source"));

        // The bind screen is built from the recorded intent, so the extras set by the caller reach
        // it.
        BindAccountActivity bindScreen = Robolectric.buildActivity(BindAccountActivity.class, bind).setup().get();
        BindAccountFragment b = fragment(bindScreen, BindAccountFragment.class);
        type(b, R.id.username_et, "13800000004");
        // Binding with a phone but no password stops at the inline password hint.
        click(b, R.id.bind_tv);
        assertTrue(shown(b, R.id.empty_password_tv));
        type(b, R.id.password_et, "abc123");
        click(b, R.id.bind_tv);
        rule.await(bindScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bindScreen).getResultCode());

        // A new code for the same openid now finds the bound account, so the login screen closes
        // with RESULT_OK without a bind step.
        rule.server.setWxCode("wx-code-2", "wx-openid-1", "小明");
        assertTrue(WeChat.answer(rule, "wx-code-2").isFinishing());
        rule.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void signsUpWithQqThenLogsInWithIt() throws IOException {
        // With no identity set, the QQ button is expected to show the error dialog. signInAs then
        // supplies an openid and token for the second click.
        Tencent.signInAs(null, null);
        MainActivity login = startLogin();
        MainFragment f = fragment(login, MainFragment.class);
        click(f, R.id.qq_iv);
        assertEquals("QQ程序版本过低或未安装，请安装新版本后使用", dialogText(rule, f));

        Tencent.signInAs("qq-openid-1", "qq-token-1");
        click(f, R.id.qq_iv);
        // qqAnswers hands that identity back to the login activity. Because the openid is unknown,
        // the next screen is the bind screen with source "bind_qq".
        qqAnswers(login);
        Intent bind = awaitStarted(rule, BindAccountActivity.class);
        assertEquals("bind_qq", bind.getStringExtra("register_source"));

        // the unknown QQ user registers a new phone account instead of binding one
        BindAccountActivity bindScreen = Robolectric.buildActivity(BindAccountActivity.class, bind).setup().get();
        click(fragment(bindScreen, BindAccountFragment.class), R.id.register_tv);
        // The register screen is built from the bind screen's intent, so whatever extras the bind
        // screen passed reach the registration.
        Intent toRegister = awaitStarted(rule, RegisterActivity.class);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        signUp(fragment(register, RegisterFragment.class), "13800000005");
        assertTrue(rule.server.userPhones().contains("13800000005"));

        // The original login activity is still open, so clicking its QQ button again starts a new
        // request. This time the registered identity logs in directly.
        click(f, R.id.qq_iv);
        qqAnswers(login);
        rule.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    // ---- register, agreement, complete profile

    @Test
    public void registersWithPhoneAndSmsCode() throws IOException {
        // An empty access token and null source give a plain phone registration.
        RegisterActivity screen = startRegister("", null);
        RegisterFragment f = fragment(screen, RegisterFragment.class);
        type(f, R.id.phone_et, "12345");
        // A five-digit number fails the local check. The hint shows, and register stays disabled
        // because the agreement box has not been ticked yet.
        click(f, R.id.get_verification_code_tv);
        assertEquals("请输入正确手机号", text(f, R.id.phone_tv));
        assertTrue(shown(f, R.id.phone_tv));
        assertFalse(f.requireView().findViewById(R.id.register_tv).isEnabled());

        type(f, R.id.phone_et, "13800000006");
        click(f, R.id.get_verification_code_tv);
        // A valid number starts the countdown, whose label is expected to end with the "秒重新获取"
        // suffix.
        rule.await(() -> text(f, R.id.get_verification_code_tv).endsWith("秒重新获取"));
        click(f, R.id.check_box);
        type(f, R.id.verification_code_et, "0000000");
        type(f, R.id.password_et, "abc123");
        type(f, R.id.confirm_password_et, "abc124");
        // Ticking the box enables register. A mismatched confirmation is caught inline first; a
        // matching one reaches the server, which rejects the wrong code through the dialog.
        click(f, R.id.register_tv);
        assertTrue(shown(f, R.id.confirm_password_tv));
        type(f, R.id.confirm_password_et, "abc123");
        click(f, R.id.register_tv);
        assertEquals("验证码错误", dialogText(rule, f));

        // signUp retypes the same number, requests a fresh code and submits with the code read
        // from the server.
        signUp(f, "13800000006");
        assertTrue(rule.server.userPhones().contains("13800000006"));
        assertFalse(token().isEmpty());
    }

    @Test
    public void acceptingOrDecliningTheAgreementSetsTheRegisterCheckbox() {
        RegisterActivity screen = startRegister("", null);
        RegisterFragment f = fragment(screen, RegisterFragment.class);
        // Both answers run on the same register screen, agree first. The second pass therefore
        // checks that declining unticks a box the first pass ticked.
        for (int answer : new int[]{R.id.agree_tv, R.id.disagree_tv}) {
            click(f, R.id.agreement_tv);
            Intent toAgreement = shadowOf(screen).getNextStartedActivity();
            Activity agreement = Robolectric.buildActivity(com.lantavik.agreement.view.MainActivity.class, toAgreement).setup().get();
            agreement.findViewById(answer).performClick();
            ShadowActivity shadow = shadowOf(agreement);
            assertTrue(agreement.isFinishing());
            // Robolectric does not deliver a finished activity's result by itself. The agreement
            // screen's code and data are passed to the register screen by hand.
            shadowOf(screen).receiveResult(toAgreement, shadow.getResultCode(), shadow.getResultIntent());
            boolean agreed = answer == R.id.agree_tv;
            assertEquals(agreed, ((CheckBox) f.requireView().findViewById(R.id.check_box)).isChecked());
            assertEquals(agreed, f.requireView().findViewById(R.id.register_tv).isEnabled());
        }
    }

    @Test
    public void completesTheProfile() throws IOException {
        // The token from direct server registration is stored where token() reads it, as a login
        // would, before the profile screen opens.
        String token = register("13800000007");
        PrefsUtil.putString(BaseApplication.getContext(), "token.String", token);
        CompleteInformationActivity screen = Robolectric.buildActivity(CompleteInformationActivity.class).setup().get();
        CompleteInformationFragment f = fragment(screen, CompleteInformationFragment.class);
        // Finishing with an empty name shows the inline name hint.
        click(f, R.id.finish_tv);
        assertTrue(shown(f, R.id.name_tv));

        // Typing "李#四" leaves only "李", and the 32-character string is cut to 30. Submitting over
        // 10 characters is still refused with a dialog.
        type(f, R.id.name_et, "李#四");
        assertEquals("李", text(f, R.id.name_et));
        type(f, R.id.name_et, "abcdefghijklmnopqrstuvwxyz123456");
        assertEquals(30, text(f, R.id.name_et).length());
        click(f, R.id.finish_tv);
        assertEquals("姓名不能超过10个字", dialogText(rule, f));

        type(f, R.id.name_et, "李四");
        // Female and grade eight are expected to reach the server as sex 2 and grade 2, read back
        // below.
        click(f, R.id.sex_female_iv);
        click(f, R.id.grade_eight_rl);
        click(f, R.id.finish_tv);
        rule.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The profile is fetched straight from the server with the same token, and the fields are
        // read from its "data" object.
        JsonObject me = rule.call("GET", "/hsx-student/user/studentInfo/", null, token).getAsJsonObject("data");
        assertEquals("李四", me.get("realName").getAsString());
        assertEquals(2, me.get("sex").getAsInt());
        assertEquals(2, me.get("grade").getAsInt());
    }

    @Test
    public void rotatingTheLoginRegisterOrProfileScreenKeepsOneForm() {
        Intent toRegister = new Intent(BaseApplication.getContext(), RegisterActivity.class).putExtra("username", "");
        // The register screen gets the same "username" extra that startRegister puts; the other
        // two screens are built without an intent.
        for (ActivityController<? extends FragmentActivity> screen : Arrays.asList(Robolectric.buildActivity(RegisterActivity.class, toRegister),
                Robolectric.buildActivity(MainActivity.class), Robolectric.buildActivity(CompleteInformationActivity.class))) {
            // recreate rebuilds the activity from its saved state. A count of 1 afterwards rules
            // out a second form being added on top of the one the fragment manager restores.
            screen.setup().recreate();
            assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        }
    }

    // ---- helpers

    private MainActivity startLogin() {
        // This MainActivity is the login module's own, from this package, not the app launcher.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RegisterActivity startRegister(String accessToken, String source) {
        // All three extras are always put. The source stays null when the caller passes null, as
        // the plain-registration tests do.
        Intent intent = new Intent(BaseApplication.getContext(), RegisterActivity.class).putExtra("username", "")
                .putExtra("access_token", accessToken).putExtra("register_source", source);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Fills the register form with a fresh SMS code and registers; the profile screen comes next. */
    private void signUp(RegisterFragment f, String phone) {
        type(f, R.id.phone_et, phone);
        click(f, R.id.get_verification_code_tv);
        // The code is read only after the server reports one for this phone, so the value typed
        // below is the freshly sent code.
        rule.await(() -> rule.server.lastSmsCode(phone) != null);
        // A click toggles the box, so it is clicked only when unticked. A caller may already have
        // ticked it, as registersWithPhoneAndSmsCode does.
        if (!((CheckBox) f.requireView().findViewById(R.id.check_box)).isChecked()) click(f, R.id.check_box);
        type(f, R.id.verification_code_et, rule.server.lastSmsCode(phone));
        type(f, R.id.password_et, "abc123");
        type(f, R.id.confirm_password_et, "abc123");
        click(f, R.id.register_tv);
        // The returned intent is ignored; reaching the profile screen is itself the sign that
        // registration succeeded.
        awaitStarted(rule, CompleteInformationActivity.class);
    }

    /** QQ hands back the identity it was asked for (request 11101). */
    private void qqAnswers(MainActivity login) {
        ShadowActivity.IntentForResult toQq;
        // Earlier for-result intents are drained until the one with request code 11101. That
        // request must already be queued, because an empty queue returns null and the loop then
        // fails.
        do {
            toQq = shadowOf(login).getNextStartedActivityForResult();
        } while (toQq.requestCode != 11101);
        // The request intent itself is echoed back as the result data with RESULT_OK.
        shadowOf(login).receiveResult(toQq.intent, Activity.RESULT_OK, toQq.intent);
    }

    private static String token() {
        // The empty string stands in for no saved token, so callers can call isEmpty directly.
        return PrefsUtil.getStringOrEmpty(BaseApplication.getContext(), "token.String");
    }

    /** Registers a user with password abc123 straight at the server; returns its token. */
    private String register(String phone) throws IOException {
        // rule.register answers with a JSON object, and only its "token" member is kept.
        return rule.register(phone).get("token").getAsString();
    }
}
