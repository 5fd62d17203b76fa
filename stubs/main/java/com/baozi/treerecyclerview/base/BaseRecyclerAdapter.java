// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview, JitPack only), which no registry serves: only what the app uses.
package com.baozi.treerecyclerview.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/** Adapter over a flat list; the view type is the row's layout id. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ViewHolder viewHolder, int position);
    }

    private final List<T> mDatas = new ArrayList<>();
    private ItemManager<T> mItemManager;
    private OnItemClickListener mOnItemClickListener;

    public List<T> getDatas() {
        return mDatas;
    }

    /** Replaces the content without notifying; ItemManager.replaceAllItem notifies. */
    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public ItemManager<T> getItemManager() {
        if (mItemManager == null) {
            mItemManager = new ItemManager<>(this);
        }
        return mItemManager;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(parent.getContext(), parent, viewType);
        onBindViewHolderClick(holder, holder.itemView);
        return holder;
    }

    /** Routes clicks on view to onItemClick with the holder's current position. */
    public void onBindViewHolderClick(@NonNull ViewHolder holder, View view) {
        view.setOnClickListener(v -> {
            int position = holder.getLayoutPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(holder, position);
            }
        });
    }

    protected void onItemClick(ViewHolder holder, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(holder, position);
        }
    }

    /** Old form: 0 means the full row. */
    @Deprecated
    public int getItemSpanSize(int position) {
        return 0;
    }

    /** Columns the row takes in a grid of spanCount columns. */
    public int getItemSpanSize(int position, int spanCount) {
        int size = getItemSpanSize(position);
        return size <= 0 ? spanCount : Math.min(size, spanCount);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemSpanSize(position, grid.getSpanCount());
                }
            });
        }
    }
}
