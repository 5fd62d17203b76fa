/*
 * A FrameLayout that lays out children normally but takes no part in touch handling.
 */
package com.lantavik.lib_base.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 子View不消费事件
 */
public class NoDispatchFrameLayout extends FrameLayout {

    public NoDispatchFrameLayout(Context context) {
        super(context);
    }

    public NoDispatchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDispatchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Skipping super means no child, listener or onTouchEvent here ever runs, and returning false
     * reports the event as unhandled to the parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
