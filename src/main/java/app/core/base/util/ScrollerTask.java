package app.core.base.util;

import com.lantavik.lib_base.widget.MyWheeView;

/**
 * Posted by MyWheeView when the finger lifts: waits until scrolling stops, then snaps to the
 * nearest row and reports it.
 */
public class ScrollerTask implements Runnable {
    public final MyWheeView wheelView;

    public ScrollerTask(MyWheeView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        int newY = wheelView.getScrollY();
        // lastScrollY holds the position from the previous run, so an unchanged value means
        // scrolling has stopped.
        if (wheelView.lastScrollY != newY) {
            // Still moving (fling): check again after the delay.
            wheelView.lastScrollY = newY;
            wheelView.postDelayed(this, wheelView.scrollDelay);
            return;
        }
        int itemHeight = wheelView.itemHeight;
        // itemHeight is 0 before layout, and this return avoids dividing by zero.
        if (itemHeight == 0) {
            return;
        }
        // Same rounding as updateHighlight: more than half a row past goes to the next row.
        int row = newY / itemHeight;
        if (newY % itemHeight > itemHeight / 2) {
            row++;
        }
        // The offset skips the padding rows at the top.
        wheelView.selectedRow = row + wheelView.offset;
        int targetY = row * itemHeight;
        if (targetY != newY) {
            wheelView.smoothScrollTo(0, targetY);
        }
        MyWheeView.notifySelectedOf(wheelView);
    }
}
