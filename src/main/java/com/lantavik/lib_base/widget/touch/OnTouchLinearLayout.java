/*
 * A LinearLayout that acts as a touch sink: children still get the first chance at each event, and
 * anything they decline is consumed here instead of passing to the parent.
 */
package com.lantavik.lib_base.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 消费子View未处理的触摸事件
 */
public class OnTouchLinearLayout extends LinearLayout {
    public OnTouchLinearLayout(Context context) {
        super(context);
    }

    public OnTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * This always returns true, so touches on empty areas never fall through to views behind or
     * beneath this layout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
