package app.main.common.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the activity's window behind a popup.
 */
public final class WindowUtil {

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
