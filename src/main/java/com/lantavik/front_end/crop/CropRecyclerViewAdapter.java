/*
 * Binds rv_item rows. Each row's container gets a start margin based on its position and a
 * CropItemClickListener that carries that position. The item count and data come from the
 * CropPathSource held in provider, and with no provider the list is empty. itemClickListener is
 * exposed through a static getter for code that holds only the adapter.
 */
package com.lantavik.front_end.crop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.frontend.R;
import app.crop.CropItemClickListener;
import app.crop.CropPathSource;
import app.shared.resource.util.DensityUtils;

public class CropRecyclerViewAdapter extends RecyclerView.Adapter<CropRecyclerViewAdapter.ItemViewHolder> {

    /**
     * Callback for row taps, read through getItemClickListener; nothing in this class assigns it.
     */
    public OnItemClickListener itemClickListener;

    public CropPathSource provider;

    public static OnItemClickListener getItemClickListener(CropRecyclerViewAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * The first row gets a 30dp start margin and later rows get 50dp, converted to pixels by
     * DensityUtils. Copying the current params into new RelativeLayout params keeps the width and
     * height.
     */
    public void setItemMargin(ItemViewHolder holder, int position) {
        if (position == 0) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(holder.container.getLayoutParams());
            p.setMarginStart(DensityUtils.dp2px(30.0F));
            holder.container.setLayoutParams(p);
        } else {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(holder.container.getLayoutParams());
            p.setMarginStart(DensityUtils.dp2px(50.0F));
            holder.container.setLayoutParams(p);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rv_item, parent, false);

        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The margin is set on every bind, not only on creation, because a recycled holder may
        // earlier have been bound at position 0.
        setItemMargin(holder, position);
        bindClickListener(holder, position);
        if (provider != null) {
            provider.getItems();
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        // With no provider there are no rows.
        if (provider != null) {
            provider.getItems();
            throw null;
        }
        return 0;
    }

    public final void bindClickListener(final ItemViewHolder holder, final int position) {
        // A new listener is created on each bind, so the position it reports follows the holder's
        // current binding.
        holder.container.setOnClickListener(new CropItemClickListener(this, position));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public RelativeLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
            container = itemView.findViewById(R.id.container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
