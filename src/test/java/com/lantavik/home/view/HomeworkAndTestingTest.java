package com.lantavik.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.PrefsUtil;
import app.network.StandInServerRule;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantavik.home.R;
import com.lantavik.lib_base.application.BaseApplication;

import java.io.IOException;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The homework tabs and the academic testing tree against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkAndTestingTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    // ---- homework (H9, H10)

    @Test
    public void browsesTheThreeHomeworkTabsAndLoadsTheNextPage() throws IOException {
        logIn("13800000101", "HSX701", "HSX8T2");
        for (int id = 11; id <= 21; id++) {
            rule.server.putTask("{\"id\":" + id + ",\"classId\":1,\"name\":\"练习" + id + "\",\"paperId\":101,\"textbookId\":1,"
                    + "\"taskType\":1,\"createdDaysAgo\":1,\"endInDays\":" + (5 + id) + "}");
        }
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        MyWorkUnfinishedFragment unfinished = fragment(activity, MyWorkUnfinishedFragment.class);
        rule.await(() -> count(unfinished) == 10);
        unfinished.refreshLayout.autoLoadMore(0);
        rule.await(() -> count(unfinished) == 13);
        assertEquals("三角形 单元作业", text(row(unfinished, 0), R.id.title_tv));

        click(activity, R.id.finished_rl);
        MyWorkFinishedFragment finished = fragment(activity, MyWorkFinishedFragment.class);
        rule.await(() -> count(finished) == 2);
        assertTrue(shown(row(finished, 0), R.id.correct_tv) && shown(row(finished, 1), R.id.never_correct_tv));

        click(activity, R.id.deprecated_rl);
        MyWorkDeprecatedFragment expired = fragment(activity, MyWorkDeprecatedFragment.class);
        rule.await(() -> count(expired) == 2);
        assertEquals("整式的加减 练习", text(row(expired, 0), R.id.title_tv));
        assertFalse(unfinished.isAdded() || finished.isAdded());
    }

    @Test
    public void anEmptyListShowsItsEmptyText() throws IOException {
        logIn("13800000102");
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        MyWorkUnfinishedFragment unfinished = fragment(activity, MyWorkUnfinishedFragment.class);
        rule.await(() -> shown(unfinished.requireView(), R.id.my_work_null_rl));
        assertEquals("暂无作业", text(unfinished.requireView(), R.id.tv));
    }

    @Test
    public void aTaskPastItsDeadlineShowsTheDialogAndReloads() throws IOException {
        logIn("13800000103", "HSX701");
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        MyWorkUnfinishedFragment unfinished = fragment(activity, MyWorkUnfinishedFragment.class);
        rule.await(() -> count(unfinished) == 1);
        rule.server.putTask("{\"id\":1,\"classId\":1,\"name\":\"有理数 课后作业\",\"paperId\":101,\"textbookId\":1,"
                + "\"taskType\":1,\"createdDaysAgo\":1,\"endInDays\":-0.5}");
        row(unfinished, 0).findViewById(R.id.item_rl).performClick();
        rule.await(unfinished.expiredDialog::isShowing);
        assertEquals("截止时间已过", text(unfinished.expiredDialog.getHolderView(), R.id.tv));
        unfinished.expiredDialog.getHolderView().findViewById(R.id.ok_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rule.await(() -> shown(unfinished.requireView(), R.id.my_work_null_rl));
        assertEquals(0, count(unfinished));
    }

    // ---- academic testing (H13)

    @Test
    public void opensTheStoredGradesTextbookAndSwitchesTextbooks() throws IOException {
        logIn("13800000104");
        PrefsUtil.putInt2(BaseApplication.getContext(), "grade.String", 3);
        AcademicTestingActivity activity = Robolectric.buildActivity(AcademicTestingActivity.class).setup().get();
        AcademicTestingFragment f = fragment(activity, AcademicTestingFragment.class);
        rule.await(() -> f.recyclerView.getAdapter() != null && f.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("数学 九年级上册", text(f.requireView(), R.id.title_tv));
        View chapter = row(f.recyclerView, 0);
        assertEquals("第二十一章 一元二次方程", text(chapter, R.id.tv));
        chapter.performClick();
        layOut(f.recyclerView);
        assertEquals(3, f.recyclerView.getAdapter().getItemCount());
        assertEquals("一元二次方程 提高测试", text(row(f.recyclerView, 2), R.id.tv));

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

    // ---- helpers

    /** Registers a user straight at the server, joins the classes and stores the token as the login screen would. */
    private void logIn(String phone, String... classCodes) throws IOException {
        call("/hsx-student/user/sendRegisterSmsCode/" + phone + "/", "{}", null);
        String body = "{\"phoneNumber\":\"" + phone + "\",\"vcode\":\"" + rule.server.lastSmsCode(phone)
                + "\",\"password\":\"abc123\",\"confirmPwd\":\"abc123\"}";
        String token = call("/hsx-student/user/register/", body, null).getAsJsonObject("data").get("token").getAsString();
        for (String code : classCodes) {
            call("/hsx-student/classes/joinClass/", "{\"classesCode\":\"" + code + "\",\"realName\":\"张三\"}", token);
        }
        PrefsUtil.putString2(BaseApplication.getContext(), "token.String", token);
    }

    private JsonObject call(String path, String json, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(rule.server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) request.header("token", token);
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int count(Fragment f) {
        RecyclerView rv = f.requireView().findViewById(R.id.rv);
        return rv.getAdapter().getItemCount();
    }

    private static View row(Fragment f, int position) {
        return row((RecyclerView) f.requireView().findViewById(R.id.rv), position);
    }

    private static View row(RecyclerView rv, int position) {
        layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(RecyclerView rv) {
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    private static void click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
