/*
 * Pinch zoom multiplies the view's stored scale by the detector's factor and clamps the result to
 * 1–3. It posts only the ratio to the shared matrix, around the pinch focus, so the matrix and the
 * stored scale stay in step. Reaching the minimum resets both instead.
 */
package app.core.base.util;

import android.view.ScaleGestureDetector;

import com.lantavik.lib_base.widget.ZoomableDraweeView;

/**
 * Pinch zoom for ZoomableDraweeView, kept between MIN_SCALE and MAX_SCALE.
 */
public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public static final float MIN_SCALE = 1.0f;
    public static final float MAX_SCALE = 3.0f;

    public final ZoomableDraweeView view;

    public ScaleListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = ZoomableDraweeView.getScale(view);
        // For example, a scale of 2.5 with a factor of 1.5 gives 3.75, which is clamped to 3.0; a
        // shrinking pinch at 1.2 × 0.8 gives 0.96, which is raised to 1.0.
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
        if (newScale <= MIN_SCALE) {
            // Fully zoomed out: drop any leftover translation as well.
            ZoomableDraweeView.setTranslateX(view, 0f);
            ZoomableDraweeView.setTranslateY(view, 0f);
            ZoomableDraweeView.resetMatrixOf(view);
            return true;
        }
        // The matrix already holds the old scale, so it gets only the ratio: going from 2.0 to 3.0
        // posts 1.5.
        float factor = newScale / scale;
        ZoomableDraweeView.getMatrix(view).postScale(factor, factor,
                detector.getFocusX(), detector.getFocusY());
        ZoomableDraweeView.setScale(view, newScale);
        // Clamping runs after setScale, so it sees the new scale.
        ZoomableDraweeView.clampTranslationOf(view);
        view.invalidate();
        return true;
    }
}
