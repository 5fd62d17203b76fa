package com.lantavik.home.view;

import static app.test.Screens.scrollWhileReloading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.PrefsUtil;
import app.network.StandInServerRule;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.lantavik.home.R;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.bean.LessonWithProgressItem;
import com.lantavik.lib_module.response_bean.TaskListResponseBean;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The homework tabs and the academic testing tree against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkAndTestingTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    // ---- homework

    @Test
    public void browsesTheThreeHomeworkTabsAndLoadsTheNextPage() throws IOException {
        // Joins two classes, so the lists below hold these classes' tasks as well as the tasks
        // added in the loop.
        logIn("13800000101", "HSX_701", "HSX_8T2");
        // Adds eleven tasks, ids 11 to 21, to class 1, each ending later than the one before; id
        // 11 ends in 16 days and id 21 in 26.
        for (int id = 11; id <= 21; id++) {
            // Strings are concatenated into JSON, so the quotes are escaped by hand and each
            // number is appended unquoted.
            rule.server.putTask("{\"id\":" + id + ",\"classId\":1,\"name\":\"练习" + id + "\",\"paperId\":101,\"textbookId\":1,"
                    + "\"taskType\":1,\"createdDaysAgo\":1,\"endInDays\":" + (5 + id) + "}");
        }
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        MyWorkUnfinishedFragment unfinished = fragment(activity, MyWorkUnfinishedFragment.class);
        // The first page holds 10 rows; await polls because the list is filled from an
        // asynchronous server answer.
        rule.await(() -> count(unfinished) == 10);
        // Asks the refresh layout to load more, passing 0; the next page brings the total to 13
        // rows.
        unfinished.refreshLayout.autoLoadMore(0);
        rule.await(() -> count(unfinished) == 13);
        assertEquals("三角形 单元作业", text(row(unfinished, 0), R.id.title_tv));

        click(activity, R.id.finished_rl);
        MyWorkFinishedFragment finished = fragment(activity, MyWorkFinishedFragment.class);
        rule.await(() -> count(finished) == 2);
        // The first finished row shows the corrected mark and the second shows the
        // not-yet-corrected mark.
        assertTrue(shown(row(finished, 0), R.id.correct_tv) && shown(row(finished, 1), R.id.never_correct_tv));

        click(activity, R.id.deprecated_rl);
        MyWorkDeprecatedFragment expired = fragment(activity, MyWorkDeprecatedFragment.class);
        rule.await(() -> count(expired) == 2);
        assertEquals("整式的加减 练习", text(row(expired, 0), R.id.title_tv));
        // Switching tabs removes the earlier tab fragments rather than keeping them attached, so
        // only the expired tab remains added.
        assertFalse(unfinished.isAdded() || finished.isAdded());
    }

    @Test
    public void anEmptyListShowsItsEmptyText() throws IOException {
        logIn("13800000102");
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        MyWorkUnfinishedFragment unfinished = fragment(activity, MyWorkUnfinishedFragment.class);
        // With no class joined, the list comes back empty and the empty layout is shown in place
        // of rows.
        rule.await(() -> shown(unfinished.requireView(), R.id.my_work_null_rl));
        assertEquals("暂无作业", text(unfinished.requireView(), R.id.tv));
    }

    @Test
    public void aTaskPastItsDeadlineShowsTheDialogAndReloads() throws IOException {
        logIn("13800000103", "HSX_701");
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        MyWorkUnfinishedFragment unfinished = fragment(activity, MyWorkUnfinishedFragment.class);
        rule.await(() -> count(unfinished) == 1);
        // Task 1 is replaced after its row is already on screen, with a deadline half a day in the
        // past, so the click on the stale row must find it expired.
        rule.server.putTask("{\"id\":1,\"classId\":1,\"name\":\"有理数 课后作业\",\"paperId\":101,\"textbookId\":1,"
                + "\"taskType\":1,\"createdDaysAgo\":1,\"endInDays\":-0.5}");
        row(unfinished, 0).findViewById(R.id.item_rl).performClick();
        rule.await(unfinished.expiredDialog::isShowing);
        assertEquals("截止时间已过", text(unfinished.expiredDialog.getHolderView(), R.id.tv));
        unfinished.expiredDialog.getHolderView().findViewById(R.id.ok_tv).performClick();
        // Advances the main looper clock by a second so that work posted with a delay after the OK
        // click runs before the reload is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rule.await(() -> shown(unfinished.requireView(), R.id.my_work_null_rl));
        assertEquals(0, count(unfinished));
    }

    @Test
    public void startsAnUnfinishedHomeworkAndReloadsOnReturn() throws IOException {
        logIn("13800000105", "HSX_701");
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        MyWorkUnfinishedFragment unfinished = fragment(activity, MyWorkUnfinishedFragment.class);
        rule.await(() -> count(unfinished) == 1);
        // Reads the row's answer id from the adapter before the click, so the started intent can
        // be checked against it.
        int answerId = ((MyWorkUnfinishedFragment.MyRecyclerViewAdapter) unfinished.recyclerView.getAdapter()).dataList.get(0).getAnswerId();
        row(unfinished, 0).findViewById(R.id.item_rl).performClick();
        Intent exam = awaitWebPage(activity, "examing.html", 101, answerId, "homework");
        assertEquals(1, exam.getIntExtra("task_type", 0));
        // The task is finished on the server before the result is returned, so the reload on
        // return finds nothing left unfinished.
        rule.server.finishTask("13800000105", 1);
        returnFrom(activity, exam);
        rule.await(() -> shown(unfinished.requireView(), R.id.my_work_null_rl));
    }

    @Test
    public void scrollingWhileATabReloadsCrashesNothing() throws IOException {
        logIn("13800000109", "HSX_701", "HSX_8T2");
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        for (int tab : new int[]{R.id.unfinished_rl, R.id.finished_rl, R.id.deprecated_rl}) {
            click(activity, tab);
            // The tab's fragment is taken from MyWorkFragment.currentFragment, so one loop body
            // covers all three list types.
            Fragment list = fragment(activity, MyWorkFragment.class).currentFragment;
            rule.await(() -> count(list) == 2);
            RecyclerView rv = list.requireView().findViewById(R.id.rv);
            // back from a task page the tab reloads from page 1, and the student scrolls before the answer
            scrollWhileReloading(rv, () -> list.onActivityResult(200, Activity.RESULT_OK, null));
            // After the reload the list again holds exactly 2 rows, so the rows are replaced from
            // page 1 and not appended.
            rule.await(() -> count(list) == 2);
        }
    }

    @Test
    public void aRecreatedHomeworkPageHoldsItsTabItself() throws IOException {
        logIn("13800000110", "HSX_701");
        ActivityController<MyWorkActivity> controller = Robolectric.buildActivity(MyWorkActivity.class).setup();
        click(controller.get(), R.id.finished_rl);
        // Recreates the activity while the finished tab is showing; the restored fragments must
        // not be added a second time.
        controller.recreate();
        MyWorkUnfinishedFragment unfinished = fragment(controller.get(), MyWorkUnfinishedFragment.class);
        // List.of equality demands exactly one top-level fragment, and exactly one child, which is
        // the unfinished tab.
        assertEquals(List.of(fragment(controller.get(), MyWorkFragment.class)), controller.get().getSupportFragmentManager().getFragments());
        assertEquals(List.of(unfinished), fragment(controller.get(), MyWorkFragment.class).getChildFragmentManager().getFragments());
        rule.await(() -> count(unfinished) == 1);
    }

    // ---- finished and expired homework

    @Test
    public void opensAFinishedHomeworksResultAndReloadsOnReturn() throws IOException {
        logIn("13800000106", "HSX_701");
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        click(activity, R.id.finished_rl);
        MyWorkFinishedFragment finished = fragment(activity, MyWorkFinishedFragment.class);
        rule.await(() -> count(finished) == 1);
        row(finished, 0).findViewById(R.id.item_rl).performClick();
        // The finished adapter keeps its rows in items, unlike the unfinished adapter's dataList.
        int answerId = ((MyWorkFinishedFragment.MyRecyclerViewAdapter) finished.recyclerView.getAdapter()).items.get(0).getAnswerId();
        Intent result = awaitWebPage(activity, "examResult.html", 201, answerId, "homework");
        rule.server.finishTask("13800000106", 1);
        returnFrom(activity, result);
        // The task finished on the server moves into this tab, so the reload on return shows 2
        // rows instead of 1.
        rule.await(() -> count(finished) == 2);
    }

    @Test
    public void opensAnExpiredHomeworksResultOrRedoesIt() throws IOException {
        logIn("13800000107", "HSX_701", "HSX_8T2");
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        click(activity, R.id.deprecated_rl);
        MyWorkDeprecatedFragment expired = fragment(activity, MyWorkDeprecatedFragment.class);
        rule.await(() -> count(expired) == 2);
        // Row 0 is the one offering a redo; row 1 only opens its result.
        List<TaskListResponseBean.DataBean.ListBean> rows = ((MyWorkDeprecatedFragment.MyRecyclerViewAdapter) expired.recyclerView.getAdapter()).items;
        int redoAnswerId = rows.get(0).getAnswerId();
        row(expired, 1).findViewById(R.id.item_rl).performClick();
        // Row 1 opens the result page for paper 302 with its own answer id, and returning reloads
        // the list without changing its size.
        returnFrom(activity, awaitWebPage(activity, "examResult.html", 302, rows.get(1).getAnswerId(), "homework"));
        rule.await(() -> count(expired) == 2);

        View redoRow = row(expired, 0);
        assertTrue(shown(redoRow, R.id.redo_tv));
        redoRow.findViewById(R.id.item_rl).performClick();
        ShadowLooper.idleMainLooper();
        // On a redo row the row click itself starts no page; only redo_tv does.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        redoRow.findViewById(R.id.redo_tv).performClick();
        // The redo reopens the exam page for paper 102, reusing row 0's answer id.
        Intent redo = awaitWebPage(activity, "examing.html", 102, redoAnswerId, "homework");
        rule.server.finishTask("13800000107", 2);
        returnFrom(activity, redo);
        // Once task 2 is finished on the server, the reload on return drops it from the expired
        // list, leaving 1 row.
        rule.await(() -> count(expired) == 1);
    }

    // ---- academic testing

    @Test
    public void opensTheStoredGradesTextbookAndSwitchesTextbooks() throws IOException {
        logIn("13800000104");
        // Stores grade 3 under the prefs key the screen reads, before the activity is built.
        PrefsUtil.putInt(BaseApplication.getContext(), "grade.String", 3);
        AcademicTestingActivity activity = Robolectric.buildActivity(AcademicTestingActivity.class).setup().get();
        AcademicTestingFragment f = fragment(activity, AcademicTestingFragment.class);
        // The adapter is null until the first answer arrives, so it is checked before its count is
        // read.
        rule.await(() -> f.recyclerView.getAdapter() != null && f.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("数学 九年级上册", text(f.requireView(), R.id.title_tv));
        View chapter = row(f.recyclerView, 0);
        assertEquals("第二十一章 一元二次方程", text(chapter, R.id.tv));
        // Clicking the chapter expands it in place, growing the tree from 1 row to 3.
        chapter.performClick();
        // Lays out again so the two new child rows get view holders that row() can find.
        layOut(f.recyclerView);
        assertEquals(3, f.recyclerView.getAdapter().getItemCount());
        assertEquals("一元二次方程 提高测试", text(row(f.recyclerView, 2), R.id.tv));

        // The popup lists 4 textbooks; picking position 2 closes it and loads a textbook whose
        // tree has 2 chapters.
        click(activity, R.id.select_rl);
        assertTrue(f.popupWindow.isShowing());
        layOut(f.popupRecyclerView);
        assertEquals(4, f.popupRecyclerView.getAdapter().getItemCount());
        row(f.popupRecyclerView, 2).performClick();
        assertFalse(f.popupWindow.isShowing());
        rule.await(() -> f.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("数学 八年级上册", text(f.requireView(), R.id.title_tv));
        assertEquals("第十二章 全等三角形", text(row(f.recyclerView, 1), R.id.tv));
    }

    @Test
    public void takesATestOrViewsItsResultAndUpdatesTheProgressOnReturn() throws IOException {
        logIn("13800000108");
        PrefsUtil.putInt(BaseApplication.getContext(), "grade.String", 3);
        AcademicTestingActivity activity = Robolectric.buildActivity(AcademicTestingActivity.class).setup().get();
        AcademicTestingFragment f = fragment(activity, AcademicTestingFragment.class);
        rule.await(() -> f.recyclerView.getAdapter() != null && f.recyclerView.getAdapter().getItemCount() == 1);
        // Expands the chapter, then opens its first test; with no answer yet, the exam page gets
        // answer id -1.
        row(f.recyclerView, 0).performClick();
        row(f.recyclerView, 1).performClick();
        Intent exam = awaitWebPage(activity, "examing.html", 401, -1, "testing");
        // Sets paper 401 to full progress before returning, so the reload shows the chapter at 50%
        // and marks the lesson as viewed.
        rule.server.setPaperProgress("13800000108", 401, 100);
        returnFrom(activity, exam);
        rule.await(() -> "50%".equals(text(row(f.recyclerView, 0), R.id.progress_tv_3)));
        assertTrue(shown(row(f.recyclerView, 1), R.id.lesson_view_iv));

        row(f.recyclerView, 1).performClick();
        // After the reload the finished lesson opens its result, with the answer id held in the
        // tree adapter's item data.
        int answerId = ((LessonWithProgressItem) ((TreeRecyclerAdapter) f.recyclerView.getAdapter()).getData(1)).getData().getAnswerId();
        returnFrom(activity, awaitWebPage(activity, "examResult.html", 401, answerId, "testing"));
        // Paper 402's progress is changed without a reload, and row 2 is then expected to open the
        // result page with answer id -1.
        rule.server.setPaperProgress("13800000108", 402, 100);
        row(f.recyclerView, 2).performClick();
        awaitWebPage(activity, "examResult.html", 402, -1, "testing");
    }

    // ---- helpers

    /** Waits for the web page host (/front_end/main) to be started with this page and these extras. */
    private Intent awaitWebPage(FragmentActivity activity, String page, int paperId, int answerId, String from) {
        // A one-element array lets the lambda store the intent it found, because a lambda can only
        // capture effectively final locals.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Robolectric removes the entry it returns, so each poll consumes one started activity,
        // and a page started earlier is taken first.
        rule.await(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        Intent intent = started[0].intent;
        assertEquals(com.lantavik.front_end.view.MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///android_asset/index.html#/hsx-api/" + page, intent.getStringExtra("url"));
        assertEquals(paperId, intent.getIntExtra("paper_id", 0));
        // answer_id defaults to 0 here, so a page opened without an answer must carry -1
        // explicitly to match.
        assertEquals(answerId, intent.getIntExtra("answer_id", 0));
        assertEquals(from, intent.getStringExtra("isFromHomeWorkOrTesting"));
        return intent;
    }

    /** The web page closes (with RESULT_OK, as the page does). */
    private static void returnFrom(FragmentActivity activity, Intent page) {
        // Delivers RESULT_OK for the request code of this intent to onActivityResult; idling then
        // runs the reload that the result posts.
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
    }

    /** Registers a user straight at the server, joins the classes and stores the token as the login screen would. */
    private void logIn(String phone, String... classCodes) throws IOException {
        String token = rule.register(phone).get("token").getAsString();
        for (String code : classCodes) {
            // The join call's result is ignored; a failed join only shows later, as missing rows.
            rule.call("POST", "/hsx-student/classes/joinClass/", "{\"classesCode\":\"" + code + "\",\"realName\":\"张三\"}", token);
        }
        PrefsUtil.putString(BaseApplication.getContext(), "token.String", token);
    }

    /**
     * Idles first so that pending fragment transactions commit, then searches the top-level
     * fragments and one level of child fragments, returning the first match and failing the test
     * if there is none.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Assumes the list already has an adapter; a null adapter throws instead of counting as 0.
     */
    private static int count(Fragment f) {
        RecyclerView rv = f.requireView().findViewById(R.id.rv);
        return rv.getAdapter().getItemCount();
    }

    private static View row(Fragment f, int position) {
        return row((RecyclerView) f.requireView().findViewById(R.id.rv), position);
    }

    /**
     * Lays out before the lookup, because findViewHolderForAdapterPosition returns null for rows
     * not laid out, and that would throw here.
     */
    private static View row(RecyclerView rv, int position) {
        layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A fixed 1080 by 4000 size lays out enough rows for these lists; rows beyond 4000 pixels
     * would get no holder.
     */
    private static void layOut(RecyclerView rv) {
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    /**
     * Idles after the click so the work posted by the click, such as a tab switch, has run before
     * the test goes on.
     */
    private static void click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown; both INVISIBLE and GONE read as false.
     */
    private static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
