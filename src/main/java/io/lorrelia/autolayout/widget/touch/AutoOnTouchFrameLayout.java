package io.lorrelia.autolayout.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.t.a.c.a_2;

import com.lantavik.lib_base.widget.touch.OnTouchFrameLayout;

/**
 * FrameLayout that scales child sizes through the auto-layout helper before measuring.
 */
public class AutoOnTouchFrameLayout extends OnTouchFrameLayout {

    public final a_2 autoLayoutHelper = new a_2(this);

    public AutoOnTouchFrameLayout(Context context) {
        super(context);
    }

    public AutoOnTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoOnTouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped in edit mode, where the layout editor renders the view.
        if (!isInEditMode())
            this.autoLayoutHelper.a();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public AutoOnTouchFrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning the nested LayoutParams is what lets the helper find each child's layout info.
        return new AutoOnTouchFrameLayout.LayoutParams(getContext(), attrs);
    }


    public static class LayoutParams extends FrameLayout.LayoutParams
            implements a_2.a_3 {
        /**
         * Parsed once from the XML attributes when the params are built.
         */
        public c.t.a.a_2 autoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            this.autoLayoutInfo = a_2.a(c, attrs);
        }

        @Override
        public c.t.a.a_2 a() {
            return this.autoLayoutInfo;
        }
    }

}
