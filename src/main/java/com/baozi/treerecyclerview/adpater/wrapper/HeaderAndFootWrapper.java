package com.baozi.treerecyclerview.adpater.wrapper;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;

/**
 * Header-only wrapper: headers occupy positions 0..getHeadersCount()-1 and every later position
 * maps to mAdapter at position - getHeadersCount().
 */
public class HeaderAndFootWrapper<T> extends BaseWrapper<T> {

    public int mHeaderSize;
    public boolean headShow;

    public SparseArray<View> mHeaderViews;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types that are keys in mHeaderViews stand for header views; any other type goes to
        // the wrapped adapter.
        if (mHeaderViews.get(viewType) != null) {
            return ViewHolder.createViewHolder(mHeaderViews.get(viewType));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            return;
        }
        // With headShow true and mHeaderSize 2, position 5 binds inner item 3.
        super.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        // No footer rows are added to the count.
        return getHeadersCount() + mAdapter.getItemCount();
    }

    public int getHeadersCount() {
        // Headers count only while headShow is true, so clearing it hides them without emptying
        // mHeaderViews.
        return headShow ? mHeaderSize : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // Header type is the key at index position, so mHeaderViews must hold at least
            // getHeadersCount() entries in display order.
            return mHeaderViews.keyAt(position);
        }
        return super.getItemViewType(position - getHeadersCount());
    }

    @Deprecated
    @Override
    public int getItemSpanSize(int position) {
        if (isHeaderViewPos(position)) {
            return 0;
        }
        return super.getItemSpanSize(position);
    }

    @Override
    public int getItemSpanSize(int position, int spanCount) {
        if (isHeaderViewPos(position)) {
            return spanCount;
        }
        return super.getItemSpanSize(position, spanCount);
    }

    public boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    @Override
    public void onBindViewHolderClick(@NonNull ViewHolder holder, View itemView) {
        // Uses the layout position, so header rows are skipped here too.
        if (isHeaderViewPos(holder.getLayoutPosition())) {
            return;
        }
        super.onBindViewHolderClick(holder, itemView);
    }

    @Override
    public T getData(int position) {
        return mAdapter.getData(position);
    }
}
