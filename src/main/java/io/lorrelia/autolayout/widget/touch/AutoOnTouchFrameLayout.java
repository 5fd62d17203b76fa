/*
 * Wraps OnTouchFrameLayout so that children declared in XML can use AutoLayout attributes. During
 * inflation, generateLayoutParams builds params that keep each child's AutoLayoutInfo. During
 * measuring, the helper first adjusts the children from those infos, after which FrameLayout
 * measures them as usual. The helper is the only state shared between the two steps.
 */
package io.lorrelia.autolayout.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zhy.autolayout.utils.AutoLayoutHelper;

import com.lantavik.lib_base.widget.touch.OnTouchFrameLayout;

public class AutoOnTouchFrameLayout extends OnTouchFrameLayout {

    /**
     * Final and tied to this view; adjustChildren works on whatever children the layout holds when
     * measuring starts.
     */
    public final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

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
        // Only forwards to super; frame positioning is unchanged.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Editor previews bypass the helper. Adjusting before super.onMeasure ensures the frame
        // measures children with their already rewritten params.
        if (!isInEditMode())
            this.autoLayoutHelper.adjustChildren();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public AutoOnTouchFrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Invoked by the inflater for each XML child, which makes those children's params
        // implement AutoLayoutParams.
        return new AutoOnTouchFrameLayout.LayoutParams(getContext(), attrs);
    }


    public static class LayoutParams extends FrameLayout.LayoutParams
            implements AutoLayoutHelper.AutoLayoutParams {
        public com.zhy.autolayout.AutoLayoutInfo autoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // The attribute set is read twice: first by super for the standard frame attributes,
            // then here for AutoLayout attributes.
            this.autoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public com.zhy.autolayout.AutoLayoutInfo getAutoLayoutInfo() {
            return this.autoLayoutInfo;
        }
    }

}
