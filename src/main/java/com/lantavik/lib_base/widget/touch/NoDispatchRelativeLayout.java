/*
 * A RelativeLayout that blocks touch delivery to itself and its children; it also offers the
 * four-argument constructor that takes a default style resource.
 */
package com.lantavik.lib_base.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NoDispatchRelativeLayout extends RelativeLayout {

    public NoDispatchRelativeLayout(Context context) {
        super(context);
    }

    public NoDispatchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDispatchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoDispatchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * There is no call to super, so the event stops here unseen; returning false lets the parent
     * fall back to its own handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
