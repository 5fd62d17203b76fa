package app.base.mine;

import com.lantavik.mathematics_android.R;

/**
 * Style ids of the mine screens, taken from the generated R.
 */
public final class StyleIds {

    public static final int popupAnimation = R.style.popupAnimation;
}
