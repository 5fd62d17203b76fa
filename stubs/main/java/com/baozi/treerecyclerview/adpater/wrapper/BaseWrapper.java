// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview, JitPack only), which no registry serves: only what the app uses.
package com.baozi.treerecyclerview.adpater.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.List;

/** Adapter that forwards everything to the wrapped adapter; subclasses add rows around it. */
public class BaseWrapper<T> extends BaseRecyclerAdapter<T> {
    protected BaseRecyclerAdapter<T> mAdapter;

    public BaseWrapper() {
    }

    public BaseWrapper(BaseRecyclerAdapter<T> adapter) {
        mAdapter = adapter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public List<T> getDatas() {
        return mAdapter.getDatas();
    }

    @Override
    public T getData(int position) {
        return mAdapter.getData(position);
    }

    @Override
    public ItemManager<T> getItemManager() {
        return mAdapter.getItemManager();
    }

    @Deprecated
    @Override
    public int getItemSpanSize(int position) {
        return mAdapter.getItemSpanSize(position);
    }

    @Override
    public int getItemSpanSize(int position, int spanCount) {
        return mAdapter.getItemSpanSize(position, spanCount);
    }

    @Override
    public void onBindViewHolderClick(@NonNull ViewHolder holder, View view) {
        mAdapter.onBindViewHolderClick(holder, view);
    }
}
