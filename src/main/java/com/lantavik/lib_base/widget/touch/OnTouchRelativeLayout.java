/*
 * A RelativeLayout that consumes every touch its children do not handle, which keeps those events
 * from propagating to its parent; the four-argument constructor allows a default style resource.
 */
package com.lantavik.lib_base.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class OnTouchRelativeLayout extends RelativeLayout {

    public OnTouchRelativeLayout(Context context) {
        super(context);
    }

    public OnTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Because super is not called, a click or long-click listener set on this layout itself is not
     * triggered by touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
