// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview, JitPack only), which no registry serves: only what the app uses.
package com.baozi.treerecyclerview.manager;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;

import java.util.List;

/** Edits an adapter's list and sends the matching notifications. */
public class ItemManager<T> {
    private final BaseRecyclerAdapter<T> mAdapter;

    public ItemManager(BaseRecyclerAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public BaseRecyclerAdapter<T> getAdapter() {
        return mAdapter;
    }

    /** -1 when the item is not shown. */
    public int getItemPosition(T item) {
        return mAdapter.getDatas().indexOf(item);
    }

    public void addItems(int position, List<? extends T> items) {
        mAdapter.getDatas().addAll(position, items);
        mAdapter.notifyItemRangeInserted(position, items.size());
    }

    public void removeItems(List<? extends T> items) {
        for (T item : items) {
            int position = getItemPosition(item);
            if (position >= 0) {
                mAdapter.getDatas().remove(position);
                mAdapter.notifyItemRemoved(position);
            }
        }
    }

    public void replaceAllItem(List<T> items) {
        mAdapter.setDatas(items);
        mAdapter.notifyDataSetChanged();
    }
}
