/*
 * RelativeLayout forced to a square: it first takes its width from the width spec, then measures
 * itself and its children with an exact spec of that width on both sides, so the height spec never
 * counts.
 */
package com.lantavik.lib_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //为了使layout显示为正方形，我们要同时获取宽度和高度参数。
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        //接下来获取layout的测量宽度，
        //我们让子View的高度也等于这个宽度，这样就形成了一个正方形。
        int childWidthSize = getMeasuredWidth();
        //高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        // Example: a 400 px width spec gives a 400 × 400 layout even under a taller height spec;
        // an unspecified width spec gives 0 × 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
