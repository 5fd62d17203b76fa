package app.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtil {

    /**
     * True when the app was built debuggable.
     */
    public static boolean isDebug(Context context) {
        // This is a bit test on the manifest's debuggable flag, fixed at build time.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
