/*
 * A FrameLayout that swallows any touch events its children leave unhandled, so those events stop
 * here instead of reaching its parent.
 */
package com.lantavik.lib_base.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 消费子View未处理的触摸事件
 */
public class OnTouchFrameLayout extends FrameLayout {
    public OnTouchFrameLayout(Context context) {
        super(context);
    }

    public OnTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When no child takes ACTION_DOWN, returning true makes this layout the target, so the later
     * move and up events of that gesture come here too.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
