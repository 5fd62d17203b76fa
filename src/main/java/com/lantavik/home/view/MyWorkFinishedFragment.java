/*
 * Shows a paged, pull-to-refresh list of homework tasks, with a reviewed or not-reviewed marker on
 * each row, loaded through TaskListDetailPresenter. The fragment asks for pages of ten and works
 * out the page number from how many rows the adapter already holds. The presenter answers through
 * showTaskOverview or showOverviewError, which stop both indicators and then append rows or show
 * the empty view. A refresh, and a return from a screen started with request code 200, clear the
 * adapter before loading so page 1 is requested. Tapping any row opens the routed result page for
 * that task.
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
import app.presenter.TaskListDetailPresenter;
import app.view.TaskOverviewView;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.TaskListResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the fragment with ARouter so it can be built by this path.
 */
@Route(path = "/home/my_work_finished")
public class MyWorkFinishedFragment extends BaseFragment implements TaskOverviewView {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public AppCompatTextView emptyText;
    /**
     * Made in setupViews and nulled in onDestroyView; loadPage skips its request while this is
     * null.
     */
    public TaskListDetailPresenter presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_my_work_rv, null);
        // The bound views must exist before setupViews attaches listeners and the adapter to them.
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
        presenter = new TaskListDetailPresenter(this);
        // Clearing first brings the row count to zero, so loadPage requests page 1.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) recyclerView.getAdapter();
            adapter.clearItems();
            loadPage();
        });
        // Keeps the rows already loaded and asks for the page after them.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> loadPage());
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Set before the first loadPage in onActivityCreated, which reads the row count through
        // getAdapter.
        recyclerView.setAdapter(new MyRecyclerViewAdapter());
        emptyText.setText("暂无作业");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is empty at this point, so the first request is for page 1.
        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code a row tap starts its screen with, so returning from that screen
        // reloads the list from the start.
        if (requestCode == 200) {
            MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) recyclerView.getAdapter();
            adapter.clearItems();
            loadPage();
        }
    }

    public final void loadPage() {
        if (presenter != null) {
            // Pages are 1-based with 10 rows each. With 10 rows this gives ceil(1.0)+1 = 2, and
            // with 30 rows ceil(3.0)+1 = 4. The float factor keeps the division fractional so ceil
            // can round up.
            int currentPage = (int) (Math.ceil(1.0f * recyclerView.getAdapter().getItemCount() / 10) + 1);
            presenter.loadTasks(currentPage, 10);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter before the view is torn down and nulls it so later loads are
        // skipped.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showTaskOverview(TaskListResponseBean entity) {
        // The same callback ends a refresh, a load-more and the first load, so both indicators are
        // stopped at once.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        // Only a status equal to "success", ignoring case, counts as data.
        if (entity != null && "success".equalsIgnoreCase(entity.getStatus())) {
            List<TaskListResponseBean.DataBean.ListBean> arrayList = entity.getData().getList();
            // A non-empty page is appended after the existing rows, and the empty view is hidden.
            if (arrayList != null && arrayList.size() > 0) {
                MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) recyclerView.getAdapter();
                emptyView.setVisibility(View.GONE);
                adapter.addItems(arrayList);
            } else if (recyclerView.getAdapter().getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (recyclerView.getAdapter().getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The message is ignored. Only the indicators are stopped, and the empty view is shown if the
     * list is empty.
     */
    @Override
    public void showOverviewError(String message) {
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        if (recyclerView.getAdapter().getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Items are appended by addItems and emptied by clearItems; both notify the list.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.FinishedViewHolder> {
        /**
         * Rows in display order. Their count decides the next page number and whether the empty
         * view appears.
         */
        public ArrayList<TaskListResponseBean.DataBean.ListBean> items;
        /**
         * Checked against each bound position to set the row's selected state; at -1 no position
         * matches.
         */
        public int selectedPosition = -1;

        /**
         * The field has no initializer, so this always creates the empty list.
         */
        public MyRecyclerViewAdapter() {
            if (items == null) {
                items = new ArrayList<>();
            }
        }

        /**
         * Called only with non-empty pages. The whole list is notified, so visible rows are
         * rebound rather than inserted with animation.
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
        public FinishedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.home_item_my_work_finished, parent, false);
            return new FinishedViewHolder(view);
        }

        /**
         * The refresh listener and onActivityResult call this right before loadPage, so the count
         * drops to zero and page 1 is requested.
         */
        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Caches each row's views so binding only changes text, visibility and the tap listener.
         */
        class FinishedViewHolder extends RecyclerView.ViewHolder {
            public View itemLayout;
            public View correctIcon;
            public View correctText;
            public View neverCorrectIcon;
            public View neverCorrectText;
            public AppCompatTextView titleText;
            public AppCompatTextView deadlineText;
            public AppCompatTextView startTimeText;
            public AppCompatImageView gradeIcon;
            public AppCompatTextView gradeText;
            public AppCompatImageView nameIcon;
            public AppCompatTextView nameText;
            public AppCompatImageView typeIcon;
            public AppCompatTextView typeText;

            public FinishedViewHolder(@NonNull View itemView) {
                super(itemView);
                com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
                itemLayout = itemView.findViewById(R.id.item_rl);
                correctIcon = itemView.findViewById(R.id.correct_iv);
                correctText = itemView.findViewById(R.id.correct_tv);
                neverCorrectIcon = itemView.findViewById(R.id.never_correct_iv);
                neverCorrectText = itemView.findViewById(R.id.never_correct_tv);
                titleText = itemView.findViewById(R.id.title_tv);
                deadlineText = itemView.findViewById(R.id.deadline_tv);
                startTimeText = itemView.findViewById(R.id.start_time_tv);
                gradeIcon = itemView.findViewById(R.id.grade_iv);
                gradeText = itemView.findViewById(R.id.grade_tv);
                nameIcon = itemView.findViewById(R.id.name_iv);
                nameText = itemView.findViewById(R.id.name_tv);
                typeIcon = itemView.findViewById(R.id.type_iv);
                typeText = itemView.findViewById(R.id.type_tv);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull FinishedViewHolder holder, int position) {
            // Holders are reused for other positions, so each optional view below gets an explicit
            // shown or hidden state on every bind.
            TaskListResponseBean.DataBean.ListBean listBean = items.get(position);
            holder.itemLayout.setSelected(position == selectedPosition);
            // A tap on any row opens the result page with the task's paper, answer and type ids.
            holder.itemLayout.setOnClickListener((v) -> {
                Postcard postcard =
                        ARouter.getInstance().build("/front_end/main")
                                .withString("url", "file:///android_asset/index.html#/hsx-api/examResult.html")
                                .withInt("paper_id", listBean.getPaperId())
                                .withInt("answer_id", listBean.getAnswerId())
                                .withInt("task_type", listBean.getTaskType())
                                .withString("isFromHomeWorkOrTesting",
                                        "homework");
                // completion fills in the destination class for the explicit Intent. Starting it
                // from the fragment with code 200 brings the result back to this fragment's
                // onActivityResult.
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(getActivity(), postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                startActivityForResult(intent, 200);
            });
            // A review flag of exactly 1 shows the reviewed marker. Any other value shows the
            // not-reviewed marker, and the other pair is always hidden.
            if (listBean.getReviewFlag() == 1) {
                holder.correctIcon.setVisibility(View.VISIBLE);
                holder.correctText.setVisibility(View.VISIBLE);
                holder.neverCorrectIcon.setVisibility(View.GONE);
                holder.neverCorrectText.setVisibility(View.GONE);
            } else {
                holder.correctIcon.setVisibility(View.GONE);
                holder.correctText.setVisibility(View.GONE);
                holder.neverCorrectIcon.setVisibility(View.VISIBLE);
                holder.neverCorrectText.setVisibility(View.VISIBLE);
            }
            holder.titleText.setText(listBean.getTaskName());
            // The end time fills the deadline and the creation time fills the start label, both
            // through DateUtil.formatDate.
            holder.deadlineText.setText(DateUtil.formatDate(listBean.getEndTime()));
            holder.startTimeText.setText(DateUtil.formatDate(listBean.getCreateTime()));
            // The textbook name and its icon show or hide together; a null or empty name hides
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
                // Type 4 uses the same label as type 3.
                case 4:
                    holder.typeText.setText("文件作业");
                    holder.typeIcon.setVisibility(View.VISIBLE);
                    holder.typeText.setVisibility(View.VISIBLE);
                    break;
                // Unlisted types hide both the type icon and its label.
                default:
                    holder.typeIcon.setVisibility(View.GONE);
                    holder.typeText.setVisibility(View.GONE);
            }
        }
    }
}
