package app.core.base.util;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lantavik.lib_base.widget.ZoomableDraweeView;

/**
 * Taps, double taps and panning for ZoomableDraweeView.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Scale a double tap zooms to from the unzoomed state.
     */
    public static final float DOUBLE_TAP_SCALE = 2.0f;

    /**
     * The zoom state lives on the view; this listener reads and changes it only through the static
     * ZoomableDraweeView accessors.
     */
    public final ZoomableDraweeView view;

    public GestureListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Must return true or the detector ignores the rest of the gesture.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        ZoomableDraweeView.OnTapListener listener = ZoomableDraweeView.getTapListener(view);
        if (listener != null) {
            listener.onTap();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Zoomed in: back to the whole image. Otherwise zoom in around the tapped point.
        if (ZoomableDraweeView.getScale(view) > 1.0f) {
            // Translation is zeroed together with the matrix reset, so the tracked values match
            // the unzoomed image.
            ZoomableDraweeView.setTranslateX(view, 0f);
            ZoomableDraweeView.setTranslateY(view, 0f);
            ZoomableDraweeView.resetMatrixOf(view);
        } else {
            // The factor is relative because the matrix already holds the current scale. At scale
            // 1.0 it is 2.0, and pivoting on the tap point keeps that point still on screen.
            float factor = DOUBLE_TAP_SCALE / ZoomableDraweeView.getScale(view);
            ZoomableDraweeView.getMatrix(view).postScale(factor, factor, e.getX(), e.getY());
            ZoomableDraweeView.setScale(view, DOUBLE_TAP_SCALE);
            // Scaling about an off-centre point shifts the image, so translation is clamped after
            // the matrix changes.
            ZoomableDraweeView.clampTranslationOf(view);
            view.invalidate();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Panning only makes sense while zoomed in.
        if (ZoomableDraweeView.getScale(view) <= 1.0f) {
            // Returning false leaves the scroll unconsumed while unzoomed.
            return false;
        }
        Matrix matrix = ZoomableDraweeView.getMatrix(view);
        // distanceX is previous minus current position, so negating it moves the image with the
        // finger.
        matrix.postTranslate(-distanceX, -distanceY);
        // The tracked translation must change in step with the matrix, or later clamping works
        // from stale values.
        ZoomableDraweeView.setTranslateX(view, ZoomableDraweeView.getTranslateX(view) - distanceX);
        ZoomableDraweeView.setTranslateY(view, ZoomableDraweeView.getTranslateY(view) - distanceY);
        ZoomableDraweeView.clampTranslationOf(view);
        view.invalidate();
        return true;
    }
}
