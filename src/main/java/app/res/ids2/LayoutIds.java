package app.res.ids2;

import com.lantavik.mathematics_android.R;

/**
 * Layout ids, taken from the generated R.
 */
public final class LayoutIds {

    public static final int splash_activity_main = R.layout.splash_activity_main;
    public static final int splash_fragment_main_1 = R.layout.splash_fragment_main_1;
    public static final int splash_fragment_main_2 = R.layout.splash_fragment_main_2;
    public static final int splash_fragment_main_3 = R.layout.splash_fragment_main_3;
    public static final int splash_fragment_main_4 = R.layout.splash_fragment_main_4;
    public static final int toast = R.layout.toast;
    public static final int toast_activity_main = R.layout.toast_activity_main;
    public static final int update_activity_main = R.layout.update_activity_main;
    public static final int alert_dialog_eye_switch = R.layout.alert_dialog_eye_switch;
    public static final int dialog_button_one = R.layout.dialog_button_one;
    public static final int dialog_button_two = R.layout.dialog_button_two;
    public static final int mine_activity_bind_qq = R.layout.mine_activity_bind_qq;
    public static final int mine_activity_bind_wechat = R.layout.mine_activity_bind_wechat;
    public static final int mine_activity_main = R.layout.mine_activity_main;
    public static final int mine_activity_modify_information = R.layout.mine_activity_modify_information;
    public static final int mine_fragment_bind_qq = R.layout.mine_fragment_bind_qq;
    public static final int mine_fragment_bind_qq_failed = R.layout.mine_fragment_bind_qq_failed;
    public static final int mine_fragment_bind_qq_successful = R.layout.mine_fragment_bind_qq_successful;
    public static final int mine_fragment_bind_wechat = R.layout.mine_fragment_bind_wechat;
    public static final int mine_fragment_bind_wechat_failed = R.layout.mine_fragment_bind_wechat_failed;
    public static final int mine_fragment_bind_wechat_successful = R.layout.mine_fragment_bind_wechat_successful;
    public static final int mine_fragment_main = R.layout.mine_fragment_main;
    public static final int mine_fragment_modify_information_name = R.layout.mine_fragment_modify_information_name;
    public static final int mine_fragment_modify_information_new = R.layout.mine_fragment_modify_information_new;
    public static final int mine_fragment_modify_password = R.layout.mine_fragment_modify_password;
    public static final int mine_fragment_setting = R.layout.mine_fragment_setting;
    public static final int mine_select_wheel = R.layout.mine_select_wheel;
    public static final int mine_activity_feedback_image = R.layout.mine_activity_feedback_image;
    public static final int mine_activity_help = R.layout.mine_activity_help;
    public static final int mine_activity_my_coin = R.layout.mine_activity_my_coin;
    public static final int mine_activity_my_favourite = R.layout.mine_activity_my_favourite;
    public static final int mine_fragment_feedback = R.layout.mine_fragment_feedback;
    public static final int mine_fragment_help = R.layout.mine_fragment_help;
    public static final int mine_fragment_my_coin_rv = R.layout.mine_fragment_my_coin_rv;
    public static final int mine_fragment_my_favourite = R.layout.mine_fragment_my_favourite;
    public static final int mine_item_my_coin = R.layout.mine_item_my_coin;
}
