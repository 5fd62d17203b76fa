/*
 * Tests the front-end web screens under Robolectric. Each test resolves an ARouter postcard,
 * launches the host activity with the postcard's extras, and reaches the fragment's WebView
 * through its shadow and through the JavaScript interface registered as "android". Bridge methods
 * are called directly on that interface. Replies the bridge sends back to the page are read as the
 * last JavaScript the shadow WebView evaluated, waiting through the rule's await. HTTP calls go to
 * the server the rule runs, and signIn writes a registered user's token into preferences so the
 * bridge's requests are authorized.
 */
package com.lantavik.front_end.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.util.PrefsUtil;
import app.network.StandInServerRule;
import app.shared.frontend.R;
import app.web.JsBridge;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantavik.lib_base.util.events.NavEvent;
import com.lantavik.mathematics_android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Web pages in their host screens, through the JS bridge, its HTTP proxy and pay, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The asset page most tests open. The first test checks that the host loads exactly this URL.
     */
    private static final String RESULT_PAGE = "file:///android_asset/index.html#/hsx-api/examResult.html";

    /**
     * JUnit 4 needs rule fields to be public. Because JUnit makes a new test-class instance for
     * every test method, every test gets its own rule and server state.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    // ---- the page, its host screens and the bridge

    @Test
    public void opensThePageWithTheCallersExtras() {
        // as the homework and test lists open a result page
        Postcard postcard = ARouter.getInstance().build("/front_end/main").withString("url", RESULT_PAGE)
                .withInt("paper_id", 12).withInt("answer_id", 34).withInt("task_type", 1)
                .withString("isFromHomeWorkOrTesting", "homework");
        // The postcard carries int extras alongside strings, so the test can show how the bridge
        // hands each kind back to the page.
        FrontEndFragment f = open(postcard);
        assertEquals(RESULT_PAGE, web(f).getLastLoadedUrl());
        JsBridge bridge = bridge(f);
        // The int extra 12 comes back from getJson as the string "12", so the page always reads
        // extras as text.
        assertEquals("12", bridge.getJson("paper_id"));
        assertEquals("34", bridge.getJson("answer_id"));
        assertEquals("homework", bridge.getJson("isFromHomeWorkOrTesting"));
        assertTrue(bridge.isAndroid());
        // the user info, with the grade stored as Home stores it
        PrefsUtil.putString(BaseApplication.getContext(), "realname.String", "王小明");
        // The grade is written as an int under a key ending in ".String", as Home writes it.
        // getUserInfo still returns it as the JSON string "2".
        PrefsUtil.putInt(BaseApplication.getContext(), "grade.String", 2);
        JsonObject user = JsonParser.parseString(bridge.getUserInfo()).getAsJsonObject();
        assertEquals("王小明", user.get("realname").getAsString());
        assertEquals("2", user.get("grade").getAsString());

        // a Home banner link
        f = open(ARouter.getInstance().build("/web/main").withString("url", "https://example.org/news"));
        // The banner route resolves to a different host screen, but its fragment still loads the
        // URL it is given.
        assertEquals("https://example.org/news", web(f).getLastLoadedUrl());
    }

    @Test
    public void bridgeKeepsPageDataTellsTheLevelAndStepsBack() {
        FrontEndFragment f = open(ARouter.getInstance().build("/front_end/main").withString("url", RESULT_PAGE));
        JsBridge bridge = bridge(f);
        // setJson stores a value under a key for the page to read back later. Both keys are set so
        // that clearing one can be shown to leave the other.
        bridge.setJson("answers", "[1,2]");
        bridge.setJson("note", "x");
        assertEquals("[1,2]", bridge.getJson("answers"));
        bridge.clearJson("answers");
        // A key that has been cleared reads as the empty string, not null.
        assertEquals("", bridge.getJson("answers"));
        assertEquals("x", bridge.getJson("note"));
        // clearJson with no argument drops every stored key, so "note", which survived the keyed
        // clear, is gone now too.
        bridge.clearJson();
        assertEquals("", bridge.getJson("note"));

        // The subscriber is registered only around setSystemInfo. EventBus's default thread mode
        // delivers on the posting thread, so the event is already in seen when unregister runs.
        Levels levels = new Levels();
        EventBus.getDefault().register(levels);
        bridge.setSystemInfo("{\"pageLevel\":2,\"url\":\"examing.html\"}");
        EventBus.getDefault().unregister(levels);
        assertEquals(2, levels.seen.get(0).getPageLevel());

        // showLoading and loaded only toggle the fragment's loading view between VISIBLE and GONE.
        bridge.showLoading();
        assertEquals(View.VISIBLE, f.loadingView.getVisibility());
        bridge.loaded();
        assertEquals(View.GONE, f.loadingView.getVisibility());

        // addPage does not load the URL into this WebView. It starts another front-end
        // MainActivity that carries the URL as its "url" extra.
        bridge.addPage("file:///android_asset/index.html#/hsx-api/examing.html");
        Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/index.html#/hsx-api/examing.html", next.getStringExtra("url"));

        // Two history entries are pushed so the WebView can go back. bridge.back then calls goBack
        // once and leaves the activity running.
        web(f).pushEntryToHistory(RESULT_PAGE);
        web(f).pushEntryToHistory("file:///android_asset/index.html#/hsx-api/examing.html");
        bridge.back();
        assertEquals(1, web(f).getGoBackInvocations());
        assertFalse(f.requireActivity().isFinishing());
        // A system back press after that finishes the screen and sets RESULT_OK for its caller.
        f.requireActivity().onBackPressed();
        assertTrue(f.requireActivity().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(f.requireActivity()).getResultCode());
    }

    @Test
    public void aFullScreenVideoTakesThePagesPlaceUntilItIsHidden() {
        FrontEndFragment f = open(ARouter.getInstance().build("/front_end/main").withString("url", RESULT_PAGE));
        // The chrome client is taken from the shadow because the fragment installs its own client
        // for full-screen video.
        android.webkit.WebChromeClient chrome = web(f).getWebChromeClient();
        ViewGroup parent = (ViewGroup) f.webContainer.getParent();
        View video = new View(f.requireContext());
        // Showing the custom view puts the video into the web container's parent and detaches the
        // container, so only one of them is on screen.
        chrome.onShowCustomView(video, () -> { });
        assertSame(parent, video.getParent());
        assertNull(f.webContainer.getParent());
        chrome.onHideCustomView();
        // onHideCustomView is called twice. The second call must change nothing: the container
        // stays back in its parent and the video stays detached.
        chrome.onHideCustomView();
        assertSame(parent, f.webContainer.getParent());
        assertNull(video.getParent());
    }

    // ---- the bridge's HTTP proxy

    @Test
    public void ajaxAnswersThePagesFunction() throws IOException {
        // Signing in first makes the proxied requests carry a valid token, so studentInfo returns
        // this user's phone number.
        String phone = signIn();
        FrontEndFragment f = open(ARouter.getInstance().build("/front_end/main").withString("url", RESULT_PAGE));
        // An absolute URL with method "get". funName names the page function that receives the
        // response body.
        bridge(f).ajax("{\"url\":\"" + rule.server.url() + "/hsx-student/user/studentInfo\",\"method\":\"get\",\"funName\":\"showInfo\"}");
        JsonObject info = answer(f, "showInfo");
        assertEquals("success", info.get("status").getAsString());
        assertEquals(phone, info.getAsJsonObject("data").get("phoneNumber").getAsString());

        // A relative URL is resolved against the API server. The method value is a content type
        // here, and data is sent as the request body.
        bridge(f).ajax("{\"url\":\"/hsx-student/order/myOrder\",\"method\":\"application/json\",\"funName\":\"showOrders\","
                + "\"data\":{\"pageNum\":1,\"pageSize\":10}}");
        assertEquals("success", answer(f, "showOrders").get("status").getAsString());

        // a form-data post is sent as one; a request with no method sends nothing
        bridge(f).ajax("{\"url\":\"/hsx-student/order/myOrder\",\"method\":\"multipart/form-data\",\"funName\":\"showForm\","
                + "\"data\":{\"pageNum\":1}}");
        assertEquals("success", answer(f, "showForm").get("status").getAsString());
        // With no method no request is sent, so there is no answer to wait for.
        bridge(f).ajax("{\"url\":\"/hsx-student/order/myOrder\",\"funName\":\"showForm\"}");

        // no such path: no body to hand on, the user is told instead
        bridge(f).ajax("{\"url\":\"/hsx-student/nowhere\",\"method\":\"get\",\"funName\":\"showInfo\"}");
        // An unknown path yields no body to pass to the page. The test waits for the error toast
        // instead, because the reply arrives asynchronously.
        rule.await(() -> "服务器访问异常，请稍后再试一下，谢谢".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- pay from a page

    @Test
    public void payProductOrdersItUnpaidAndTellsThePage() throws IOException {
        // The order is made for the signed-in user, so the orderNo returned can be matched to the
        // server's last order for that phone.
        String phone = signIn();
        FrontEndFragment f = open(ARouter.getInstance().build("/front_end/main").withString("url", RESULT_PAGE));
        bridge(f).payProduct("1", "alipay");
        // payProduct answers through the page function payResult. A new order starts out as
        // NOT_PAY.
        JsonObject order = answer(f, "payResult");
        assertEquals("NOT_PAY", order.getAsJsonObject("data").get("payStatus").getAsString());
        assertEquals(rule.server.lastOrderNo(phone), order.getAsJsonObject("data").get("orderNo").getAsString());

        // WeChat pay's own answer reaches the page too
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The pay entry activity is a separate screen. Its onResp still reaches the open page,
        // which receives the errCode through the same payResult function.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, answer(f, "payResult").get("errCode").getAsInt());

        // the server can't be reached: the user is told so
        rule.server.stop();
        bridge(f).payProduct("1", "alipay");
        rule.await(f.errorDialog::isShowing);
        assertEquals("网络异常，请检查网络连接后重试",
                ((TextView) f.errorDialog.getHolderView().findViewById(R.id.tv)).getText().toString());
    }

    public static class Levels {
        public final List<NavEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(NavEvent event) {
            seen.add(event);
        }
    }

    // ---- helpers

    /** Waits for the page's function to be called; returns its one argument, parsed. */
    private JsonObject answer(FrontEndFragment f, String function) {
        // A one-element array lets the polling lambda store the JavaScript it matched so it can be
        // used after the wait.
        String[] js = new String[1];
        rule.await(() -> (js[0] = web(f).getLastEvaluatedJavascript()) != null && js[0].startsWith(function + "("));
        // Evaluating an empty script resets the shadow's last evaluated JavaScript. A later call
        // waiting for the same function, such as a second payResult, then cannot match this reply
        // again.
        f.webView.evaluateJavascript("", null);
        // For showInfo("{\"status\":\"success\"}"), skipping the 9 characters of "showInfo(" and
        // dropping the final ")" leaves a JSON string literal. Its content is parsed a second time
        // into the object.
        String arg = js[0].substring(function.length() + 1, js[0].length() - 1);
        return JsonParser.parseString(JsonParser.parseString(arg).getAsString()).getAsJsonObject();
    }

    /** Registers a user at the server and stores its token as login does; returns the phone. */
    private String signIn() throws IOException {
        // The same phone is used in every test. This works because each test's rule starts its own
        // server.
        String phone = "13900000001";
        PrefsUtil.putString(BaseApplication.getContext(), "token.String", rule.register(phone).get("token").getAsString());
        return phone;
    }

    /** Opens the route's screen as its callers do (route resolved, extras on the intent). */
    private static FrontEndFragment open(Postcard postcard) {
        // completion fills the postcard's destination class and extras from the route table.
        // Without it getDestination would have nothing to give.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(BaseApplication.getContext(), postcard.getDestination()).putExtras(postcard.getExtras());
        @SuppressWarnings("unchecked")
        Class<MainActivity> host = (Class<MainActivity>) postcard.getDestination();
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // already has its WebView when this returns.
        return Robolectric.buildActivity(host, intent).setup().get().fragment;
    }

    private static ShadowWebView web(FrontEndFragment f) {
        return shadowOf(f.webView);
    }

    private static JsBridge bridge(FrontEndFragment f) {
        // "android" is the interface name the page uses to call the bridge.
        return (JsBridge) web(f).getJavascriptInterface("android");
    }
}
