/*
 * Defines a flat table of public static final int identifiers, one per name, with no methods and
 * no mutable state. Most fields are constant variables set by a literal. message, toast and
 * custom_toast are blank finals that get their values only when the static initializer runs. All
 * values shown are distinct. From ALT to zoom they rise strictly in declaration order, which
 * follows the character-code order of the names. Values skip in places, so the gap between
 * neighbours varies.
 */
package app.res.ids2;

/**
 * Being final, the class cannot be subclassed. With no declared constructor, the implicit public
 * one still permits instances, but they carry nothing since every field is static.
 */
public final class ResourceIds {

  /**
   * Declared ahead of the sorted run, yet its value 2131296322 fills the single free slot between
   * actions (2131296321) and ad_full_id (2131296323), so it matches no other field.
   */
  public static final int activity_chooser_view_content = 2131296322;

  /**
   * Blank final with no initializer: the static block must assign it exactly once, or compilation
   * fails. Unlike the literal fields, it is not a constant expression, so it cannot be used as a
   * switch case label.
   */
  public static final int message;

  /**
   * Assigned 2131296993 in the static block, which lies in the gap between title_tv (2131296978)
   * and top (2131296994), so it duplicates no literal field.
   */
  public static final int toast;

  /**
   * Assigned 2131296422 in the static block, between customPanel (2131296421) and day
   * (2131296425). Reading any of these three blank finals from another class runs this class's
   * static initializer first; reading a literal constant does not.
   */
  public static final int custom_toast;

  /**
   * Names are ordered by character code, where 'A' to 'Z' come before 'a' to 'z'. So the eleven
   * names from ALT to Translate come first and take the consecutive values 2131296256 to
   * 2131296266.
   */
  public static final int ALT = 2131296256;

  public static final int CTRL = 2131296257;

  public static final int FUNCTION = 2131296258;

  /**
   * FUNCTION precedes FixedBehind because uppercase 'U' (85) has a lower code than lowercase 'i'
   * (105), and the values follow suit: 2131296258 then 2131296259.
   */
  public static final int FixedBehind = 2131296259;

  public static final int FixedFront = 2131296260;

  public static final int META = 2131296261;

  public static final int MatchLayout = 2131296262;

  public static final int SHIFT = 2131296263;

  public static final int SYM = 2131296264;

  /**
   * Scale and the lowercase scale further down are separate fields, since Java names are
   * case-sensitive: 2131296265 here, 2131296823 there. Getting the case wrong still compiles and
   * yields the other value.
   */
  public static final int Scale = 2131296265;

  /**
   * Last uppercase name; 2131296267 is held by no field before the lowercase run begins.
   */
  public static final int Translate = 2131296266;

  /**
   * Each value is its own literal, so inserting a new name between two neighbours shifts nothing.
   * It only needs a number not already used, such as one from a gap like 2131296267.
   */
  public static final int accessibility_action_clickable_span = 2131296268;

  /**
   * The 32 names accessibility_custom_action_0 to _31 take 32 consecutive values, 2131296269 to
   * 2131296300, in name order rather than numeric order.
   */
  public static final int accessibility_custom_action_0 = 2131296269;

  public static final int accessibility_custom_action_1 = 2131296270;

  /**
   * Because suffixes sort as text, _10 to _19 sit between _1 and _2. So _10 is 2131296271 while _2
   * is 2131296281, and a value cannot be computed by adding the suffix to _0.
   */
  public static final int accessibility_custom_action_10 = 2131296271;

  public static final int accessibility_custom_action_11 = 2131296272;

  public static final int accessibility_custom_action_12 = 2131296273;

  public static final int accessibility_custom_action_13 = 2131296274;

  public static final int accessibility_custom_action_14 = 2131296275;

  public static final int accessibility_custom_action_15 = 2131296276;

  public static final int accessibility_custom_action_16 = 2131296277;

  public static final int accessibility_custom_action_17 = 2131296278;

  public static final int accessibility_custom_action_18 = 2131296279;

  public static final int accessibility_custom_action_19 = 2131296280;

  /**
   * _2 follows _19 (2131296280) at 2131296281, and the run continues with _20 to _29 before _3.
   */
  public static final int accessibility_custom_action_2 = 2131296281;

  public static final int accessibility_custom_action_20 = 2131296282;

  public static final int accessibility_custom_action_21 = 2131296283;

  public static final int accessibility_custom_action_22 = 2131296284;

  public static final int accessibility_custom_action_23 = 2131296285;

  public static final int accessibility_custom_action_24 = 2131296286;

  public static final int accessibility_custom_action_25 = 2131296287;

  public static final int accessibility_custom_action_26 = 2131296288;

  public static final int accessibility_custom_action_27 = 2131296289;

  public static final int accessibility_custom_action_28 = 2131296290;

  public static final int accessibility_custom_action_29 = 2131296291;

  public static final int accessibility_custom_action_3 = 2131296292;

  public static final int accessibility_custom_action_30 = 2131296293;

  public static final int accessibility_custom_action_31 = 2131296294;

  public static final int accessibility_custom_action_4 = 2131296295;

  public static final int accessibility_custom_action_5 = 2131296296;

  public static final int accessibility_custom_action_6 = 2131296297;

  public static final int accessibility_custom_action_7 = 2131296298;

  public static final int accessibility_custom_action_8 = 2131296299;

  /**
   * End of the run at 2131296300; 2131296301 and 2131296302 belong to no field here.
   */
  public static final int accessibility_custom_action_9 = 2131296300;

  /**
   * Digit '0' (48) sorts before '_' (95), which is why action0 (2131296303) precedes every action_
   * name.
   */
  public static final int action0 = 2131296303;

  /**
   * '_' (95) sorts before any lowercase letter, so all action_ names, through action_text at
   * 2131296320, come before actions.
   */
  public static final int action_bar = 2131296304;

  public static final int action_bar_activity_content = 2131296305;

  public static final int action_bar_container = 2131296306;

  public static final int action_bar_root = 2131296307;

  public static final int action_bar_spinner = 2131296308;

  public static final int action_bar_subtitle = 2131296309;

  public static final int action_bar_title = 2131296310;

  public static final int action_container = 2131296311;

  public static final int action_context_bar = 2131296312;

  public static final int action_divider = 2131296313;

  public static final int action_image = 2131296314;

  public static final int action_menu_divider = 2131296315;

  public static final int action_menu_presenter = 2131296316;

  public static final int action_mode_bar = 2131296317;

  public static final int action_mode_bar_stub = 2131296318;

  public static final int action_mode_close_button = 2131296319;

  public static final int action_text = 2131296320;

  public static final int actions = 2131296321;

  /**
   * Picks up at 2131296323, directly after the value of activity_chooser_view_content declared at
   * the top.
   */
  public static final int ad_full_id = 2131296323;

  public static final int ad_small_id = 2131296324;

  public static final int ad_time = 2131296325;

  public static final int add = 2131296326;

  public static final int alertTitle = 2131296329;

  public static final int alignBounds = 2131296331;

  public static final int alignMargins = 2131296332;

  public static final int all = 2131296333;

  public static final int always = 2131296334;

  public static final int app_video_brightness = 2131296335;

  public static final int app_video_brightness_box = 2131296336;

  public static final int app_video_brightness_icon = 2131296337;

  public static final int arrow_left_iv = 2131296339;

  public static final int async = 2131296340;

  public static final int auto = 2131296342;

  public static final int back = 2131296348;

  public static final int back_tiny = 2131296349;

  public static final int baseline = 2131296354;

  public static final int beginning = 2131296355;

  public static final int blocking = 2131296362;

  public static final int blur_bitmap = 2131296363;

  public static final int bottom = 2131296364;

  public static final int bottom_progressbar = 2131296367;

  public static final int btnCancel = 2131296368;

  public static final int btnSubmit = 2131296369;

  public static final int buttonPanel = 2131296370;

  public static final int cancel_action = 2131296371;

  public static final int cancel_tv = 2131296372;

  public static final int center = 2131296373;

  /**
   * centerCrop and centerInside come before center_horizontal because 'C' (67) and 'I' (73) both
   * have lower codes than '_' (95).
   */
  public static final int centerCrop = 2131296374;

  public static final int centerInside = 2131296375;

  public static final int center_horizontal = 2131296376;

  public static final int center_vertical = 2131296377;

  public static final int checkbox = 2131296380;

  public static final int checked = 2131296381;

  public static final int chronometer = 2131296382;

  /**
   * Values 2131296383 to 2131296392 are unused between chronometer and clip_horizontal.
   */
  public static final int clip_horizontal = 2131296393;

  public static final int clip_vertical = 2131296394;

  public static final int collapseActionView = 2131296396;

  public static final int color = 2131296397;

  public static final int column = 2131296398;

  public static final int column_reverse = 2131296399;

  public static final int confirm_tv = 2131296406;

  public static final int container = 2131296409;

  public static final int content = 2131296410;

  public static final int contentPanel = 2131296411;

  public static final int content_container = 2131296412;

  public static final int coordinator = 2131296416;

  public static final int current = 2131296419;

  public static final int custom = 2131296420;

  public static final int customPanel = 2131296421;

  /**
   * day (2131296425) leaves 2131296423 and 2131296424 unused after the 2131296422 that the static
   * block gives custom_toast.
   */
  public static final int day = 2131296425;

  public static final int decor_content_parent = 2131296432;

  public static final int default_activity_button = 2131296433;

  public static final int design_bottom_sheet = 2131296440;

  public static final int design_menu_item_action_area = 2131296441;

  public static final int design_menu_item_action_area_stub = 2131296442;

  public static final int design_menu_item_text = 2131296443;

  public static final int design_navigation_view = 2131296444;

  public static final int dialog_button = 2131296449;

  /**
   * The six dialogplus_ names are consecutive, 2131296450 to 2131296455.
   */
  public static final int dialogplus_content_container = 2131296450;

  public static final int dialogplus_footer_container = 2131296451;

  public static final int dialogplus_header_container = 2131296452;

  public static final int dialogplus_list = 2131296453;

  public static final int dialogplus_outmost_container = 2131296454;

  public static final int dialogplus_view_container = 2131296455;

  public static final int disableHome = 2131296458;

  public static final int drop = 2131296465;

  public static final int duration_image_tip = 2131296466;

  public static final int duration_progressbar = 2131296467;

  public static final int edit_query = 2131296468;

  public static final int end = 2131296473;

  public static final int end_padder = 2131296474;

  public static final int enterAlways = 2131296475;

  public static final int enterAlwaysCollapsed = 2131296476;

  public static final int exitUntilCollapsed = 2131296482;

  /**
   * The 23 exo_ names hold the unbroken range 2131296483 to 2131296505.
   */
  public static final int exo_ad_overlay = 2131296483;

  public static final int exo_artwork = 2131296484;

  public static final int exo_buffering = 2131296485;

  public static final int exo_content_frame = 2131296486;

  /**
   * A name that is a prefix of another sorts first: exo_controller is 2131296487 and
   * exo_controller_placeholder is 2131296488. The same holds for fit, fixed, wrap and their longer
   * forms.
   */
  public static final int exo_controller = 2131296487;

  public static final int exo_controller_placeholder = 2131296488;

  public static final int exo_duration = 2131296489;

  public static final int exo_error_message = 2131296490;

  public static final int exo_ffwd = 2131296491;

  public static final int exo_next = 2131296492;

  public static final int exo_overlay = 2131296493;

  public static final int exo_pause = 2131296494;

  public static final int exo_play = 2131296495;

  public static final int exo_position = 2131296496;

  public static final int exo_prev = 2131296497;

  public static final int exo_progress = 2131296498;

  public static final int exo_repeat_toggle = 2131296499;

  public static final int exo_rew = 2131296500;

  public static final int exo_shuffle = 2131296501;

  public static final int exo_shutter = 2131296502;

  public static final int exo_subtitles = 2131296503;

  public static final int exo_track_selection_view = 2131296504;

  public static final int exo_vr = 2131296505;

  public static final int expand_activities_button = 2131296506;

  public static final int expanded_menu = 2131296507;

  /**
   * '_' (95) precedes 'e' (101), so fill_horizontal and fill_vertical come before filled
   * (2131296514). Then 2131296515 to 2131296519 stay unused before fit.
   */
  public static final int fill = 2131296511;

  public static final int fill_horizontal = 2131296512;

  public static final int fill_vertical = 2131296513;

  public static final int filled = 2131296514;

  public static final int fit = 2131296520;

  public static final int fitBottomStart = 2131296521;

  public static final int fitCenter = 2131296522;

  public static final int fitEnd = 2131296523;

  public static final int fitStart = 2131296524;

  public static final int fitXY = 2131296525;

  public static final int fixed = 2131296527;

  public static final int fixed_height = 2131296528;

  public static final int fixed_width = 2131296529;

  public static final int flex_end = 2131296530;

  public static final int flex_start = 2131296531;

  public static final int focusCrop = 2131296533;

  public static final int forever = 2131296534;

  public static final int fragment = 2131296535;

  public static final int full_id = 2131296538;

  public static final int fullscreen = 2131296539;

  public static final int ghost_view = 2131296541;

  public static final int ghost_view_holder = 2131296542;

  public static final int glide_custom_view_target_tag = 2131296543;

  public static final int gone = 2131296544;

  public static final int group_divider = 2131296555;

  /**
   * home and homeAsUp (2131296562, 2131296563) follow group_divider (2131296555) after six unused
   * values.
   */
  public static final int home = 2131296562;

  public static final int homeAsUp = 2131296563;

  public static final int horizontal = 2131296564;

  public static final int hour = 2131296565;

  public static final int icon = 2131296566;

  public static final int icon_group = 2131296567;

  public static final int ifRoom = 2131296571;

  public static final int image = 2131296572;

  public static final int immersion_fits_layout_overlap = 2131296575;

  public static final int immersion_navigation_bar_view = 2131296576;

  public static final int immersion_status_bar_view = 2131296577;

  public static final int info = 2131296579;

  public static final int introduction_content_tv = 2131296583;

  public static final int invisible = 2131296586;

  public static final int italic = 2131296587;

  public static final int item_touch_helper_previous_elevation = 2131296590;

  /**
   * The widest gap in the table: 37 values, 2131296591 to 2131296627, lie unused between
   * item_touch_helper_previous_elevation and jump_ad.
   */
  public static final int jump_ad = 2131296628;

  public static final int labeled = 2131296629;

  public static final int largeLabel = 2131296630;

  public static final int layout_bottom = 2131296633;

  public static final int layout_top = 2131296639;

  public static final int left = 2131296641;

  public static final int line1 = 2131296648;

  public static final int line3 = 2131296649;

  public static final int listMode = 2131296650;

  public static final int list_item = 2131296651;

  public static final int loading = 2131296654;

  public static final int loading_tv_message = 2131296656;

  public static final int loading_view = 2131296657;

  public static final int lock_screen = 2131296658;

  /**
   * The blank final message takes 2131296677 in the static block, filling the slot between
   * media_actions (2131296676) and middle (2131296678).
   */
  public static final int masked = 2131296673;

  public static final int media_actions = 2131296676;

  public static final int middle = 2131296678;

  /**
   * min (2131296679) and mini (2131296682) leave 2131296680 and 2131296681 unused.
   */
  public static final int min = 2131296679;

  public static final int mini = 2131296682;

  public static final int month = 2131296684;

  public static final int mtrl_child_content_container = 2131296685;

  public static final int mtrl_internal_children_alpha_tag = 2131296686;

  public static final int multiply = 2131296687;

  public static final int navigation_header_container = 2131296703;

  public static final int never = 2131296706;

  public static final int new_version_tv = 2131296710;

  public static final int none = 2131296713;

  public static final int normal = 2131296714;

  public static final int notification_background = 2131296717;

  public static final int notification_main_column = 2131296718;

  public static final int notification_main_column_container = 2131296719;

  public static final int now_version_tv = 2131296721;

  public static final int nowrap = 2131296723;

  public static final int off = 2131296724;

  public static final int ok_tv = 2131296725;

  public static final int on = 2131296729;

  public static final int options1 = 2131296731;

  public static final int options2 = 2131296732;

  public static final int options3 = 2131296733;

  public static final int optionspicker = 2131296734;

  public static final int outline = 2131296735;

  public static final int outmost_container = 2131296736;

  public static final int packed = 2131296737;

  public static final int parallax = 2131296747;

  public static final int parent = 2131296748;

  public static final int parentPanel = 2131296749;

  public static final int parent_matrix = 2131296750;

  public static final int percent = 2131296756;

  public static final int pin = 2131296761;

  public static final int preview_layout = 2131296763;

  public static final int progress = 2131296764;

  public static final int progress_bar = 2131296765;

  public static final int progress_circular = 2131296772;

  public static final int progress_horizontal = 2131296773;

  public static final int progress_rl = 2131296774;

  public static final int progress_tv = 2131296776;

  public static final int radio = 2131296786;

  /**
   * right (2131296800) follows radio (2131296786) after 13 unused values.
   */
  public static final int right = 2131296800;

  public static final int right_icon = 2131296801;

  public static final int right_side = 2131296804;

  /**
   * root_rl (2131296816) follows right_side (2131296804) after 11 unused values.
   */
  public static final int root_rl = 2131296816;

  public static final int row = 2131296817;

  public static final int row_reverse = 2131296818;

  public static final int rv_topbar = 2131296820;

  public static final int save_non_transition_alpha = 2131296821;

  public static final int save_overlay_view = 2131296822;

  /**
   * Lowercase counterpart of Scale; the two differ by case only and hold different values.
   */
  public static final int scale = 2131296823;

  public static final int scale_down = 2131296824;

  public static final int screen = 2131296827;

  public static final int scroll = 2131296828;

  public static final int scrollIndicatorDown = 2131296829;

  public static final int scrollIndicatorUp = 2131296830;

  public static final int scrollView = 2131296831;

  public static final int scrollable = 2131296832;

  public static final int search_badge = 2131296833;

  public static final int search_bar = 2131296834;

  public static final int search_button = 2131296835;

  public static final int search_close_btn = 2131296836;

  public static final int search_edit_frame = 2131296837;

  public static final int search_go_btn = 2131296838;

  public static final int search_mag_icon = 2131296840;

  public static final int search_plate = 2131296841;

  public static final int search_src_text = 2131296845;

  public static final int search_voice_btn = 2131296846;

  public static final int second = 2131296847;

  public static final int select_dialog_listview = 2131296849;

  public static final int selected = 2131296851;

  /**
   * shortcut (2131296861) follows selected (2131296851) after nine unused values.
   */
  public static final int shortcut = 2131296861;

  public static final int showCustom = 2131296862;

  public static final int showHome = 2131296863;

  public static final int showTitle = 2131296864;

  public static final int slide = 2131296869;

  public static final int smallLabel = 2131296870;

  public static final int small_close = 2131296871;

  public static final int small_id = 2131296872;

  public static final int snackbar_action = 2131296873;

  public static final int snackbar_text = 2131296874;

  public static final int snap = 2131296875;

  public static final int space_around = 2131296879;

  public static final int space_between = 2131296880;

  public static final int space_evenly = 2131296881;

  public static final int spacer = 2131296882;

  public static final int spherical_view = 2131296883;

  public static final int split_action_bar = 2131296884;

  public static final int spread = 2131296885;

  public static final int spread_inside = 2131296886;

  public static final int src_atop = 2131296888;

  public static final int src_in = 2131296889;

  public static final int src_over = 2131296890;

  /**
   * The five srl_classics_ names are consecutive, 2131296891 to 2131296895.
   */
  public static final int srl_classics_arrow = 2131296891;

  public static final int srl_classics_center = 2131296892;

  public static final int srl_classics_progress = 2131296893;

  public static final int srl_classics_title = 2131296894;

  public static final int srl_classics_update = 2131296895;

  public static final int start = 2131296899;

  public static final int status_bar_latest_event_content = 2131296901;

  public static final int statusbarutil_fake_status_bar_view = 2131296903;

  public static final int statusbarutil_translucent_view = 2131296904;

  public static final int stretch = 2131296905;

  public static final int submenuarrow = 2131296912;

  public static final int submit_area = 2131296913;

  public static final int surface_container = 2131296915;

  public static final int surface_view = 2131296916;

  public static final int swap = 2131296917;

  public static final int swipe_content = 2131296918;

  public static final int swipe_left = 2131296919;

  public static final int swipe_right = 2131296920;

  public static final int tabMode = 2131296922;

  public static final int tab_image = 2131296927;

  public static final int tab_text = 2131296935;

  /**
   * The eight tag_ names run without gaps from 2131296939 to 2131296946.
   */
  public static final int tag_accessibility_actions = 2131296939;

  public static final int tag_accessibility_clickable_spans = 2131296940;

  public static final int tag_accessibility_heading = 2131296941;

  public static final int tag_accessibility_pane_title = 2131296942;

  public static final int tag_screen_reader_focusable = 2131296943;

  public static final int tag_transition_group = 2131296944;

  public static final int tag_unhandled_key_event_manager = 2131296945;

  public static final int tag_unhandled_key_listeners = 2131296946;

  public static final int text = 2131296949;

  public static final int text2 = 2131296950;

  public static final int textSpacerNoButtons = 2131296952;

  public static final int textSpacerNoTitle = 2131296953;

  public static final int text_input_password_toggle = 2131296957;

  public static final int textinput_counter = 2131296958;

  public static final int textinput_error = 2131296959;

  public static final int textinput_helper_text = 2131296960;

  public static final int texture_view = 2131296961;

  public static final int thinWorm = 2131296962;

  public static final int thumb = 2131296966;

  public static final int time = 2131296967;

  public static final int timepicker = 2131296972;

  public static final int title = 2131296973;

  public static final int titleDividerNoCustom = 2131296974;

  public static final int title_template = 2131296977;

  public static final int title_tv = 2131296978;

  /**
   * Value 2131296994. The value just below it is taken by the blank final toast, not by title_tv,
   * which sits at 2131296978.
   */
  public static final int top = 2131296994;

  public static final int topPanel = 2131296995;

  public static final int total = 2131296998;

  public static final int touch_outside = 2131296999;

  public static final int transition_current_scene = 2131297000;

  public static final int transition_layout_save = 2131297001;

  public static final int transition_position = 2131297002;

  public static final int transition_scene_layoutid_cache = 2131297003;

  public static final int transition_transform = 2131297004;

  /**
   * Shorter prefix first again: tv is 2131297005, then tvTitle, then tv_current, because 'T' (84)
   * sorts before '_' (95).
   */
  public static final int tv = 2131297005;

  public static final int tvTitle = 2131297006;

  public static final int tv_current = 2131297013;

  public static final int tv_duration = 2131297014;

  public static final int tv_load_more_message = 2131297019;

  /**
   * Twelve values, 2131297020 to 2131297031, are unused before unchecked.
   */
  public static final int unchecked = 2131297032;

  public static final int uniform = 2131297036;

  public static final int unlabeled = 2131297037;

  public static final int up = 2131297038;

  public static final int update_tv = 2131297040;

  public static final int useLogo = 2131297041;

  /**
   * vertical (2131297054) follows useLogo (2131297041) with twelve unused values between them.
   */
  public static final int vertical = 2131297054;

  public static final int view_offset_helper = 2131297063;

  public static final int visible = 2131297065;

  public static final int volume_progressbar = 2131297067;

  public static final int when_playing = 2131297074;

  public static final int widget_container = 2131297075;

  public static final int withText = 2131297077;

  public static final int worm = 2131297082;

  /**
   * wrap, wrap_content and wrap_reverse hold 2131297083 to 2131297085; 'c' before 'r' orders the
   * two longer names.
   */
  public static final int wrap = 2131297083;

  public static final int wrap_content = 2131297084;

  public static final int wrap_reverse = 2131297085;

  public static final int year = 2131297087;

  /**
   * Highest value, 2131297091. It is still below Integer.MAX_VALUE (2147483647), the ceiling for
   * any int literal added to this table.
   */
  public static final int zoom = 2131297091;

  static {
    // Runs once, at class initialization. Each blank final must be assigned exactly once here, and
    // none reads another, so the order of these three lines does not matter.
    custom_toast = 2131296422;
    message = 2131296677;
    toast = 2131296993;
  }
}
