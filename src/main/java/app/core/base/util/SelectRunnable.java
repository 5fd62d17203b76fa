package app.core.base.util;

import com.lantavik.lib_base.widget.MyWheeView;

/**
 * Posted by MyWheeView.setSeletion: scrolls the given caller index into the middle row once
 * layout has run, and reports the selection.
 */
public class SelectRunnable implements Runnable {
    public final MyWheeView wheelView;
    public final int position;

    public SelectRunnable(MyWheeView wheelView, int position) {
        this.wheelView = wheelView;
        this.position = position;
    }

    @Override
    public void run() {
        // Scrolling by position rows puts padded row position + offset in the middle.
        wheelView.smoothScrollTo(0, position * wheelView.itemHeight);
        // The selection is reported now, before the smooth scroll finishes.
        MyWheeView.notifySelectedOf(wheelView);
    }
}
