/*
 * Switches an activity to sticky immersive full screen by setting system UI flags on its window's
 * decor view.
 */
package app.core.util;

import android.app.Activity;
import android.view.View;

/**
 * 界面显示工具类
 */
public class ImmersiveUtil {
    public static void setImmersiveMode(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        // The layout flags let content extend under the bars. The sticky flag lets bars that are
        // swiped in hide again by themselves.
        final int uiOption =
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOption);
    }
}
