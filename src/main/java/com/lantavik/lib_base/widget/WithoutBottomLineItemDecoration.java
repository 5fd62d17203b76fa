/*
 * Divider decoration for a RecyclerView whose orientation and divider are public fields that no
 * constructor sets, so divider must be assigned before layout, and orientation defaults to 0,
 * which equals RecyclerView.HORIZONTAL. getItemOffsets reserves the space and onDraw paints into
 * it, both from the divider's intrinsic size, with orientation choosing the vertical or horizontal
 * path. ATTRS holds the theme attribute of the platform list divider.
 */
package com.lantavik.lib_base.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider after each visible child, and reserves space for it on every item; in a vertical
 * list the last item gets neither.
 */
public class WithoutBottomLineItemDecoration extends RecyclerView.ItemDecoration {

    public int orientation;

    public Drawable divider;

    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        // Horizontal dividers span the parent's height between its top and bottom padding.
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Each divider starts just past the child's right margin, the last child included.
            final int left = child.getRight() + params.rightMargin;
            // Horizontal dividers take their width from the drawable's intrinsic width, as
            // getItemOffsets does.
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            // The item at the adapter's last position gets a zero-height divider. Example: with 5
            // items, position 4 draws nothing while 0 to 3 get the full height; this compares with
            // the adapter's count, whereas getItemOffsets uses the state's.
            final int bottom = top + (parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1 ? 0 : divider.getIntrinsicHeight());
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, parent.getChildAdapterPosition(view) == state.getItemCount() - 1 ? 0 : divider.getIntrinsicHeight());
        } else {
            // Horizontal lists reserve the divider width after every item, the last one too.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager nothing is drawn.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}
