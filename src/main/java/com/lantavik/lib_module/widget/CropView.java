/*
 * Shares angle, scale, matrix, imageRect and frameRect between drawing, touch and cropping.
 * setupLayout rebuilds them after any change of bitmap, angle, size or restored state, and each
 * rebuild resets the frame to the whole image. rotate and setCropMode animate instead, handing
 * start values and deltas to ValueAnimator listeners; while the rotating or frameAnimating flag is
 * up, touches are refused.
 */
package com.lantavik.lib_module.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.crop.animation.CropTransformUpdater;
import app.crop.animation.RectAnimatorUpdater;
import app.crop.animation.RectResetListener;
import app.crop.animation.RotateAnimatorListener;
import app.crop.animation.SavedStateCreator;

/**
 * Shows a bitmap fitted to the view, rotates it in steps of 90° and, with crop enabled, lets a
 * frame be dragged by its edges, corners or middle; getCroppedBitmap returns the pixels inside the
 * frame at the current angle. The animators' listeners in app.crop.animation change the state
 * through the static accessors below.
 */
public class CropView extends View {
    public static final long ANIMATION_DURATION = 150;
    /**
     * Turned into pixels by handleSize, it is the touch reach, the smallest frame side, and three
     * times the corner-dot radius.
     */
    public static final float HANDLE_SIZE_DP = 16.0F;

    /**
     * While null, nothing is drawn, touches and rotate are ignored, and getCroppedBitmap returns
     * null.
     */
    public Bitmap bitmap;
    /**
     * Degrees, summed in steps of ±90 and never wrapped, so it may reach 450 or -90.
     */
    public float angle;
    public float scale = 1.0F;
    /**
     * Rebuilt in place by updateMatrix; it draws the bitmap and maps the bitmap's bounds into
     * imageRect.
     */
    public final Matrix matrix = new Matrix();
    // The bitmap's bounds on screen, and the crop frame inside them.
    public RectF imageRect = new RectF();
    /**
     * setupLayout and setFrameRect swap in a new object, while moveFrame edits this one in place.
     */
    public RectF frameRect = new RectF();
    public boolean cropEnabled;
    public CropMode cropMode = CropMode.FREE;
    /**
     * Set through the static setters; onTouchEvent refuses input while either is up, and rotating
     * also keeps a second rotate from starting.
     */
    public boolean frameAnimating;
    public boolean rotating;
    public int layoutWidth;
    public int layoutHeight;
    /**
     * Chosen on ACTION_DOWN and read by moveFrame on each ACTION_MOVE.
     */
    public boolean dragLeft, dragTop, dragRight, dragBottom, dragFrame;
    public float lastX, lastY;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Reuses the known size; this also resets the frame to the whole new image.
        setupLayout(this, layoutWidth, layoutHeight);
    }

    public void setImgAngle(int angle) {
        // Applies the angle at once, without animation.
        this.angle = angle;
        setupLayout(this, layoutWidth, layoutHeight);
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        invalidate();
    }

    /** Moves the frame, animated, to where the mode starts it: for FREE the whole image. */
    public void setCropMode(CropMode mode) {
        cropMode = mode;
        RectF from = new RectF(frameRect);
        RectF to = new RectF(imageRect);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // The updater gets the start rect and per-edge distances: a frame left of 100 moving to an
        // image left of 20 gives -80.
        animator.addUpdateListener(new RectAnimatorUpdater(this, from, to.left - from.left, to.top - from.top,
                to.right - from.right, to.bottom - from.bottom));
        animator.addListener(new RectResetListener(this, to));
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    public void rotate(RotateAngle rotateAngle) {
        if (bitmap == null || rotating) {
            return;
        }
        float newAngle = angle + rotateAngle.value;
        // For example, a 400x300 bitmap in an 800x600 view at angle 0 has scale 2; turned by 90 it
        // fits 300x400, min(800/300, 600/400) = 1.5, so the scale delta is -0.5.
        float newScale = fitScale(newAngle);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.addUpdateListener(new CropTransformUpdater(this, angle, rotateAngle.value, scale, newScale - scale));
        animator.addListener(new RotateAnimatorListener(this, newAngle, newScale));
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    /** The bitmap turned by the current angle, cut to the frame while cropping, else whole. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Matrix rotation = new Matrix();
        rotation.setRotate(angle);
        // Full resolution, filtered; an odd count of quarter turns swaps width and height.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        // An empty imageRect means no layout has happened yet, so there is no frame to map.
        if (!cropEnabled || imageRect.isEmpty()) {
            return rotated;
        }
        // Bitmap pixels per screen pixel; scaling is uniform, so width alone suffices. For
        // example, 300 px shown 450 wide gives 0.667, and a frame 50 px inside the image's left
        // edge starts at x = 33.
        float ratio = rotated.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((frameRect.left - imageRect.left) * ratio));
        int y = Math.max(0, Math.round((frameRect.top - imageRect.top) * ratio));
        // Capped so that rounding never runs past the rotated bitmap's edge.
        int width = Math.min(rotated.getWidth() - x, Math.round(frameRect.width() * ratio));
        int height = Math.min(rotated.getHeight() - y, Math.round(frameRect.height() * ratio));
        // At least 1 px each way, since createBitmap rejects a zero or negative size.
        return Bitmap.createBitmap(rotated, x, y, Math.max(1, width), Math.max(1, height));
    }

    public float fitScale(float angle) {
        // An odd count of quarter turns means turned; -90 rounds to -1 and -1 % 2 is -1, so
        // negative angles work too.
        boolean turned = Math.round(angle / 90.0F) % 2 != 0;
        float width = turned ? bitmap.getHeight() : bitmap.getWidth();
        float height = turned ? bitmap.getWidth() : bitmap.getHeight();
        return Math.min(layoutWidth / width, layoutHeight / height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupLayout(this, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!cropEnabled) {
            return;
        }
        // Dims the image outside the frame, then outlines the frame and marks its corners.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Top and bottom bands take the full image width, and the side bands only the frame's
        // height, so no area is darkened twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, paint);
        canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, paint);
        paint.setColor(Color.WHITE);
        float radius = handleSize() / 3;
        canvas.drawCircle(frameRect.left, frameRect.top, radius, paint);
        canvas.drawCircle(frameRect.right, frameRect.top, radius, paint);
        canvas.drawCircle(frameRect.left, frameRect.bottom, radius, paint);
        canvas.drawCircle(frameRect.right, frameRect.bottom, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        canvas.drawRect(frameRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || bitmap == null || rotating || frameAnimating) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // An edge within a handle's reach is dragged, a corner drags two; inside, the whole frame.
                float reach = handleSize();
                boolean alongY = y > frameRect.top - reach && y < frameRect.bottom + reach;
                boolean alongX = x > frameRect.left - reach && x < frameRect.right + reach;
                dragLeft = alongY && Math.abs(x - frameRect.left) < reach;
                // The !dragLeft check lets the left edge win when a narrow frame puts both edges
                // in reach; top beats bottom the same way.
                dragRight = alongY && !dragLeft && Math.abs(x - frameRect.right) < reach;
                dragTop = alongX && Math.abs(y - frameRect.top) < reach;
                dragBottom = alongX && !dragTop && Math.abs(y - frameRect.bottom) < reach;
                // For example, with a 32 px reach, a touch at mid-height 20 px right of the left
                // edge grabs that edge; a touch inside and away from the edges moves the whole
                // frame; a touch outside drags nothing.
                dragFrame = !(dragLeft || dragRight || dragTop || dragBottom) && frameRect.contains(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveFrame(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** Moves the dragged edges, or the whole frame, keeping it inside the image and a handle wide. */
    public void moveFrame(float dx, float dy) {
        RectF f = frameRect;
        if (dragFrame) {
            // Clamped to the room on each side: a frame left of 30 and an image left of 20 cut a
            // dx of -25 to -10.
            f.offset(clamp(dx, imageRect.left - f.left, imageRect.right - f.right),
                    clamp(dy, imageRect.top - f.top, imageRect.bottom - f.bottom));
            return;
        }
        // One handle, but no more than the image's smaller side, so the clamp bounds below can't
        // cross.
        float min = Math.min(handleSize(), Math.min(imageRect.width(), imageRect.height()));
        if (dragLeft) f.left = clamp(f.left + dx, imageRect.left, f.right - min);
        if (dragRight) f.right = clamp(f.right + dx, f.left + min, imageRect.right);
        if (dragTop) f.top = clamp(f.top + dy, imageRect.top, f.bottom - min);
        if (dragBottom) f.bottom = clamp(f.bottom + dy, f.top + min, imageRect.bottom);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public float handleSize() {
        return HANDLE_SIZE_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the angle is saved; the frame and cropEnabled are not.
        state.angle = angle;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        angle = saved.angle;
        // With no size yet, this only redraws; onSizeChanged applies the angle later.
        setupLayout(this, layoutWidth, layoutHeight);
    }

    /**
     * Used by the animator listeners; these setters neither redraw nor rebuild the matrix.
     */
    public static void setAngle(CropView view, float angle) {
        view.angle = angle;
    }

    public static void setScale(CropView view, float scale) {
        view.scale = scale;
    }

    public static void setFrameRect(CropView view, RectF frameRect) {
        view.frameRect = frameRect;
    }

    public static void setFrameAnimating(CropView view, boolean animating) {
        view.frameAnimating = animating;
    }

    public static void setRotating(CropView view, boolean rotating) {
        view.rotating = rotating;
    }

    public static int getLayoutWidth(CropView view) {
        return view.layoutWidth;
    }

    public static int getLayoutHeight(CropView view) {
        return view.layoutHeight;
    }

    /** Places the bitmap at the view's centre, scaled to fit at its angle. */
    public static void updateMatrix(CropView view) {
        float cx = view.layoutWidth / 2.0F;
        float cy = view.layoutHeight / 2.0F;
        // Order matters: centre first, then scale and rotate about the view centre. A 400x300
        // bitmap in 800x600 at scale 2 moves by (200, 150), then fills 0..800 by 0..600.
        view.matrix.setTranslate(cx - view.bitmap.getWidth() / 2.0F, cy - view.bitmap.getHeight() / 2.0F);
        view.matrix.postScale(view.scale, view.scale, cx, cy);
        view.matrix.postRotate(view.angle, cx, cy);
    }

    /** Fits the bitmap to a layout of this size and sets the frame to the whole image. */
    public static void setupLayout(CropView view, int width, int height) {
        // Stored before the guard, so later calls can reuse the size.
        view.layoutWidth = width;
        view.layoutHeight = height;
        if (view.bitmap == null || width == 0 || height == 0) {
            view.invalidate();
            return;
        }
        view.scale = view.fitScale(view.angle);
        updateMatrix(view);
        RectF image = new RectF(0, 0, view.bitmap.getWidth(), view.bitmap.getHeight());
        // Gives the axis-aligned bounds of the turned image: 400x300 at 90° and scale 1.5 in
        // 800x600 gives 450 by 600, with left at 175.
        view.matrix.mapRect(image);
        view.imageRect = image;
        // A separate copy, so moving the frame leaves imageRect as it is.
        view.frameRect = new RectF(image);
        view.invalidate();
    }

    public enum CropMode {
        FREE
    }

    public enum RotateAngle {
        ROTATE_90D(90), ROTATE_M90D(-90);

        public final int value;

        RotateAngle(int value) {
            this.value = value;
        }
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public float angle;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Read after the superclass state, in the order writeToParcel writes it.
            angle = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(angle);
        }
    }
}
