package com.lantavik.front_end.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.network.StandInServerRule;
import app.web.JsBridge;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_base.util.events.NavEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Web pages in their host screens, through the JS bridge, its HTTP proxy and pay, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static final String RESULT_PAGE = "file:///android_asset/index.html#/hsx-api/examResult.html";

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    // ---- job 1: the page, its host screens and the bridge

    @Test
    public void opensThePageWithTheCallersExtras() {
        // as the homework and test lists open a result page
        Postcard postcard = ARouter.getInstance().build("/front_end/main").withString("url", RESULT_PAGE)
                .withInt("paper_id", 12).withInt("answer_id", 34).withInt("task_type", 1)
                .withString("isFromHomeWorkOrTesting", "homework");
        FrontEndFragment f = open(postcard);
        assertEquals(RESULT_PAGE, web(f).getLastLoadedUrl());
        JsBridge bridge = bridge(f);
        assertEquals("12", bridge.getJson("paper_id"));
        assertEquals("34", bridge.getJson("answer_id"));
        assertEquals("homework", bridge.getJson("isFromHomeWorkOrTesting"));
        assertTrue(bridge.isAndroid());

        // a Home banner link
        f = open(ARouter.getInstance().build("/web/main").withString("url", "https://example.org/news"));
        assertEquals("https://example.org/news", web(f).getLastLoadedUrl());
    }

    @Test
    public void bridgeKeepsPageDataTellsTheLevelAndStepsBack() {
        FrontEndFragment f = open(ARouter.getInstance().build("/front_end/main").withString("url", RESULT_PAGE));
        JsBridge bridge = bridge(f);
        bridge.setJson("answers", "[1,2]");
        bridge.setJson("note", "x");
        assertEquals("[1,2]", bridge.getJson("answers"));
        bridge.clearJson("answers");
        assertEquals("", bridge.getJson("answers"));
        assertEquals("x", bridge.getJson("note"));
        bridge.clearJson();
        assertEquals("", bridge.getJson("note"));

        Levels levels = new Levels();
        EventBus.getDefault().register(levels);
        bridge.setSystemInfo("{\"pageLevel\":2,\"url\":\"examing.html\"}");
        EventBus.getDefault().unregister(levels);
        assertEquals(2, levels.seen.get(0).getPageLevel());

        web(f).pushEntryToHistory(RESULT_PAGE);
        web(f).pushEntryToHistory("file:///android_asset/index.html#/hsx-api/examing.html");
        bridge.back();
        assertEquals(1, web(f).getGoBackInvocations());
        assertFalse(f.requireActivity().isFinishing());
        f.requireActivity().onBackPressed();
        assertTrue(f.requireActivity().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(f.requireActivity()).getResultCode());
    }

    public static class Levels {
        public final List<NavEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(NavEvent event) {
            seen.add(event);
        }
    }

    // ---- helpers

    /** Opens the route's screen as its callers do (route resolved, extras on the intent). */
    private static FrontEndFragment open(Postcard postcard) {
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(BaseApplication.getContext(), postcard.getDestination()).putExtras(postcard.getExtras());
        @SuppressWarnings("unchecked")
        Class<MainActivity> host = (Class<MainActivity>) postcard.getDestination();
        return Robolectric.buildActivity(host, intent).setup().get().fragment;
    }

    private static ShadowWebView web(FrontEndFragment f) {
        return shadowOf(f.webView);
    }

    private static JsBridge bridge(FrontEndFragment f) {
        return (JsBridge) web(f).getJavascriptInterface("android");
    }
}
