/*
 * Converts dp to whole pixels using the display density of the application context.
 */
package app.shared.resource.util;

import com.lantavik.lib_base.application.BaseApplication;

public final class DensityUtils {
    public static int dp2px(float dp) {
        float density = BaseApplication.getContext()
                .getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. E.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5F);
    }
}
