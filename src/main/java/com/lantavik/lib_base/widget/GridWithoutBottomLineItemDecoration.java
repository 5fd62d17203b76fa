/*
 * Item decoration for a GridLayoutManager list: each item outside the last row gets a bottom
 * offset of about one dp, at least 1px, and a light grey bar drawn in that gap. This separates
 * rows but leaves nothing under the last one. The Builder only carries the context whose display
 * density sets the height.
 */
package com.lantavik.lib_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line under each row of a grid except the last one.
 */
public class GridWithoutBottomLineItemDecoration extends RecyclerView.ItemDecoration {

    public final int lineHeight;
    public final Paint paint = new Paint();

    public GridWithoutBottomLineItemDecoration(Builder builder) {
        // Density 1.5 rounds to 2px and 0.75 rounds to 1px; max keeps densities below 0.5 from
        // giving 0.
        lineHeight = Math.max(1, Math.round(builder.context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFFEEEEEE);
    }

    public boolean inLastRow(View child, RecyclerView parent) {
        // Any other layout manager makes this cast throw ClassCastException.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(child);
        // Rows come from integer division: with 3 spans and 7 items the last row is 6 / 3 = 2, so
        // position 6 is in it and position 5, in row 1, is not.
        return position / spanCount == (count - 1) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is offset, so the bar in onDraw has room below each item.
        outRect.set(0, 0, 0, inLastRow(view, parent) ? 0 : lineHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!inLastRow(child, parent)) {
                // The bar spans the child's width and fills the offset gap directly below it.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + lineHeight, paint);
            }
        }
    }

    public static class Builder {

        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public GridWithoutBottomLineItemDecoration build() {
            return new GridWithoutBottomLineItemDecoration(this);
        }
    }
}
