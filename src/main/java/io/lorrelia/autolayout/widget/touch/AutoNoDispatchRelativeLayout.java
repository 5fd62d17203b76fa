/*
 * Adds AutoLayout scaling to an OnTouchRelativeLayout. Each inflated child gets RelativeLayout
 * params that also store an AutoLayoutInfo parsed from its XML. Each measure pass has the helper
 * apply those infos to the children first, then runs the relative layout's own measuring. Because
 * of this order, the rules between siblings are resolved against the adjusted sizes.
 */
package io.lorrelia.autolayout.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zhy.autolayout.utils.AutoLayoutHelper;

import com.lantavik.lib_base.widget.touch.OnTouchRelativeLayout;

public class AutoNoDispatchRelativeLayout extends OnTouchRelativeLayout {

    /**
     * Holds this layout from construction on and is shared by every measure pass.
     */
    public final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

    public AutoNoDispatchRelativeLayout(Context context) {
        super(context);
    }

    public AutoNoDispatchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the default style attribute through unchanged; no extra attributes are read here.
     */
    public AutoNoDispatchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Pure delegation; positioning is left entirely to RelativeLayout.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In the editor preview the helper is skipped, so child sizes there stay as written.
        // Everywhere else the adjustment must precede super, or the first measure would use
        // unadjusted sizes.
        if (!isInEditMode())
            this.autoLayoutHelper.adjustChildren();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public AutoNoDispatchRelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Called while inflating children, so each one carries both its relative rules and its
        // AutoLayoutInfo.
        return new AutoNoDispatchRelativeLayout.LayoutParams(getContext(), attrs);
    }


    public static class LayoutParams extends RelativeLayout.LayoutParams
            implements AutoLayoutHelper.AutoLayoutParams {
        public com.zhy.autolayout.AutoLayoutInfo autoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // The framework's params constructor runs first; this then reads the AutoLayout
            // attributes and stores them for getAutoLayoutInfo.
            this.autoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public com.zhy.autolayout.AutoLayoutInfo getAutoLayoutInfo() {
            return this.autoLayoutInfo;
        }
    }

}
