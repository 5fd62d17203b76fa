/*
 * Extends OnTouchLinearLayout so that its children can be scaled by AutoLayout. Params inflated
 * from XML store an AutoLayoutInfo next to the usual linear fields. Every onMeasure first lets the
 * helper adjust each child from its info, then hands off to the linear measuring. The four
 * constructors differ only in the superclass constructor they reach, and some of those superclass
 * constructors need newer API levels.
 */
package io.lorrelia.autolayout.widget.touch;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zhy.autolayout.utils.AutoLayoutHelper;

import com.lantavik.lib_base.widget.touch.OnTouchLinearLayout;

public class AutoOnTouchLinearLayout extends OnTouchLinearLayout {

    /**
     * Public and mutable; whatever helper it holds at measure time is the one that adjusts the
     * children.
     */
    public AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

    public AutoOnTouchLinearLayout(Context context) {
        super(context);
    }

    public AutoOnTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * TargetApi(11) only suppresses lint warnings; the caller must make sure the device's API
     * level is high enough before calling.
     */
    @TargetApi(11)
    public AutoOnTouchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The four-argument form takes a style resource as well as the style attribute; TargetApi(21)
     * marks it for API level 21, and any guard against older levels must be in the calling code.
     */
    @TargetApi(21)
    public AutoOnTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Simply forwards to the superclass layout.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped in the editor preview. Applying the infos before super means weights and sizes
        // are measured from the adjusted values.
        if (!isInEditMode())
            this.autoLayoutHelper.adjustChildren();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public AutoOnTouchLinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The inflater calls this for every XML child, giving it params that carry an
        // AutoLayoutInfo.
        return new AutoOnTouchLinearLayout.LayoutParams(getContext(), attrs);
    }


    public static class LayoutParams extends LinearLayout.LayoutParams
            implements AutoLayoutHelper.AutoLayoutParams {
        public com.zhy.autolayout.AutoLayoutInfo autoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Parsed after super has consumed the standard layout attributes; the same
            // AttributeSet feeds both.
            this.autoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public com.zhy.autolayout.AutoLayoutInfo getAutoLayoutInfo() {
            return this.autoLayoutInfo;
        }
    }

}
