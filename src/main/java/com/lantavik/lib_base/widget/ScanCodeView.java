/*
 * Scan overlay: a translucent black mask covers everything except a centred square window, a frame
 * drawable sits on the window's bounds, and a scanner drawable sweeps down inside the window.
 * onMeasure sizes the window and scales the scanner's height; onDraw paints the mask, the sweep
 * and the frame, then calls invalidate so drawing repeats every frame. The sweep is timed from the
 * first animated draw; stopAnimation only stops drawing the scanner.
 */
package com.lantavik.lib_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lantavik.mathematics_android.R;

public class ScanCodeView extends View {
    public Drawable frameDrawable;
    public Drawable scannerDrawable;
    public int viewWidth, viewHeight;

    public int scanHeight = 0;
    /**
     * -1 means the animation clock has not started yet; the first animated draw sets it.
     */
    public long startTime = -1;
    public boolean animating = true;

    public Rect scanRect = new Rect();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanCodeView(Context context) {
        this(context, null, 0);
    }

    public ScanCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.FILL);
        // Alpha 0x64, 100 of 255, makes the black mask partly see-through.
        paint.setAlpha(0x64);

        frameDrawable = getContext().getResources().getDrawable(R.drawable.ic_qrcode_scan_frame);
        scannerDrawable = getContext().getResources().getDrawable(R.drawable.ic_qrcode_scan_scaner);
    }

    public void stopAnimation() {
        animating = false;
    }

    public Rect getScanRect() {
        return scanRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Four bands, top, left, bottom and right, cover the view around scanRect and leave the
        // window unpainted.
        canvas.drawRect(0, 0, viewWidth, scanRect.top, paint);
        canvas.drawRect(0, scanRect.top, scanRect.left, scanRect.bottom, paint);
        canvas.drawRect(0, scanRect.bottom, viewWidth, viewHeight, paint);
        canvas.drawRect(scanRect.right, scanRect.top, viewWidth, scanRect.bottom, paint);

        if (animating) {
            long now = System.currentTimeMillis();
            if (startTime < 0) {
                startTime = now;
            }

            int loop_duration = 2000;
            // Example: 2500 ms after start the offset is 500, so the move is height × 2 × 500 /
            // 2000, half the window; offsets above 1000 skip the scanner, so it sweeps for one
            // second and is hidden for the next.
            int loop_offset = (int) ((now - startTime) % loop_duration);

            if (loop_offset >= 0 && loop_offset <= loop_duration / 2) {
                int mMoveDistance = scanRect.height() * 2 * loop_offset / loop_duration;

                canvas.save();
                // Clipping hides whatever part of the scanner has moved past the window.
                canvas.clipRect(scanRect);
                scannerDrawable.setBounds(scanRect.left, scanRect.top + mMoveDistance,
                        scanRect.right, scanRect.top + scanHeight + mMoveDistance);
                scannerDrawable.draw(canvas);
                canvas.restore();
            }
        }

        frameDrawable.draw(canvas);
        // Requesting a redraw from inside onDraw keeps frames coming, even after stopAnimation.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        int min = viewWidth > viewHeight ? viewHeight : viewWidth;
        // Example: 1080 × 1920 gives a 727 px window with left 176, right 903, top 596, bottom
        // 1323.
        int frameSize = (int) (min * 0.67407405F);
        scanRect.left = (viewWidth - frameSize) >> 1;
        scanRect.right = (viewWidth + frameSize) >> 1;
        scanRect.top = (viewHeight - frameSize) >> 1;
        scanRect.bottom = (viewHeight + frameSize) >> 1;
        frameDrawable.setBounds(scanRect);
        // Keeps the scanner's aspect ratio at the window width; an intrinsic 600 × 30 drawable in
        // a 727 px window gives 30 × 727 / 600 = 36; the intrinsic width must not be 0.
        scanHeight = scannerDrawable.getIntrinsicHeight() * scanRect.width() / scannerDrawable.getIntrinsicWidth();
    }
}
