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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.PrefsUtil;
import app.network.StandInServerRule;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.VisitCountResponseBean;
import com.lantavik.mathematics_android.R;

import java.io.IOException;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Video learning: textbook tree, search with history, watching, favourite and rating against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoLearningTest {

    /**
     * Prefix shared by call and received, so each test names only the path after it.
     */
    private static final String API = "/hsx-student";

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Set by logIn; tests that never log in leave it null, and call then sends a null token.
     */
    private String token;

    // ---- textbook grade and chapter tree

    @Test
    public void showsTheTreeOfTheStudentsGradeAndSwitchesGradeFromThePopup() throws IOException {
        // Grade 2 is stored in prefs; the screen then records selected grade id 3, as asserted
        // below.
        logIn("13800000021", 2);
        // onResume also loads the stored grade's tree: resume only once the student's grade is stored, so the
        // two tree answers cannot arrive out of order
        ActivityController<VideoLearningActivity> controller = Robolectric.buildActivity(VideoLearningActivity.class).create().start();
        // The activity is only created and started here; postCreate and resume follow once the
        // first tree has arrived.
        VideoLearningActivity activity = controller.get();
        VideoLearningFragment f = fragment(activity, VideoLearningFragment.class);
        rule.await(() -> "数学 八年级上册".equals(text(f, R.id.title_tv)));
        assertEquals(3, PrefsUtil.getInt(activity, "selecy_grade_Id"));
        RecyclerView tree = f.requireView().findViewById(R.id.rv);
        // Keeps the first adapter, so the reload from onResume can be detected by the adapter
        // instance being replaced.
        RecyclerView.Adapter<?> first = tree.getAdapter();
        controller.postCreate(null).resume().visible();
        rule.await(() -> tree.getAdapter() != first);
        assertEquals("数学 八年级上册", text(f, R.id.title_tv));
        laidOut(tree);
        assertEquals(2, tree.getAdapter().getItemCount());

        // a chapter opens its sections, a section its lessons
        row(tree, 0).performClick();
        row(laidOut(tree), 1).performClick();
        // After the chapter and then its section are expanded, the tree holds 4 rows, with the
        // first lesson at position 2.
        assertEquals(4, laidOut(tree).getAdapter().getItemCount());
        assertEquals("第1课时 三角形的边", ((TextView) row(tree, 2).findViewById(R.id.tv)).getText().toString());
        row(tree, 2).performClick();
        // The lesson starts the web host right away, so no await is needed; the call removes the
        // entry it returns.
        ShadowActivity.IntentForResult lesson = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.lantavik.front_end.view.MainActivity.class.getName(), lesson.intent.getComponent().getClassName());
        assertEquals("file:///android_asset/index.html#/hsx-api/video/list.html?chapterPath=3-31-311-3111",
                lesson.intent.getStringExtra("url"));

        click(f, R.id.select_rl);
        // The grade popup is not reachable from the fragment, so it is taken as the latest popup
        // window the application shadow recorded.
        PopupWindow popup = shadowOf(BaseApplication.instance).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView grades = laidOut(popup.getContentView().findViewById(R.id.rv));
        assertEquals(4, grades.getAdapter().getItemCount());
        // Picking the first grade closes the popup and stores grade id 1, and the tree reloads to
        // that grade's 2 chapters.
        row(grades, 0).findViewById(R.id.item_rl).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1, PrefsUtil.getInt(activity, "selecy_grade_Id"));
        rule.await(() -> laidOut(tree).getAdapter().getItemCount() == 2
                && "第一章 有理数".equals(((TextView) row(tree, 0).findViewById(R.id.tv)).getText().toString()));
    }

    @Test
    public void showsTheServersMessageWhenTheTextbooksCannotBeLoaded() {
        // No logIn here, so no token is stored; the server rejects the textbook request and its
        // message appears in the exit dialog.
        VideoLearningActivity activity = Robolectric.buildActivity(VideoLearningActivity.class).setup().get();
        VideoLearningFragment f = fragment(activity, VideoLearningFragment.class);
        rule.await(f.exitDialog::isShowing);
        assertEquals("登录已过期，请重新登录", ((TextView) f.exitDialog.getHolderView().findViewById(R.id.tv)).getText().toString());
        f.exitDialog.getHolderView().findViewById(R.id.ok_tv).performClick();
        // Advances the main looper a second so that the delayed work after OK has run, finishing
        // the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheErrorWhenTheServerCannotBeReached() {
        // With the server stopped the request fails to connect, and the same exit dialog is
        // expected.
        rule.server.stop();
        VideoLearningFragment f = fragment(Robolectric.buildActivity(VideoLearningActivity.class).setup().get(), VideoLearningFragment.class);
        rule.await(f.exitDialog::isShowing);
    }

    @Test
    public void aRecreatedVideoScreenHoldsOneListOrOneDetail() throws IOException {
        logIn("13800000026", 2);
        // Recreating must restore the one list fragment rather than add a second; instances counts
        // only top-level fragments.
        ActivityController<VideoLearningActivity> list = Robolectric.buildActivity(VideoLearningActivity.class).setup().recreate();
        assertEquals(1, instances(list.get(), VideoLearningFragment.class));
        Intent intent = new Intent(BaseApplication.getContext(), VideoLearningDetailActivity.class).putExtra("resource_id", 6);
        ActivityController<VideoLearningDetailActivity> detail = Robolectric.buildActivity(VideoLearningDetailActivity.class, intent).setup().recreate();
        assertEquals(1, instances(detail.get(), VideoLearningDetailFragment.class));
    }

    // ---- search with history

    @Test
    public void searchesByKeywordKeepsTenRecentKeywordsAndOpensAResult() throws IOException {
        logIn("13800000022", 2);
        VideoLearningSearchFragment f = startSearch();
        View results = f.requireView().findViewById(R.id.search_result_rl);
        // An empty keyword neither shows results nor adds a history chip.
        enter(f, "");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(0, history(f).getChildCount());

        enter(f, "三角形");
        rule.await(() -> results.getVisibility() == View.VISIBLE);
        // The keyword returns 3 results and becomes chip 0, the newest entry in the history.
        RecyclerView list = laidOut(f.requireView().findViewById(R.id.rv));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("三角形", chip(f, 0));

        // Clearing the field hides the results and empties their adapter without a new request.
        type(f, R.id.word_et, "");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        // A keyword with no match still shows the results area, with the no-data view.
        enter(f, "没有这个视频");
        rule.await(() -> results.getVisibility() == View.VISIBLE && shown(f, R.id.tv_noData));
        // History order, newest first, is kept to 10 entries: after 三角形, the no-match word and 词1
        // to 词9 there are 11 distinct words; entering 三角形 again moves it to the front, and the cap
        // drops the oldest, the no-match word, leaving 词9 at index 1 and 词1 at index 9.
        for (int i = 1; i <= 9; i++) {
            enter(f, "词" + i);
        }
        enter(f, "三角形");
        assertEquals(10, history(f).getChildCount());
        assertEquals("三角形", chip(f, 0));
        assertEquals("词9", chip(f, 1));

        // the next visit reads the history back; a chip searches again, a result opens its detail
        VideoLearningSearchFragment again = startSearch();
        assertEquals(10, history(again).getChildCount());
        assertEquals("词1", chip(again, 9));
        // Tapping chip 0 searches 三角形 again; the first result opens the detail for resource 6.
        history(again).getChildAt(0).findViewById(R.id.tv).performClick();
        View againResults = again.requireView().findViewById(R.id.search_result_rl);
        rule.await(() -> againResults.getVisibility() == View.VISIBLE);
        RecyclerView againList = laidOut(again.requireView().findViewById(R.id.rv));
        row(againList, 0).performClick();
        Intent detail = awaitStarted(rule, VideoLearningDetailActivity.class);
        assertEquals(6, detail.getIntExtra("resource_id", 0));
    }

    @Test
    public void scrollingWhileSearchResultsOrCommentsReloadCrashesNothing() throws IOException {
        logIn("13800000027", 2);
        VideoLearningSearchFragment f = startSearch();
        enter(f, "三角形");
        RecyclerView results = f.requireView().findViewById(R.id.rv);
        rule.await(() -> results.getAdapter().getItemCount() == 3);
        // a new search (Enter) empties the list, and the student scrolls before the answer
        scrollWhileReloading(results, () -> f.requireView().findViewById(R.id.word_et).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        rule.await(() -> results.getAdapter().getItemCount() == 3);

        for (String phone : new String[]{"13800000028", "13800000029"}) {
            // Two other users rate resource 8, so its detail screen starts with 2 comments.
            rule.call("POST", API + "/api/resource/gradeScore/", "{\"id\":8,\"score\":6,\"videoLogId\":8}", rule.register(phone).get("token").getAsString());
        }
        VideoLearningDetailFragment d = startDetail(8);
        rule.await(() -> d.recyclerView.getAdapter().getItemCount() == 2);
        // a submitted rating empties the comments and reloads them
        scrollWhileReloading(d.recyclerView, () -> d.showGradeScore(null));
        rule.await(() -> d.recyclerView.getAdapter().getItemCount() == 2);
    }

    // ---- watch, favourite, rate

    @Test
    public void playsAVideoAndReportsTheViewTheEndAndTheFinish() throws IOException {
        logIn("13800000023", 2);
        VideoLearningDetailFragment f = startDetail(6);
        // videoUrl being set marks the detail answer as loaded; the header texts come from the
        // same answer.
        rule.await(() -> f.videoUrl != null);
        assertEquals("第十一章 三角形", text(f, R.id.title_tv));
        assertEquals("11.1 与三角形有关的线段>第1课时 三角形的边", text(f, R.id.sub_title_tv));
        assertEquals("赵强老师", text(f, R.id.name_tv));

        ((View) f.coverView.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        rule.await(() -> f.viewRecorded);
        assertTrue(received("POST", "/api/resource/view/6"));

        // After 591 seconds the complete report has been sent but not finishView, which appears
        // only after 4 more seconds; the timer is then cleared and the server reports status 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(591));
        rule.await(() -> received("POST", "/api/resource/complete/6"));
        assertFalse(received("POST", "/api/resource/finishView/6"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        rule.await(() -> received("POST", "/api/resource/finishView/6"));
        assertNull(f.timer);
        assertEquals(2, call("GET", "/api/resource/info/6/", null).getAsJsonObject("data").get("status").getAsInt());
    }

    @Test
    public void favouritesAndUnfavouritesTheVideo() throws IOException {
        logIn("13800000024", 2);
        VideoLearningDetailFragment f = startDetail(7);
        rule.await(() -> f.videoUrl != null);
        View favourite = f.requireView().findViewById(R.id.favourite_iv);
        assertFalse(favourite.isSelected());

        // The icon toggles at once on click, while the server's favourites list catches up
        // asynchronously.
        favourite.performClick();
        assertTrue(favourite.isSelected());
        rule.await(() -> favourites().size() == 1);
        assertEquals(7, favourites().get(0).getAsJsonObject().get("resId").getAsInt());
        // A new detail screen for the same video must show it already favourited.
        VideoLearningDetailFragment again = startDetail(7);
        rule.await(() -> again.videoUrl != null);
        assertTrue(again.requireView().findViewById(R.id.favourite_iv).isSelected());

        // Unfavouriting goes through the first screen's icon, which is still selected.
        favourite.performClick();
        assertFalse(favourite.isSelected());
        rule.await(() -> favourites().size() == 0);
    }

    @Test
    public void ratesOnceAndShowsTheRatingCommentsAndVisitCount() throws IOException {
        logIn("13800000025", 2);
        VideoLearningDetailFragment f = startDetail(8);
        // Waits until the stars exist and the visit count reads 0, both filled from asynchronous
        // answers.
        rule.await(() -> f.myStarViews != null && "0".equals(text(f, R.id.visit_count_tv)));
        View card = f.requireView().findViewById(R.id.comment_cv);
        assertEquals(View.GONE, card.getVisibility());

        // Clicking the third star selects stars up to index 2 only and shows the comment card;
        // submitting the card adds 1 comment, hides the card, and lights 3 stars in the student
        // layout.
        f.myStarViews[2].performClick();
        assertTrue(f.myStarViews[2].isSelected() && !f.myStarViews[3].isSelected());
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        rule.await(() -> f.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, card.getVisibility());
        rule.await(() -> lit(f.studentStarLayout) == 3);
        assertTrue(f.myStarViews[2].isSelected());

        // my score is kept: the stars no longer offer a second rating
        f.myStarViews[4].performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertFalse(f.myStarViews[4].isSelected());
        // The server stores 6 as this user's score for the three-star rating.
        assertEquals(6, call("GET", "/api/resource/resourceScore/?resourceId=8", null)
                .getAsJsonObject("data").get("userScore").getAsInt());

        // 12345 visits are shown in units of ten thousand, one decimal place: 12345 / 10000 gives
        // 1.2.
        VisitCountResponseBean many = new Gson().fromJson("{\"data\":12345}", VisitCountResponseBean.class);
        f.showVisitCount(many);
        assertEquals("1.2万次播放", text(f, R.id.visit_count_tv));
    }

    // ---- helpers

    private VideoLearningSearchFragment startSearch() {
        // Each call builds a new search activity, so a second call reads the history stored by the
        // first.
        return fragment(Robolectric.buildActivity(VideoLearningSearchActivity.class).setup().get(),
                VideoLearningSearchFragment.class);
    }

    private VideoLearningDetailFragment startDetail(int id) {
        Intent intent = new Intent(BaseApplication.getContext(), VideoLearningDetailActivity.class).putExtra("resource_id", id);
        return fragment(Robolectric.buildActivity(VideoLearningDetailActivity.class, intent).setup().get(),
                VideoLearningDetailFragment.class);
    }

    private static void enter(Fragment f, String text) {
        type(f, R.id.word_et, text);
        // Search runs on the Enter key's ACTION_UP; idling then lets the search request start.
        f.requireView().findViewById(R.id.word_et).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Counts only fragments of the top-level manager, after idling so restored transactions have
     * committed.
     */
    private static long instances(FragmentActivity activity, Class<?> type) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count();
    }

    private static FlexboxLayout history(Fragment f) {
        return f.requireView().findViewById(R.id.flexbox_layout);
    }

    /**
     * Chip text lives in each history child's tv; index 0 is the newest keyword.
     */
    private static String chip(Fragment f, int index) {
        return ((TextView) history(f).getChildAt(index).findViewById(R.id.tv)).getText().toString();
    }

    /**
     * Counts the children whose iv is selected, meaning the lit stars in that layout.
     */
    private static int lit(ViewGroup stars) {
        int n = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            if (stars.getChildAt(i).findViewById(R.id.iv).isSelected()) n++;
        }
        return n;
    }

    /**
     * The IOException is rethrown as an AssertionError, so the method can be called inside await
     * lambdas, which cannot throw checked exceptions.
     */
    private JsonArray favourites() {
        try {
            return call("GET", "/collect/videoList/?pageNo=1&pageSize=10", null).getAsJsonObject("data").getAsJsonArray("list");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The server log may record a path with or without a trailing slash, so both forms are
     * accepted.
     */
    private boolean received(String method, String path) {
        return rule.server.received.contains(method + " " + API + path)
                || rule.server.received.contains(method + " " + API + path + "/");
    }

    /**
     * Returns the same RecyclerView, so layout and row lookup can be chained.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * Does not lay out; callers must run laidOut first, or the lookup returns null and this
     * throws.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Registers and logs in a user of this grade straight at the server; the app's prefs hold its token and grade. */
    private void logIn(String phone, int grade) throws IOException {
        // Stores the token and the grade under the prefs keys the screens read, and keeps the
        // token for call.
        token = rule.register(phone).get("token").getAsString();
        PrefsUtil.putString(BaseApplication.getContext(), "token.String", token);
        PrefsUtil.putInt(BaseApplication.getContext(), "grade.String", grade);
    }

    /**
     * Prefixes the student API path and sends this test's token.
     */
    private JsonObject call(String method, String path, String json) throws IOException {
        return rule.call(method, API + path, json, token);
    }
}
