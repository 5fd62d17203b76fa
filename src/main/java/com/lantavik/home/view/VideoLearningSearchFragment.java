/*
 * Searches video resources by keyword, loads results in pages and keeps a recent-search list. A
 * keyword comes from pressing Enter in the edit text or tapping a history chip. search clears the
 * results, requests the next page through the presenter and records the term. loadMore works out
 * the page number from how many results the adapter holds, so the adapter's item count is the
 * paging state. showResourceList appends each page and switches between the result list and the
 * no-data view. History lives in searchHistory, is stored as Gson JSON in preferences and is
 * ordered most recent first.
 */
package com.lantavik.home.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.KeyboardUtils;
import app.core.util.PrefsUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.presenter.ResourceListView;
import app.presenter.ResourceListPresenter;
import app.view.VideoSearchWatcher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.bean.HistorySearchBean;
import com.lantavik.lib_module.response_bean.ResourceListResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Route(path = "/home/fragment_video_learning_search")
public class VideoLearningSearchFragment extends BaseFragment implements app.view.ResourceListView {
    private AutoRelativeLayout resultLayout;
    private AppCompatEditText searchEditText;
    private FlexboxLayout historyLayout;
    private RecyclerView resultRecycler;
    private AppCompatTextView noDataView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set to null in onDestroyView, after which loadMore sends no requests.
     */
    private ResourceListView presenter;

    // 历史搜索记录，全局变量
    private HistorySearchBean searchHistory;
    // 搜索关键字
    public String keyword;

    /**
     * These static accessors give code outside this class access to the fragment's private views.
     */
    public static AppCompatEditText getSearchEditText(VideoLearningSearchFragment fragment) {
        return fragment.searchEditText;
    }

    public static AutoRelativeLayout getResultLayout(VideoLearningSearchFragment fragment) {
        return fragment.resultLayout;
    }

    public static RecyclerView getResultRecycler(VideoLearningSearchFragment fragment) {
        return fragment.resultRecycler;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_video_learning_search, null);
        bindViews(view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter before the view goes away. Nulling it also turns later refresh or
        // load-more callbacks into no-ops.
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    private void initViews() {
        presenter = new ResourceListPresenter(this);
        searchEditText.addTextChangedListener(new VideoSearchWatcher(this));
        searchEditText.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up of Enter runs a search and is consumed; the key-down and all other
            // keys return false and pass through.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                Editable text = searchEditText.getText();
                if (text != null) {
                    String content = text.toString();
                    search(content);
                }
                return true;
            }
            return false;
        });
        // Focuses the field and opens the keyboard as soon as the screen appears.
        searchEditText.requestFocus();
        KeyboardUtils.showKeyboard(BaseApplication.getContext(), searchEditText);

        // 设置布局显示方式和样式
        resultRecycler.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext(), LinearLayoutManager.VERTICAL, false));
        // Change animations are turned off so rows redraw in place, and nested scrolling is turned
        // off so the list does not take nested scroll events.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) resultRecycler.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        resultRecycler.setNestedScrollingEnabled(false);
        resultRecycler.setAdapter(new MyRecyclerViewAdapter());

        // 设置刷新和加载更多的监听
        refreshLayout.setOnRefreshListener(layout -> {
            ((MyRecyclerViewAdapter) resultRecycler.getAdapter()).clearItems();
            // Clearing first makes loadMore compute page 1 again, so a pull-to-refresh restarts
            // the current keyword from the beginning.
            loadMore();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Asks for the page that follows the results already held.
            loadMore();
        });
        // 显示历史搜索记录
        loadHistory();
    }

    /**
     * 获取搜索列表
     */
    private void loadMore() {
        if (null != presenter) {
            // Each page holds 10 items. With 0 items this requests page 1, with 10 items page 2,
            // and with 15 items ceil(1.5) = 2, so page 3.
            int curPage = (int) Math.ceil(resultRecycler.getAdapter()
                    .getItemCount() * 1.0f / 10);
            // 往上取整，再加 1
            presenter.loadResourceList(keyword, curPage + 1, 10);
        }
    }

    /**
     * 关键字搜索
     */
    private void search(String content) {
        // The keyword is stored before the emptiness check. An empty entry makes no request now,
        // but it still becomes the keyword that later refresh and load-more use.
        keyword = content;
        if (!TextUtils.isEmpty(content)) {
            KeyboardUtils.hideKeyboard(BaseApplication.getContext(), searchEditText);
            ((MyRecyclerViewAdapter) resultRecycler.getAdapter()).clearItems();
            loadMore();
            saveHistory(content);
        }
    }

    /**
     * 添加搜索历史
     */
    private void saveHistory(String content) {
        // A null data list starts an empty history.
        List<String> histories = searchHistory.getData();
        if (histories == null) {
            histories = new ArrayList<>();
        }
        // A repeated term moves to the front instead of being added twice. For example, ["b","a"]
        // searched with "a" becomes ["a","b"].
        int index = histories.indexOf(content);
        if (index != -1) {
            histories.remove(index);
            histories.add(0, content);
        } else {
            // With exactly 10 entries, the last and oldest one is dropped before the new term goes
            // in at position 0.
            if (histories.size() == 10) {
                histories.remove(9);
            }
            histories.add(0, content);
        }
        searchHistory.setData(histories);
        // The whole bean is written back as JSON under the preference key that loadHistory reads,
        // then the chips are rebuilt.
        Gson converter = new Gson();
        String json = converter.toJson(searchHistory);
        PrefsUtil.putString(BaseApplication.getContext(), "home_video_learning_history_search.json",
                json);
        showHistory(histories);
    }

    /**
     * 绑定布局
     */
    private void bindViews(View view) {
        searchEditText = (AppCompatEditText) view.findViewById(ViewIds.word_et);
        // Closes the keyboard before leaving so it does not stay open over the previous screen.
        view.findViewById(ViewIds.cancel_tv).setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(BaseApplication.getContext(), searchEditText);
            // 返回
            Objects.requireNonNull(getActivity()).onBackPressed();
        });
        historyLayout = (FlexboxLayout) view.findViewById(ViewIds.flexbox_layout);
        resultLayout = (AutoRelativeLayout) view.findViewById(ViewIds.search_result_rl);
        noDataView = (AppCompatTextView) view.findViewById(ViewIds.tv_noData);
        resultRecycler = (RecyclerView) view.findViewById(ViewIds.rv);
        // 刷新控件
        refreshLayout = (SmartRefreshLayout) view.findViewById(ViewIds.refresh_layout);
    }

    /**
     * 加载本地历史记录
     */
    private void loadHistory() {
        // When nothing is stored, a new empty bean is created and no chips are drawn.
        String jsonString = PrefsUtil.getStringOrEmpty(BaseApplication.getContext(),
                "home_video_learning_history_search.json");
        if (!TextUtils.isEmpty(jsonString)) {
            Gson converter = new Gson();
            searchHistory = converter.fromJson(jsonString, HistorySearchBean.class);
            List<String> histories = searchHistory.getData();
            showHistory(histories);
        } else {
            searchHistory = new HistorySearchBean();
        }
    }

    /**
     * 在界面上显示搜索历史
     */
    private void showHistory(List<String> histories) {
        // Each call rebuilds every chip from the given list, in list order.
        historyLayout.removeAllViews();
        for (final String history : histories) {
            AutoRelativeLayout historyItem = (AutoRelativeLayout) View.inflate(BaseApplication.getContext(),
                    R.layout.home_item_history_search, null);
            AppCompatTextView historyText = (AppCompatTextView) historyItem.findViewById(ViewIds.tv);
            historyText.setText(history);
            // Tapping a chip fills the field, moves the caret to the end and searches. That search
            // moves the term to the front of the history.
            historyText.setOnClickListener(v -> {
                searchEditText.setText(history);
                searchEditText.setSelection(history.length());
                //  搜索
                search(history);
            });
            historyLayout.addView(historyItem);
        }
    }

    /**
     * 搜索结果的Adapter
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.SearchResultHolder> {
        /**
         * Holds every result page loaded for the current keyword; its size drives loadMore's page
         * number.
         */
        private ArrayList<ResourceListResponseBean.DataBean.ListBean> items;

        private MyRecyclerViewAdapter() {
            if (items == null) {
                items = new ArrayList<>();
            }
        }

        public void clearItems() {
            // Also drops Fresco's in-memory image caches, so every refresh or new search decodes
            // its covers again.
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                    .clearMemoryCaches();
            if (items != null) {
                items.clear();
                notifyDataSetChanged();
            }
        }

        public void addItems(List<ResourceListResponseBean.DataBean.ListBean> items) {
            if (null == this.items) {
                this.items = new ArrayList<>();
            }
            // Appends a page to the end of the results.
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BaseApplication.getContext())
                    .inflate(R.layout.home_item_video_learning_search_result, parent, false);
            return new SearchResultHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final VideoLearningSearchFragment.MyRecyclerViewAdapter.SearchResultHolder holder, int position) {
            final ResourceListResponseBean.DataBean.ListBean bean = items.get(position);
            // Opens the detail screen by route, passing the row's resource id.
            holder.itemLayout.setOnClickListener(v -> {
                com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/home/video_learning_detail")
                        .withInt("resource_id", bean.getResourceId())
                        .navigation();
            });
            String coverUrl = bean.getCoverUrl();
            // An empty cover URL falls back to the bundled placeholder drawable.
            Uri uri = TextUtils.isEmpty(coverUrl) ? UriUtil.getUriForResourceId(R.drawable.ic_video_holder) :
                    Uri.parse(coverUrl);
            com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri)
                    .build();
            // Builds a new Fresco controller for the cover on every bind.
            AbstractDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
            builder.setImageRequest(request);
            com.facebook.drawee.backends.pipeline.PipelineDraweeController controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) builder).build();
            holder.coverView.setController(controller);
            holder.titleText.setText(bean.getChapterSectionPathName());
            holder.lecturerText.setText(bean.getLecturer());
        }

        class SearchResultHolder extends RecyclerView.ViewHolder {
            View itemLayout;
            SimpleDraweeView coverView;
            AppCompatTextView titleText;
            AppCompatTextView lecturerText;

            SearchResultHolder(View itemView) {
                super(itemView);
                com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
                itemLayout = itemView.findViewById(ViewIds.item_rl);
                coverView = (SimpleDraweeView) itemView.findViewById(ViewIds.drawee_view);
                titleText = (AppCompatTextView) itemView.findViewById(ViewIds.title_tv);
                lecturerText = (AppCompatTextView) itemView.findViewById(ViewIds.name_tv);
            }
        }
    }

    @Override
    public void showError(String error) {
        // Stops both the refresh and load-more indicators at once, hides the whole result area and
        // reopens the keyboard for a new entry.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        resultLayout.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(BaseApplication.getContext(), searchEditText);
    }

    @Override
    public void showResourceList(ResourceListResponseBean bean) {
        // 停止刷新和加载更多动作
        refreshLayout.finishRefresh(0);
        // Both indicators are finished with no delay, whichever one started the request.
        refreshLayout.finishLoadMore(0);
        // A null bean or a non-"success" status goes to the final branch.
        if (bean != null && "success".equalsIgnoreCase(bean.getStatus())) {
            MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) resultRecycler.getAdapter();
            List<ResourceListResponseBean.DataBean.ListBean> list = bean.getData()
                    .getList();
            if (list != null && list.size() > 0) {
                // 显示列表
                resultLayout.setVisibility(View.VISIBLE);
                resultRecycler.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                // Non-empty pages are appended, so results accumulate across load-more calls.
                adapter.addItems(list);
            } else {
                // An empty page shows the no-data view only when nothing is held yet. An empty
                // page after earlier ones keeps the existing results on screen.
                if (adapter.getItemCount() == 0) {
                    resultLayout.setVisibility(View.VISIBLE);
                    resultRecycler.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    KeyboardUtils.showKeyboard(BaseApplication.getContext(), searchEditText);
                }
            }
        } else {
            // On failure the list is hidden and the no-data text shown, while resultLayout keeps
            // whatever visibility it already had.
            resultRecycler.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(BaseApplication.getContext(), searchEditText);
        }
    }
}
