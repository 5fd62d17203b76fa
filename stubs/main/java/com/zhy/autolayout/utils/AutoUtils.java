/*
 * Stand-in for the AutoLayout library (com.zhy:autolayout), which no registry serves.
 * Only what the app calls is provided.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scales design px to the screen: widths by screenWidth / design_width, heights by
 * screenHeight / design_height, the design size coming from the application's meta-data
 * (1080 x 1920 where it has none).
 */
public class AutoUtils {

    private static int designWidth, designHeight;

    /**
     * Scales the view's current LayoutParams (size and margins), taken as design px. Call it once
     * per view, e.g. in a ViewHolder constructor; a second call scales again.
     */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) return;
        Context context = view.getContext();
        if (lp.width > 0) lp.width = scaleWidth(context, lp.width);
        if (lp.height > 0) lp.height = scaleHeight(context, lp.height);
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.leftMargin = scaleWidth(context, mlp.leftMargin);
            mlp.topMargin = scaleHeight(context, mlp.topMargin);
            mlp.rightMargin = scaleWidth(context, mlp.rightMargin);
            mlp.bottomMargin = scaleHeight(context, mlp.bottomMargin);
        }
        view.setLayoutParams(lp);
    }

    public static int scaleWidth(Context context, float designPx) {
        readDesignSize(context);
        return scale(designPx, context.getResources().getDisplayMetrics().widthPixels, designWidth);
    }

    public static int scaleHeight(Context context, float designPx) {
        readDesignSize(context);
        return scale(designPx, context.getResources().getDisplayMetrics().heightPixels, designHeight);
    }

    /**
     * A non-zero value never scales down to 0, so hairlines stay visible.
     */
    private static int scale(float designPx, int screen, int design) {
        int value = (int) (designPx * screen / design);
        return value == 0 && designPx != 0 ? (designPx > 0 ? 1 : -1) : value;
    }

    private static void readDesignSize(Context context) {
        if (designWidth > 0) return;
        int width = 0, height = 0;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                width = meta.getInt("design_width");
                height = meta.getInt("design_height");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Missing meta-data falls back to 1080 x 1920 in this stub. AutoLayout instead throws and
        // asks for design_width and design_height in the manifest.
        designHeight = height > 0 ? height : 1920;
        designWidth = width > 0 ? width : 1080;
    }
}
