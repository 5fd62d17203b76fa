/*
 * Holds integer constants, one per name, each a public static final int set from a literal.
 * Because these are compile-time constants, the compiler copies each value into every class that
 * uses it, so changing a value here has no effect on compiled callers until they are rebuilt. The
 * names are in alphabetical order and the values rise strictly with that order.
 */
package app.resource;


/**
 * Final and made only of static constants, so it is used through its field names and needs no
 * instance.
 */
public final class ResourceIds {


    /**
     * The abc_ entries sort first and take the lowest values, starting at 0x7f0e0000 and rising by
     * one per name.
     */
    public static final int abc_action_bar_home_description = 0x7f0e0000;
    public static final int abc_action_bar_up_description = 0x7f0e0001;
    public static final int abc_action_menu_overflow_description = 0x7f0e0002;
    public static final int abc_action_mode_done = 0x7f0e0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
    public static final int abc_capital_off = 0x7f0e0006;
    public static final int abc_capital_on = 0x7f0e0007;
    public static final int abc_menu_alt_shortcut_label = 0x7f0e0008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0009;
    public static final int abc_menu_delete_shortcut_label = 0x7f0e000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f0e000b;
    public static final int abc_menu_function_shortcut_label = 0x7f0e000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f0e000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f0e000e;
    public static final int abc_menu_space_shortcut_label = 0x7f0e000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f0e0010;
    public static final int abc_prepend_shortcut_label = 0x7f0e0011;
    public static final int abc_search_hint = 0x7f0e0012;
    public static final int abc_searchview_description_clear = 0x7f0e0013;
    public static final int abc_searchview_description_query = 0x7f0e0014;
    public static final int abc_searchview_description_search = 0x7f0e0015;
    public static final int abc_searchview_description_submit = 0x7f0e0016;
    public static final int abc_searchview_description_voice = 0x7f0e0017;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0019;
    public static final int abc_toolbar_collapse_description = 0x7f0e001a;
    /**
     * The step of one continues here: app_name is 0x7f0e001b, directly after
     * abc_toolbar_collapse_description at 0x7f0e001a.
     */
    public static final int app_name = 0x7f0e001b;
    public static final int appbar_scrolling_view_behavior = 0x7f0e001c;
    public static final int authority = 0x7f0e001d;
    public static final int bottom_sheet_behavior = 0x7f0e001e;
    public static final int character_counter_content_description = 0x7f0e001f;
    public static final int character_counter_pattern = 0x7f0e0020;
    /**
     * The sequence skips a value here: character_counter_pattern is 0x7f0e0020 and the next
     * constant is 0x7f0e0022, so a neighbour's id cannot be derived by adding one.
     */
    public static final int exo_controls_fastforward_description = 0x7f0e0022;
    public static final int exo_controls_fullscreen_description = 0x7f0e0023;
    public static final int exo_controls_next_description = 0x7f0e0024;
    public static final int exo_controls_pause_description = 0x7f0e0025;
    public static final int exo_controls_play_description = 0x7f0e0026;
    public static final int exo_controls_previous_description = 0x7f0e0027;
    public static final int exo_controls_repeat_all_description = 0x7f0e0028;
    public static final int exo_controls_repeat_off_description = 0x7f0e0029;
    public static final int exo_controls_repeat_one_description = 0x7f0e002a;
    public static final int exo_controls_rewind_description = 0x7f0e002b;
    public static final int exo_controls_shuffle_description = 0x7f0e002c;
    public static final int exo_controls_stop_description = 0x7f0e002d;
    public static final int exo_controls_vr_description = 0x7f0e002e;
    public static final int exo_download_completed = 0x7f0e002f;
    public static final int exo_download_description = 0x7f0e0030;
    public static final int exo_download_downloading = 0x7f0e0031;
    public static final int exo_download_failed = 0x7f0e0032;
    public static final int exo_download_notification_channel_name = 0x7f0e0033;
    public static final int exo_download_removing = 0x7f0e0034;
    public static final int exo_item_list = 0x7f0e0035;
    /**
     * Within the exo_ group the order stays alphabetical, so exo_track_bitrate sorts after
     * exo_item_list and takes the next value, 0x7f0e0036.
     */
    public static final int exo_track_bitrate = 0x7f0e0036;
    public static final int exo_track_mono = 0x7f0e0037;
    public static final int exo_track_resolution = 0x7f0e0038;
    public static final int exo_track_role_alternate = 0x7f0e0039;
    public static final int exo_track_role_closed_captions = 0x7f0e003a;
    public static final int exo_track_role_commentary = 0x7f0e003b;
    public static final int exo_track_role_supplementary = 0x7f0e003c;
    public static final int exo_track_selection_auto = 0x7f0e003d;
    public static final int exo_track_selection_none = 0x7f0e003e;
    public static final int exo_track_selection_title_audio = 0x7f0e003f;
    public static final int exo_track_selection_title_text = 0x7f0e0040;
    public static final int exo_track_selection_title_video = 0x7f0e0041;
    public static final int exo_track_stereo = 0x7f0e0042;
    public static final int exo_track_surround = 0x7f0e0043;
    public static final int exo_track_surround_5_point_1 = 0x7f0e0044;
    public static final int exo_track_surround_7_point_1 = 0x7f0e0045;
    public static final int exo_track_unknown = 0x7f0e0046;
    public static final int fab_transformation_scrim_behavior = 0x7f0e0047;
    public static final int fab_transformation_sheet_behavior = 0x7f0e0048;
    /**
     * fgh_ names sort on their full suffix, so fgh_mask_bottom at 0x7f0e0049 comes before the
     * fgh_text_ entries, which start at 0x7f0e004c.
     */
    public static final int fgh_mask_bottom = 0x7f0e0049;
    public static final int fgh_mask_top_pull = 0x7f0e004a;
    public static final int fgh_mask_top_release = 0x7f0e004b;
    public static final int fgh_text_game_over = 0x7f0e004c;
    public static final int fgh_text_loading = 0x7f0e004d;
    public static final int fgh_text_loading_failed = 0x7f0e004e;
    public static final int fgh_text_loading_finish = 0x7f0e004f;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f0e0050;
    public static final int ijkplayer_dummy = 0x7f0e0051;
    /**
     * Another jump: ijkplayer_dummy is 0x7f0e0051 and jump_ad is 0x7f0e0054, three apart instead
     * of one.
     */
    public static final int jump_ad = 0x7f0e0054;
    public static final int loading_default_messsage = 0x7f0e0055;
    public static final int mtrl_chip_close_icon_content_description = 0x7f0e0056;
    public static final int network_exception = 0x7f0e0057;
    public static final int no_net = 0x7f0e0058;
    public static final int no_url = 0x7f0e0059;
    public static final int password_toggle_content_description = 0x7f0e005a;
    public static final int path_password_eye = 0x7f0e005b;
    public static final int path_password_eye_mask_strike_through = 0x7f0e005c;
    public static final int path_password_eye_mask_visible = 0x7f0e005d;
    public static final int path_password_strike_through = 0x7f0e005e;
    /**
     * The pickerview_ names sort alphabetically rather than by unit, so pickerview_day at
     * 0x7f0e0060 precedes pickerview_hours and pickerview_year comes last at 0x7f0e0066.
     */
    public static final int pickerview_cancel = 0x7f0e005f;
    public static final int pickerview_day = 0x7f0e0060;
    public static final int pickerview_hours = 0x7f0e0061;
    public static final int pickerview_minutes = 0x7f0e0062;
    public static final int pickerview_month = 0x7f0e0063;
    public static final int pickerview_seconds = 0x7f0e0064;
    public static final int pickerview_submit = 0x7f0e0065;
    public static final int pickerview_year = 0x7f0e0066;
    public static final int qrcode_scan_tips = 0x7f0e0067;
    public static final int recycler_swipe_click_load_more = 0x7f0e0068;
    public static final int recycler_swipe_data_empty = 0x7f0e0069;
    public static final int recycler_swipe_load_error = 0x7f0e006a;
    public static final int recycler_swipe_load_more_message = 0x7f0e006b;
    public static final int recycler_swipe_more_not = 0x7f0e006c;
    public static final int search_menu_title = 0x7f0e006d;
    /**
     * srl_component_falsify precedes the srl_footer_ and srl_header_ entries because the ordering
     * is plain alphabetical on the full name.
     */
    public static final int srl_component_falsify = 0x7f0e006e;
    public static final int srl_content_empty = 0x7f0e006f;
    public static final int srl_footer_failed = 0x7f0e0070;
    public static final int srl_footer_finish = 0x7f0e0071;
    public static final int srl_footer_loading = 0x7f0e0072;
    public static final int srl_footer_nothing = 0x7f0e0073;
    public static final int srl_footer_pulling = 0x7f0e0074;
    public static final int srl_footer_refreshing = 0x7f0e0075;
    public static final int srl_footer_release = 0x7f0e0076;
    /**
     * Footer and header entries with the same suffix are not a fixed distance apart: failed is
     * 0x7f0e0070 and 0x7f0e0077, seven apart, but pulling is 0x7f0e0074 and 0x7f0e007a, six apart,
     * because srl_footer_nothing sits among the footers.
     */
    public static final int srl_header_failed = 0x7f0e0077;
    public static final int srl_header_finish = 0x7f0e0078;
    public static final int srl_header_loading = 0x7f0e0079;
    public static final int srl_header_pulling = 0x7f0e007a;
    public static final int srl_header_refreshing = 0x7f0e007b;
    public static final int srl_header_release = 0x7f0e007c;
    public static final int srl_header_secondary = 0x7f0e007d;
    public static final int srl_header_update = 0x7f0e007e;
    public static final int status_bar_notification_info_overflow = 0x7f0e007f;
    public static final int tab_home = 0x7f0e0080;
    public static final int tab_mine = 0x7f0e0081;
    public static final int tab_wrong_question = 0x7f0e0082;
    /**
     * The three tips_not_wifi entries take consecutive values from 0x7f0e0083 to 0x7f0e0085, the
     * highest in the class.
     */
    public static final int tips_not_wifi = 0x7f0e0083;
    public static final int tips_not_wifi_cancel = 0x7f0e0084;
    public static final int tips_not_wifi_confirm = 0x7f0e0085;
}
