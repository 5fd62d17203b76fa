/*
 * Shows the user's paged order list in a pull-to-refresh RecyclerView, with an empty-state view
 * when nothing is listed. onCreateView binds the views, then initViews creates the presenter,
 * adapter and refresh listeners, and onActivityCreated asks for the first page. Each request goes
 * through loadData, which takes the page number from how many rows the adapter already holds. The
 * presenter answers through onOrderList or onOrderListError, which stop the refresh indicators and
 * either append rows or show the empty view. onDestroyView clears the adapter and destroys the
 * presenter.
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
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.DateUtil;
import app.core.mine.R;
import app.mine.callback.OrderListView;
import app.presenter2.OrderListContract;
import app.presenter2.OrderListPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_base.widget.MyDecoration;
import com.lantavik.lib_module.response_bean.MyOrderListBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * <p>描述：用于展示用户的充值记录</p>
 */
@Route(path = "/mine/fragmment_my_order")
public class MyOrderFragment extends BaseFragment implements OrderListView {
    /**
     * Created in initViews and set to null in onDestroyView; loadData sends nothing while it is
     * null.
     */
    public OrderListContract presenter;
    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;
    //列表为空时显示的内容
    public View emptyView;
    public AppCompatTextView emptyTextView;
    public AppCompatTextView titleTextView;
    /**
     * Holds every row loaded so far, and its item count is also what loadData uses to pick the
     * next page.
     */
    public MyRecyclerViewAdapter adapter;

    /**
     * Takes the page after the rows already loaded, with 10 rows per page; multiplying by 1.0f
     * makes the division floating-point so ceil can round up. For example, 0 rows gives page 1 and
     * 20 rows gives ceil(2.0) + 1 = 3.
     */
    public final void loadData() {
        if(presenter != null){
            //按已加载条数计算下一页页码，每页10条
            presenter.loadOrderList((int)(Math.ceil(adapter.getItemCount() * 1.0f / 10)+1), 10);
        }
    }

    public final void initViews() {
        presenter =  new OrderListPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext(), RecyclerView.VERTICAL, false));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new MyDecoration(LinearLayoutManager.VERTICAL, 15, true));
        adapter = new MyRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh empties the adapter first, so loadData sees 0 rows and requests page 1,
        // and the new rows replace the old ones.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                adapter.clear();
                loadData();
            }
        });
        // Load-more relies on the current item count to move to the next page; the rows are
        // appended later in onOrderList.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        emptyTextView.setText("暂无订单");
        titleTextView.setText("我的订单");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request is made here, after onCreateView has bound the views and created the
        // presenter and adapter that loadData uses.
        loadData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so any layout_* attributes on the layout's root are not
        // applied.
        View view = inflater.inflate(R.layout.mine_fragment_my_coin_rv, null);
        // bindViews has to run first, because initViews dereferences recyclerView, refreshLayout
        // and the two text views it assigns.
        bindViews(view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the rows and detaching the adapter lets the RecyclerView drop its view holders
        // before the view goes away.
        if (recyclerView != null) {
            adapter.clear();
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        // After onDestroy the presenter is set to null, so any later loadData call sends no
        // request.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onOrderListError(String message) {
        // Both indicators are stopped with no delay, because the error may answer either a refresh
        // or a load-more. The empty view appears only when no rows are listed, so rows already on
        // screen stay.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        if(adapter.getItemCount() == 0)
            emptyView.setVisibility(View.VISIBLE);
    }

    public final void bindViews(View view) {
        view.findViewById(R.id.arrow_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(getActivity()).onBackPressed();
            }
        });
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv);
        emptyView = view.findViewById(R.id.my_favourite_null_rl);
        emptyTextView = view.findViewById(R.id.tv);
        titleTextView = view.findViewById(R.id.title_tv);
    }

    @Override
    public void onOrderList(MyOrderListBean orderListBean) {
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        // The status is compared ignoring case; a null bean or any other status goes to the else
        // branch.
        if (orderListBean != null && "success".equalsIgnoreCase(orderListBean.getStatus())) {
            List<MyOrderListBean.DataBean.ListBean> list = orderListBean.getData().getList();
            if(list != null && list.size() > 0){
                //更新界面
                emptyView.setVisibility(View.GONE);
                adapter.addItems(list);
            } else {
                //列表为空
                if(adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //访问异常
            if(adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Backs the list with an ArrayList that only grows through addItems and only empties through
     * clear; every change redraws the whole list.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.OrderViewHolder> {
        public int selectedIndex = -1;

        public ArrayList<MyOrderListBean.DataBean.ListBean> items;

        {
            // The instance initializer makes sure items is non-null before getItemCount can be
            // called.
            if (items == null)
                items = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
            MyOrderListBean.DataBean.ListBean item = items.get(position);
            if (item == null) return;
            // goodsColumn 1 and 2 pick the icon and the bracketed label; any other value sets
            // neither.
            if(item.getGoodsColumn() == 1){
                holder.goodsImageView.setImageResource(R.drawable.check_icon);
                holder.typeTextView.setText("【千分检测】");
            } else if(item.getGoodsColumn() == 2){
                holder.goodsImageView.setImageResource(R.drawable.answer_icon);
                holder.typeTextView.setText("【等你来作题】");
            }

            holder.payTimeTextView.setText(String.format("支付日期：%s", DateUtil.formatDateTimeSlash(item.getPayTime())));
            // Only the exact string PAY_SUCCESS shows 已支付; any other value, including null, shows
            // 未支付.
            if("PAY_SUCCESS".equals(item.getPayStatus())){
                holder.payStatusTextView.setText("已支付");
            } else {
                holder.payStatusTextView.setText("未支付");
            }
            holder.payAmountTextView.setText(String.format("￥%s", item.getPayAmount()));
            // A null pay type name is shown as an empty string.
            holder.payTypeTextView.setText(item.getPayTypeName() == null ? "" : item.getPayTypeName());
            holder.nameTextView.setText(item.getGoodsName());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public MyRecyclerViewAdapter.OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the item gets the parent's
            // layout params and the RecyclerView attaches it itself.
            View itemView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.mine_item_my_order, parent, false);
            return new OrderViewHolder(itemView);
        }

        public void addItems(List<MyOrderListBean.DataBean.ListBean> items) {
            if (this.items == null)
                this.items = new ArrayList<>();
            // Appends without checking rows already present, so a page delivered twice is listed
            // twice.
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        class OrderViewHolder extends RecyclerView.ViewHolder {
            public AppCompatTextView typeTextView;
            public AppCompatTextView nameTextView;
            public AppCompatTextView payTimeTextView;
            public AppCompatTextView payStatusTextView;
            public AppCompatTextView payAmountTextView;
            public AppCompatTextView payTypeTextView;
            public AppCompatImageView goodsImageView;

            public OrderViewHolder(View itemView) {
                super(itemView);
                // AutoUtils.autoSize is applied to the item view before its children are looked
                // up.
                com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
                typeTextView = itemView.findViewById(R.id.tv_goodsType);
                nameTextView = itemView.findViewById(R.id.tv_goodsName);
                payTimeTextView = itemView.findViewById(R.id.tv_pay_time);
                payStatusTextView = itemView.findViewById(R.id.tv_pay_status);
                payAmountTextView = itemView.findViewById(R.id.tv_pay_account);
                payTypeTextView = itemView.findViewById(R.id.tv_pay_type);
                goodsImageView = itemView.findViewById(R.id.iv_goods);
            }
        }
    }
}
