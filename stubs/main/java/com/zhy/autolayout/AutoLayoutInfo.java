/*
 * Stand-in for the AutoLayout library (com.zhy:autolayout), which no registry serves.
 * Only what the app calls is provided.
 */
package com.zhy.autolayout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * The px values one child declared in XML, kept unscaled so that scaling can be re-applied on
 * every measure pass without compounding.
 */
public class AutoLayoutInfo {

    /**
     * The attributes read from XML, in ascending id order as obtainStyledAttributes requires.
     */
    public static final int[] ATTRS = {
            android.R.attr.textSize,
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
    };
    private static final int TEXT_SIZE = 0, PADDING = 1, WIDTH = 6, HEIGHT = 7, MARGIN = 8;

    /**
     * One entry per ATTRS index; NaN where the attribute was absent or not given in px.
     */
    private final float[] px;

    public AutoLayoutInfo(float[] px) {
        this.px = px;
    }

    /**
     * Sets the view's size, margins, paddings and text size to the screen-scaled px values.
     */
    public void fillAttrs(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (has(WIDTH)) lp.width = AutoUtils.scaleWidth(view.getContext(), px[WIDTH]);
            if (has(HEIGHT)) lp.height = AutoUtils.scaleHeight(view.getContext(), px[HEIGHT]);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = side(view, MARGIN, 0, mlp.leftMargin);
                mlp.topMargin = side(view, MARGIN, 1, mlp.topMargin);
                mlp.rightMargin = side(view, MARGIN, 2, mlp.rightMargin);
                mlp.bottomMargin = side(view, MARGIN, 3, mlp.bottomMargin);
            }
        }
        view.setPadding(side(view, PADDING, 0, view.getPaddingLeft()),
                side(view, PADDING, 1, view.getPaddingTop()),
                side(view, PADDING, 2, view.getPaddingRight()),
                side(view, PADDING, 3, view.getPaddingBottom()));
        if (has(TEXT_SIZE) && view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    AutoUtils.scaleWidth(view.getContext(), px[TEXT_SIZE]));
        }
    }

    /**
     * One side (0 left, 1 top, 2 right, 3 bottom) of a margin or padding: the side's own
     * attribute wins over the all-sides one; with neither in px the current value is kept.
     */
    private int side(View view, int all, int side, int current) {
        int index = has(all + 1 + side) ? all + 1 + side : all;
        if (!has(index)) return current;
        return side % 2 == 0 ? AutoUtils.scaleWidth(view.getContext(), px[index])
                : AutoUtils.scaleHeight(view.getContext(), px[index]);
    }

    private boolean has(int index) {
        return !Float.isNaN(px[index]);
    }
}
