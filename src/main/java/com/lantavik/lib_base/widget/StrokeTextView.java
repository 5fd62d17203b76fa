/*
 * Text view that draws its text itself rather than through super.onDraw: the same string is drawn
 * twice at one point, first with strokePaint and then with fillPaint on top. Both paints are
 * created unconfigured, so their size, colour and style must be set through the public fields.
 */
package com.lantavik.lib_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 描边文字
 */

public class StrokeTextView extends AppCompatTextView {

    public Paint strokePaint;
    public Paint fillPaint;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint = new Paint();
        fillPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {

        String text = this.getText().toString();
        int measuredWidth = this.getMeasuredWidth();
        if (measuredWidth == 0){
            //没有测量过，动态设置widget宽度为文字宽度加两侧描边宽度
            this.measure(0,0);
            // measure(0, 0) uses unspecified specs, so the width is the text's natural width, then
            // one stroke width is added per side.
            measuredWidth = (int) (this.getMeasuredWidth() + strokePaint.getStrokeWidth()*2);
            setWidth(measuredWidth);
        }

        float baseline = this.getBaseline();
        // Centres by the stroke paint's text width: a 200 px view and 150 px text give startX 25.
        float startX = measuredWidth - strokePaint.measureText(text);
        startX /= 2;

        canvas.drawText(text, startX, baseline, strokePaint);
        canvas.drawText(text, startX, baseline, fillPaint);
    }
}
