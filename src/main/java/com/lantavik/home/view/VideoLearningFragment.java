/*
 * Shows a textbook's chapter, section and lesson tree for video lessons, and lets the user switch
 * grade from a drop-down popup. A presenter built with this fragment as its view is asked for the
 * grade list once the activity exists, and for the saved grade's tree on each resume. showOneLevel
 * fills the popup list, saves the chosen id under "selecy_grade_Id" and requests that tree.
 * showTreeNodes then rebuilds the main list. The title text doubles as the selection marker: the
 * popup highlights whichever grade name equals it. Lessons open a web page in another activity,
 * and failures are shown in exitDialog.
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

import app.core.util.PrefsUtil;
import app.core.util.ScreenUtil;
import com.lantavik.lib_base.util.WindowUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.presenter.TextbookView;
import app.presenter.TextbookPresenter;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.bean.ChapterItemParent;
import com.lantavik.lib_module.bean.LessonItem;
import com.lantavik.lib_module.bean.SectionItemParent;
import com.lantavik.lib_module.response_bean.TextbookGetTreeNodeResponseBean;
import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Registered under a router path, so other code can get an instance by route instead of by class.
 */
@Route(path = "/home/fragment_video_learning")
public class VideoLearningFragment extends BaseFragment implements app.view.TextbookView {
    /**
     * Shows the current textbook name and is compared with each grade name to pick the highlighted
     * popup row.
     */
    private AppCompatTextView titleView;
    /**
     * Tap target that opens the grade popup.
     */
    private View selectView;
    /**
     * listView holds the tree. gradeListView lives inside the popup and stays null until the first
     * successful, non-empty grade list arrives.
     */
    private RecyclerView listView, gradeListView;

    /**
     * Created together with gradeListView in showOneLevel; while it is null, taps on selectView do
     * nothing.
     */
    private PopupWindow popupWindow;
    /**
     * Assigned in initSelector during onCreateView, so the null checks below only matter for calls
     * made before the view is built.
     */
    private TextbookView presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_video_learning, null);
        bindViews(view);
        initSelector();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests the grade list. A successful, non-empty answer builds the popup and loads a
        // tree through showOneLevel.
        if (presenter != null) {
            presenter.loadTextbook();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to grade id 1 when nothing has been saved yet. Because this runs on every
        // resume, the tree is fetched again each time the fragment returns to the foreground.
        int selectGradeId = PrefsUtil.getIntWithDefault(getContext(), "selecy_grade_Id", 1);
        if (presenter != null) {
            presenter.loadTextbookNode(selectGradeId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void bindViews(View view) {
        // requireNonNull throws if the fragment is no longer attached when the arrow is tapped.
        view.findViewById(ViewIds.arrow_left_iv).setOnClickListener(v -> Objects.requireNonNull(getActivity()).onBackPressed());
        titleView = (AppCompatTextView) view.findViewById(ViewIds.title_tv);
        selectView = view.findViewById(ViewIds.select_rl);
        view.findViewById(ViewIds.search_iv).setOnClickListener(v -> {
            ARouter.getInstance().build("/home/video_learning_search")
                    .navigation();
        });

        listView = (RecyclerView) view.findViewById(ViewIds.rv);
        listView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext(), LinearLayoutManager.VERTICAL,
                false));
        // With change animations off, rows that are notified as changed redraw in place instead of
        // cross-fading. The cast assumes the RecyclerView still has its default animator.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) listView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
    }

    private void initSelector() {
        // Screen metrics are read once here and captured by the click listener below.
        final DisplayMetrics screenSize = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext());

        presenter = new TextbookPresenter(this);

        selectView.setOnClickListener(v -> {
            if (popupWindow != null) {
                // Rebinds every row before showing, so the highlight matches the current title,
                // which showTreeNodes may have changed since the popup was last open.
                gradeListView.getAdapter().notifyDataSetChanged();
                // The dismiss listener set in createPopupWindow restores full opacity.
                WindowUtil.setWindowAlpha(Objects.requireNonNull(getActivity()), 0.90f);
                // 根据屏幕尺寸计算弹窗的偏移量
                int calcWidth = (int) (screenSize.widthPixels * 0.6203704f);
                int calcHeight = (int) (-screenSize.heightPixels * 0.026041666f);
                // On a 1080-pixel-wide screen the x offset is about 670 px right of the anchor's
                // left edge. The y offset is negative, so the popup is lifted over the anchor's
                // lower edge rather than sitting fully below it.
                popupWindow.showAsDropDown(v, calcWidth, calcHeight);
            }
        });
    }

    /**
     * Backs the grade popup. showOneLevel clears and refills it on each successful grade response.
     */
    private class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ItemHolder> {
        private ArrayList<TextbookOneLevelResponseBean.DataBeanX.DataBean> items;

        /**
         * items is always null when the constructor runs, so a new list is always created here.
         */
        private MyRecyclerViewAdapter() {
            if (items == null) {
                items = new ArrayList<>();
            }
        }

        /**
         * Appends rather than replaces; showOneLevel calls clearItems first when it reuses the
         * adapter.
         */
        public void addItems(List<TextbookOneLevelResponseBean.DataBeanX.DataBean> items) {
            if (null == this.items) {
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
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BaseApplication.getContext())
                    .inflate(R.layout.home_item_academic_testing, parent, false);
            return new ItemHolder(view);
        }

        /**
         * Sends no change notification; callers rely on the addItems call that follows to refresh
         * the list.
         */
        public void clearItems() {
            items.clear();
        }

        @Override
        public void onBindViewHolder(@NonNull VideoLearningFragment.MyRecyclerViewAdapter.ItemHolder holder,
                                     int position) {
            final TextbookOneLevelResponseBean.DataBeanX.DataBean bean = items.get(position);
            // Picking a grade updates the title at once, closes the popup, saves the id under the
            // key onResume reads, and loads that grade's tree. showTreeNodes later overwrites the
            // title with the textbook name.
            holder.itemLayout.setOnClickListener(v -> {
                titleView.setText(bean.getName());
                popupWindow.dismiss();
                PrefsUtil.putInt(getContext(), "selecy_grade_Id", bean.getId());
                if (presenter != null) {
                    presenter.loadTextbookNode(bean.getId());
                }
            });
            holder.nameText.setText(bean.getName());
            // The row whose name equals the current title gets the highlight colour; every other
            // row gets the plain colour.
            if (bean.getName()
                    .equals(titleView.getText())) {
                holder.nameText.setTextColor(Color.parseColor("#0180FF"));
            } else {
                holder.nameText.setTextColor(Color.parseColor("#666666"));
            }
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            View itemLayout;
            AppCompatTextView nameText;

            ItemHolder(View itemView) {
                super(itemView);
                // Lets the autolayout library rescale the row's sizes before its children are
                // looked up.
                com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
                itemLayout = itemView.findViewById(ViewIds.item_rl);
                nameText = (AppCompatTextView) itemView.findViewById(ViewIds.tv);
            }
        }
    }

    /**
     * 弹出列表
     */
    private PopupWindow createPopupWindow(View view) {
        // 创建PopupWindow对象
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // 设置动画，这里是从右往左
        popupWindow.setAnimationStyle(R.style.popup_window_anim_from_right);
        // 设置touch事件
        popupWindow.setOutsideTouchable(true);
        // Outside touches dismiss the popup. Because the constructor passes focusable as true, the
        // popup also receives key events such as back while it is open.
        popupWindow.setTouchable(true);
        // Runs on every dismissal, including a grade pick, and undoes the 0.90 alpha that the
        // selectView listener applied.
        popupWindow.setOnDismissListener(() -> {
            WindowUtil.setWindowAlpha(Objects.requireNonNull(getActivity()), 1f);
        });
        return popupWindow;
    }

    @Override
    public void showOneLevel(TextbookOneLevelResponseBean bean) {
        // Only a "success" status (compared case-insensitively) with a non-empty list changes
        // anything. A success with a null or empty list does nothing, and any other status shows a
        // message in exitDialog.
        if (bean != null && "success".equalsIgnoreCase(bean.getStatus())) {
            List<TextbookOneLevelResponseBean.DataBeanX.DataBean> list = bean.getData()
                    .getData();
            if (list != null && list.size() > 0) {
                // The first success builds the popup view, its list and the window once. Later
                // successes reuse them and clear the old rows before refilling.
                if (null == gradeListView) {
                    View view = View.inflate(BaseApplication.getContext(), R.layout.pop, null); // 布局文件的根布局
                    gradeListView = (RecyclerView) view.findViewById(ViewIds.rv);
                    gradeListView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext(),
                            LinearLayoutManager.VERTICAL, false));
                    DefaultItemAnimator itemAnimator = (DefaultItemAnimator) gradeListView.getItemAnimator();
                    itemAnimator.setSupportsChangeAnimations(false);
                    gradeListView.setAdapter(new MyRecyclerViewAdapter());
                    popupWindow = createPopupWindow(view);
                } else {
                    ((MyRecyclerViewAdapter) gradeListView.getAdapter()).clearItems();
                }
                ((MyRecyclerViewAdapter) gradeListView.getAdapter()).addItems(list);
                // Whatever id getTextbookIdByGrade returns replaces the saved value, so each grade
                // response resets the stored selection before the tree is requested.
                int selectGradeId = getTextbookIdByGrade(list);

                PrefsUtil.putInt(getContext(), "selecy_grade_Id", selectGradeId);
                if (presenter != null) {
                    presenter.loadTextbookNode(selectGradeId);
                }
            }
        } else {
            // Shows the server's message when there is one; otherwise a fixed text is shown
            // instead.
            if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
                AppCompatTextView tv = (AppCompatTextView) exitDialog.getHolderView().findViewById(ViewIds.tv);
                tv.setText(bean.getMessage());
                exitDialog.show();
            } else {
                AppCompatTextView tv = (AppCompatTextView) exitDialog.getHolderView().findViewById(ViewIds.tv);
                tv.setText("\u670d\u52a1\u5668\u8bbf\u95ee\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u4e00\u4e0b\uff0c\u8c22\u8c22");
                exitDialog.show();
            }
        }
    }

    @Override
    public void showError(String error) {
        // Uses the same dialog text view as showOneLevel's failure branch.
        AppCompatTextView tv = (AppCompatTextView) exitDialog.getHolderView().findViewById(ViewIds.tv);
        tv.setText(error);
        exitDialog.show();
    }

    @Override
    public void showTreeNodes(TextbookGetTreeNodeResponseBean bean) {
        // Null or failed responses leave the current tree untouched. A success always sets the
        // title, but the list is replaced only when the textbook has child nodes, so an empty
        // textbook keeps the previous tree on screen.
        if (bean != null && "success".equalsIgnoreCase(bean.getStatus())) {
            TextbookGetTreeNodeResponseBean.DataBean textbook = bean.getData();
            titleView.setText(textbook.getName());
            List<TextbookGetTreeNodeResponseBean.DataBean.ChildListBeanXX> nodes = textbook.getChildList();
            if (nodes != null && nodes.size() > 0) {
                final TreeRecyclerAdapter adapter = new TreeRecyclerAdapter(com.baozi.treerecyclerview.adpater.TreeRecyclerType.SHOW_EXPAND);
                // Taps are handled by item type: lessons open a page, while chapters and sections
                // toggle expansion.
                adapter.setOnItemClickListener((holder, pos) -> {
                    com.baozi.treerecyclerview.item.TreeItem item = adapter.getData(pos);
                    if (item instanceof LessonItem) {
                        String relativePath = ((LessonItem) item).getData()
                                .getPathId();
                        if (presenter != null) {
                            // The pathId goes into the page's query string as chapterPath.
                            Postcard postcard = ARouter.getInstance()
                                    .build("/front_end/main")
                                    .withString("url",
                                            "file:///android_asset/index.html#/hsx-api/video/list.html?chapterPath=" + relativePath);
                            // completion resolves the route into a destination class and extras.
                            // That lets an explicit Intent be started for a result with request
                            // code 200, so the result comes back to this fragment.
                            LogisticsCenter.completion(postcard);
                            Intent intent = new Intent(getActivity(), postcard.getDestination());
                            intent.putExtras(postcard.getExtras());
                            startActivityForResult(intent, 200);
                        }
                    } else if (item instanceof ChapterItemParent) {
                        ChapterItemParent chapter = (ChapterItemParent) item;
                        List<TextbookGetTreeNodeResponseBean.DataBean.ChildListBeanXX.ChildListBeanX> sections = chapter.getData()
                                .getChildList();
                        if (sections != null && sections.size() > 0) {
                            // Chapters without sections ignore taps; chapters with sections pass
                            // their current expand state to setSelected.
                            chapter.setSelected(holder, chapter.isExpand());
                        }
                    } else if (item instanceof SectionItemParent) {
                        SectionItemParent section = (SectionItemParent) item;
                        List<TextbookGetTreeNodeResponseBean.DataBean.ChildListBeanXX.ChildListBeanX.ChildListBean> lessons = section.getData()
                                .getChildList();
                        if (lessons != null && lessons.size() > 0) {
                            // Same rule one level down: only sections that hold lessons react to
                            // taps.
                            section.setSelected(holder, section.isExpand());
                        }
                    }
                });
                listView.setAdapter(adapter);
                // A null parent group makes the created items top-level. replaceAllItem swaps in
                // the whole tree at once.
                List<com.baozi.treerecyclerview.item.TreeItem> treeItems = com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(nodes, (com.baozi.treerecyclerview.item.TreeItemGroup) null);
                adapter.getItemManager()
                        .replaceAllItem(treeItems);
            }
        }
    }
}
