/*
 * Drives the app's login, register and other data models against the server that StandInServerRule
 * starts, through the listener and view interfaces the screens implement. The first test registers
 * a phone, logs in with its password and then with a wrong one. Each step waits on the callback
 * field its listener sets. The second test points api.host at a loopback socket that never
 * replies, then counts by name the views that any answer reaches; all 27 must be reached within 30
 * seconds. Callbacks arrive on the main looper, so every wait keeps idling it.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.learning.model.AcademicTestingModel;
import app.learning.model.CheckTimeOutModel;
import app.learning.model.JoinClassModel;
import app.learning.model.MyClassModel;
import app.learning.model.MyWorkDeprecatedModel;
import app.learning.model.MyWorkFinishedModel;
import app.learning.model.ResourceListModel;
import app.learning.model.TextbookModel;
import app.login.presenter.BindListener;
import app.login.presenter.LoginPresenter;
import app.login.presenter.RegisterListener;
import app.login.presenter.ResetPasswordPresenter;
import app.login.presenter2.TokenRefreshListener;
import app.login.view.LoginView;
import app.login.view.ResetPasswordView;
import app.mine.callback.BaseResultPostView;
import app.mine.callback.BaseResultView;
import app.mine.callback.MyGoodsView;
import app.mine.callback.OtherAccountView;
import app.network.StandInServerRule;
import app.network.TokenModel;
import app.presenter.AcademicTestingView;
import app.presenter.CheckTimeOutView;
import app.presenter.ClassMemberView;
import app.presenter.TaskListDetailView;
import app.presenter2.WeChatBindPresenter;
import app.presenter2.QqBindPresenter;
import app.presenter2.GoodsPresenter;
import app.presenter2.OrderListContract;
import app.presenter2.OtherAccountPresenter;
import app.presenter2.PaperListContract;
import app.presenter2.PasswordContract;
import app.presenter2.UserInfoContract;
import app.presenter2.VideoContract;
import app.student.model.ChangePasswordModel;
import app.student.model.CoinListModel;
import app.student.model.OrderListModel;
import app.student.model.FillUserInfoModel;
import app.student.model.PaperFavouriteModel;
import app.student.model.StudentInfoModel;
import app.update.model.UpdateModel;
import app.update.presenter.UpdateView;

import com.lantavik.lib_module.response_bean.BindResponseBean;
import com.lantavik.lib_module.response_bean.LoginResponseBean;
import com.lantavik.lib_module.response_bean.SendSmsCodeResponseBean;

import complete.info.model.CompleteInfoModelImpl;
import complete.info.presenter.CompleteInfoContract;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The api.host setting points the app's own login model at the stand-in server; a server that never answers fails each model's request in seconds. */
@RunWith(RobolectricTestRunner.class)
public class MainModelTest {

    /**
     * Each test gets a freshly started server with api.host pointing at it; afterwards the
     * property is cleared and the server stopped.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Set by the listeners below when the main looper runs their callbacks; the test polls them
     * through rule.await, which fails after 10 seconds.
     */
    private LoginResponseBean registered;
    private boolean smsSent;
    private LoginResponseBean loggedIn;

    @Test
    public void logsInARegisteredUserAndShowsTheServersMessageOnAWrongPassword() {
        RegisterModel register = new RegisterModel(new RegisterListener() {
            public void register(String codeStr, String phone, String smsCode, String password, String repeatPassword) { }
            public void sendRegisterCode(String phone) { }
            public void onRegisterSuccess(LoginResponseBean bean) { registered = bean; }
            public void onSendSmsSuccess(SendSmsCodeResponseBean bean) { smsSent = true; }
            public void showCodeError(String message) { }
            public void showPhoneError(String message) { }
            public void onDestroy() { }
        }, null);
        // The code must be sent before registering, because register() needs the code the server
        // issued for this phone, read back through lastSmsCode.
        register.sendSmsCode("13800138000");
        rule.await(() -> smsSent);
        register.register("13800138000", rule.server.lastSmsCode("13800138000"), "abc123", "abc123", null);
        rule.await(() -> registered != null);
        assertEquals("success", registered.getStatus());

        // The phone and password just registered must log in with a success status and a token.
        LoginPresenter presenter = new LoginPresenter(new LoginView() {
            public void showAccountError(String message) { }
            public void showLoginResult(LoginResponseBean bean) { loggedIn = bean; }
            public void showBindResult(BindResponseBean bean, String account) { }
            public void showBindError(String message) { }
        });
        presenter.login("13800138000", "abc123");
        rule.await(() -> loggedIn != null);
        assertEquals("success", loggedIn.getStatus());
        assertNotNull(loggedIn.getData().getToken());

        // Cleared first, or the await below would pass at once on the previous successful answer.
        loggedIn = null;
        presenter.login("13800138000", "abc999");
        rule.await(() -> loggedIn != null);
        // A wrong password still reaches showLoginResult, since that is the only callback that
        // sets loggedIn, with a non-success status and a non-empty message.
        assertFalse("success".equals(loggedIn.getStatus()));
        assertFalse(loggedIn.getMessage().isEmpty());
    }

    /**
     * Names of the views that got any callback. Because it is a set, a view called several times
     * counts once, so the size counts models that answered, not answers. The concurrent key set
     * accepts adds from whichever thread invokes a proxy.
     */
    private final Set<String> answered = ConcurrentHashMap.newKeySet();

    @Test
    public void aServerThatNeverAnswersFailsEachModelsRequestWithinSeconds() throws Exception {
        // Port 0 takes a free port. With a backlog of 100, the system queues connections, but the
        // socket never accepts them, so no request gets a reply.
        try (ServerSocket stalled = new ServerSocket(0, 100, InetAddress.getLoopbackAddress())) {
            // Replaces the rule's value for this test and is set before any model below is built;
            // the rule clears it afterwards.
            System.setProperty("api.host", "http://127.0.0.1:" + stalled.getLocalPort());
            // An empty parameter map for the two bind calls.
            HashMap<String, String> none = new HashMap<>();
            // Each line builds one model or presenter with a noting view under its own distinct
            // name and fires one request; that makes 27 names, the count awaited below.
            new LoginPresenter(noting("login", LoginView.class)).login("13800138000", "abc123");
            new ResetPasswordPresenter(noting("findPassword", ResetPasswordView.class)).sendSmsCode("13800138000");
            new RegisterModel(noting("register", RegisterListener.class), null).sendSmsCode("13800138000");
            new BindAccountModel(noting("bindAccount", BindListener.class), "t").bindAccount(none, "bind_wx");
            new TokenModel(noting("token", TokenRefreshListener.class)).refreshToken();
            new UpdateModel(noting("release", UpdateView.class)).checkRelease(1, 1);
            new CompleteInfoModelImpl(noting("completeInfo", CompleteInfoContract.class)).submitInfo("王小明", 1, 1);
            new CoinListModel(noting("coins", app.presenter2.CoinListContract.class)).loadCoinList(1, 10);
            new ChangePasswordModel(noting("password", PasswordContract.class)).updatePassword("abc123", "abc456", "abc456");
            new StudentInfoModel(noting("studentInfo", app.presenter2.StudentInfoContract.class)).loadStudentInfo();
            new QqBindPresenter(noting("bindQq", BaseResultView.class)).bindQq(none);
            new OtherAccountPresenter(noting("settings", OtherAccountView.class)).loadOtherAccount();
            new GoodsPresenter(noting("rights", MyGoodsView.class)).loadGoods();
            new OrderListModel(noting("exerciseRecords", OrderListContract.class)).loadOrders(1, 1);
            new app.student.model.ResourceModel(noting("videos", VideoContract.class)).loadVideoList(1, 1);
            new WeChatBindPresenter(noting("account", BaseResultPostView.class)).bindWeChat("wx");
            new PaperFavouriteModel(noting("papers", PaperListContract.class)).loadPaperList(1, 10);
            new FillUserInfoModel(noting("fillInfo", UserInfoContract.class)).fillUserInfo("王小明", 1, 1);
            new MyWorkDeprecatedModel(noting("expiredTasks", app.presenter.TaskListView.class)).loadTasks(1, 1, 1);
            new JoinClassModel(noting("joinClass", app.presenter.JoinClassView.class)).joinClass("HSX_701", "王小明");
            new AcademicTestingModel(noting("tests", AcademicTestingView.class)).loadTestList();
            new TextbookModel(noting("textbooks", app.presenter.TextbookView.class)).loadTextbook();
            new MyClassModel(noting("classes", ClassMemberView.class)).loadClassList();
            new app.learning.model.MainModel(noting("home", app.presenter.StudentInfoView.class)).loadStudentInfo();
            new CheckTimeOutModel(noting("scores", CheckTimeOutView.class)).loadTasks(1, 10, 1);
            new MyWorkFinishedModel(noting("finishedTasks", TaskListDetailView.class)).loadTasks(1, 1, 1);
            new ResourceListModel(noting("search", app.presenter.ResourceListView.class)).loadResourceList("分数", 1, 1);

            // Waits up to 30 seconds, idling the main looper every 50 ms so posted callbacks run;
            // it stops early once all 27 names are noted.
            long end = System.currentTimeMillis() + 30000;
            while (answered.size() < 27 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // The message lists the names that did arrive, which shows which models never
            // answered.
            assertEquals(answered.toString(), 27, answered.size());
        }
    }

    /** A view that notes, under this name, that some answer reached it. */
    private <T> T noting(String name, Class<T> type) {
        // A dynamic proxy implementing only the given interface, so every call on the view lands
        // in this handler.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Calls declared by Object are not answers and note nothing: equals compares identity,
            // and hashCode returns the name's hash.
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : name.hashCode();
            answered.add(name);
            // Records only that some method was called, not which one or with what arguments. It
            // returns false for boolean, 0 for int and null otherwise, which void methods ignore.
            return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
        }));
    }
}
