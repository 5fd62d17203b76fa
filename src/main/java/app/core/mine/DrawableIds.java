package app.core.mine;

import com.lantavik.mathematics_android.R;

/**
 * Drawable ids of the mine screens, taken from the generated R.
 */
public final class DrawableIds {

    public static final int shape_bg_white = R.drawable.shape_bg_white;
}
