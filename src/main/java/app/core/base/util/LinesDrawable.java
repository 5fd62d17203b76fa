package app.core.base.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.lantavik.lib_base.widget.MyWheeView;

/**
 * Background of MyWheeView: the two lines above and below the selected row.
 */
public class LinesDrawable extends Drawable {
    public final MyWheeView wheelView;

    public LinesDrawable(MyWheeView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void draw(Canvas canvas) {
        // The background does not scroll with the content, so the lines stay on the middle row.
        // Before the rows exist there is nothing to draw, and the host would cache empty bounds.
        if (wheelView.itemHeight == 0) {
            return;
        }
        // bounds[0] and bounds[1] are the y positions of the lines above and below the middle row.
        int[] bounds = MyWheeView.getBoundsOf(wheelView);
        canvas.drawLine(0, bounds[0], wheelView.width, bounds[0], wheelView.linePaint);
        canvas.drawLine(0, bounds[1], wheelView.width, bounds[1], wheelView.linePaint);
    }

    /**
     * Alpha and colour filters are ignored; the lines always use linePaint as it is.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        // Only two lines are painted, so everything else shows through.
        return PixelFormat.TRANSLUCENT;
    }
}
