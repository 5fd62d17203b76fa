/*
 * Receives the QbSdk pre-initialization callbacks and logs both completion events under the tag
 * App, including the isX5Core flag.
 */
package app.startup;

import android.util.Log;

import com.lantavik.mathematics_android.application.App;
import com.tencent.smtt.sdk.QbSdk;

public class X5InitListener implements QbSdk.PreInitCallback {

    public final App app;

    public X5InitListener(App app) {
        this.app = app;
    }

    @Override
    public void onCoreInitFinished() {
        Log.v("App", "onCoreInitFinished()");
    }

    @Override
    public void onViewInitFinished(boolean isX5Core) {
        Log.v("App", "onViewInitFinished(" + isX5Core + ")");
    }

}
