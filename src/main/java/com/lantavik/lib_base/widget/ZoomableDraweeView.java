/*
 * SimpleDraweeView subclass with pinch zoom and pan: onDraw concatenates matrix onto the canvas
 * before the normal draw, so the drawn image is scaled and moved. Every touch goes to
 * scaleDetector, and to gestureDetector only while no pinch is in progress; both listeners receive
 * this view. The static accessors expose scale, translation, matrix, reset and clamping to code
 * holding an instance. A new bitmap or URI resets the matrix first, and clampTranslation pulls the
 * mapped image back when an edge leaves its limit.
 */
package com.lantavik.lib_base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.core.base.util.GestureListener;
import app.core.base.util.ScaleListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {
    //记录缩放状态，可以把它作为控制可缩放ImageView的标志.
    public float scale = 1.0f;
    //定义平移后的坐标
    public Matrix matrix;
    /**
     * Read and written only through the static accessors; clampTranslation declares locals of the
     * same names, so it leaves these fields untouched.
     */
    public float translateX;
    public float translateY;
    //定义边距，平移时按缩放比例计算边界
    public int margin;

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public OnTapListener tapListener;

    public ZoomableDraweeView(Context context) {
        super(context);
        initGestures();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestures();
    }

    /**
     * 对图片进行重置：在image被新图像改变时应该重置Matrix状态(scale = 1.0f)并执行重绘
     */
    public final void resetMatrix() {
        matrix.reset();
        scale = 1.0f;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Restoring to the saved count keeps the matrix from affecting anything drawn after this
        // view.
        final int saveCount = canvas.save();
        //重绘前，使用Matrix对当前View的画布进行操作，以达到缩放效果
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch runs, taps and scrolls are not passed on, so a two-finger zoom does not
        // also pan or tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    /**
     * This overload takes an OnTapListener, so it does not replace the View click listener; it
     * only stores it.
     */
    public void setOnClickListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The reset comes before the new image is set, so it starts at scale 1 with no shift.
        resetMatrix();
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageURI(Uri uri) {
        resetMatrix();
        super.setImageURI(uri);
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public final void clampTranslation() {
        // Horizontal edges may pass the view's edges by margin × (scale − 1): margin 20 at scale 2
        // allows 20 px, at scale 1 nothing.
        RectF rect = getDisplayRect(matrix);
        // 图像边缘越过控件边界时，平移回控件边界
        float currentMargin = margin * (scale - 1.0f);
        boolean isTranslate = false;

        float translateX = 0.0f;
        float translateY = 0.0f;

        // Each correction moves an edge exactly back to its limit; when both horizontal or both
        // vertical checks match, the later one sets the value. Example: view left 0, no margin,
        // image left 100 gives translateX −100.
        if (rect.left > getLeft() + currentMargin) {
            translateX = getLeft() + currentMargin - rect.left;
            isTranslate = true;
        }

        // Every edge is checked and corrected against the view's own edge in parent coordinates.
        if (rect.top > getTop()) {
            translateY = getTop() - rect.top;
            isTranslate = true;
        }

        if (rect.right < (getRight() + currentMargin)) {
            translateX = (getRight() + currentMargin) - rect.right;
            isTranslate = true;
        }

        if (rect.bottom < getBottom()) {
            translateY = getBottom() - rect.bottom;
            isTranslate = true;
        }

        if (isTranslate) {
            matrix.postTranslate(translateX, translateY);
            invalidate();
        }
    }

    public final void initGestures() {
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this));
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
    }

    public final RectF getDisplayRect(Matrix matrix) {
        // Maps the view's own bounds through the matrix, which works in view coordinates, then
        // moves the result to parent coordinates to find where the image lands.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        rect.offset(getLeft(), getTop());
        return rect;
    }

    /*
     * 访问相关
     */

    public static float getScale(ZoomableDraweeView instance) {
        return instance.scale;
    }

    /**
     * Setters return the value they store.
     */
    public static float setScale(ZoomableDraweeView instance, float value) {
        instance.scale = value;
        return value;
    }

    public static float getTranslateX(ZoomableDraweeView instance) {
        return instance.translateX;
    }

    public static float setTranslateX(ZoomableDraweeView instance, float value) {
        instance.translateX = value;
        return value;
    }

    public static float getTranslateY(ZoomableDraweeView instance) {
        return instance.translateY;
    }

    public static float setTranslateY(ZoomableDraweeView instance, float value) {
        instance.translateY = value;
        return value;
    }

    public static Matrix getMatrix(ZoomableDraweeView instance) {
        return instance.matrix;
    }

    public static void resetMatrixOf(ZoomableDraweeView instance) {
        instance.resetMatrix();
    }

    public static void clampTranslationOf(ZoomableDraweeView instance) {
        instance.clampTranslation();
    }

    public static OnTapListener getTapListener(ZoomableDraweeView instance) {
        return instance.tapListener;
    }

    /**
     * 点击回调接口
     */

    public interface OnTapListener {
        void onTap();
    }
}
