package com.lantavik.lib_base.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of space pixels between the rows of a list (between the columns when horizontal);
 * with edges, the same gap also comes before the first and after the last one.
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    public final int orientation;
    public final int space;
    public final boolean edges;

    public MyDecoration(int orientation, int space, boolean edges) {
        this.orientation = orientation;
        this.space = space;
        this.edges = edges;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The first item gets the leading gap only with edges; every other item always gets it.
        int before = position == 0 ? (edges ? space : 0) : space;
        // Only the last item by state count gets a trailing gap: with 5 items, position 4.
        int after = edges && position == state.getItemCount() - 1 ? space : 0;
        // Any orientation other than VERTICAL is laid out as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
