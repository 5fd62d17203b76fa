package app.lib.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionUtils {

    /**
     * Returns the app's version code, which the release check sends as the current version id; 0
     * when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NetworkUtils", "Exception: " + e.getMessage());
            return 0;
        }
    }
}
