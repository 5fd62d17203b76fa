/*
 * Shows the user's coin change history as a paged list with pull-to-refresh. onCreateView binds
 * the views and then creates the presenter and adapter, and onActivityCreated requests the first
 * page. Each load works out the next page number from how many rows the adapter holds. The
 * presenter answers through onMyCoinList, which appends rows, or onMyCoinListError, and both stop
 * the refresh and load-more spinners. A refresh clears the rows before loading, and the empty view
 * appears only while the adapter holds nothing.
 */
package com.lantavik.mine.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.DateUtil;
import com.lantavik.mathematics_android.R;
import app.res.ids.ViewIds;
import app.mine.callback.MyCoinListView;
import app.presenter2.CoinListContract;
import app.presenter2.CoinListPresenter;
import com.zhy.autolayout.utils.AutoUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_base.widget.MyDecoration;
import com.lantavik.lib_module.response_bean.MyCoinListBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Route(path = "/mine/fragmment_my_coin")
public class MyCoinFragment extends BaseFragment implements MyCoinListView {
    /**
     * Views bound in bindViews; recyclerView is nulled again in onDestroyView.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public AppCompatTextView emptyTv;
    public AppCompatTextView titleTv;
    /**
     * Created in initView and destroyed in onDestroyView; loadData does nothing while it is null.
     */
    public CoinListContract presenter;
    public MyRecyclerViewAdapter adapter;

    public MyCoinFragment() {

    }

    /**
     * 加载数据
     */
    public final void loadData() {
        if (presenter != null) {
            // Pages hold 10 rows and are numbered from 1: 0 rows gives ceil(0) + 1 = page 1, and
            // 20 rows gives ceil(2.0) + 1 = page 3.
            int pageNumber = (int) (Math.ceil(adapter.getItemCount() * 1.0f / 10) + 1);
            presenter.loadCoinList(pageNumber, 10);
        }
    }

    public final void initView() {
        presenter = new CoinListPresenter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext(), OrientationHelper.VERTICAL, false));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new MyDecoration(OrientationHelper.VERTICAL, 15, true));
        adapter = new MyRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(layout -> {
            // On refresh, the rows are cleared (and the list redrawn empty) first so loadData
            // computes page 1.
            adapter.clearData();
            loadData();
        });

        // Load-more needs no reset, since the current row count already points loadData at the
        // next page.
        refreshLayout.setOnLoadMoreListener(layout -> {
            loadData();
        });
        emptyTv.setText("暂无数据");
        titleTv.setText("我的慧豆");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page request happens here, after onCreateView has created the presenter and
        // adapter.
        loadData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment_my_coin_rv, null);
        bindViews(view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            // Rows are cleared and the adapter detached before the view reference is dropped;
            // initView builds a new adapter on the next onCreateView.
            adapter.clearData();
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onMyCoinListError(String errorMessage) {
        // Ends both spinners with no delay, since either a refresh or a load-more may have started
        // this request.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        // Rows already shown stay on screen after a failed load; the empty view appears only if
        // there are none.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void bindViews(View parent) {
        parent.findViewById(ViewIds.arrow_left_iv).setOnClickListener(v -> {
            Objects.requireNonNull(getActivity()).onBackPressed();
        });
        refreshLayout = parent.findViewById(ViewIds.refresh_layout);
        recyclerView = parent.findViewById(ViewIds.rv);
        emptyView = parent.findViewById(ViewIds.my_favourite_null_rl);
        emptyTv = parent.findViewById(ViewIds.tv);
        titleTv = parent.findViewById(ViewIds.title_tv);
    }


    @Override
    public void onMyCoinList(MyCoinListBean responseBean) {
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        if (responseBean != null
                && "success".equalsIgnoreCase(responseBean.getStatus())
        ) {
            // getData() is read without a null check, so a success response must carry a data
            // object.
            List<MyCoinListBean.DataBean.ListBean> list = responseBean.getData().getList();

            // A non-empty page is appended after the existing rows. An empty page keeps the
            // current rows and shows the empty view only when there are none.
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                adapter.addData(list);
            } else if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps rows in arrival order; addData appends a page and clearData empties the list, and both
     * redraw the whole list.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.CoinViewHolder> {
        public ArrayList<MyCoinListBean.DataBean.ListBean> dataList;
        public int selectedPosition = -1;

        public MyRecyclerViewAdapter() {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CoinViewHolder holder, int position) {
            MyCoinListBean.DataBean.ListBean dataBean = dataList.get(position);
            // 描述
            holder.titleTv.setText(dataBean.getModeDesc());
            // 時間
            holder.timeTv.setText(DateUtil.formatDateTimeSlash(dataBean.getCreateTime()));
            // 慧豆個數
            holder.numberTv.setText(dataBean.getNumber() + "");
            // 加回減
            if (dataBean.getType() == 1) {
                // Type 1 shows a plus sign, the gold icon and the add background; every other type
                // shows a minus sign with the alternate icon and background.
                holder.amountTv.setText("+" + dataBean.getAlterNumber());
                holder.coinIcon.setImageResource(R.drawable.gold);
                holder.typeLayout.setBackgroundResource(R.drawable.shape_coiin_add);
            } else {
                holder.amountTv.setText("-" + dataBean.getAlterNumber());
                holder.coinIcon.setImageResource(R.drawable.gold_gree);
                holder.typeLayout.setBackgroundResource(R.drawable.shape_coiin_add_jian);
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public CoinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflated against parent with attachToRoot false, so the row keeps its layout params
            // and the RecyclerView attaches it itself.
            View view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.mine_item_my_coin, parent, false);
            return new CoinViewHolder(view);
        }

        public void addData(List<MyCoinListBean.DataBean.ListBean> list) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.addAll(list);
            notifyDataSetChanged();
        }

        public void clearData() {
            dataList.clear();
            notifyDataSetChanged();
        }

        class CoinViewHolder extends RecyclerView.ViewHolder {

            public AppCompatTextView amountTv, titleTv, numberTv, timeTv;
            public AppCompatImageView coinIcon;
            public AutoRelativeLayout typeLayout;

            public CoinViewHolder(View itemView) {
                super(itemView);
                // autoSize rescales the row's dimensions for the screen before the child views are
                // looked up.
                AutoUtils.autoSize(itemView);
                amountTv = itemView.findViewById(ViewIds.tv_coin);
                titleTv = itemView.findViewById(ViewIds.title_tv);
                amountTv = itemView.findViewById(ViewIds.tv_coin);
                numberTv = itemView.findViewById(ViewIds.tv_coin_num);
                timeTv = itemView.findViewById(ViewIds.tv_create_time);
                coinIcon = itemView.findViewById(ViewIds.iv_coin);
                typeLayout = itemView.findViewById(ViewIds.account_type);
            }
        }

    }
}
