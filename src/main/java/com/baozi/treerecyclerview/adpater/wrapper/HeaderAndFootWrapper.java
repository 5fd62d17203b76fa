package com.baozi.treerecyclerview.adpater.wrapper;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;

/**
 * Header-only wrapper: headers occupy positions 0..c()-1 and every later position maps to e at
 * position - c().
 */
public class HeaderAndFootWrapper<T> extends BaseWrapper<T> {

    public int h;
    public boolean g;

    public SparseArray<View> f;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types that are keys in f stand for header views; any other type goes to the wrapped
        // adapter.
        if (f.get(viewType) != null) {
            return ViewHolder.createViewHolder(f.get(viewType));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (e(position)) {
            return;
        }
        // With g true and h 2, position 5 binds inner item 3.
        super.onBindViewHolder(holder, position - c());
    }

    @Override
    public int getItemCount() {
        // No footer rows are added to the count.
        return c() + mAdapter.getItemCount();
    }

    public int c() {
        // Headers count only while g is true, so clearing g hides them without emptying f.
        return g ? h : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (e(position)) {
            // Header type is the key at index position, so f must hold at least c() entries in
            // display order.
            return f.keyAt(position);
        }
        return super.getItemViewType(position - c());
    }

    @Deprecated
    @Override
    public int getItemSpanSize(int position) {
        if (e(position)) {
            return 0;
        }
        return super.getItemSpanSize(position);
    }

    @Override
    public int getItemSpanSize(int position, int offset) {
        if (e(position)) {
            return offset;
        }
        return super.getItemSpanSize(position, offset);
    }

    public boolean e(int position) {
        return position < c();
    }

    @Override
    public void onBindViewHolderClick(@NonNull ViewHolder holder, View itemView) {
        // Uses the layout position, so header rows are skipped here too.
        if (e(holder.getLayoutPosition())) {
            return;
        }
        super.onBindViewHolderClick(holder, itemView);
    }

    @Override
    public T getData(int position) {
        return mAdapter.getData(position);
    }
}
