package app.main.home;

import com.lantavik.mathematics_android.R;

/**
 * Popup animation styles, taken from the generated R.
 */
public final class AnimRes {

    public static final int popup_window_anim_from_right = R.style.popup_window_anim_from_right;
}
