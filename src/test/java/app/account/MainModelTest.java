package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.login.presenter.LoginPresenter;
import app.login.presenter.RegisterListener;
import app.login.view.LoginView;
import app.network.StandInServerRule;

import com.lantavik.lib_module.response_bean.BindResponseBean;
import com.lantavik.lib_module.response_bean.LoginResponseBean;
import com.lantavik.lib_module.response_bean.SendSmsCodeResponseBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The api.host setting points the app's own login model at the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainModelTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private LoginResponseBean registered;
    private boolean smsSent;
    private LoginResponseBean loggedIn;

    @Test
    public void logsInARegisteredUserAndShowsTheServersMessageOnAWrongPassword() {
        RegisterModel register = new RegisterModel(new RegisterListener() {
            public void register(String c, String p, String s, String pw, String r) { }
            public void sendRegisterCode(String phone) { }
            public void onRegisterSuccess(LoginResponseBean bean) { registered = bean; }
            public void onSendSmsSuccess(SendSmsCodeResponseBean bean) { smsSent = true; }
            public void showCodeError(String message) { }
            public void showPhoneError(String message) { }
            public void onDestroy() { }
        }, null);
        register.sendSmsCode("13800138000");
        rule.await(() -> smsSent);
        register.register("13800138000", rule.server.lastSmsCode("13800138000"), "abc123", "abc123", null);
        rule.await(() -> registered != null);
        assertEquals("success", registered.getStatus());

        LoginPresenter presenter = new LoginPresenter(new LoginView() {
            public void showAccountError(String message) { }
            public void showLoginResult(LoginResponseBean bean) { loggedIn = bean; }
            public void showBindResult(BindResponseBean bean, String account) { }
            public void checkAccount(String message) { }
        });
        presenter.login("13800138000", "abc123");
        rule.await(() -> loggedIn != null);
        assertEquals("success", loggedIn.getStatus());
        assertNotNull(loggedIn.getData().getToken());

        loggedIn = null;
        presenter.login("13800138000", "abc999");
        rule.await(() -> loggedIn != null);
        assertFalse("success".equals(loggedIn.getStatus()));
        assertFalse(loggedIn.getMessage().isEmpty());
    }
}
