/*
 * Stand-in for the AutoLayout library (com.zhy:autolayout), which no registry serves.
 * Only what the app calls is provided.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;

/**
 * Used by auto layouts: their LayoutParams keep the AutoLayoutInfo parsed from each child's XML,
 * and the layout calls adjustChildren() before measuring.
 */
public class AutoLayoutHelper {

    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    public void adjustChildren() {
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) lp).getAutoLayoutInfo();
                if (info != null) info.fillAttrs(child);
            }
        }
    }

    /**
     * Reads the attributes of AutoLayoutInfo.ATTRS that are given in px; null when there are none.
     */
    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        float[] px = new float[AutoLayoutInfo.ATTRS.length];
        boolean any = false;
        TypedArray a = context.obtainStyledAttributes(attrs, AutoLayoutInfo.ATTRS);
        for (int i = 0; i < px.length; i++) {
            TypedValue value = a.peekValue(i);
            if (value != null && value.type == TypedValue.TYPE_DIMENSION
                    && value.getComplexUnit() == TypedValue.COMPLEX_UNIT_PX) {
                px[i] = TypedValue.complexToFloat(value.data);
                any = true;
            } else {
                px[i] = Float.NaN;
            }
        }
        a.recycle();
        return any ? new AutoLayoutInfo(px) : null;
    }

    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }
}
