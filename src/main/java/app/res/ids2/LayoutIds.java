package app.res.ids2;

import com.lantavik.mathematics_android.R;

/**
 * Layout ids, taken from the generated R.
 */
public final class LayoutIds {

    public static final int dialog_button_one = R.layout.dialog_button_one;

    public static final int dialog_button_two = R.layout.dialog_button_two;

    public static final int splash_activity_main = R.layout.splash_activity_main;

    public static final int splash_fragment_main_1 = R.layout.splash_fragment_main_1;

    public static final int splash_fragment_main_2 = R.layout.splash_fragment_main_2;

    public static final int splash_fragment_main_3 = R.layout.splash_fragment_main_3;

    public static final int splash_fragment_main_4 = R.layout.splash_fragment_main_4;

    public static final int toast = R.layout.toast;

    public static final int toast_activity_main = R.layout.toast_activity_main;

    public static final int update_activity_main = R.layout.update_activity_main;
}
