/*
 * Shows the user's favourite exam papers as a paged, pull-to-refresh list with a swipe menu and a
 * long-press delete dialog. onCreateView binds the views, builds the adapter and list, then
 * creates the presenter and the dialog, and onActivityCreated asks for the first page. The
 * presenter reports back through the PaperCollectView callbacks: onPaperList appends rows or shows
 * the empty view, and onCollectPaper reloads from page one after a favourite is removed. The
 * adapter, dialog and presenter fields are shared by loadList, the dialog buttons and the row
 * listeners, and onDestroyView or release drops them.
 */
package com.lantavik.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import app.core.util.DateUtil;
import app.core.util.ScreenUtil;
import com.lantavik.lib_base.widget.MyDecoration;
import com.lantavik.lib_module.response_bean.PaperListResponseBean;
import com.lantavik.lib_module.response_bean.UpdateCollectPaperResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.lantavik.mine.R;
import app.presenter2.PaperListContract;
import app.presenter2.PaperListPresenter;
import app.mine.callback.FavouritePaperClickListener;
import app.mine.callback.FavouritePaperMenuCreator;
import app.mine.callback.PaperCollectView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolving this route yields the fragment, which is handed to its presenter as the
 * PaperCollectView that receives load and collect results.
 */
@Route(path = "/mine/my_favourite_paper")
public class MyFavouritePaperFragment extends BaseFragment implements PaperCollectView
{
    
    /**
     * Created in setupRecyclerView; loadList derives the next page number from its size, so
     * clearing it restarts paging at page 1.
     */
    public MyFavouritePaperFragment.MyRecyclerViewAdapter adapter;
    
    /**
     * The list that holds the adapter; teardown sets it to null, after which both teardown paths
     * skip the list steps.
     */
    public SwipeMenuRecyclerView swipeRecyclerView;
    public RecyclerView recyclerView;
    
    public SmartRefreshLayout refreshLayout;
    /**
     * Hidden as soon as a non-empty page arrives, and shown only when a load ends with no rows in
     * the list.
     */
    public View emptyView;
    
    public AppCompatTextView emptyText;
    /**
     * Delete confirmation built in initData and opened by a row long-press, which records the row
     * in adapter.selectedPosition.
     */
    public DialogPlus dialog;
    public PaperListContract presenter;
        
    public final void loadList()
    {
        // Presenter is null before initData and after onDestroyView or release, so loading is
        // skipped outside the view's lifetime.
        if (presenter != null)
        {
            // 按已加载条数计算下一页页码，每页10条
            int page = (int) (Math.ceil(adapter.getItemCount() * 1.0f / 10) + 1);
            // With 0 rows this asks for page 1, and with 20 rows for ceil(2.0) + 1 = page 3; the
            // page size passed here has to match the divisor of 10 above.
            presenter.loadPaperList(page, 10);
        }
    }
    
    @Override
    public void onPaperList(PaperListResponseBean responseBean)
    {
        // Both spinners are stopped first, whichever gesture started the load and whatever the
        // result.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
    
        // A null bean or a non-success status falls to the last branch, which keeps any rows
        // already shown.
        if (responseBean != null && "success".equalsIgnoreCase(responseBean.getStatus()))
        {
            List<PaperListResponseBean.DataBean.ListBean> list = responseBean.getData().getList();
            if (list != null && list.size() > 0)
            {
                emptyView.setVisibility(View.GONE);
                adapter.addItems(list);
            }
            else
            {
                // An empty later page keeps what is shown: with 10 rows loaded and an empty page
                // 2, the empty view stays hidden.
                if (swipeRecyclerView.getAdapter().getItemCount() == 0)
                {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            if (swipeRecyclerView.getAdapter().getItemCount() == 0)
            {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void onPaperListError(String msg)
    {
        // The message goes into the tv view of the shared errorDialog's content, which is then
        // shown.
        AppCompatTextView tvError = errorDialog.getHolderView().findViewById(R.id.tv);
        tvError.setText(msg);
        errorDialog.show();
    }
    
    public final void initData()
    {
        
        final float WIDTH = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext()).widthPixels * 1.0f;
        // Scale relative to a 1080-pixel-wide layout: on a 720-pixel screen SCALE is about 0.667,
        // which gives 93-pixel side padding for the dialog below.
        final float SCALE = WIDTH / 1080;
        // Until this runs, loadList and updateCollection do nothing, because both check presenter
        // for null.
        presenter = new PaperListPresenter(this);
        
        refreshLayout.setOnRefreshListener(refreshlayout ->
        {
            // Clearing first makes loadList compute page 1, so a refresh reloads from the start
            // instead of appending.
            adapter.clear();
            loadList();
        });
        // Load-more keeps the current rows, so with 10 rows loaded it requests page 2.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> loadList());
        emptyText.setText("暂无收藏");
        
        // The dialog body is its own inflated view, so its tv is a different view from the
        // fragment's emptyText.
        View contentView = View.inflate(BaseApplication.getContext(), R.layout.dialog_button_two, null);
        AppCompatTextView tv = contentView.findViewById(R.id.tv);
        tv.setText("是否删除收藏试卷？");
        
        //删除收藏对话框
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setGravity(Gravity.CENTER);
        builder.setPadding((int) (SCALE * 140), 0, (int) (SCALE * 140), 0);
        builder.setContentHolder(new ViewHolder(contentView));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // Not cancelable, so the dialog is closed through its buttons rather than by tapping
        // outside it.
        builder.setCancelable(false);
    
        // Both buttons close the dialog; confirm first removes the long-pressed row's favourite,
        // as the swipe menu does.
        builder.setOnClickListener((customDialog, v) ->
        {
            if (v.getId() == R.id.cancel_tv)
            {
                customDialog.dismiss();
            }
            else if(v.getId() == R.id.confirm_tv)
            {
                // The row is read before dismiss, because the dismiss listener resets
                // selectedPosition to -1; the row's answer id goes in as examId and its resource
                // id as contentType.
                updateCollection(adapter.items.get(adapter.selectedPosition).getAnswerId(), 0, adapter.items.get(adapter.selectedPosition).getResId());
                customDialog.dismiss();
            }
        });
        
        // Every dismissal, by either button, removes the long-press highlight from the row.
        builder.setOnDismissListener(customDialog -> adapter.clearSelection());
        dialog = builder.create();
    }
    
    public final void setupRecyclerView()
    {
        adapter = new MyFavouritePaperFragment.MyRecyclerViewAdapter();
        swipeRecyclerView.setItemViewSwipeEnabled(false);
        
        final Context application = BaseApplication.getContext();
        // Vertical list; the next line turns off change animations so the notifyItemChanged calls
        // from selection rebind a row without a cross-fade.
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(application, RecyclerView.VERTICAL, false));
        ((DefaultItemAnimator)swipeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        MyDecoration itemDecoration = new MyDecoration(1, 20, true);
        swipeRecyclerView.addItemDecoration(itemDecoration);
        
        // The menu creator and the click listener are given the fragment itself; the static
        // getAdapter and updateCollectionOf below let such callback classes reach the adapter and
        // request a collection change.
        FavouritePaperMenuCreator swipeMenuCreator = new FavouritePaperMenuCreator(this);
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        FavouritePaperClickListener listener = new FavouritePaperClickListener(this);
        swipeRecyclerView.setSwipeMenuItemClickListener(listener);
        swipeRecyclerView.setAdapter(adapter);
        
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so presenter and adapter exist; with an empty adapter this
        // requests page 1.
        loadList();
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so the container is not used to produce layout params for the
        // root view.
        View rootView = inflater.inflate(R.layout.mine_fragment_my_favourite_rv, null);
        // Order matters: views are bound before setupRecyclerView configures swipeRecyclerView,
        // and the adapter exists before initData's listeners and dialog refer to it.
        bindViews(rootView);
        setupRecyclerView();
        initData();
        return rootView;
    }
    
    public final void bindViews(View rootView)
    {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv);
        swipeRecyclerView = rootView.findViewById(R.id.rl_view);
        emptyView = rootView.findViewById(R.id.my_favourite_null_rl);
        // Takes the first view with id tv in this layout; the dialog's tv lives in a separately
        // inflated view.
        emptyText = rootView.findViewById(R.id.tv);
    }
    
    @Override
    public void onDestroyView()
    {
        // Skipped when release has already set the list to null.
        if (swipeRecyclerView != null)
        {
            // The adapter is read back from the list, unwrapped from its swipe wrapper, because the
            // field may differ after release.
            MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter)swipeRecyclerView.getOriginAdapter();
            // Emptying the adapter before detaching it drops all loaded rows.
            adapter.clear();
            swipeRecyclerView.setAdapter(null);
            swipeRecyclerView = null;
        }
        // Once presenter is destroyed and set to null below, later calls to loadList or
        // updateCollection do nothing.
        dialog = null;
        if (presenter != null)
        {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }
    
    /**
     * Static accessors for code that holds the fragment, giving it the adapter and a route to
     * updateCollection.
     */
    public static MyRecyclerViewAdapter getAdapter(MyFavouritePaperFragment fragment)
    {
        return fragment.adapter;
    }
    
    public static void updateCollectionOf(MyFavouritePaperFragment fragment, int examId, int type, int contentType)
    {
        fragment.updateCollection(examId, type, contentType);
    }
    
    /**
     * 更新收藏试卷
     */
    public final void updateCollection(int examId, int type, int contentType)
    {
        // The same presenter guard as loadList; the removed row disappears only when
        // onCollectPaper clears and reloads the list.
        if (presenter != null)
        {
            presenter.collectPaper(examId, type, contentType);
        }
    }
    
    /**
     * Same teardown as onDestroyView but through the adapter field and without calling super;
     * because it nulls swipeRecyclerView and presenter, a later onDestroyView skips those steps.
     */
    @Override
    public void release()
    {
        if (swipeRecyclerView != null)
        {
            adapter.clear();
            swipeRecyclerView.setAdapter(null);
            swipeRecyclerView = null;
        }
        dialog = null;
        if (presenter != null)
        {
            presenter.onDestroy();
            presenter = null;
        }
    }
    
    @Override
    public void onCollectPaper(UpdateCollectPaperResponseBean responseBean)
    {
        // On success the whole list is cleared and reloaded from page 1 rather than one row being
        // removed.
        if (responseBean != null && "success".equalsIgnoreCase(responseBean.getStatus()))
        {
            adapter.clear();
            loadList();
        }
        else if (responseBean != null && !TextUtils.isEmpty(responseBean.getMessage()))
        {
            AppCompatTextView tvError = errorDialog.getHolderView().findViewById(R.id.tv);
            tvError.setText(responseBean.getMessage());
            errorDialog.show();
        }
        else
        {
            AppCompatTextView tvError = errorDialog.getHolderView().findViewById(R.id.tv);
            // Fallback text when the response is null or carries no message.
            tvError.setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }
    
    @Override
    public void onCollectPaperError(String msg)
    {
        // Only stops the spinners and reveals the empty view when nothing is loaded; msg is not
        // displayed.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        if (swipeRecyclerView.getAdapter().getItemCount() == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * An inner class, so row listeners can reach the fragment's dialog and start activities from
     * it.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyFavouritePaperFragment.MyRecyclerViewAdapter.PaperViewHolder>
    {
        

        /**
         * Rows in arrival order, page after page; its size is what loadList turns into the next
         * page number.
         */
        public ArrayList<PaperListResponseBean.DataBean.ListBean> items;
        
        public static ArrayList<PaperListResponseBean.DataBean.ListBean> getItems(MyRecyclerViewAdapter adapter)
        {
            return adapter.items;
        }
    
        /**
         * -1 means no row is selected; a long-press sets it and clearSelection resets it when the
         * dialog closes.
         */
        public int selectedPosition = -1;
        
        public MyRecyclerViewAdapter()
        {
            // items has no initializer, so this always creates the list and getItemCount never
            // sees null.
            if (items == null)items = new ArrayList<>();
        }
    
        public void clearSelection()
        {
            // The old index is kept so that row is rebound without the highlight after the reset.
            final int index = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(index);
        }
        
        @Override
        public int getItemCount()
        {
            return items.size();
        }
        
        public void addItems(List<PaperListResponseBean.DataBean.ListBean> itemList)
        {
            if (items == null)
            {
                items = new ArrayList<>();
            }
            items.addAll(itemList);
            // Rebinds every row, which also refreshes the position each row's listeners capture.
            notifyDataSetChanged();
        }
        
        @NonNull
        @Override
        public MyFavouritePaperFragment.MyRecyclerViewAdapter.PaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.mine_item_my_favourite_paper, parent, false);
            return new PaperViewHolder(itemView);
        }
        
        public void clear()
        {
            items.clear();
            notifyDataSetChanged();
        }
        
        @Override
        public void onBindViewHolder(@NonNull PaperViewHolder holder, final int position)
        {
            // Long-press records the row, highlights it and opens the delete dialog; returning
            // true consumes the event so the click listener below does not also fire.
            holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    selectedPosition = position;
                    v.setSelected(true);
                    notifyItemChanged(position);
                    dialog.show();
                    return true;
                }
            });
            // Recycled views take their highlight from selectedPosition, not from the row they
            // showed before.
            holder.itemLayout.setSelected(position == selectedPosition);
    
            final PaperListResponseBean.DataBean.ListBean bean = items.get(position);
            holder.itemLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Routes to the front-end page with the local exam result asset URL and this
                    // row's paper and answer ids.
                    Postcard postcard = ARouter.getInstance()
                            .build("/front_end/main")
                            .withString("url", "file:///android_asset/index.html#/hsx-api/examResult.html")
                            .withInt("paper_id", bean.getPaperId())
                            .withInt("answer_id", bean.getAnswerId())
                            .withString("isFromHomeWorkOrTesting", "testing");
                    // completion resolves the postcard's destination class, so a plain Intent can
                    // carry its extras and be started from this fragment for a result with request
                    // code 200.
                    LogisticsCenter.completion(postcard);
                    Intent intent = new Intent(getActivity(), postcard.getDestination());
                    Bundle bundle = postcard.getExtras();
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                }
            });
            
            holder.titleView.setText(bean.getResourceName());
            holder.timeView.setText(DateUtil.formatDateTimeMinute(bean.getCreateTime()));
        }
        
        class PaperViewHolder extends RecyclerView.ViewHolder
        {
            public AppCompatTextView timeView;
            public AppCompatTextView titleView;
            public View itemLayout;
    
            public PaperViewHolder(View itemView)
            {
                super(itemView);
                // AutoUtils scales the row's dimensions for the screen before its child views are
                // looked up.
                com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
                itemLayout = itemView.findViewById(R.id.item_rl);
                titleView = itemView.findViewById(R.id.title_tv);
                timeView = itemView.findViewById(R.id.tv_create_time);
            }
            
        }
    }
}
