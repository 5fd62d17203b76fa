/*
 * Shows the user's favourite videos as a paged, pull-to-refresh list with cover images, a swipe
 * menu, a long-press delete dialog and a favourite icon on each row. onCreateView binds the views,
 * builds the adapter and list, then creates the presenter and the dialog, and onActivityCreated
 * requests page 1. Tapping a row asks the presenter for the video's resource info, and
 * onResourceInfo then opens the video detail route. Removing a favourite from the dialog or the
 * row icon goes through the presenter, and a successful onUpdateVideoCollection clears and reloads
 * the list.
 */
package com.lantavik.mine.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lantavik.lib_base.application.BaseApplication;
import app.core.util.DateUtil;
import app.core.util.ScreenUtil;
import com.lantavik.lib_base.widget.MyDecoration;
import com.lantavik.lib_module.response_bean.ResourceInfoResponseBean;
import com.lantavik.lib_module.response_bean.UpdateVideoCollectionResponseBean;
import com.lantavik.lib_module.response_bean.VideoListResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.lantavik.mine.R;
import app.presenter2.VideoContract;
import app.presenter2.VideoPresenter;
import app.mine.callback.FavouriteVideoClickListener;
import app.mine.callback.FavouriteVideoMenuCreator;
import app.mine.callback.VideoCollectView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/my_favourite_video")
public class MyFavouriteVideoFragment extends BaseFragment implements VideoCollectView
{
    
    /**
     * Bound in bindViews and set to null by teardown; the callbacks below read its adapter's count
     * to decide on the empty view.
     */
    public SwipeMenuRecyclerView swipeRecyclerView;
    /**
     * Its item count sets the next page number in loadList, so clearing it restarts paging at page
     * 1.
     */
    public MyRecyclerViewAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public AppCompatTextView emptyText;

    /**
     * Set in initData and nulled at teardown; loadList and updateCollection do nothing while it is
     * null.
     */
    public VideoContract presenter;
    /**
     * Delete confirmation opened by a row long-press, which records the row in
     * adapter.selectedPosition first.
     */
    public DialogPlus dialog;
    
    
    @Override
    public void onVideoList(VideoListResponseBean responseBean)
    {
        // Both spinners are stopped before the result is examined, so they end on every response.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
    
        // A null or failed response only stops the spinners; rows and the empty view are left as
        // they are.
        if(responseBean != null && "success".equalsIgnoreCase(responseBean.getStatus()))
        {
            List<VideoListResponseBean.DataBean.ListBean> list = responseBean.getData().getList();
            if(list != null && list.size() > 0)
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
    }
    
    @Override
    public void onVideoListError(String msg)
    {
        // Writes the message into the tv view of the shared errorDialog's content and shows the
        // dialog.
        AppCompatTextView tvError = errorDialog.getHolderView().findViewById(R.id.tv);
        tvError.setText(msg);
        errorDialog.show();
    }
    
    /**
     * Second half of a row tap: the tap calls loadVideoInfo, and a success here opens the video
     * detail route with the returned resource id.
     */
    @Override
    public void onResourceInfo(ResourceInfoResponseBean responseBean)
    {
        if(responseBean != null && "success".equalsIgnoreCase(responseBean.getStatus()))
        {
            final ResourceInfoResponseBean.DataBean bean = responseBean.getData();
            ARouter.getInstance().build("/home/video_learning_detail")
                    .withInt("resource_id", bean.getResourceId()).navigation();
        }
        else if(responseBean != null && !TextUtils.isEmpty(responseBean.getMessage()))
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
    public void onResourceInfoError(String msg)
    {
        // Same display as onVideoListError, used for a failed resource-info request.
        AppCompatTextView tvError = errorDialog.getHolderView().findViewById(R.id.tv);
        tvError.setText(msg);
        errorDialog.show();
    }
    
    public final void loadList()
    {
        if(presenter != null)
        {
            // 按已加载条数计算下一页页码，每页10条
            int page = (int) (Math.ceil(adapter.getItemCount() * 1.0f / 10) + 1);
            // With 0 rows this asks for page 1, with 30 rows for ceil(3.0) + 1 = page 4; the page
            // size 10 matches the divisor above.
            presenter.loadVideoList(page, 10);
        }
    }
    
    public final void initData()
    {
        final float WIDTH = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext()).widthPixels * 1.0f;
        // Scale relative to a 1080-pixel-wide layout: on a 1440-pixel screen SCALE is about 1.333,
        // so the dialog's side padding becomes 186 pixels.
        final float SCALE = WIDTH / 1080;
    
        presenter = new VideoPresenter(this);
        refreshLayout.setOnRefreshListener(refreshlayout ->
        {
            // Clearing first makes loadList compute page 1, so a refresh replaces the list instead
            // of appending to it.
            adapter.clear();
            loadList();
        });
        // Load-more keeps the rows, so 20 loaded rows lead to a request for page 3.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> loadList());
        emptyText.setText("暂无收藏");
        
        View contentView = View.inflate(BaseApplication.getContext(), R.layout.dialog_button_two, null);
        AppCompatTextView tv = contentView.findViewById(R.id.tv);
        tv.setText("是否删除收藏视频？");
        
        //删除收藏对话框
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setGravity(Gravity.CENTER);
        builder.setPadding((int) (SCALE * 140), 0, (int) (SCALE * 140), 0);
        builder.setContentHolder(new ViewHolder(contentView));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // Not cancelable, so the dialog is closed through its two buttons rather than by tapping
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
                // The row's resId is read before dismiss, because dismissal runs clearSelection
                // and resets selectedPosition to -1; type 0 is the same value the row's favourite
                // icon sends.
                updateCollection(0, adapter.items.get(adapter.selectedPosition).getResId());
                customDialog.dismiss();
            }
        });
    
        // Every dismissal, by either button, removes the long-press highlight.
        builder.setOnDismissListener(customDialog -> adapter.clearSelection());
        
        dialog = builder.create();
    }
    
    public final void setupRecyclerView()
    {
        adapter = new MyRecyclerViewAdapter();
        swipeRecyclerView.setItemViewSwipeEnabled(false);
        
        final Context application = BaseApplication.getContext();
        // Vertical list; the next line turns off change animations so selection changes rebind a
        // row without a cross-fade.
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(application, RecyclerView.VERTICAL, false));
        ((DefaultItemAnimator)swipeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        MyDecoration itemDecoration = new MyDecoration(1, 20, true);
        swipeRecyclerView.addItemDecoration(itemDecoration);
        
        // The menu creator and click listener receive the fragment; the static accessors below let
        // such classes reach the adapter and updateCollection.
        FavouriteVideoMenuCreator swipeMenuCreator = new FavouriteVideoMenuCreator(this);
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        FavouriteVideoClickListener listener = new FavouriteVideoClickListener(this);
        swipeRecyclerView.setSwipeMenuItemClickListener(listener);
        swipeRecyclerView.setAdapter(adapter);
    }
    
    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so presenter and adapter exist; with no rows this requests page
        // 1.
        loadList();
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.mine_fragment_my_favourite_rv, null);
        // Order matters: views are bound before setupRecyclerView configures the list, and the
        // adapter exists before initData's listeners and dialog refer to it.
        bindViews(rootView);
        setupRecyclerView();
        initData();
        return rootView;
    }
    
    public final void bindViews(View rootView)
    {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        swipeRecyclerView = rootView.findViewById(R.id.rl_view);
        emptyView = rootView.findViewById(R.id.my_favourite_null_rl);
        // Takes the first view with id tv in this layout; the dialog's tv belongs to a separately
        // inflated view.
        emptyText = rootView.findViewById(R.id.tv);
    }
    
    @Override
    public void onDestroyView()
    {
        if (swipeRecyclerView != null)
        {
            // The adapter is read back from the list, unwrapped from its swipe wrapper, and
            // emptied, which also clears Fresco's memory caches.
            MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter)swipeRecyclerView.getOriginAdapter();
            adapter.clear();
            swipeRecyclerView.setAdapter(null);
            swipeRecyclerView = null;
        }
        // With presenter destroyed and set to null below, later loadList or updateCollection calls
        // do nothing.
        dialog = null;
        if (presenter != null)
        {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }
    
    /**
     * Static accessors for code holding the fragment, exposing the adapter and a way to request a
     * collection change.
     */
    public static MyRecyclerViewAdapter getAdapter(MyFavouriteVideoFragment fragment)
    {
        return fragment.adapter;
    }
    
    public static void updateCollectionOf(MyFavouriteVideoFragment fragment, int type, int contentType)
    {
        fragment.updateCollection(type, contentType);
    }
    
    /**
     * 更新收藏视频
     */
    public final void updateCollection(int type, int contentType)
    {
        // The removed row disappears only after onUpdateVideoCollection reports success and
        // reloads the list.
        if (presenter != null)
        {
            presenter.updateVideoCollection(type, contentType);
        }
    }
    
    @Override
    public void release()
    {
        // Same teardown as onDestroyView but through the adapter field and without calling super;
        // since it nulls swipeRecyclerView and presenter, a later onDestroyView skips those steps.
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
    public void onCollectVideoError(String msg)
    {
        // Only stops the spinners and reveals the empty view when the list holds no rows; msg is
        // not displayed.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        if (swipeRecyclerView.getAdapter().getItemCount() == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onUpdateVideoCollection(UpdateVideoCollectionResponseBean responseBean)
    {
        // On success the whole list is cleared and reloaded from page 1 instead of one row being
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
            tvError.setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }
    
    /**
     * An inner class, so row listeners can reach the fragment's presenter and dialog.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.VideoViewHolder>
    {
        /**
         * Rows in arrival order, page after page; its size is what loadList turns into the next
         * page number.
         */
        public ArrayList<VideoListResponseBean.DataBean.ListBean> items;
        
        public static ArrayList<VideoListResponseBean.DataBean.ListBean> getItems(MyRecyclerViewAdapter adapter)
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
            if(items == null) items = new ArrayList<>();
        }
        
        @Override
        public int getItemCount()
        {
            return items.size();
        }
    
        public void addItems(List<VideoListResponseBean.DataBean.ListBean> itemList)
        {
            if (items == null)
            {
                items = new ArrayList<>();
            }
            items.addAll(itemList);
            // Rebinds every row, which also refreshes the position each row's listeners capture.
            notifyDataSetChanged();
        }
    
        public void clearSelection()
        {
            // The old index is kept so that row is rebound without the highlight after the reset.
            final int index = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(index);
        }
        
        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.mine_item_my_favourite_video, parent, false);
            return new VideoViewHolder(itemView);
        }
        
        public void clear()
        {
            // Empties Fresco's memory caches before dropping the items.
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
            // Emptying items makes loadList compute page 1 on its next call.
            items.clear();
            notifyDataSetChanged();
        }
        
        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, final int position)
        {
            // Long-press records the row, highlights it and opens the delete dialog; returning
            // true consumes the event so the tap listener below does not also fire.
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
            
            final VideoListResponseBean.DataBean.ListBean bean = items.get(position);
            holder.itemLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Starts the two-step open: the video's resource info is requested here and
                    // onResourceInfo navigates when it arrives.
                    presenter.loadVideoInfo(bean.getResId());
                }
            });
            // 加载封面，无地址时使用占位图
            String url = bean.getCoverUrl();
            // TextUtils.isEmpty treats a null URL the same as an empty one, so both get the
            // drawable's resource URI.
            Uri uri = TextUtils.isEmpty(url) ? com.facebook.common.util.UriUtil.getUriForResourceId(R.drawable.ic_video_holder) : Uri.parse(url);
            com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri).build();
            // A new controller is built on every bind; the casts rely on Fresco's
            // newDraweeControllerBuilder returning its pipeline builder.
            AbstractDraweeControllerBuilder controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
            controller.setImageRequest(request);
            holder.coverView.setController((com.facebook.drawee.backends.pipeline.PipelineDraweeController) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) controller).build());
            
            holder.titleView.setText(bean.getResourceName());
            holder.timeView.setText(DateUtil.formatShortDateTime(bean.getVideoTime()));
            holder.favouriteView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Removes the favourite at once, with no confirmation, using the same
                    // arguments as the dialog's confirm button.
                    presenter.updateVideoCollection(0, bean.getResId());
                }
            });
        }
        
        class VideoViewHolder extends RecyclerView.ViewHolder
        {
            public AppCompatImageView favouriteView;
            public AppCompatTextView titleView;
            public SimpleDraweeView coverView;
            public AppCompatTextView timeView;
            public View itemLayout;
            public VideoViewHolder(View itemView)
            {
                super(itemView);
                // AutoUtils scales the row's dimensions for the screen before its child views are
                // looked up.
                com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
                itemLayout = itemView.findViewById(R.id.item_rl);
                coverView = itemView.findViewById(R.id.drawee_view);
                titleView = itemView.findViewById(R.id.title_tv);
                favouriteView = itemView.findViewById(R.id.favourite_iv);
                // Set once per holder and never cleared, so every row shows the favourite icon in
                // its selected state.
                favouriteView.setSelected(true);
                timeView = itemView.findViewById(R.id.tv_create_time);
            }
        }
    }
}
