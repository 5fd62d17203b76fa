/*
 * Animator listener that flags a CropView as rotating during an animation. On end it commits the
 * final angle and scale, redoes the layout with the view's stored width and height, and clears the
 * flag.
 */
package app.crop.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lantavik.lib_module.widget.CropView;

public class RotateAnimatorListener extends AnimatorListenerAdapter {

    public final CropView view;
    public final float angle;
    public final float scale;

    public RotateAnimatorListener(CropView view, float angle, float scale) {
        this.view = view;
        this.angle = angle;
        this.scale = scale;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        CropView.setRotating(view, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Java's % keeps the sign, so 450 becomes 90 while -90 stays -90.
        CropView.setAngle(view, angle % 360);
        CropView.setScale(view, scale);
        // The layout is redone before rotating is cleared, so the new angle and scale take effect
        // first.
        CropView.setupLayout(view, CropView.getLayoutWidth(view), CropView.getLayoutHeight(view));
        CropView.setRotating(view, false);
    }

}
