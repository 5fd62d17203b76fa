/*
 * Shows homework tasks as a paged, pull-to-refresh list and opens a routed screen with a local
 * HTML page url when a row or its redo label is tapped. The fragment creates a TaskListPresenter
 * and asks it for pages of ten. Results come back through showTaskList or showMessage, which stop
 * the refresh and load-more indicators and then append rows or show the empty view. The page to
 * request is worked out from how many rows the adapter already holds, so each refresh clears the
 * adapter first and then loads page 1. Screens opened from a row are started with request code
 * 200, and their return triggers the same clear-and-reload.
 */
package com.lantavik.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import app.core.util.DateUtil;
import com.lantavik.home.R;
import app.presenter.TaskListPresenter;
import app.view.TaskListView;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.TaskListResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the fragment with ARouter under this path so it can be built by path elsewhere.
 */
@Route(path = "/home/my_work_deprecated")
public class MyWorkDeprecatedFragment extends BaseFragment implements TaskListView {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public AppCompatTextView emptyText;
    /**
     * Created in setupViews and set to null in onDestroyView; loadPage checks it, so a load asked
     * for after the view is gone does nothing.
     */
    public TaskListPresenter presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_my_work_rv, null);
        // bindViews must run before setupViews, which dereferences every bound view.
        bindViews(view);
        setupViews();
        return view;
    }

    public final void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv);
        emptyView = view.findViewById(R.id.my_work_null_rl);
        emptyText = view.findViewById(R.id.tv);
    }

    public final void setupViews() {
        presenter = new TaskListPresenter(this);
        // Emptying the adapter before loading makes loadPage compute page 1 from a count of zero.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) recyclerView.getAdapter();
            adapter.clearItems();
            loadPage();
        });
        // Load-more keeps the current rows, so the page number it computes is the one after the
        // rows already shown.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> loadPage());
        emptyText.setText("暂无作业");
        // The adapter must exist before the first loadPage in onActivityCreated, since loadPage
        // and both listeners read it through getAdapter and cast it to MyRecyclerViewAdapter.
        recyclerView.setAdapter(new MyRecyclerViewAdapter());
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onCreateView has made the presenter and the adapter; the
        // adapter is still empty, so page 1 is requested.
        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is the request code every row listener in the adapter uses, so coming back from
        // a task screen clears the list and reloads from page 1.
        if (requestCode == 200) {
            MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) recyclerView.getAdapter();
            adapter.clearItems();
            loadPage();
        }
    }

    public final void loadPage() {
        if (presenter != null) {
            // Pages are 1-based and hold 10 rows. With 0 rows this gives ceil(0/10)+1 = 1, and
            // with 20 rows ceil(2.0)+1 = 3. The 1.0f factor makes the division floating point so
            // ceil can round a partial page up.
            int pageNum = (int) (Math.ceil(1.0f * recyclerView.getAdapter().getItemCount() / 10) + 1);
            presenter.loadTasks(pageNum, 10);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the superclass tears down the view, then nulled so
        // later loadPage calls are skipped.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showTaskList(TaskListResponseBean entity) {
        // One callback answers refresh, load-more and the first load, so both indicators are
        // stopped at once with no delay, whichever one is running.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        // Only a status equal to "success", ignoring case, is read as data.
        if (entity != null && "success".equalsIgnoreCase(entity.getStatus())) {
            List<TaskListResponseBean.DataBean.ListBean> arrayList = entity.getData().getList();
            // A non-empty page is appended after the existing rows rather than replacing them, and
            // the empty view is hidden first.
            if (arrayList != null && arrayList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) recyclerView.getAdapter();
                adapter.addItems(arrayList);
            } else if (recyclerView.getAdapter().getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (recyclerView.getAdapter().getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        // The message is not displayed. The method only stops both indicators and shows the empty
        // view if the list holds no rows.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        if (recyclerView.getAdapter().getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Items only ever accumulate through addItems. The only way to reset them is clearItems, which
     * is always followed by a load.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.DeprecatedViewHolder> {
        /**
         * Rows in display order. Their count decides the next page in loadPage and whether the
         * empty view is shown.
         */
        public ArrayList<TaskListResponseBean.DataBean.ListBean> items;
        /**
         * Compared with each bound position to set the row's selected state; while it stays -1, no
         * position matches.
         */
        public int selectedPosition = -1;

        /**
         * items has no initializer, so this check always finds null and creates the empty list.
         */
        public MyRecyclerViewAdapter() {
            if (items == null) {
                items = new ArrayList<>();
            }
        }

        /**
         * showTaskList passes only non-empty pages here. notifyDataSetChanged rebinds all visible
         * rows instead of animating the inserted range.
         */
        public void addItems(List<TaskListResponseBean.DataBean.ListBean> items) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public DeprecatedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the RecyclerView adds the row
            // itself.
            View view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.home_item_my_work_deprecated, parent, false);
            return new DeprecatedViewHolder(view);
        }

        /**
         * The list is notified at once, so no stale row is shown or bound while the reload runs.
         */
        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Holds each row's views, looked up once, so binding only sets text, visibility and
         * listeners.
         */
        class DeprecatedViewHolder extends RecyclerView.ViewHolder {
            public View itemLayout;
            public AppCompatTextView titleText;
            public AppCompatTextView deadlineText;
            public AppCompatTextView startTimeText;
            public AppCompatImageView gradeIcon;
            public AppCompatTextView gradeText;
            public AppCompatImageView nameIcon;
            public AppCompatTextView nameText;
            public AppCompatImageView typeIcon;
            public AppCompatTextView typeText;
            public AppCompatTextView redoText;

            public DeprecatedViewHolder(@NonNull View itemView) {
                super(itemView);
                com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
                itemLayout = itemView.findViewById(R.id.item_rl);
                titleText = itemView.findViewById(R.id.title_tv);
                deadlineText = itemView.findViewById(R.id.deadline_tv);
                startTimeText = itemView.findViewById(R.id.start_time_tv);
                gradeIcon = itemView.findViewById(R.id.grade_iv);
                gradeText = itemView.findViewById(R.id.grade_tv);
                nameIcon = itemView.findViewById(R.id.name_iv);
                nameText = itemView.findViewById(R.id.name_tv);
                typeIcon = itemView.findViewById(R.id.type_iv);
                typeText = itemView.findViewById(R.id.type_tv);
                redoText = itemView.findViewById(R.id.redo_tv);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull DeprecatedViewHolder holder, int position) {
            // Holders are reused for other positions, so each branch below sets both the shown and
            // the hidden state of every optional view.
            TaskListResponseBean.DataBean.ListBean listBean = items.get(position);
            holder.itemLayout.setSelected(position == selectedPosition);
            holder.itemLayout.setOnClickListener((v) -> {
                // The postcard carries the task's paper, answer and type ids and a local HTML page
                // url for the routed screen.
                Postcard postcard =
                        ARouter.getInstance().build("/front_end/main")
                                .withString("url", "file:///android_asset/index.html#/hsx-api/examResult.html")
                                .withInt("paper_id", listBean.getPaperId())
                                .withInt("answer_id", listBean.getAnswerId())
                                .withInt("task_type", listBean.getTaskType())
                                .withString("isFromHomeWorkOrTesting",
                                        "homework");
                // completion resolves the route into its destination class, which the explicit
                // Intent needs. Starting that Intent from the fragment with code 200 returns the
                // result to this fragment's onActivityResult.
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(getActivity(), postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                startActivityForResult(intent, 200);
            });
            holder.titleText.setText(listBean.getTaskName());
            // The deadline shows the end time and the start label shows the creation time, both
            // formatted by DateUtil.formatDate.
            holder.deadlineText.setText(DateUtil.formatDate(listBean.getEndTime()));
            holder.startTimeText.setText(DateUtil.formatDate(listBean.getCreateTime()));
            // The textbook name and its icon appear or hide together; a null or empty name hides
            // both.
            if (!TextUtils.isEmpty(listBean.getTextbookName())) {
                holder.gradeText.setText(listBean.getTextbookName());
                holder.gradeIcon.setVisibility(View.VISIBLE);
                holder.gradeText.setVisibility(View.VISIBLE);
            } else {
                holder.gradeIcon.setVisibility(View.GONE);
                holder.gradeText.setVisibility(View.GONE);
            }
            // Same rule for the teacher name and its icon.
            if (!TextUtils.isEmpty(listBean.getTeacherName())) {
                holder.nameText.setText(listBean.getTeacherName());
                holder.nameIcon.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.VISIBLE);
            } else {
                holder.nameIcon.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.GONE);
            }
            // 任务种类 1试卷 2试题 3文件
            switch (listBean.getTaskType()) {
                case 1:
                    holder.typeText.setText("试卷作业");
                    holder.typeIcon.setVisibility(View.VISIBLE);
                    holder.typeText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.typeText.setText("试题作业");
                    holder.typeIcon.setVisibility(View.VISIBLE);
                    holder.typeText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                // Type 4 shares the label of type 3.
                case 4:
                    holder.typeText.setText("文件作业");
                    holder.typeIcon.setVisibility(View.VISIBLE);
                    holder.typeText.setVisibility(View.VISIBLE);
                    break;
                // Any other type hides both the type icon and its label.
                default:
                    holder.typeIcon.setVisibility(View.GONE);
                    holder.typeText.setVisibility(View.GONE);
            }
            // The makeup flag sets the row's final tap behaviour. With 1 the redo label is hidden
            // and a row tap opens the result page. With 0 the redo label is shown, a row tap does
            // nothing, and the label opens the exam page. Any other value hides the label and
            // leaves the row tap doing nothing.
            switch (listBean.getMakeupFlag()) {
                case 1:
                    holder.redoText.setVisibility(View.GONE);
                    holder.itemLayout.setOnClickListener((v) -> {
                        Postcard postcard =
                                ARouter.getInstance().build("/front_end/main")
                                        .withString("url", "file:///android_asset/index.html#/hsx-api/examResult.html")
                                        .withInt("paper_id", listBean.getPaperId())
                                        .withInt("task_type", listBean.getTaskType())
                                        .withInt("answer_id", listBean.getAnswerId())
                                        .withString("isFromHomeWorkOrTesting",
                                                "homework");
                        LogisticsCenter.completion(postcard);
                        Intent intent = new Intent(getActivity(), postcard.getDestination());
                        intent.putExtras(postcard.getExtras());
                        startActivityForResult(intent, 200);
                    });
                    break;
                case 0:
                    holder.redoText.setVisibility(View.VISIBLE);
                    // This empty listener replaces the one set at the top of the method, so only
                    // the redo label starts a screen.
                    holder.itemLayout.setOnClickListener((v) -> {
                    });
                    holder.redoText.setOnClickListener((v) -> {
                        // Uses the same extras as the result page but points to examing.html. It
                        // also uses code 200, so returning from it reloads the list.
                        Postcard postcard =
                                ARouter.getInstance().build("/front_end/main")
                                        .withString("url", "file:///android_asset/index.html#/hsx-api/examing.html")
                                        .withInt("paper_id", listBean.getPaperId())
                                        .withInt("task_type", listBean.getTaskType())
                                        .withInt("answer_id", listBean.getAnswerId())
                                        .withString("isFromHomeWorkOrTesting",
                                                "homework");
                        LogisticsCenter.completion(postcard);
                        Intent intent = new Intent(getActivity(), postcard.getDestination());
                        intent.putExtras(postcard.getExtras());
                        startActivityForResult(intent, 200);
                    });
                    break;
                default:
                    // A view set to GONE takes no taps, so a redo listener left over from an
                    // earlier binding of this holder cannot fire.
                    holder.redoText.setVisibility(View.GONE);
                    holder.itemLayout.setOnClickListener((v) -> {
                    });
            }
        }
    }
}
