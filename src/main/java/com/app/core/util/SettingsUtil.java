package com.app.core.util;

import android.content.Context;

import app.core.util.PrefsUtil;

/**
 * Settings that change how the app behaves.
 */
public class SettingsUtil {

    /**
     * True when compulsory updates are switched off (pref compel_disabled.boolean): the update
     * screen then lets the user skip every release.
     */
    public static boolean isCompelDisabled(Context context) {
        // Read on each call, so a changed pref applies at the next check.
        return PrefsUtil.getBoolean(context, "compel_disabled.boolean");
    }
}
