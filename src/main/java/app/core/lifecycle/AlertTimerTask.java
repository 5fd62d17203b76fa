/*
 * While the application is ready, this timer task advances a shared tick counter and sends an
 * "alert" broadcast whenever the count is a multiple of 2400.
 */
package app.core.lifecycle;

import android.content.Intent;

import com.lantavik.lib_base.application.BaseApplication;

import java.util.TimerTask;

public class AlertTimerTask extends TimerTask {
    public final BaseApplication application;

    public AlertTimerTask(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        if (BaseApplication.isReady()) {
            // The counter is incremented before the modulo test, so a counter reset to 0 first
            // fires on tick 2400, not on tick 0.
            BaseApplication.nextTimerTick();
            //每 2400 次计数发一次 alert 广播
            if (BaseApplication.getTimerTicks() % (60 * 10 * 4L) == 0) {
                Intent bctIntent = new Intent();
                bctIntent.setAction("alert");
                application.sendBroadcast(bctIntent);
            }
        }
    }
}
