/*
 * Animation update listener that moves a CropView's angle and scale on each frame. It takes the
 * animator's float value as a ratio, sets the angle to startValue plus deltaValue times the ratio
 * and the scale to startTranslate plus translateDelta times the ratio, then rebuilds the view's
 * matrix and requests a redraw.
 */
package app.crop.animation;

import android.animation.ValueAnimator;

import com.lantavik.lib_module.widget.CropView;

public class CropTransformUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CropView view;
    public final float startValue;
    public final float deltaValue;
    public final float startTranslate;
    public final float translateDelta;

    public CropTransformUpdater(CropView view, float startValue, float deltaValue, float startTranslate,
                                float translateDelta) {
        this.view = view;
        this.startValue = startValue;
        this.deltaValue = deltaValue;
        this.startTranslate = startTranslate;
        this.translateDelta = translateDelta;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that yields Float values, as ValueAnimator.ofFloat does; any
        // other type throws ClassCastException. E.g. startValue 0, deltaValue 90 and ratio 0.5
        // give angle 45.
        final float ratio = (Float) animation.getAnimatedValue();
        CropView.setAngle(view, startValue + deltaValue * ratio);
        CropView.setScale(view, startTranslate + translateDelta * ratio);
        // The matrix is rebuilt after both setters so that the redraw uses the new angle and scale
        // together.
        CropView.updateMatrix(view);
        view.invalidate();
    }

}
