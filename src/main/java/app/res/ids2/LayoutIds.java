package app.res.ids2;

import com.lantavik.mathematics_android.R;

/**
 * Layout ids, taken from the generated R.
 */
public final class LayoutIds {

    public static final int toast = R.layout.toast;
}
