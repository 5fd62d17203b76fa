/*
 * Drives the academic testing screen as a chain of presenter callbacks. onActivityCreated asks for
 * the textbook list, showTextbookLevel fills a popup selector and loads one textbook's tests, and
 * showTestInfo builds an expandable chapter/paper tree. Tapping a paper either opens its result
 * page directly or asks the server whether it is finished; showFinishResult then opens the result
 * or exam page for result. paperId is the shared state linking that launch to onActivityResult,
 * which reloads the paper so showTestPaper can merge the new progress into the tree. The presenter
 * is created in onCreateView, before onActivityCreated first uses it, and is released in
 * onDestroyView.
 */
package com.lantavik.home.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.lantavik.home.R;
import app.presenter.AcademicTestingPresenter;
import app.presenter.AcademicTestingView;
import com.lantavik.lib_base.application.BaseApplication;
import app.core.util.ScreenUtil;
import com.lantavik.lib_base.util.WindowUtil;
import com.lantavik.lib_module.bean.ChapterWithProgressItemParent;
import com.lantavik.lib_module.bean.LessonWithProgressItem;
import com.lantavik.lib_module.response_bean.CheckFinishTestResponseBean;
import com.lantavik.lib_module.response_bean.ScholasticTestInfoResponseBean;
import com.lantavik.lib_module.response_bean.ScholasticTestPaperInfoResponseBean;
import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import app.view.ScholasticTestView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The route path is the one the hosting activity resolves. Implementing ScholasticTestView lets
 * the presenter push every response back through the show* callbacks below.
 */
@Route(path = "/home/fragment_academic_testing")
public class AcademicTestingFragment extends BaseFragment implements ScholasticTestView {

    /**
     * Created in initSelector during onCreateView and set to null in onDestroyView;
     * onActivityCreated relies on it already existing.
     */
    public AcademicTestingView presenter;
    public AppCompatTextView titleTv;
    public View selectRl;
    public RecyclerView recyclerView;
    /**
     * Both stay null until the first successful textbook list arrives, so tapping the selector
     * does nothing before then.
     */
    public RecyclerView popupRecyclerView;
    public PopupWindow popupWindow;
    /**
     * -1 means there is no paper to refresh. showFinishResult sets it, and opening an already
     * finished paper's result resets it to -1.
     */
    public int paperId = -1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the chain textbook list → showTextbookLevel → loadTestInfo → showTestInfo.
        presenter.loadTestList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回后刷新该试卷的进度
        if (-1 != paperId) {
            presenter.loadTestPaper(paperId);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout_ attributes on the XML root are not applied;
        // the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.home_fragment_academic_testing, null);
        // bindViews must run first, because initSelector sets a listener on selectRl, which only
        // bindViews assigns.
        bindViews(view);
        initSelector();
        return view;
    }



    /**
     * Rows of the textbook selector popup. Each row shows a textbook name, and a row is
     * highlighted when its name matches the current title.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ItemViewHolder> {

        public ArrayList<TextbookOneLevelResponseBean.DataBeanX.DataBean> items;

        public MyRecyclerViewAdapter() {
            if (items == null) {
                items = new ArrayList<>();
            }
        }

        /**
         * Appends rather than replaces; showTextbookLevel calls clearItems first when it reuses
         * the adapter, so entries are not duplicated.
         */
        public void addItems(List<TextbookOneLevelResponseBean.DataBeanX.DataBean> data) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Does not notify the view itself and relies on the addItems call that follows to refresh
         * the list.
         */
        public void clearItems(){
            items.clear();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.home_item_academic_testing, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            final TextbookOneLevelResponseBean.DataBeanX.DataBean data = items.get(position);
            // Choosing a row sets the title, closes the popup and loads that textbook's tests. The
            // new title also decides which row is highlighted the next time the popup opens.
            holder.rlItem.setOnClickListener(v -> {
                titleTv.setText(data.getName());
                popupWindow.dismiss();
                presenter.loadTestInfo(data.getId());
            });
            holder.nameTv.setText(data.getName());
            // Only a row whose name equals the title's current text gets #0180FF; every other row
            // is drawn in #666666.
            if (data.getName().equals(titleTv.getText())) {
                holder.nameTv.setTextColor(Color.parseColor("#0180FF"));
            } else {
                holder.nameTv.setTextColor(Color.parseColor("#666666"));
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            public View rlItem;

            public AppCompatTextView nameTv;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // Applies autolayout sizing to the row before its child views are looked up.
                com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
                rlItem = itemView.findViewById(R.id.item_rl);
                nameTv = (AppCompatTextView) itemView.findViewById(R.id.tv);
            }
        }

    }

    @Override
    public void onDestroyView() {
        // The null check makes this a no-op when the presenter was never created or was already
        // released.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    public final void bindViews(View view) {
        // The back arrow hands off to the activity's own back handling.
        view.findViewById(R.id.arrow_left_iv).setOnClickListener(v -> {
            Objects.requireNonNull(getActivity()).onBackPressed();
        });
        titleTv = (AppCompatTextView) view.findViewById(R.id.title_tv);
        selectRl = view.findViewById(R.id.select_rl);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext(), RecyclerView.VERTICAL, false));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public final void initSelector() {
        // Read once here and captured by the click listener to position the popup.
        DisplayMetrics realDisplayMetrics = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext());
        presenter = new AcademicTestingPresenter(this);
        // Re-notifying the popup adapter before showing it re-runs the title comparison in
        // onBindViewHolder, so the highlight follows the textbook currently shown. The window is
        // dimmed to 0.9 alpha and restored by the dismiss listener from createPopupWindow.
        selectRl.setOnClickListener(v -> {
            if (popupWindow != null) {
                popupRecyclerView.getAdapter().notifyDataSetChanged();
                WindowUtil.setWindowAlpha(Objects.requireNonNull(getActivity()),0.9f);
                // The offsets are fractions of the real screen size. On a 1080x1920 screen, x =
                // (int)(1080*0.6203704) = 670 and y = (int)(-1920*0.026041666) = -49, because the
                // cast truncates -49.99… toward zero.
                popupWindow.showAsDropDown(v, (int) (realDisplayMetrics.widthPixels * 0.6203704f),
                        (int) (- realDisplayMetrics.heightPixels * 0.026041666f));
            }
        });
    }

    public final PopupWindow createPopupWindow(View view) {
        // The fourth argument makes the popup focusable; its width and height wrap its content.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null transparent background together with outside touchability lets a tap outside
        // the popup dismiss it, which in turn fires the alpha restore below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.popup_window_anim_from_right);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(() -> WindowUtil.setWindowAlpha(Objects.requireNonNull(getActivity()),1.0f));
        return popupWindow;
    }

    @Override
    public void showTextbookLevel(TextbookOneLevelResponseBean bean) {
        // The status is compared without regard to case. On failure, the server's message is shown
        // in exitDialog, or a fixed fallback text when the bean is null or its message is empty.
        if (bean != null && "success".equalsIgnoreCase(bean.getStatus())) {
            List<TextbookOneLevelResponseBean.DataBeanX.DataBean> data = bean.getData().getData();
            if (data != null && data.size() > 0) {
                // The content view, adapter and PopupWindow are built only on the first successful
                // list; later lists reuse them and clear the old rows.
                if (popupRecyclerView == null) {
                    View contentView = View.inflate(BaseApplication.getContext(), R.layout.pop, null);
                    popupRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv);
                    popupRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext(), RecyclerView.VERTICAL, false));
                    ((DefaultItemAnimator) popupRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                    popupRecyclerView.setAdapter(new MyRecyclerViewAdapter());
                    popupWindow = createPopupWindow(contentView);
                }else {
                    MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) popupRecyclerView.getAdapter();
                    adapter.clearItems();
                }
                MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) popupRecyclerView.getAdapter();
                adapter.addItems(data);
                // The id chosen by getTextbookIdByGrade from this list is loaded at once, so tests
                // appear without the user opening the selector.
                int id = getTextbookIdByGrade(data);
                presenter.loadTestInfo(id);
            }
        } else {
            if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
                AppCompatTextView tv = exitDialog.getHolderView().findViewById(R.id.tv);
                tv.setText(bean.getMessage());
                exitDialog.show();
            } else {
                AppCompatTextView tv = exitDialog.getHolderView().findViewById(R.id.tv);
                tv.setText("\u670d\u52a1\u5668\u8bbf\u95ee\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u4e00\u4e0b\uff0c\u8c22\u8c22");
                exitDialog.show();
            }
        }
    }

    @Override
    public void showTestInfo(ScholasticTestInfoResponseBean entity) {
        if (entity != null && "success".equalsIgnoreCase(entity.getStatus())) {
            final ScholasticTestInfoResponseBean.DataBean data = entity.getData();
            // The title is replaced by the name from this response, which also feeds the highlight
            // check in the selector rows.
            titleTv.setText(data.getName());
            List<ScholasticTestInfoResponseBean.DataBean.ChildListBeanX> childList = data.getChildList();
            // A null or empty childList leaves the current tree adapter and its rows as they were.
            if (childList != null && childList.size() > 0) {
            	// Each successful response builds a fresh tree adapter with its own click
            	// listener, replacing the previous one.
            	TreeRecyclerAdapter treeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
            	treeRecyclerAdapter.setOnItemClickListener((holder, relativePosition) -> {
                    final TreeItem treeNode = treeRecyclerAdapter.getData(relativePosition);
                    if (treeNode instanceof LessonWithProgressItem) {
                        LessonWithProgressItem lessonWithProgressItem = (LessonWithProgressItem) treeNode;
                        ScholasticTestInfoResponseBean.DataBean.ChildListBeanX.PaperListBean paperListBean = lessonWithProgressItem.getData();
                        // A paperId of -1 marks a lesson without a paper, and taps on it are
                        // ignored.
                        if (paperListBean.getPaperId() != -1) {
                            // Unfinished papers go to the server check, answered in
                            // showFinishResult. A paper at 100 opens its result page directly with
                            // paperId reset, so returning triggers no reload.
                            if (paperListBean.getProgress() != 100) {
                                presenter.checkFinishTest(paperListBean.getPaperId(), paperListBean.getAnswerId());
                            } else {
                                paperId = -1;
                                Postcard postcard = ARouter.getInstance().build("/front_end/main")
                                        .withString("url", "file:///android_asset/index.html#/hsx-api/examResult.html")
                                        .withInt("answer_id", paperListBean.getAnswerId())
                                        .withInt("paper_id",paperListBean.getPaperId())
                                        .withString("isFromHomeWorkOrTesting", "testing");
                                // completion resolves the route so getDestination and getExtras
                                // are populated. Building the Intent by hand lets this fragment
                                // start the activity for result and receive onActivityResult.
                                LogisticsCenter.completion(postcard);
                                Intent intent = new Intent(AcademicTestingFragment.this.getActivity(), postcard.getDestination());
                                intent.putExtras(postcard.getExtras());
                                AcademicTestingFragment.this.startActivityForResult(intent,200);
                            }
                        }
                    } else if (treeNode instanceof ChapterWithProgressItemParent) {
                        ChapterWithProgressItemParent chapterWithProgressItemParent = (ChapterWithProgressItemParent) treeNode;
                        ScholasticTestInfoResponseBean.DataBean.ChildListBeanX childListBeanX = chapterWithProgressItemParent.getData();
                        List<ScholasticTestInfoResponseBean.DataBean.ChildListBeanX.PaperListBean> paperListBeanX = childListBeanX.getPaperList();
                        if (paperListBeanX != null && paperListBeanX.size() > 0) {
                            // Only chapters that contain papers toggle their selected state, and
                            // that state follows whether the chapter is expanded.
                            chapterWithProgressItemParent.setSelected(holder, chapterWithProgressItemParent.isExpand());
                        }
                    }
                });
                recyclerView.setAdapter(treeRecyclerAdapter);
                // A null parent makes every chapter a top-level node; the node list is swapped in
                // after the adapter is attached to the RecyclerView.
                final List<TreeItem> treeNodes = ItemHelperFactory.createItems(childList, (TreeItemGroup) null);
                treeRecyclerAdapter.getItemManager().replaceAllItem(treeNodes);
            }
        } else {
            if (entity != null && !TextUtils.isEmpty(entity.getMessage())) {
                AppCompatTextView tv = exitDialog.getHolderView().findViewById(R.id.tv);
                tv.setText(entity.getMessage());
                exitDialog.show();
            } else {
                AppCompatTextView tv = exitDialog.getHolderView().findViewById(R.id.tv);
                tv.setText("\u670d\u52a1\u5668\u8bbf\u95ee\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u4e00\u4e0b\uff0c\u8c22\u8c22");
                exitDialog.show();
            }

        }
    }

    @Override
    public void showFinishResult(CheckFinishTestResponseBean bean, int paperId, int answerId) {
        //完成->跳到成绩单
        if (bean != null && "success".equalsIgnoreCase(bean.getStatus())) {
            // Stored before launching, so onActivityResult reloads exactly this paper's progress.
            this.paperId = paperId;
            // A true result means the paper is finished and opens examResult.html; false opens
            // examing.html. Both are started with request code 200.
            if (bean.isData()) {
                Postcard postcard = ARouter.getInstance().build("/front_end/main")
                        .withString("url", "file:///android_asset/index.html#/hsx-api/examResult.html")
                        .withInt("answer_id", answerId)
                        .withInt("paper_id",paperId)
                        .withString("isFromHomeWorkOrTesting", "testing");
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(this.getActivity(), postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                startActivityForResult(intent,200);
            } else {
                Postcard postcard = ARouter.getInstance().build("/front_end/main")
                        .withString("url", "file:///android_asset/index.html#/hsx-api/examing.html")
                        .withInt("answer_id", answerId)
                        .withInt("paper_id",paperId)
                        .withString("isFromHomeWorkOrTesting", "testing");
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(AcademicTestingFragment.this.getActivity(), postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                startActivityForResult(intent,200);
            }
        } else {
            // Failures here go to errorDialog, whereas the other response callbacks use
            // exitDialog.
            if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
                AppCompatTextView tv = errorDialog.getHolderView().findViewById(R.id.tv);
                tv.setText(bean.getMessage());
                errorDialog.show();
            } else {
                AppCompatTextView tv = errorDialog.getHolderView().findViewById(R.id.tv);
                tv.setText("\u670d\u52a1\u5668\u8bbf\u95ee\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u4e00\u4e0b\uff0c\u8c22\u8c22");
                errorDialog.show();
            }

        }
    }

    @Override
    public void showTestPaper(ScholasticTestPaperInfoResponseBean entity) {
        // Only a successful response carrying data with a positive paperId is merged into the
        // tree; anything else shows a message in exitDialog.
        if (entity != null && "success".equalsIgnoreCase(entity.getStatus()) && entity.getData()!=null && entity.getData().getPaperId()>0) {
            int paperId = entity.getData().getPaperId();
            // Assumes the adapter is the tree adapter installed by showTestInfo.
            TreeRecyclerAdapter treeRecyclerAdapter = (TreeRecyclerAdapter) recyclerView.getAdapter();
            final List<TreeItem> treeNodes = treeRecyclerAdapter.getDatas();
            final int size = treeNodes.size();
            // Walks the flattened node list, copies the server's progress and answerId into the
            // matching lesson and recomputes its chapter's progress.
            for (int i = 0; i < size; i++) {
                TreeItem treeNode = treeNodes.get(i);
                if (treeNode instanceof LessonWithProgressItem) {
                    LessonWithProgressItem lessonWithProgressItem = (LessonWithProgressItem) treeNode;
                    ScholasticTestInfoResponseBean.DataBean.ChildListBeanX.PaperListBean paperListBean =
                            lessonWithProgressItem.getData();
                    //更新试卷及所在章节的进度
                    if (paperListBean.getPaperId() == paperId) {
                        paperListBean.setProgress(entity.getData().getProgress());
                        paperListBean.setAnswerId(entity.getData().getAnswerId());
                        // A lesson's parent node is its chapter, whose bean holds the chapter's
                        // full paper list.
                        ChapterWithProgressItemParent parentItem = (ChapterWithProgressItemParent) lessonWithProgressItem.getParentItem();
                        ScholasticTestInfoResponseBean.DataBean.ChildListBeanX childListBeanX = parentItem.getData();
                        List<ScholasticTestInfoResponseBean.DataBean.ChildListBeanX.PaperListBean> paperListBeans =
                                childListBeanX.getPaperList();
                        int totalProgress = 0;
                        for (int j = 0; j < paperListBeans.size(); j++) {
                            totalProgress += paperListBeans.get(j).getProgress();
                        }
                        // The chapter's progress is the integer mean of all its papers: 100, 50
                        // and 0 give 150/3 = 50, while 100 and 33 give 133/2 = 66 after
                        // truncation.
                        childListBeanX.setProgress(totalProgress / paperListBeans.size());
                    }
                }
                // Rebinds every row so both the paper row and its chapter row show the new values.
                treeRecyclerAdapter.notifyDataSetChanged();
            }
        } else {
            if (entity != null && !TextUtils.isEmpty(entity.getMessage())) {
                AppCompatTextView tv = exitDialog.getHolderView().findViewById(R.id.tv);
                tv.setText(entity.getMessage());
                exitDialog.show();
            } else {
                AppCompatTextView tv = exitDialog.getHolderView().findViewById(R.id.tv);
                tv.setText("\u670d\u52a1\u5668\u8bbf\u95ee\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u4e00\u4e0b\uff0c\u8c22\u8c22");
                exitDialog.show();
            }

        }
    }

    @Override
    public void showFailure(String errMsg) {
        // Generic failures use errorDialog, matching showFinishResult's error path.
        AppCompatTextView tv = errorDialog.getHolderView().findViewById(R.id.tv);
        tv.setText(errMsg);
        errorDialog.show();
    }

    @Override
    public void showWarning(String errMsg) {
        // Warnings, notices and load errors all reuse exitDialog with the given text.
        AppCompatTextView tv = exitDialog.getHolderView().findViewById(R.id.tv);
        tv.setText(errMsg);
        exitDialog.show();
    }

    @Override
    public void showNotice(String errMsg) {
        AppCompatTextView tv = exitDialog.getHolderView().findViewById(R.id.tv);
        tv.setText(errMsg);
        exitDialog.show();
    }

    @Override
    public void showLoadError(String errMsg) {
        AppCompatTextView tv = exitDialog.getHolderView().findViewById(R.id.tv);
        tv.setText(errMsg);
        exitDialog.show();
    }

}
