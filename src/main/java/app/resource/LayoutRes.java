package app.resource;

import com.lantavik.mathematics_android.R;

/**
 * Layout ids, taken from the generated R.
 */
public final class LayoutRes {

    public static final int dialog_button_one = R.layout.dialog_button_one;
}
