/*
 * Drives the "mine" list screens end to end under Robolectric. Each test registers and logs in a
 * fresh phone number through the app's own LoginPresenter, then seeds data with direct server
 * calls made through the rule. It then builds the real activity, finds its fragment and waits on
 * the rule until the asynchronous load shows up in the adapter or the empty view. Rows are read by
 * forcing a layout pass on the list so that view holders exist. The instance logIn stores
 * userPhone, which buy needs to find the last order, so a test must log in before it buys.
 */
package com.lantavik.mine.view;

import static app.test.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.PrefsUtil;
import app.login.presenter.LoginPresenter;
import app.login.view.LoginView;
import app.network.StandInServerRule;

import com.google.gson.JsonObject;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.BindResponseBean;
import com.lantavik.lib_module.response_bean.LoginResponseBean;
import com.lantavik.mathematics_android.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The mine lists (coins, orders, rights, favourite videos and papers) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own rule and
     * server.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void showsTheCoinLogPageByPage() throws IOException {
        // Eleven feedback posts plus the registration reward make 12 coin entries. The row-0
        // balance of 72 is the +50 from registration plus eleven +2 rewards: 50 + 22 = 72.
        String token = logIn("13800000021");
        for (int i = 0; i < 11; i++) call("POST", "/hsx-student/feedbackopinion/addFeedBack/", "{\"content\":\"第" + i + "条\"}", token);
        // setup() runs the activity through create, start and resume; fragment() idles the main
        // looper first so that the fragment transaction is committed.
        MyCoinFragment f = fragment(Robolectric.buildActivity(MyCoinActivity.class).setup().get(), MyCoinFragment.class);
        // The first load stops at 10 of the 12 entries, so the later pages must come from
        // load-more.
        rule.await(() -> f.adapter.getItemCount() == 10);
        assertEquals("我的慧豆", text(f.requireView(), R.id.title_tv));
        View first = row(f.recyclerView, 0);
        assertEquals("意见反馈奖励", text(first, R.id.title_tv));
        assertEquals("+2", text(first, R.id.tv_coin));
        assertEquals("72", text(first, R.id.tv_coin_num));

        // Loading more fetches the last 2 entries (10 + 2 = 12); index 11 is the oldest entry, the
        // registration reward.
        f.refreshLayout.autoLoadMore();
        rule.await(() -> f.adapter.getItemCount() == 12);
        assertEquals("注册奖励", f.adapter.dataList.get(11).getModeDesc());
        assertEquals("+50", text(row(f.recyclerView, 11), R.id.tv_coin));
    }

    @Test
    public void showsOrdersPaidAndUnpaidOrNoneAtAll() throws IOException {
        String token = logIn("13800000022");
        // With no orders yet, the load ends with the empty view showing.
        MyOrderFragment empty = fragment(Robolectric.buildActivity(MyOrderActivity.class).setup().get(), MyOrderFragment.class);
        rule.await(() -> empty.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("暂无订单", text(empty.emptyView, R.id.tv));

        // Goods "1" stays unpaid and goods "2" is paid. A new activity is built because the first
        // fragment has already loaded its empty list.
        buy(token, "1", false);
        buy(token, "2", true);
        MyOrderFragment f = fragment(Robolectric.buildActivity(MyOrderActivity.class).setup().get(), MyOrderFragment.class);
        rule.await(() -> f.adapter.getItemCount() == 2);
        assertEquals("我的订单", text(f.requireView(), R.id.title_tv));
        // Row 0 is the paid order for goods "2", even though it was ordered second.
        View paid = row(f.recyclerView, 0), unpaid = row(f.recyclerView, 1);
        assertEquals("【千分检测】", text(paid, R.id.tv_goodsType));
        assertEquals("已支付", text(paid, R.id.tv_pay_status));
        assertEquals("￥199.00", text(paid, R.id.tv_pay_account));
        assertEquals("【等你来作题】", text(unpaid, R.id.tv_goodsType));
        assertEquals("未支付", text(unpaid, R.id.tv_pay_status));
        assertEquals(View.GONE, f.emptyView.getVisibility());
    }

    @Test
    public void showsBoughtAndNotBoughtRights() throws IOException {
        String token = logIn("13800000023");
        // With goods "2" paid and goods "1" unpaid, only blocks 11 and 22 should be visible.
        buy(token, "2", true);
        buy(token, "1", false);
        MyRightsFragment f = fragment(Robolectric.buildActivity(MyRightsActivity.class).setup().get(), MyRightsFragment.class);
        rule.await(() -> f.examRl11.getVisibility() == View.VISIBLE);
        assertEquals("千题精练", f.titleTv11.getText().toString());
        assertTrue(f.timeTv11.getText().toString().endsWith(" 报名该栏目"));
        assertTrue(f.validTimeTv11.getText().toString().startsWith("有效期至 "));
        assertEquals(View.GONE, f.examRl12.getVisibility());
        assertEquals(View.GONE, f.examRl21.getVisibility());
        assertEquals(View.VISIBLE, f.examRl22.getVisibility());
        assertEquals("等你来做题", f.titleTv22.getText().toString());
        // Each click should start the front-end MainActivity with the page url for that block.
        f.requireView().findViewById(R.id.detail_tv_11).performClick();
        assertEquals("file:///android_asset/index.html#/hsx-api/qfjc.html", awaitStarted(rule, com.lantavik.front_end.view.MainActivity.class).getStringExtra("url"));
        f.requireView().findViewById(R.id.sign_up_tv_22).performClick();
        assertEquals("file:///android_asset/index.html#/hsx-api/dnlzt.html", awaitStarted(rule, com.lantavik.front_end.view.MainActivity.class).getStringExtra("url"));

        // Once goods "1" is paid as well, block 21 appears in a freshly built fragment with counts
        // of 5 and 0.
        buy(token, "1", true);
        MyRightsFragment again = fragment(Robolectric.buildActivity(MyRightsActivity.class).setup().get(), MyRightsFragment.class);
        rule.await(() -> again.examRl21.getVisibility() == View.VISIBLE);
        assertEquals("5", again.remainingCountTv.getText().toString());
        assertEquals("0", again.consumeCountTv.getText().toString());
    }

    @Test
    public void listsFavouriteVideosAndRemovesOneFromItsSwipeMenu() throws IOException {
        String token = logIn("13800000024");
        MyFavouriteActivity screen = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        MyFavouriteVideoFragment empty = fragment(screen, MyFavouriteVideoFragment.class);
        // The first screen is built before any favourite exists, so its video tab ends up empty.
        rule.await(() -> empty.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("暂无收藏", empty.emptyText.getText().toString());

        // Resources 1 and 2 are saved. The list shows resource 2 at position 0, so the row at
        // position 1 opens resource 1, and after position 0 is deleted only resource 1 is left.
        call("POST", "/hsx-student/collect/updateVideoCollection/", "{\"operateType\":1,\"resourceId\":1}", token);
        call("POST", "/hsx-student/collect/updateVideoCollection/", "{\"operateType\":1,\"resourceId\":2}", token);
        MyFavouriteVideoFragment f = fragment(Robolectric.buildActivity(MyFavouriteActivity.class).setup().get(), MyFavouriteVideoFragment.class);
        rule.await(() -> f.adapter.getItemCount() == 2);
        assertEquals("正数和负数的意义", f.adapter.items.get(1).getResourceName());
        row(f.swipeRecyclerView, 1).findViewById(R.id.item_rl).performClick();
        assertEquals(1, awaitStarted(rule, com.lantavik.home.view.VideoLearningDetailActivity.class).getIntExtra("resource_id", 0));

        deleteFromSwipeMenu(f.swipeRecyclerView, 0);
        rule.await(() -> f.adapter.getItemCount() == 1);
        assertEquals(1, f.adapter.items.get(0).getResId());
        // The server total confirms that the delete reached the server and did not only change the
        // adapter.
        assertEquals(1, call("GET", "/hsx-student/collect/videoList/?pageNo=1&pageSize=10", null, token)
                .getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void listsFavouritePapersOnTheirTabAndRemovesOne() throws IOException {
        String token = logIn("13800000025");
        call("POST", "/hsx-student/collect/updateCollectPaper/", "{\"operateType\":1,\"paperId\":101,\"answerId\":-1}", token);
        MyFavouriteActivity screen = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        MyFavouriteFragment tabs = fragment(screen, MyFavouriteFragment.class);
        // Tapping the paper tab swaps the child fragment; idling commits that swap before the
        // paper fragment is looked up.
        tabs.requireView().findViewById(R.id.paper_rl).performClick();
        ShadowLooper.idleMainLooper();
        MyFavouritePaperFragment f = fragment(screen, MyFavouritePaperFragment.class);
        assertEquals(View.VISIBLE, tabs.paperSelectedView.getVisibility());
        rule.await(() -> f.adapter.getItemCount() == 1);
        assertEquals("第一章 有理数 单元测试", text(row(f.swipeRecyclerView, 0), R.id.title_tv));
        row(f.swipeRecyclerView, 0).findViewById(R.id.item_rl).performClick();
        // The paper row starts its activity for a result, so the intent is read from the shadow's
        // started-for-result queue and not through awaitStarted.
        Intent result = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(com.lantavik.front_end.view.MainActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("file:///android_asset/index.html#/hsx-api/examResult.html", result.getStringExtra("url"));
        assertEquals(101, result.getIntExtra("paper_id", 0));
        assertEquals("testing", result.getStringExtra("isFromHomeWorkOrTesting"));

        deleteFromSwipeMenu(f.swipeRecyclerView, 0);
        rule.await(() -> f.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, f.adapter.getItemCount());
    }

    @Test
    public void aLongPressAndConfirmRemovesAFavouriteVideoOrPaper() throws IOException {
        String token = logIn("13800000027");
        call("POST", "/hsx-student/collect/updateVideoCollection/", "{\"operateType\":1,\"resourceId\":1}", token);
        call("POST", "/hsx-student/collect/updateCollectPaper/", "{\"operateType\":1,\"paperId\":101,\"answerId\":-1}", token);
        MyFavouriteActivity screen = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        MyFavouriteVideoFragment videos = fragment(screen, MyFavouriteVideoFragment.class);
        rule.await(() -> videos.adapter.getItemCount() == 1);
        // This takes the long-press and confirm-dialog path instead of the swipe menu, and the
        // fragment's own dialog must be the one that opens.
        confirmDelete(row(videos.swipeRecyclerView, 0), videos.dialog);
        rule.await(() -> videos.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, call("GET", "/hsx-student/collect/videoList/?pageNo=1&pageSize=10", null, token)
                .getAsJsonObject("data").get("total").getAsInt());

        // No explicit idle is needed here because fragment() idles the looper before it searches.
        fragment(screen, MyFavouriteFragment.class).requireView().findViewById(R.id.paper_rl).performClick();
        MyFavouritePaperFragment papers = fragment(screen, MyFavouritePaperFragment.class);
        rule.await(() -> papers.adapter.getItemCount() == 1);
        confirmDelete(row(papers.swipeRecyclerView, 0), papers.dialog);
        rule.await(() -> papers.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, papers.adapter.getItemCount());
    }

    @Test
    public void aRecreatedFavouriteScreenKeepsOneScreenWithItsTabInside() {
        ActivityController<MyFavouriteActivity> screen = Robolectric.buildActivity(MyFavouriteActivity.class).setup();
        // After recreate, the restored state must leave one top fragment holding one tab, with no
        // copies stacked beside the restored ones.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = screen.get().getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        List<Fragment> tabs = shown.get(0).getChildFragmentManager().getFragments();
        assertEquals(1, tabs.size());
        assertTrue(tabs.get(0) instanceof MyFavouriteVideoFragment);
    }

    @Test
    public void aFailedPullToRefreshLeavesNoOldRowsBehind() throws IOException {
        String token = logIn("13800000026");
        buy(token, "1", false);
        call("POST", "/hsx-student/collect/updateVideoCollection/", "{\"operateType\":1,\"resourceId\":1}", token);
        call("POST", "/hsx-student/collect/updateCollectPaper/", "{\"operateType\":1,\"paperId\":101,\"answerId\":-1}", token);
        MyCoinFragment coins = fragment(Robolectric.buildActivity(MyCoinActivity.class).setup().get(), MyCoinFragment.class);
        MyOrderFragment orders = fragment(Robolectric.buildActivity(MyOrderActivity.class).setup().get(), MyOrderFragment.class);
        MyFavouriteActivity favourites = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        MyFavouriteVideoFragment videos = fragment(favourites, MyFavouriteVideoFragment.class);
        MyFavouriteActivity paperScreen = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        fragment(paperScreen, MyFavouriteFragment.class).requireView().findViewById(R.id.paper_rl).performClick();
        MyFavouritePaperFragment papers = fragment(paperScreen, MyFavouritePaperFragment.class);
        // Each of the four lists holds exactly one item before the failure is simulated.
        rule.await(() -> coins.adapter.getItemCount() == 1 && orders.adapter.getItemCount() == 1
                && videos.adapter.getItemCount() == 1 && papers.adapter.getItemCount() == 1);
        RecyclerView[] lists = {coins.recyclerView, orders.recyclerView, videos.swipeRecyclerView, papers.swipeRecyclerView};
        // Laying out row 0 of each list gives every list an attached child view, so the final
        // check proves that these rows were removed.
        for (RecyclerView list : lists) row(list, 0);
        ShadowLooper.idleMainLooper();

        // With the server stopped, every refresh below fails.
        rule.server.stop();
        for (SmartRefreshLayout layout : new SmartRefreshLayout[]{coins.refreshLayout, orders.refreshLayout, videos.refreshLayout, papers.refreshLayout}) {
            // This uses no delay and animationOnly false, so the layout runs its refresh listener
            // and does not just play the animation.
            layout.autoRefresh(0, 1, 1, false);
        }
        // Idling for a second lets the refresh animations run and the failing requests start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The video list reports the failure with its error dialog instead of the empty view, so
        // it is checked differently from the other three.
        rule.await(() -> coins.emptyView.getVisibility() == View.VISIBLE && orders.emptyView.getVisibility() == View.VISIBLE
                && papers.emptyView.getVisibility() == View.VISIBLE && videos.errorDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A child count of 0 means the old rows left the RecyclerView after the failure; hiding
        // them would not pass this check.
        for (RecyclerView list : lists) assertEquals(0, list.getChildCount());
    }

    /** Long-presses a row and confirms the delete dialog it opens. */
    private static void confirmDelete(View row, DialogPlus dialog) {
        // The long-press is sent to item_rl, the same view that takes the row's click.
        row.findViewById(R.id.item_rl).performLongClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        dialog.getHolderView().findViewById(R.id.confirm_tv).performClick();
        // Idling for a second lets the dialog close and the delete request start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Swipes a row's menu open, as a finger would, and taps its delete item. */
    private static void deleteFromSwipeMenu(SwipeMenuRecyclerView list, int position) {
        // Opening the menu is animated, so the looper is idled through the animation before the
        // menu is read.
        list.smoothOpenRightMenu(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll moves the row's swipe layout to the scroller's end position, so the menu
        // is actually open when it is tapped.
        row(list, position).computeScroll();
        ViewGroup menu = row(list, position).findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        // Child 0 of the right menu is its first item, and that item's child 0 is the label text.
        assertEquals("删除", ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling before the measure and layout makes the RecyclerView bind the requested
        // position, even beyond the first screen (the coin test reads position 11).
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the position was not bound, for example because it is past the
        // adapter's end; the message names the position.
        assertFalse("no row " + position, holder == null);
        return holder.itemView;
    }

    /**
     * Searches the activity's fragments and one level of their children and returns the first
     * match of the type; a fragment nested deeper is not found and gives the AssertionError.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment child : f.getChildFragmentManager().getFragments()) if (type.isInstance(child)) return type.cast(child);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(View parent, int id) {
        // This throws if the id is missing under parent or the view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Orders a goods item as the payment page would; paid marks it paid as the payment provider would. */
    private void buy(String token, String goodsId, boolean paid) throws IOException {
        // The goods id is appended to the path and the pay type is sent in the body. call() fails
        // the test unless the server reports success.
        call("POST", "/hsx-student/order/prepayment/" + goodsId, "{\"payType\":\"alipay\"}", token);
        // The order number is looked up by userPhone, so this relies on the instance logIn having
        // run first.
        if (paid) assertTrue(rule.server.completePayment(rule.server.lastOrderNo(userPhone)));
    }

    /**
     * Set by the instance logIn; it stays null in a test that never logs in.
     */
    private String userPhone;

    private String logIn(String phone) throws IOException {
        userPhone = phone;
        return logIn(rule, phone);
    }

    private JsonObject call(String method, String path, String json, String token) throws IOException {
        return call(rule, method, path, json, token);
    }

    /** Registers a user at the server and logs in through the app's own login presenter, keeping its token as the login screen does. */
    static String logIn(StandInServerRule rule, String phone) throws IOException {
        // The number is registered first, so the presenter's login can succeed against the server.
        rule.register(phone);
        // The one-element array lets the anonymous view store the result where the await lambda
        // can read it. Only showLoginResult fills it, so on an error callback the await condition
        // never holds.
        LoginResponseBean[] answer = new LoginResponseBean[1];
        new LoginPresenter(new LoginView() {
            public void showAccountError(String message) { }
            public void showLoginResult(LoginResponseBean bean) { answer[0] = bean; }
            public void showBindResult(BindResponseBean bean, String account) { }
            public void showBindError(String message) { }
        }).login(phone, "abc123");
        rule.await(() -> answer[0] != null);
        // The token is stored under "token.String" before any screen is built.
        PrefsUtil.putString(BaseApplication.getContext(), "token.String", answer[0].getData().getToken());
        return answer[0].getData().getToken();
    }

    static JsonObject call(StandInServerRule rule, String method, String path, String json, String token) throws IOException {
        JsonObject out = rule.call(method, path, json, token);
        // The whole response is used as the failure message, so a status other than "success"
        // shows what the server answered.
        assertEquals(out.toString(), "success", out.get("status").getAsString());
        return out;
    }
}
