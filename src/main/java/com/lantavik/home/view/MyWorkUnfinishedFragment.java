/*
 * Lists the user's unfinished tasks in a paged list with pull-to-refresh and load-more, and opens
 * a task only after the presenter confirms its deadline has not passed. onCreateView binds the
 * views, then setupViews builds the presenter, the adapter and two dialogs, and onActivityCreated
 * triggers the first load. loadTaskList works out the next page from how many rows the adapter
 * holds. The presenter answers through showTaskList, showMessage, showError or showCheckTimeOut.
 * Tapping a row asks checkTimeOut. An expired task shows a dialog whose dismissal reloads from
 * page 1; otherwise an answering screen starts with request code 200, and its return also reloads
 * from page 1.
 */
package com.lantavik.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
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

import com.zhy.autolayout.utils.AutoUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import app.presenter.CheckTimeOutView;
import app.presenter.TaskPresenter;
import app.view.TaskView;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.core.util.DateUtil;
import app.core.util.ScreenUtil;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.CheckTimeOutResponseBean;
import com.lantavik.lib_module.response_bean.TaskListResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/my_work_unfinished")
public class MyWorkUnfinishedFragment extends BaseFragment implements TaskView {
    // ----- 页面控件Id -----------------------------------------------------------------------------
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Shown only while the adapter holds no rows after a reply; hidden only when a non-empty page
     * arrives.
     */
    public View emptyLayout;
    public AppCompatTextView emptyTv;

    // ----- 页面公共变量 ---------------------------------------------------------------------------
    public CheckTimeOutView presenter;

    /**
     * Shared by showError and the failure branch of showCheckTimeOut, each of which rewrites its
     * text view before showing it.
     */
    public DialogPlus taskErrorDialog;
    /**
     * Its message text is fixed once in setupViews; showCheckTimeOut only shows it.
     */
    public DialogPlus expiredDialog;

    //
    // 自定义Adapter
    //
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ItemViewHolder> {

        /**
         * Looks up each row view once per holder, so binding only sets text and visibility.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            public View itemLayout;

            public AppCompatTextView titleTv;

            public AppCompatTextView deadlineTv;

            public AppCompatTextView startTimeTv;

            public AppCompatImageView gradeIv;
            public AppCompatTextView gradeTv;

            public AppCompatImageView nameIv;
            public AppCompatTextView nameTv;

            public AppCompatImageView typeIv;
            public AppCompatTextView typeTv;

            public ItemViewHolder(View itemView) {
                super(itemView);
                AutoUtils.autoSize(itemView);

                itemLayout = itemView.findViewById(ViewIds.item_rl);

                titleTv = itemView.findViewById(ViewIds.title_tv);
                deadlineTv = itemView.findViewById(ViewIds.deadline_tv);
                startTimeTv = itemView.findViewById(ViewIds.start_time_tv);

                gradeIv = itemView.findViewById(ViewIds.grade_iv);
                gradeTv = itemView.findViewById(ViewIds.grade_tv);

                nameIv = itemView.findViewById(ViewIds.name_iv);
                nameTv = itemView.findViewById(ViewIds.name_tv);

                typeIv = itemView.findViewById(ViewIds.type_iv);
                typeTv = itemView.findViewById(ViewIds.type_tv);
            }
        }

        /**
         * onBindViewHolder marks the row whose position equals this value as selected; -1 matches
         * no position.
         */
        public int selectedPosition = -1;
        public ArrayList<TaskListResponseBean.DataBean.ListBean> dataList;

        public MyRecyclerViewAdapter() {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
        }

        /**
         * Appends rather than replaces, so the row count grows by one page per load;
         * loadTaskList's page arithmetic depends on that.
         */
        public void addData(List<TaskListResponseBean.DataBean.ListBean> listBeanList) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }

            dataList.addAll(listBeanList);
            notifyDataSetChanged();
        }

        /**
         * Notifies the list at once, so an empty reply leaves no stale rows on screen.
         */
        public void clearData() {
            dataList.clear();
            notifyDataSetChanged();
        }

        /**
         * Resets to -1 and redraws the row that was selected before, so its selected state is
         * cleared.
         */
        public void clearSelection() {
            int lastSelectedPosition = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(lastSelectedPosition);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the list supplies layout
            // params and attaches the row itself.
            View itemView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.home_item_my_work_unfinished, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            TaskListResponseBean.DataBean.ListBean data = dataList.get(position);

            holder.itemLayout.setSelected(position == selectedPosition);
            // The listener captures this row's bean and sends its task, paper, type and answer ids
            // to the presenter; the answer arrives in showCheckTimeOut.
            holder.itemLayout.setOnClickListener(v -> presenter.checkTimeOut(data.getTaskId(), data.getPaperId(), data.getTaskType(), data.getAnswerId()));

            holder.titleTv.setText(data.getTaskName());
            holder.deadlineTv.setText(DateUtil.formatShortDateTime(data.getEndTime()));
            holder.startTimeTv.setText(DateUtil.formatShortDateTime(data.getCreateTime()));

            // Textbook and teacher labels hide their icon together with their text.
            // TextUtils.isEmpty is true for null as well as "", so a missing value hides both.
            if (!TextUtils.isEmpty(data.getTextbookName())) {
                holder.gradeTv.setText(data.getTextbookName());
                holder.gradeIv.setVisibility(View.VISIBLE);
                holder.gradeTv.setVisibility(View.VISIBLE);
            } else {
                holder.gradeIv.setVisibility(View.GONE);
                holder.gradeTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.getTeacherName())) {
                holder.nameTv.setText(data.getTeacherName());
                holder.nameIv.setVisibility(View.VISIBLE);
                holder.nameTv.setVisibility(View.VISIBLE);
            } else {
                holder.nameIv.setVisibility(View.GONE);
                holder.nameTv.setVisibility(View.GONE);
            }

            // Every branch sets visibility explicitly because holders are recycled; a row that hid
            // the type views must show them again when rebound. Types 3 and 4 share a label, and
            // any other value hides the pair.
            switch (data.getTaskType()) {
                case 1:
                    holder.typeTv.setText("试卷作业");
                    holder.typeIv.setVisibility(View.VISIBLE);
                    holder.typeTv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.typeTv.setText("试题作业");
                    holder.typeIv.setVisibility(View.VISIBLE);
                    holder.typeTv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                case 4:
                    holder.typeTv.setText("文件作业");
                    holder.typeIv.setVisibility(View.VISIBLE);
                    holder.typeTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.typeIv.setVisibility(View.GONE);
                    holder.typeTv.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    // ----- 页面操作 -------------------------------------------------------------------------------
    public final void bindViews(View rootView) {
        // Must run before setupViews, which uses every view found here.
        refreshLayout = rootView.findViewById(ViewIds.refresh_layout);
        recyclerView = rootView.findViewById(ViewIds.rv);
        emptyLayout = rootView.findViewById(ViewIds.my_work_null_rl);
        emptyTv = rootView.findViewById(ViewIds.tv);
    }

    public final void setupViews() {
        DisplayMetrics metrics = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext());
        // Scale factor against a 1080-pixel-wide design. A 720-pixel screen gives about 0.667, so
        // the dialog padding (int)(140 × 0.667) is 93 pixels; a 1440-pixel screen gives 186.
        float sx = metrics.widthPixels * 1.0f / 1080f;

        // The presenter receives this fragment as its view and calls back into the show methods
        // below.
        presenter = new TaskPresenter(this);

        //
        // 刷新和加载更多设置
        //
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            ((MyRecyclerViewAdapter) recyclerView.getAdapter()).clearData();
            // Runs after clearData, so the adapter count is 0 and loadTaskList asks for page 1.
            loadTaskList();
        });
        // Load-more keeps the current rows, so the next page number follows from their count.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadTaskList());

        //
        // 列表及配置
        //
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        final DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations stops notifyItemChanged from cross-fading a row when its
        // selection is cleared.
        itemAnimator.setSupportsChangeAnimations(false);

        recyclerView.setAdapter(new MyRecyclerViewAdapter());

        //
        // 空数据时
        //
        emptyTv.setText("暂无作业");

        //
        // 设置错误提示对话框
        //
        int horizontalPadding = (int) (140f * sx);

        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setGravity(Gravity.CENTER);
        builder.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // Built from the layout resource; showError and showCheckTimeOut fill in its text view
        // before each show.
        builder.setContentHolder(new ViewHolder(R.layout.dialog_button_one));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // Back presses and outside taps do not close it; the ok_tv click is the way to dismiss it.
        builder.setCancelable(false);
        builder.setOnClickListener((dialog, view) -> {
            int viewId = view.getId();

            if (viewId == ViewIds.ok_tv) {
                dialog.dismiss();
            }
        });
        // The cancel listener clears the adapter's row selection.
        builder.setOnCancelListener(dialog -> ((MyRecyclerViewAdapter) recyclerView.getAdapter()).clearSelection());
        taskErrorDialog = builder.create();

        //
        // 设置过期提示对话框
        //
        View expiredView = View.inflate(BaseApplication.getContext(), R.layout.dialog_button_one, null);

        // The expired dialog's view is inflated here so its fixed text can be set once before the
        // dialog is built.
        AppCompatTextView textView = expiredView.findViewById(ViewIds.tv);
        textView.setText("截止时间已过");

        DialogPlusBuilder expiredBuilder = DialogPlus.newDialog(getContext());
        expiredBuilder.setGravity(Gravity.CENTER);
        expiredBuilder.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // Uses the pre-inflated view rather than the resource id, so the text set above is what
        // the dialog shows.
        expiredBuilder.setContentHolder(new ViewHolder(expiredView));
        expiredBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        expiredBuilder.setCancelable(false);
        expiredBuilder.setOnClickListener((dialog, view) -> {
            int viewId = view.getId();

            if (viewId == ViewIds.ok_tv) {
                dialog.dismiss();
            }
        });
        // The dismiss listener reloads the list from page 1.
        expiredBuilder.setOnDismissListener(dialog -> {
            ((MyRecyclerViewAdapter) recyclerView.getAdapter()).clearData();
            loadTaskList();
        });
        // The dismiss listener set above makes closing this dialog clear the list and reload page
        // 1, dropping the expired task.
        expiredDialog = expiredBuilder.create();
    }

    /**
     * Does nothing once onDestroyView has nulled the presenter, so late refresh or load-more
     * callbacks send no request.
     */
    public final void loadTaskList() {
        if (presenter != null) {
            int preCount = recyclerView.getAdapter().getItemCount();

            double result = preCount * 1.0f / 10f;
            // The page is the number of pages already held plus one, with a page size of 10. A
            // count of 0 gives page 1, 10 gives page 2, and 15 gives ceil(1.5) + 1 = 3.
            result = Math.ceil(result) + 1;

            presenter.loadTasks((int) result, 10);
        }
    }

    @Override
    public void showTaskList(TaskListResponseBean responseBean) {
        // Both indicators stop at once on every reply, whichever gesture started the request.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);

        // Status is compared to "success" ignoring case; getData is read without a null check on
        // this branch.
        if (responseBean != null && "success".equalsIgnoreCase(responseBean.getStatus())) {
            List<TaskListResponseBean.DataBean.ListBean> list = responseBean.getData().getList();
            // A non-empty page hides the empty layout and is appended below the existing rows.
            if (list != null && list.size() > 0) {
                emptyLayout.setVisibility(View.GONE);

                ((MyRecyclerViewAdapter) recyclerView.getAdapter()).addData(list);
            } else {
                // An empty page keeps the rows already shown; the empty layout appears only if
                // there were none.
                int count = recyclerView.getAdapter().getItemCount();

                if (count == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A failed reply likewise leaves existing rows and shows the empty layout only for an
            // empty list.
            int count = recyclerView.getAdapter().getItemCount();

            if (count == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showError(String message) {
        // The dialog's text view is found on each call, since one dialog serves all error
        // messages.
        AppCompatTextView textView = taskErrorDialog.getHolderView().findViewById(ViewIds.tv);
        textView.setText(message);

        taskErrorDialog.show();
    }

    @Override
    public void showMessage(String message) {
        // Ends any running refresh or load-more without changing rows, showing the empty layout
        // only when nothing is listed.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);

        int count = recyclerView.getAdapter().getItemCount();

        if (count == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCheckTimeOut(CheckTimeOutResponseBean result, int paperId, int taskType, int answerId) {
        if (result != null && "success".equalsIgnoreCase(result.getStatus())) {
            // A true data flag means the task's deadline has passed.
            boolean isTimeOut = result.isData();

            if (isTimeOut) {
                expiredDialog.show();
            } else {
                // The answering page is addressed by route path, with the asset URL and the task
                // ids passed as extras.
                Postcard postcard = ARouter.getInstance()
                        .build("/front_end/main")
                        .withString("url", "file:///android_asset/index.html#/hsx-api/examing.html")
                        .withInt("paper_id", paperId)
                        .withInt("answer_id", answerId)
                        .withInt("task_type", taskType)
                        .withString("isFromHomeWorkOrTesting", "homework");

                // completion resolves the route, so getDestination returns the Activity class to
                // start directly.
                LogisticsCenter.completion(postcard);

                Intent intent = new Intent(getActivity(), postcard.getDestination());
                intent.putExtras(postcard.getExtras());

                // Starting from this fragment sends the result to its own onActivityResult, which
                // matches request code 200.
                startActivityForResult(intent, 200);
            }
        } else {
            // A server message is shown when present; a null result or empty message falls back to
            // a fixed text.
            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                AppCompatTextView textView = taskErrorDialog.getHolderView().findViewById(ViewIds.tv);
                textView.setText(result.getMessage());
                taskErrorDialog.show();
            } else {
                AppCompatTextView textView = taskErrorDialog.getHolderView().findViewById(ViewIds.tv);
                textView.setText("服务器访问异常，请稍后再试一下，谢谢");
                taskErrorDialog.show();
            }
        }
    }

    // ----- Fragment -------------------------------------------------------------------------------
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is empty at this point, so this first call requests page 1.
        loadTaskList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code for request 200 reloads from page 1, so finished tasks drop off the
        // list.
        if (requestCode == 200) {
            ((MyRecyclerViewAdapter) recyclerView.getAdapter()).clearData();
            loadTaskList();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, like the host fragment's layout.
        View rootView = inflater.inflate(R.layout.home_fragment_my_work_rv, null);
        bindViews(rootView);
        setupViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dialog references are dropped and the presenter is destroyed and nulled, so loadTaskList
        // sends nothing after this.
        taskErrorDialog = null;
        expiredDialog = null;

        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        super.onDestroyView();
    }
}
