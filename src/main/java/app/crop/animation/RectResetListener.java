/*
 * Animator listener that flags a CropView's frame as animating while an animation runs. When the
 * animation ends, it sets the frame to startRect, redraws and clears the flag.
 */
package app.crop.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;

import com.lantavik.lib_module.widget.CropView;

public class RectResetListener extends AnimatorListenerAdapter {

    public final CropView view;
    public final RectF startRect;

    public RectResetListener(CropView view, RectF startRect) {
        this.view = view;
        this.startRect = startRect;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        CropView.setFrameAnimating(view, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel too, so a cancelled animation still leaves
        // the frame at startRect.
        super.onAnimationEnd(animation);
        CropView.setFrameRect(view, startRect);
        view.invalidate();
        CropView.setFrameAnimating(view, false);
    }

}
