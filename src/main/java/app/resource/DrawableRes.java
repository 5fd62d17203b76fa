package app.resource;

import com.lantavik.mathematics_android.R;

/**
 * Drawable ids, taken from the generated R.
 */
public final class DrawableRes {

    public static final int shape_bg_white = R.drawable.shape_bg_white;
    public static final int bg_shadow = R.drawable.bg_shadow;
    public static final int bg_white = R.drawable.bg_white;
    public static final int home_bg_class_entity = R.drawable.home_bg_class_entity;
    public static final int home_bg_class_virtual = R.drawable.home_bg_class_virtual;
    public static final int ic_qr_cover = R.drawable.ic_qr_cover;
    public static final int ic_avatar_1 = R.drawable.ic_avatar_1;
    public static final int ic_avatar_2 = R.drawable.ic_avatar_2;
    public static final int ic_avatar_3 = R.drawable.ic_avatar_3;
    public static final int ic_avatar_4 = R.drawable.ic_avatar_4;
    public static final int ic_avatar_5 = R.drawable.ic_avatar_5;
    public static final int ic_avatar_6 = R.drawable.ic_avatar_6;
    public static final int ic_avatar_7 = R.drawable.ic_avatar_7;
    public static final int ic_avatar_8 = R.drawable.ic_avatar_8;
    public static final int ic_avatar_10001 = R.drawable.ic_avatar_10001;
    public static final int ic_avatar_10002 = R.drawable.ic_avatar_10002;
    public static final int ic_avatar_10003 = R.drawable.ic_avatar_10003;
    public static final int ic_avatar_10004 = R.drawable.ic_avatar_10004;
    public static final int ic_avatar_10005 = R.drawable.ic_avatar_10005;
    public static final int ic_avatar_10006 = R.drawable.ic_avatar_10006;
    public static final int ic_avatar_10007 = R.drawable.ic_avatar_10007;
    public static final int ic_avatar_10008 = R.drawable.ic_avatar_10008;
    public static final int ic_avatar_10009 = R.drawable.ic_avatar_10009;
    public static final int ic_avatar_10010 = R.drawable.ic_avatar_10010;
    public static final int ic_avatar_10011 = R.drawable.ic_avatar_10011;
    public static final int ic_avatar_10012 = R.drawable.ic_avatar_10012;
    public static final int ic_video_holder = R.drawable.ic_video_holder;
}
