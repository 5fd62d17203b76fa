/*
 * A LinearLayout that arranges children as usual while shutting both itself and them out of touch
 * events.
 */
package com.lantavik.lib_base.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 子View不消费事件
 */
public class NoDispatchLinearLayout extends LinearLayout {


    public NoDispatchLinearLayout(Context context) {
        super(context);
    }

    public NoDispatchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDispatchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false without calling super drops every event here, so children never receive it
     * and the parent treats it as not consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
