/*
 * Reads and writes values in one private SharedPreferences file, whose name is repeated in every
 * method. Getters fall back to 0, false or the empty string unless a default is passed. Putters
 * write with commit, which writes to disk on the calling thread before returning.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好配置存储工具
 */
public class PrefsUtil {
    public static String getStringWithDefault(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("io.example.util.sharedPreference", Activity.MODE_PRIVATE);
        // A missing key returns defValue. A key stored as another type throws ClassCastException.
        return sp.getString(key, defValue);
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("io.example.util.sharedPreference", Activity.MODE_PRIVATE);
        // A missing key and a stored 0 both return 0.
        return sp.getInt(key, 0);
    }

    public static String getStringOrEmpty(Context context, String key) {
        return getStringWithDefault(context, key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("io.example.util.sharedPreference", Activity.MODE_PRIVATE);
        // A missing key and a stored false both return false.
        return sp.getBoolean(key, false);
    }

    public static void putString(Context context, String key, String value) {
        // The boolean success result of commit is discarded.
        context.getSharedPreferences("io.example.util.sharedPreference", Activity.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static int getIntWithDefault(Context context, String key, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("io.example.util.sharedPreference", Activity.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("io.example.util.sharedPreference", Activity.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean v) {
        context.getSharedPreferences("io.example.util.sharedPreference", Activity.MODE_PRIVATE).edit().putBoolean(key, v).commit();
    }
}
