package com.lantavik.lib_base.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window helpers for screens that dim themselves behind a popup.
 */
public final class WindowUtil {

    /** Sets the alpha of the activity's whole window, 1.0 being fully opaque. */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // Setting the attributes back is what makes the window apply the alpha; restore 1.0 when
        // the popup closes.
        activity.getWindow().setAttributes(params);
    }
}
