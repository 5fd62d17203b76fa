// Stand-in for Tencent's X5 (TBS) browser SDK (com.tencent.smtt), which no registry serves: only the members the app
// calls. There is no X5 core here, so pages run in the system WebView, as X5 itself does when its core is absent.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** Reports at once that init is done and that the system WebView (not an X5 core) is in use. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
