/*
 * Animation update listener that moves each edge of a CropView's frame rectangle in a straight
 * line from startRect by its own delta, scaled by the animator's float value, then redraws the
 * view on every frame.
 */
package app.crop.animation;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.lantavik.lib_module.widget.CropView;

public class RectAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CropView view;
    /**
     * Read again on every update, so any change made to this object during the animation shows up
     * in later frames.
     */
    public final RectF startRect;
    public final float deltaLeft;
    public final float deltaTop;
    public final float deltaRight;
    public final float deltaBottom;

    public RectAnimatorUpdater(CropView view, RectF startRect, float deltaLeft, float deltaTop, float deltaRight,
                               float deltaBottom) {
        this.view = view;
        this.startRect = startRect;
        this.deltaLeft = deltaLeft;
        this.deltaTop = deltaTop;
        this.deltaRight = deltaRight;
        this.deltaBottom = deltaBottom;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float ratio = (Float) animation.getAnimatedValue();
        // A new RectF is built for each frame, so startRect is never written. E.g. left 10,
        // deltaLeft 20 and ratio 0.25 give left 15.
        CropView.setFrameRect(view, new RectF(
                startRect.left + deltaLeft * ratio,
                startRect.top + deltaTop * ratio,
                startRect.right + deltaRight * ratio,
                startRect.bottom + deltaBottom * ratio));
        view.invalidate();
    }

}
