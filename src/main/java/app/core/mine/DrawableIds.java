package app.core.mine;

import com.lantavik.mathematics_android.R;

/**
 * Drawable ids of the mine screens, taken from the generated R.
 */
public final class DrawableIds {

    public static final int shape_bg_white = R.drawable.shape_bg_white;
    public static final int gold = R.drawable.gold;
    public static final int gold_gree = R.drawable.gold_gree;
    public static final int shape_coiin_add = R.drawable.shape_coiin_add;
    public static final int shape_coiin_add_jian = R.drawable.shape_coiin_add_jian;
    public static final int laout_shape = R.drawable.laout_shape;
    public static final int loading = R.drawable.loading;
    public static final int mine_ic_feedback_holder = R.drawable.mine_ic_feedback_holder;
}
