/*
 * Holds 851 named int constants and nothing else: no methods, no instance state and no run-time
 * logic. The values run without a gap from 0x7f0a0000 to 0x7f0a0352, one per name, in the ASCII
 * sort order of the names, so every value is distinct and its low 16 bits give the name's position
 * in that order. Each field is a static final int with a constant initializer, which Java treats
 * as a constant variable and copies into every class that reads it. A changed value here reaches
 * other code only once those classes are rebuilt.
 */
package com.github.tvbox.osc;

/**
 * Final, with only static members and a private constructor, so the class works purely as a
 * namespace read as R$id.name. Java allows the dollar sign in identifiers, and every reference
 * must spell the name that way. Because each field is a compile-time constant and no two share a
 * value, the fields can serve as case labels in one switch without a duplicate-label error. All
 * values have 0x7f as their top byte, below 0x80, so all of them are positive ints.
 */
public final class R$id {
  /**
   * Lowest value in the range. In decimal, 0x7f0a0000 is 2131361792, which is how an id prints
   * through Integer.toString or string concatenation. To map a printed value back to a name,
   * subtract 2131361792 and find the constant whose low 16 bits equal the result. For example,
   * 2131361797 minus 2131361792 is 5, which is CTRL at 0x7f0a0005.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * Uppercase ASCII letters sort before lowercase ones, so names that begin with a capital take
   * the lowest values. BaseQuickAdapter_databinding_support lands between ALT and CTRL because B
   * comes after A and before C.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0001;

  /**
   * Inside the BaseQuickAdapter_ group, order is decided after the underscore. databinding comes
   * before dragging because a sorts before r, then swiping, then viewholder, giving 0x1 through
   * 0x4.
   */
  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0002;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0003;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0004;

  /**
   * CTRL takes 0x7f0a0005 only because five names sort ahead of it: ALT and the four
   * BaseQuickAdapter_ names. Adding or removing any name earlier in the order would change this
   * value if the sequential pattern were kept.
   */
  public static final int CTRL = 0x7f0a0005;

  public static final int FUNCTION = 0x7f0a0006;

  public static final int META = 0x7f0a0007;

  public static final int NO_DEBUG = 0x7f0a0008;

  public static final int SHIFT = 0x7f0a0009;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 0xa, 0xb and 0xc. PATH precedes PROGRESS because A
   * sorts before R at their second letter.
   */
  public static final int SHOW_ALL = 0x7f0a000a;

  public static final int SHOW_PATH = 0x7f0a000b;

  public static final int SHOW_PROGRESS = 0x7f0a000c;

  /**
   * SYM, at 0x7f0a000d, is the last capitalised name, since H in SHOW sorts before Y in SYM. The
   * capital-initial group therefore spans 14 values, 0x0 through 0xd.
   */
  public static final int SYM = 0x7f0a000d;

  /**
   * accelerate takes 0x7f0a000e, directly after SYM. Every lowercase-initial name sorts after
   * every capital-initial one.
   */
  public static final int accelerate = 0x7f0a000e;

  public static final int accessibility_action_clickable_span = 0x7f0a000f;

  /**
   * The 32 accessibility_custom_action_ constants occupy 0x7f0a0010 through 0x7f0a002f. They are
   * ordered as strings, not as numbers: after _0 and _1 come _10 through _19, then _2. The numeric
   * suffix therefore does not equal the low bits minus 0x10 beyond 1. For example, _0 plus 2 gives
   * 0x7f0a0012, which is _10, not _2.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0010;

  public static final int accessibility_custom_action_1 = 0x7f0a0011;

  /**
   * _10 is 0x7f0a0012, immediately after _1 at 0x7f0a0011. The string 10 begins with the shorter
   * string 1, and a prefix sorts directly before its extensions.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a0012;

  public static final int accessibility_custom_action_11 = 0x7f0a0013;

  public static final int accessibility_custom_action_12 = 0x7f0a0014;

  public static final int accessibility_custom_action_13 = 0x7f0a0015;

  public static final int accessibility_custom_action_14 = 0x7f0a0016;

  public static final int accessibility_custom_action_15 = 0x7f0a0017;

  public static final int accessibility_custom_action_16 = 0x7f0a0018;

  public static final int accessibility_custom_action_17 = 0x7f0a0019;

  public static final int accessibility_custom_action_18 = 0x7f0a001a;

  public static final int accessibility_custom_action_19 = 0x7f0a001b;

  /**
   * _2 lands at 0x7f0a001c, eleven values after _1 at 0x7f0a0011, because _10 through _19 fill the
   * ten slots in between.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a001c;

  public static final int accessibility_custom_action_20 = 0x7f0a001d;

  public static final int accessibility_custom_action_21 = 0x7f0a001e;

  public static final int accessibility_custom_action_22 = 0x7f0a001f;

  public static final int accessibility_custom_action_23 = 0x7f0a0020;

  public static final int accessibility_custom_action_24 = 0x7f0a0021;

  public static final int accessibility_custom_action_25 = 0x7f0a0022;

  public static final int accessibility_custom_action_26 = 0x7f0a0023;

  public static final int accessibility_custom_action_27 = 0x7f0a0024;

  public static final int accessibility_custom_action_28 = 0x7f0a0025;

  public static final int accessibility_custom_action_29 = 0x7f0a0026;

  /**
   * _3 comes at 0x7f0a0027, right after _29 at 0x7f0a0026. Each single digit from 3 up follows the
   * two-digit suffixes that start with the digit below it.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a0027;

  public static final int accessibility_custom_action_30 = 0x7f0a0028;

  /**
   * _31 at 0x7f0a0029 is the largest suffix but not the largest value. _4 through _9 still follow
   * it, up to 0x7f0a002f.
   */
  public static final int accessibility_custom_action_31 = 0x7f0a0029;

  public static final int accessibility_custom_action_4 = 0x7f0a002a;

  public static final int accessibility_custom_action_5 = 0x7f0a002b;

  public static final int accessibility_custom_action_6 = 0x7f0a002c;

  public static final int accessibility_custom_action_7 = 0x7f0a002d;

  public static final int accessibility_custom_action_8 = 0x7f0a002e;

  /**
   * _9 closes the group at 0x7f0a002f, the top value of the 32, because no two-digit suffix starts
   * with 9.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a002f;

  /**
   * action0, at 0x7f0a0030, sorts ahead of action_bar at 0x7f0a0031. The digit 0 has ASCII code
   * 0x30 and the underscore has 0x5f.
   */
  public static final int action0 = 0x7f0a0030;

  public static final int action_bar = 0x7f0a0031;

  public static final int action_bar_activity_content = 0x7f0a0032;

  public static final int action_bar_container = 0x7f0a0033;

  public static final int action_bar_root = 0x7f0a0034;

  public static final int action_bar_spinner = 0x7f0a0035;

  public static final int action_bar_subtitle = 0x7f0a0036;

  public static final int action_bar_title = 0x7f0a0037;

  public static final int action_container = 0x7f0a0038;

  public static final int action_context_bar = 0x7f0a0039;

  public static final int action_divider = 0x7f0a003a;

  public static final int action_image = 0x7f0a003b;

  public static final int action_menu_divider = 0x7f0a003c;

  public static final int action_menu_presenter = 0x7f0a003d;

  public static final int action_mode_bar = 0x7f0a003e;

  public static final int action_mode_bar_stub = 0x7f0a003f;

  public static final int action_mode_close_button = 0x7f0a0040;

  public static final int action_text = 0x7f0a0041;

  public static final int actions = 0x7f0a0042;

  public static final int activity_chooser_view_content = 0x7f0a0043;

  /**
   * add comes before adjustNothing because d sorts before j at the third character.
   */
  public static final int add = 0x7f0a0044;

  /**
   * adjustNothing, adjustPan, adjustResize and adjustUnspecified take 0x45 through 0x48 in the
   * order of their capital letters N, P, R and U.
   */
  public static final int adjustNothing = 0x7f0a0045;

  public static final int adjustPan = 0x7f0a0046;

  public static final int adjustResize = 0x7f0a0047;

  public static final int adjustUnspecified = 0x7f0a0048;

  public static final int admission_logo = 0x7f0a0049;

  public static final int aggregateRightRoot = 0x7f0a004a;

  public static final int alertTitle = 0x7f0a004b;

  public static final int aligned = 0x7f0a004c;

  public static final int all = 0x7f0a004d;

  /**
   * A name that is a prefix of another sorts first. So alpha (0x4e) precedes alphaAdd (0x4f), and
   * alphaAdd precedes alphaSub (0x50) because A sorts before S.
   */
  public static final int alpha = 0x7f0a004e;

  public static final int alphaAdd = 0x7f0a004f;

  public static final int alphaSub = 0x7f0a0050;

  public static final int always = 0x7f0a0051;

  public static final int ampm = 0x7f0a0052;

  public static final int animateToEnd = 0x7f0a0053;

  public static final int animateToStart = 0x7f0a0054;

  public static final int apiHistory = 0x7f0a0055;

  public static final int arrow_image = 0x7f0a0056;

  public static final int asConfigured = 0x7f0a0057;

  public static final int async = 0x7f0a0058;

  public static final int audio_track_select = 0x7f0a0059;

  /**
   * autoComplete (0x5a) precedes autoCompleteToEnd and autoCompleteToStart because it is their
   * prefix. Those two then order by E before S.
   */
  public static final int autoComplete = 0x7f0a005a;

  public static final int autoCompleteToEnd = 0x7f0a005b;

  public static final int autoCompleteToStart = 0x7f0a005c;

  /**
   * autoSwitchLine follows the autoComplete names because capital S sorts after capital C at the
   * fifth character.
   */
  public static final int autoSwitchLine = 0x7f0a005d;

  public static final int autoSwitchLineText = 0x7f0a005e;

  /**
   * autofill_keyboard_accessory_item_label, at 0x7f0a005f, comes after autoSwitchLineText at 0x5e.
   * Both start with auto, and the capital S sorts before the lowercase f.
   */
  public static final int autofill_keyboard_accessory_item_label = 0x7f0a005f;

  public static final int autofill_keyboard_accessory_item_sublabel = 0x7f0a0060;

  public static final int back = 0x7f0a0061;

  public static final int backcontroller = 0x7f0a0062;

  public static final int backupNow = 0x7f0a0063;

  public static final int backup_buttons = 0x7f0a0064;

  public static final int barrier = 0x7f0a0065;

  public static final int baseline = 0x7f0a0066;

  public static final int beginOnFirstDraw = 0x7f0a0067;

  public static final int beginning = 0x7f0a0068;

  public static final int blocking = 0x7f0a0069;

  public static final int bottom = 0x7f0a006a;

  public static final int bottom_container = 0x7f0a006b;

  public static final int bottom_progress = 0x7f0a006c;

  public static final int bounce = 0x7f0a006d;

  /**
   * btnCancel, btnConfirm and btnRefresh take 0x6e to 0x70 in the order of their capital letters
   * C, Co and R. Ca and Co order by a before o.
   */
  public static final int btnCancel = 0x7f0a006e;

  public static final int btnConfirm = 0x7f0a006f;

  public static final int btnRefresh = 0x7f0a0070;

  /**
   * btn_exit_app follows btnRefresh at 0x70 because capital letters sort below the underscore,
   * which sorts below lowercase letters. btn_exit_app, btn_payment_check, btn_payment_reload and
   * btn_temp_enter take 0x71 through 0x74.
   */
  public static final int btn_exit_app = 0x7f0a0071;

  public static final int btn_payment_check = 0x7f0a0072;

  public static final int btn_payment_reload = 0x7f0a0073;

  public static final int btn_temp_enter = 0x7f0a0074;

  /**
   * button comes after every btn name because u sorts after t at the second character. It takes
   * 0x75, with buttonPanel next at 0x76.
   */
  public static final int button = 0x7f0a0075;

  public static final int buttonPanel = 0x7f0a0076;

  public static final int cache_measures = 0x7f0a0077;

  public static final int cancel_action = 0x7f0a0078;

  public static final int cardNormal = 0x7f0a0079;

  public static final int cardSimple = 0x7f0a007a;

  public static final int center = 0x7f0a007b;

  public static final int center_container = 0x7f0a007c;

  public static final int center_horizontal = 0x7f0a007d;

  public static final int center_vertical = 0x7f0a007e;

  public static final int chain = 0x7f0a007f;

  public static final int chains = 0x7f0a0080;

  public static final int channelinfo = 0x7f0a0081;

  public static final int checkAll = 0x7f0a0082;

  public static final int checkbox = 0x7f0a0083;

  public static final int checked = 0x7f0a0084;

  public static final int chronometer = 0x7f0a0085;

  /**
   * cl_epg and cl_root come before clearAll because the underscore (0x5f) sorts below the
   * lowercase e (0x65). This puts cl_root at 0x87 and clearAll at 0x88.
   */
  public static final int cl_epg = 0x7f0a0086;

  public static final int cl_root = 0x7f0a0087;

  public static final int clearAll = 0x7f0a0088;

  public static final int clip_horizontal = 0x7f0a0089;

  public static final int clip_vertical = 0x7f0a008a;

  public static final int collapseActionView = 0x7f0a008b;

  public static final int color_button_swatch = 0x7f0a008c;

  public static final int color_picker_advanced = 0x7f0a008d;

  public static final int color_picker_simple = 0x7f0a008e;

  public static final int complete_container = 0x7f0a008f;

  public static final int confirmation = 0x7f0a0090;

  public static final int content = 0x7f0a0091;

  public static final int contentLayout = 0x7f0a0092;

  public static final int contentPanel = 0x7f0a0093;

  public static final int cos = 0x7f0a0094;

  public static final int curr_time = 0x7f0a0095;

  public static final int custom = 0x7f0a0096;

  public static final int customPanel = 0x7f0a0097;

  public static final int danmaku = 0x7f0a0098;

  public static final int danmuApi = 0x7f0a0099;

  public static final int danmuApiText = 0x7f0a009a;

  public static final int danmuOpen = 0x7f0a009b;

  public static final int danmuOpenText = 0x7f0a009c;

  public static final int danmu_search_ui = 0x7f0a009d;

  public static final int danmu_setting = 0x7f0a009e;

  public static final int date_picker = 0x7f0a009f;

  public static final int date_time_suggestion = 0x7f0a00a0;

  public static final int date_time_suggestion_label = 0x7f0a00a1;

  public static final int date_time_suggestion_value = 0x7f0a00a2;

  public static final int decelerate = 0x7f0a00a3;

  public static final int decelerateAndComplete = 0x7f0a00a4;

  public static final int decor_content_parent = 0x7f0a00a5;

  public static final int default_activity_button = 0x7f0a00a6;

  public static final int delFrameLayout = 0x7f0a00a7;

  public static final int deltaRelative = 0x7f0a00a8;

  public static final int dependency_ordering = 0x7f0a00a9;

  public static final int describe = 0x7f0a00aa;

  public static final int dialog_button = 0x7f0a00ab;

  public static final int dimensions = 0x7f0a00ac;

  public static final int direct = 0x7f0a00ad;

  public static final int disableHome = 0x7f0a00ae;

  public static final int disablePostScroll = 0x7f0a00af;

  public static final int disableScroll = 0x7f0a00b0;

  /**
   * divEPG (0xb1) precedes divLoadEpg (0xb2) because E sorts before L. divLoadEpg precedes
   * divLoadEpgleft (0xb3) as its prefix.
   */
  public static final int divEPG = 0x7f0a00b1;

  public static final int divLoadEpg = 0x7f0a00b2;

  public static final int divLoadEpgleft = 0x7f0a00b3;

  public static final int downXWalk = 0x7f0a00b4;

  public static final int downXWalkArch = 0x7f0a00b5;

  public static final int download_service_notification = 0x7f0a00b6;

  public static final int dragDown = 0x7f0a00b7;

  public static final int dragEnd = 0x7f0a00b8;

  public static final int dragLeft = 0x7f0a00b9;

  public static final int dragRight = 0x7f0a00ba;

  public static final int dragStart = 0x7f0a00bb;

  public static final int dragUp = 0x7f0a00bc;

  /**
   * The drive names occupy 0x7f0a00bd through 0x7f0a00e6, which is 42 consecutive values.
   * driveAList leads them because the capital L after A sorts before the lowercase c of
   * driveAccount.
   */
  public static final int driveAList = 0x7f0a00bd;

  public static final int driveAccountAdd = 0x7f0a00be;

  public static final int driveAccountEndpoint = 0x7f0a00bf;

  public static final int driveAccountLanConfirm = 0x7f0a00c0;

  public static final int driveAccountList = 0x7f0a00c1;

  public static final int driveAccountName = 0x7f0a00c2;

  public static final int driveAccountPassword = 0x7f0a00c3;

  public static final int driveAccountState = 0x7f0a00c4;

  public static final int driveAccountUsername = 0x7f0a00c5;

  public static final int driveAccounts = 0x7f0a00c6;

  public static final int driveAddCloud = 0x7f0a00c7;

  public static final int driveAuthClose = 0x7f0a00c8;

  public static final int driveAuthQr = 0x7f0a00c9;

  public static final int driveAuthRetry = 0x7f0a00ca;

  public static final int driveAuthState = 0x7f0a00cb;

  public static final int driveAuthTitle = 0x7f0a00cc;

  public static final int driveBrowserGrid = 0x7f0a00cd;

  public static final int driveBrowserMore = 0x7f0a00ce;

  public static final int driveBrowserSearchButton = 0x7f0a00cf;

  public static final int driveBrowserSearchInput = 0x7f0a00d0;

  public static final int driveBrowserSortButton = 0x7f0a00d1;

  public static final int driveBrowserState = 0x7f0a00d2;

  public static final int driveBrowserTitle = 0x7f0a00d3;

  public static final int driveFavorites = 0x7f0a00d4;

  public static final int driveFileName = 0x7f0a00d5;

  public static final int driveImageState = 0x7f0a00d6;

  public static final int driveImageTitle = 0x7f0a00d7;

  public static final int driveImageView = 0x7f0a00d8;

  public static final int drivePlayerContainer = 0x7f0a00d9;

  public static final int drivePublic = 0x7f0a00da;

  public static final int driveRecent = 0x7f0a00db;

  public static final int driveResourceScroll = 0x7f0a00dc;

  public static final int driveResources = 0x7f0a00dd;

  /**
   * driveSearchAll and the following driveSearch names come after driveResources and
   * driveResourceScroll because S sorts after R. driveResourceScroll precedes driveResources
   * because capital S sorts before lowercase s.
   */
  public static final int driveSearchAll = 0x7f0a00de;

  public static final int driveSearchAllButton = 0x7f0a00df;

  public static final int driveSearchAllGrid = 0x7f0a00e0;

  public static final int driveSearchAllInput = 0x7f0a00e1;

  public static final int driveSearchAllState = 0x7f0a00e2;

  public static final int driveSearchContinue = 0x7f0a00e3;

  public static final int driveSearchRetry = 0x7f0a00e4;

  public static final int driveSearchStop = 0x7f0a00e5;

  /**
   * driveState closes the drive group at 0xe6, after driveSearchStop at 0xe5, because e sorts
   * before t at the second letter after drive.
   */
  public static final int driveState = 0x7f0a00e6;

  public static final int dropdown_icon = 0x7f0a00e7;

  public static final int dropdown_label = 0x7f0a00e8;

  public static final int dropdown_label_wrapper = 0x7f0a00e9;

  public static final int dropdown_popup_window = 0x7f0a00ea;

  public static final int dropdown_sublabel = 0x7f0a00eb;

  public static final int easeIn = 0x7f0a00ec;

  public static final int easeInOut = 0x7f0a00ed;

  public static final int easeOut = 0x7f0a00ee;

  public static final int edit_query = 0x7f0a00ef;

  public static final int end = 0x7f0a00f0;

  public static final int end_padder = 0x7f0a00f1;

  public static final int etSearch = 0x7f0a00f2;

  /**
   * The exo_ names form 49 consecutive constants, 0x7f0a00f3 through 0x7f0a0123. Inserting a name
   * among them while keeping the sequential pattern would shift every constant after it, outside
   * the group as well.
   */
  public static final int exo_ad_overlay = 0x7f0a00f3;

  public static final int exo_artwork = 0x7f0a00f4;

  public static final int exo_audio_track = 0x7f0a00f5;

  public static final int exo_basic_controls = 0x7f0a00f6;

  public static final int exo_bottom_bar = 0x7f0a00f7;

  public static final int exo_buffering = 0x7f0a00f8;

  public static final int exo_center_controls = 0x7f0a00f9;

  public static final int exo_check = 0x7f0a00fa;

  public static final int exo_content_frame = 0x7f0a00fb;

  public static final int exo_controller = 0x7f0a00fc;

  public static final int exo_controller_placeholder = 0x7f0a00fd;

  public static final int exo_controls_background = 0x7f0a00fe;

  /**
   * exo_duration holds 0x7f0a00ff and exo_error_message, next, holds 0x7f0a0100. The sequence
   * carries across the byte boundary with no gap, so the 257th name gets 0x100.
   */
  public static final int exo_duration = 0x7f0a00ff;

  public static final int exo_error_message = 0x7f0a0100;

  public static final int exo_extra_controls = 0x7f0a0101;

  public static final int exo_extra_controls_scroll_view = 0x7f0a0102;

  public static final int exo_ffwd = 0x7f0a0103;

  /**
   * exo_ffwd_with_amount (0x104) directly follows exo_ffwd (0x103) as its extension, and
   * exo_fullscreen follows because f then u comes after f then f.
   */
  public static final int exo_ffwd_with_amount = 0x7f0a0104;

  public static final int exo_fullscreen = 0x7f0a0105;

  public static final int exo_icon = 0x7f0a0106;

  public static final int exo_main_text = 0x7f0a0107;

  public static final int exo_minimal_controls = 0x7f0a0108;

  public static final int exo_minimal_fullscreen = 0x7f0a0109;

  public static final int exo_next = 0x7f0a010a;

  public static final int exo_overflow_hide = 0x7f0a010b;

  public static final int exo_overflow_show = 0x7f0a010c;

  public static final int exo_overlay = 0x7f0a010d;

  public static final int exo_pause = 0x7f0a010e;

  public static final int exo_play = 0x7f0a010f;

  public static final int exo_play_pause = 0x7f0a0110;

  public static final int exo_playback_speed = 0x7f0a0111;

  public static final int exo_position = 0x7f0a0112;

  public static final int exo_prev = 0x7f0a0113;

  public static final int exo_progress = 0x7f0a0114;

  public static final int exo_progress_placeholder = 0x7f0a0115;

  public static final int exo_repeat_toggle = 0x7f0a0116;

  public static final int exo_rew = 0x7f0a0117;

  public static final int exo_rew_with_amount = 0x7f0a0118;

  public static final int exo_settings = 0x7f0a0119;

  public static final int exo_settings_listview = 0x7f0a011a;

  public static final int exo_shuffle = 0x7f0a011b;

  public static final int exo_shutter = 0x7f0a011c;

  public static final int exo_sub_text = 0x7f0a011d;

  public static final int exo_subtitle = 0x7f0a011e;

  public static final int exo_subtitles = 0x7f0a011f;

  public static final int exo_text = 0x7f0a0120;

  public static final int exo_time = 0x7f0a0121;

  public static final int exo_track_selection_view = 0x7f0a0122;

  /**
   * exo_vr ends the exo_ group at 0x123. expand_activities_button takes 0x124 because o (0x6f)
   * sorts just below p (0x70) at the third character.
   */
  public static final int exo_vr = 0x7f0a0123;

  public static final int expand_activities_button = 0x7f0a0124;

  public static final int expanded_menu = 0x7f0a0125;

  public static final int fileList = 0x7f0a0126;

  public static final int fill = 0x7f0a0127;

  public static final int fill_horizontal = 0x7f0a0128;

  public static final int fill_vertical = 0x7f0a0129;

  public static final int filterBarContainer = 0x7f0a012a;

  public static final int filterChipsWrap = 0x7f0a012b;

  public static final int filterLabelBox = 0x7f0a012c;

  public static final int filterLabelDivider = 0x7f0a012d;

  public static final int filterLabelIcon = 0x7f0a012e;

  public static final int filterName = 0x7f0a012f;

  public static final int filterRoot = 0x7f0a0130;

  public static final int filterValue = 0x7f0a0131;

  public static final int fit = 0x7f0a0132;

  public static final int fixed_height = 0x7f0a0133;

  public static final int fixed_width = 0x7f0a0134;

  public static final int flip = 0x7f0a0135;

  public static final int forever = 0x7f0a0136;

  public static final int fragment_container_view_tag = 0x7f0a0137;

  public static final int fullscreen = 0x7f0a0138;

  public static final int glide_custom_view_target_tag = 0x7f0a0139;

  public static final int gone = 0x7f0a013a;

  public static final int gradient = 0x7f0a013b;

  public static final int gradient_border = 0x7f0a013c;

  public static final int graph = 0x7f0a013d;

  public static final int graph_wrap = 0x7f0a013e;

  public static final int group_divider = 0x7f0a013f;

  public static final int grouping = 0x7f0a0140;

  public static final int groups = 0x7f0a0141;

  public static final int historyWordGrid = 0x7f0a0142;

  public static final int home = 0x7f0a0143;

  public static final int homeAsUp = 0x7f0a0144;

  public static final int homeLoadingBar = 0x7f0a0145;

  public static final int homeLoadingHint = 0x7f0a0146;

  public static final int homeLoadingPrompt = 0x7f0a0147;

  public static final int homeLoadingStage = 0x7f0a0148;

  public static final int honorRequest = 0x7f0a0149;

  public static final int hour = 0x7f0a014a;

  public static final int icon = 0x7f0a014b;

  public static final int icon_group = 0x7f0a014c;

  public static final int icon_view = 0x7f0a014d;

  public static final int ifRoom = 0x7f0a014e;

  public static final int ignore = 0x7f0a014f;

  public static final int ignoreRequest = 0x7f0a0150;

  public static final int image = 0x7f0a0151;

  public static final int imageView = 0x7f0a0152;

  public static final int img_live_icon = 0x7f0a0153;

  public static final int info = 0x7f0a0154;

  public static final int input = 0x7f0a0155;

  public static final int inputConfirm = 0x7f0a0156;

  public static final int inputDefault = 0x7f0a0157;

  public static final int inputLive = 0x7f0a0158;

  public static final int inputSubmit = 0x7f0a0159;

  public static final int inputSubmitLive = 0x7f0a015a;

  public static final int invisible = 0x7f0a015b;

  public static final int is_pooling_container_tag = 0x7f0a015c;

  public static final int italic = 0x7f0a015d;

  public static final int item_touch_helper_previous_elevation = 0x7f0a015e;

  /**
   * The iv names with a capital after iv come first: ivDeviceIcon (0x15f), ivQRCode and ivThumb
   * (0x161). Capitals sort below the underscore that starts the iv_ names.
   */
  public static final int ivDeviceIcon = 0x7f0a015f;

  public static final int ivQRCode = 0x7f0a0160;

  public static final int ivThumb = 0x7f0a0161;

  /**
   * iv_arrow takes 0x162, right after ivThumb. iv_arrow2 follows at 0x163 because iv_arrow is its
   * prefix.
   */
  public static final int iv_arrow = 0x7f0a0162;

  public static final int iv_arrow2 = 0x7f0a0163;

  public static final int iv_back_bg = 0x7f0a0164;

  public static final int iv_battery = 0x7f0a0165;

  public static final int iv_circle_bg = 0x7f0a0166;

  public static final int iv_icon = 0x7f0a0167;

  public static final int iv_play = 0x7f0a0168;

  public static final int iv_playpause = 0x7f0a0169;

  public static final int iv_refresh = 0x7f0a016a;

  public static final int iv_replay = 0x7f0a016b;

  public static final int jumpToEnd = 0x7f0a016c;

  public static final int jumpToStart = 0x7f0a016d;

  public static final int keyBoardRoot = 0x7f0a016e;

  public static final int keyName = 0x7f0a016f;

  public static final int landscape_portrait = 0x7f0a0170;

  public static final int layout = 0x7f0a0171;

  public static final int left = 0x7f0a0172;

  public static final int leftBtn = 0x7f0a0173;

  public static final int line = 0x7f0a0174;

  public static final int line1 = 0x7f0a0175;

  public static final int line3 = 0x7f0a0176;

  public static final int lineAdd = 0x7f0a0177;

  public static final int lineSub = 0x7f0a0178;

  public static final int linear = 0x7f0a0179;

  public static final int list = 0x7f0a017a;

  public static final int listMode = 0x7f0a017b;

  public static final int list_item = 0x7f0a017c;

  public static final int live_icon_null_bg = 0x7f0a017d;

  public static final int live_icon_null_text = 0x7f0a017e;

  public static final int live_root = 0x7f0a017f;

  /**
   * The ll names with a capital after ll form 29 constants, llAbout at 0x180 through llWpRecovery
   * at 0x19c. ll_epg follows at 0x19d.
   */
  public static final int llAbout = 0x7f0a0180;

  public static final int llApi = 0x7f0a0181;

  /**
   * llApi, llApiDisplay, llApiHistory, llApiLine, llApiRightGroup and llApiRow run 0x181 through
   * 0x186. The shortest comes first, then the rest in the order of D, H, L and R, with Ri before
   * Ro.
   */
  public static final int llApiDisplay = 0x7f0a0182;

  public static final int llApiHistory = 0x7f0a0183;

  public static final int llApiLine = 0x7f0a0184;

  public static final int llApiRightGroup = 0x7f0a0185;

  public static final int llApiRow = 0x7f0a0186;

  public static final int llBackup = 0x7f0a0187;

  public static final int llClearCache = 0x7f0a0188;

  public static final int llDns = 0x7f0a0189;

  public static final int llHistoryNum = 0x7f0a018a;

  public static final int llHistoryWord = 0x7f0a018b;

  public static final int llHomeApi = 0x7f0a018c;

  public static final int llHomeRec = 0x7f0a018d;

  public static final int llHomeRecStyle = 0x7f0a018e;

  public static final int llIjkCachePlay = 0x7f0a018f;

  public static final int llLayout = 0x7f0a0190;

  public static final int llMediaCodec = 0x7f0a0191;

  public static final int llParseWebVew = 0x7f0a0192;

  public static final int llPlay = 0x7f0a0193;

  public static final int llRememberApiLine = 0x7f0a0194;

  public static final int llRender = 0x7f0a0195;

  public static final int llScale = 0x7f0a0196;

  public static final int llSearchTv = 0x7f0a0197;

  public static final int llSearchView = 0x7f0a0198;

  public static final int llUseMode = 0x7f0a0199;

  public static final int llWord = 0x7f0a019a;

  public static final int llWp = 0x7f0a019b;

  public static final int llWpRecovery = 0x7f0a019c;

  public static final int ll_epg = 0x7f0a019d;

  public static final int ll_loading = 0x7f0a019e;

  public static final int ll_play = 0x7f0a019f;

  public static final int ll_right_top_huikan = 0x7f0a01a0;

  public static final int ll_right_top_loading = 0x7f0a01a1;

  public static final int ll_typeSelect = 0x7f0a01a2;

  public static final int load_more_load_end_view = 0x7f0a01a3;

  public static final int load_more_load_fail_view = 0x7f0a01a4;

  public static final int load_more_loading_view = 0x7f0a01a5;

  public static final int loading = 0x7f0a01a6;

  public static final int loadingBar = 0x7f0a01a7;

  public static final int loading_progress = 0x7f0a01a8;

  public static final int loading_text = 0x7f0a01a9;

  public static final int lock = 0x7f0a01aa;

  public static final int lv_epg = 0x7f0a01ab;

  /**
   * m3u8Ad and m3u8AdText precede every mX name because the digit 3 sorts below any capital
   * letter. mChannelGridView follows at 0x7f0a01ae.
   */
  public static final int m3u8Ad = 0x7f0a01ac;

  public static final int m3u8AdText = 0x7f0a01ad;

  public static final int mChannelGridView = 0x7f0a01ae;

  public static final int mEmptyPlaylist = 0x7f0a01af;

  public static final int mEpgDateGridView = 0x7f0a01b0;

  public static final int mFilterKv = 0x7f0a01b1;

  /**
   * mGridParseView, mGridView and the mGridView extensions run 0x1b2 through 0x1b8. mGridParseView
   * comes first because P sorts before V.
   */
  public static final int mGridParseView = 0x7f0a01b2;

  public static final int mGridView = 0x7f0a01b3;

  public static final int mGridViewFilter = 0x7f0a01b4;

  public static final int mGridViewFlag = 0x7f0a01b5;

  public static final int mGridViewQuality = 0x7f0a01b6;

  public static final int mGridViewWord = 0x7f0a01b7;

  public static final int mGridViewWordFenci = 0x7f0a01b8;

  public static final int mGroupGridView = 0x7f0a01b9;

  public static final int mItemFrame = 0x7f0a01ba;

  public static final int mRecyclerView = 0x7f0a01bb;

  public static final int mSearchTitle = 0x7f0a01bc;

  public static final int mSeriesGroupTv = 0x7f0a01bd;

  public static final int mSeriesGroupView = 0x7f0a01be;

  public static final int mSeriesSortTv = 0x7f0a01bf;

  public static final int mSettingGroupView = 0x7f0a01c0;

  public static final int mSettingItemView = 0x7f0a01c1;

  /**
   * mVideoView (0x1c2) precedes mViewPager (0x1c3) because d sorts before e. main_text follows at
   * 0x1c4 because capital V sorts below lowercase a.
   */
  public static final int mVideoView = 0x7f0a01c2;

  public static final int mViewPager = 0x7f0a01c3;

  public static final int main_text = 0x7f0a01c4;

  public static final int media_actions = 0x7f0a01c5;

  public static final int media_controller_compat_view_tag = 0x7f0a01c6;

  public static final int message = 0x7f0a01c7;

  public static final int middle = 0x7f0a01c8;

  public static final int milli = 0x7f0a01c9;

  public static final int minute = 0x7f0a01ca;

  public static final int more_colors_button = 0x7f0a01cb;

  public static final int more_colors_button_border = 0x7f0a01cc;

  public static final int motion_base = 0x7f0a01cd;

  public static final int multiply = 0x7f0a01ce;

  public static final int net_play_speed = 0x7f0a01cf;

  public static final int net_warning_layout = 0x7f0a01d0;

  public static final int never = 0x7f0a01d1;

  public static final int no_gravity = 0x7f0a01d2;

  public static final int none = 0x7f0a01d3;

  public static final int normal = 0x7f0a01d4;

  public static final int notification_background = 0x7f0a01d5;

  public static final int notification_main_column = 0x7f0a01d6;

  public static final int notification_main_column_container = 0x7f0a01d7;

  public static final int off = 0x7f0a01d8;

  public static final int on = 0x7f0a01d9;

  public static final int one = 0x7f0a01da;

  public static final int oneSearchSource = 0x7f0a01db;

  public static final int packed = 0x7f0a01dc;

  public static final int parent = 0x7f0a01dd;

  public static final int parentPanel = 0x7f0a01de;

  public static final int parentRelative = 0x7f0a01df;

  public static final int parse_root = 0x7f0a01e0;

  public static final int path = 0x7f0a01e1;

  public static final int pathRelative = 0x7f0a01e2;

  public static final int pb_progressbar = 0x7f0a01e3;

  public static final int percent = 0x7f0a01e4;

  public static final int pickers = 0x7f0a01e5;

  public static final int play_btn_group = 0x7f0a01e6;

  public static final int play_cast = 0x7f0a01e7;

  public static final int play_ijk = 0x7f0a01e8;

  public static final int play_label = 0x7f0a01e9;

  public static final int play_load_error = 0x7f0a01ea;

  public static final int play_load_tip = 0x7f0a01eb;

  public static final int play_loading = 0x7f0a01ec;

  public static final int play_next = 0x7f0a01ed;

  public static final int play_player = 0x7f0a01ee;

  public static final int play_pre = 0x7f0a01ef;

  public static final int play_refresh = 0x7f0a01f0;

  public static final int play_retry = 0x7f0a01f1;

  public static final int play_scale = 0x7f0a01f2;

  public static final int play_speed = 0x7f0a01f3;

  /**
   * play_speed_3_container takes 0x1f4, directly after play_speed at 0x1f3, since play_speed is
   * its prefix.
   */
  public static final int play_speed_3_container = 0x7f0a01f4;

  public static final int play_time_end = 0x7f0a01f5;

  public static final int play_time_reset = 0x7f0a01f6;

  public static final int play_time_start = 0x7f0a01f7;

  public static final int play_time_start_end_text = 0x7f0a01f8;

  public static final int pooling_container_listener_holder_tag = 0x7f0a01f9;

  public static final int position = 0x7f0a01fa;

  public static final int position_in_year = 0x7f0a01fb;

  public static final int postLayout = 0x7f0a01fc;

  public static final int previewPlayer = 0x7f0a01fd;

  public static final int previewPlayerBlock = 0x7f0a01fe;

  public static final int previewPlayerPlace = 0x7f0a01ff;

  public static final int pro_percent = 0x7f0a0200;

  public static final int progressBar = 0x7f0a0201;

  public static final int progress_circular = 0x7f0a0202;

  public static final int progress_container = 0x7f0a0203;

  public static final int progress_horizontal = 0x7f0a0204;

  public static final int pushLocal = 0x7f0a0205;

  /**
   * The twelve quick names run from quickCollect at 0x206 to quickSports at 0x211. They are
   * ordered by the capital after quick: C, H, Hu, L, Li, M, N, Se, Set, Sh, So and Sp.
   */
  public static final int quickCollect = 0x7f0a0206;

  public static final int quickHistory = 0x7f0a0207;

  public static final int quickHuiying = 0x7f0a0208;

  public static final int quickLine = 0x7f0a0209;

  public static final int quickLive = 0x7f0a020a;

  public static final int quickMandarinDubbed = 0x7f0a020b;

  public static final int quickNavLayout = 0x7f0a020c;

  public static final int quickSearch = 0x7f0a020d;

  public static final int quickSetting = 0x7f0a020e;

  public static final int quickShortDrama = 0x7f0a020f;

  public static final int quickSource = 0x7f0a0210;

  public static final int quickSports = 0x7f0a0211;

  public static final int radio = 0x7f0a0212;

  public static final int ratio = 0x7f0a0213;

  public static final int rectangles = 0x7f0a0214;

  public static final int remoteRoot = 0x7f0a0215;

  public static final int remoteTv = 0x7f0a0216;

  public static final int restore_tip = 0x7f0a0217;

  public static final int reverseSawtooth = 0x7f0a0218;

  public static final int right = 0x7f0a0219;

  public static final int rightBtn = 0x7f0a021a;

  public static final int right_icon = 0x7f0a021b;

  public static final int right_side = 0x7f0a021c;

  public static final int root = 0x7f0a021d;

  public static final int rootLayout = 0x7f0a021e;

  public static final int rootView = 0x7f0a021f;

  public static final int sawtooth = 0x7f0a0220;

  public static final int screen = 0x7f0a0221;

  public static final int screen_display = 0x7f0a0222;

  public static final int scrollIndicatorDown = 0x7f0a0223;

  public static final int scrollIndicatorUp = 0x7f0a0224;

  public static final int scrollView = 0x7f0a0225;

  public static final int search_badge = 0x7f0a0226;

  public static final int search_bar = 0x7f0a0227;

  public static final int search_button = 0x7f0a0228;

  public static final int search_close_btn = 0x7f0a0229;

  public static final int search_edit_frame = 0x7f0a022a;

  public static final int search_go_btn = 0x7f0a022b;

  public static final int search_mag_icon = 0x7f0a022c;

  public static final int search_plate = 0x7f0a022d;

  public static final int search_src_text = 0x7f0a022e;

  public static final int search_voice_btn = 0x7f0a022f;

  public static final int second = 0x7f0a0230;

  public static final int second_colon = 0x7f0a0231;

  public static final int second_dot = 0x7f0a0232;

  /**
   * seekBar (0x233) and seek_bar (0x234) differ only by case and an underscore, yet they get
   * distinct values. Code reading one never matches a view or key set with the other. seekBar
   * sorts first because capital B is below the underscore.
   */
  public static final int seekBar = 0x7f0a0233;

  public static final int seek_bar = 0x7f0a0234;

  public static final int selectInternal = 0x7f0a0235;

  public static final int selectLocal = 0x7f0a0236;

  public static final int selectRemote = 0x7f0a0237;

  public static final int select_action_menu_copy = 0x7f0a0238;

  public static final int select_action_menu_cut = 0x7f0a0239;

  public static final int select_action_menu_paste = 0x7f0a023a;

  public static final int select_action_menu_select_all = 0x7f0a023b;

  public static final int select_action_menu_share = 0x7f0a023c;

  public static final int select_action_menu_text_processing_menus = 0x7f0a023d;

  public static final int select_action_menu_web_search = 0x7f0a023e;

  public static final int select_dialog_listview = 0x7f0a023f;

  public static final int selected_color_view = 0x7f0a0240;

  public static final int selected_color_view_border = 0x7f0a0241;

  public static final int shiyi = 0x7f0a0242;

  public static final int shortcut = 0x7f0a0243;

  public static final int showCustom = 0x7f0a0244;

  public static final int showFastSearch = 0x7f0a0245;

  public static final int showFastSearchText = 0x7f0a0246;

  public static final int showHome = 0x7f0a0247;

  public static final int showPreview = 0x7f0a0248;

  public static final int showPreviewText = 0x7f0a0249;

  public static final int showRecStyleText = 0x7f0a024a;

  public static final int showTitle = 0x7f0a024b;

  public static final int simpleMatchRetry = 0x7f0a024c;

  public static final int simpleMatchSpinner = 0x7f0a024d;

  public static final int sin = 0x7f0a024e;

  public static final int size = 0x7f0a024f;

  public static final int sizeAdd = 0x7f0a0250;

  public static final int sizeSub = 0x7f0a0251;

  public static final int spacer = 0x7f0a0252;

  public static final int special_effects_controller_view_tag = 0x7f0a0253;

  public static final int speed = 0x7f0a0254;

  public static final int spherical_gl_surface_view = 0x7f0a0255;

  public static final int spline = 0x7f0a0256;

  public static final int split_action_bar = 0x7f0a0257;

  public static final int spread = 0x7f0a0258;

  public static final int spread_inside = 0x7f0a0259;

  public static final int square = 0x7f0a025a;

  public static final int src_atop = 0x7f0a025b;

  public static final int src_in = 0x7f0a025c;

  public static final int src_over = 0x7f0a025d;

  public static final int standard = 0x7f0a025e;

  public static final int start = 0x7f0a025f;

  public static final int startHorizontal = 0x7f0a0260;

  public static final int startVertical = 0x7f0a0261;

  public static final int start_play = 0x7f0a0262;

  public static final int staticLayout = 0x7f0a0263;

  public static final int staticPostLayout = 0x7f0a0264;

  public static final int status_bar_latest_event_content = 0x7f0a0265;

  public static final int status_btn = 0x7f0a0266;

  public static final int stop = 0x7f0a0267;

  public static final int stop_fullscreen = 0x7f0a0268;

  public static final int storagePermission = 0x7f0a0269;

  public static final int sub_text = 0x7f0a026a;

  public static final int submenuarrow = 0x7f0a026b;

  public static final int submit_area = 0x7f0a026c;

  /**
   * The twelve subtitle names with a capital after subtitle take 0x26d through 0x278.
   * subtitle_view follows at 0x279 for the same capital-before-underscore reason.
   */
  public static final int subtitleName = 0x7f0a026d;

  public static final int subtitleNameInfo = 0x7f0a026e;

  public static final int subtitleNextPage = 0x7f0a026f;

  public static final int subtitleSizeMinus = 0x7f0a0270;

  public static final int subtitleSizePlus = 0x7f0a0271;

  public static final int subtitleSizeText = 0x7f0a0272;

  public static final int subtitleStatus = 0x7f0a0273;

  public static final int subtitleStyleOne = 0x7f0a0274;

  public static final int subtitleStyleTwo = 0x7f0a0275;

  public static final int subtitleTimeMinus = 0x7f0a0276;

  public static final int subtitleTimePlus = 0x7f0a0277;

  public static final int subtitleTimeText = 0x7f0a0278;

  public static final int subtitle_view = 0x7f0a0279;

  public static final int surface_view = 0x7f0a027a;

  public static final int switchChannelSnapshotImage = 0x7f0a027b;

  public static final int switchChannelSnapshotOverlay = 0x7f0a027c;

  public static final int sys_time = 0x7f0a027d;

  public static final int tabMode = 0x7f0a027e;

  /**
   * The tag_ names form 14 consecutive constants, 0x7f0a027f through 0x7f0a028c.
   */
  public static final int tag_accessibility_actions = 0x7f0a027f;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0280;

  public static final int tag_accessibility_heading = 0x7f0a0281;

  public static final int tag_accessibility_pane_title = 0x7f0a0282;

  public static final int tag_layout_helper_bg = 0x7f0a0283;

  public static final int tag_on_apply_window_listener = 0x7f0a0284;

  public static final int tag_on_receive_content_listener = 0x7f0a0285;

  public static final int tag_on_receive_content_mime_types = 0x7f0a0286;

  public static final int tag_screen_reader_focusable = 0x7f0a0287;

  public static final int tag_state_description = 0x7f0a0288;

  public static final int tag_transition_group = 0x7f0a0289;

  public static final int tag_unhandled_key_event_manager = 0x7f0a028a;

  public static final int tag_unhandled_key_listeners = 0x7f0a028b;

  public static final int tag_window_insets_animation_callback = 0x7f0a028c;

  /**
   * text (0x28d) precedes text2 (0x28e) as its prefix. text2 precedes textSpacerNoButtons (0x28f)
   * because the digit 2 sorts below capital S. text_wrapper comes last at 0x291.
   */
  public static final int text = 0x7f0a028d;

  public static final int text2 = 0x7f0a028e;

  public static final int textSpacerNoButtons = 0x7f0a028f;

  public static final int textSpacerNoTitle = 0x7f0a0290;

  public static final int text_wrapper = 0x7f0a0291;

  public static final int texture_view = 0x7f0a0292;

  public static final int thumb = 0x7f0a0293;

  public static final int thumbContainer = 0x7f0a0294;

  public static final int time = 0x7f0a0295;

  public static final int time_picker = 0x7f0a0296;

  public static final int tipInfo = 0x7f0a0297;

  public static final int title = 0x7f0a0298;

  public static final int titleDividerNoCustom = 0x7f0a0299;

  public static final int title_container = 0x7f0a029a;

  public static final int title_template = 0x7f0a029b;

  public static final int toggle = 0x7f0a029c;

  public static final int top = 0x7f0a029d;

  public static final int topLayout = 0x7f0a029e;

  public static final int topPanel = 0x7f0a029f;

  public static final int top_view = 0x7f0a02a0;

  public static final int total_time = 0x7f0a02a1;

  public static final int touch = 0x7f0a02a2;

  public static final int transitionToEnd = 0x7f0a02a3;

  public static final int transitionToStart = 0x7f0a02a4;

  public static final int triangle = 0x7f0a02a5;

  public static final int trv_color = 0x7f0a02a6;

  public static final int trv_onoff = 0x7f0a02a7;

  /**
   * The tv names with a capital after tv form 77 constants, 0x7f0a02a8 through 0x7f0a02f4. They
   * are followed by 52 tv_ names, 0x2f5 through 0x328, and then txtNoEpg at 0x329, because v sorts
   * before x.
   */
  public static final int tvAboutContent = 0x7f0a02a8;

  public static final int tvActor = 0x7f0a02a9;

  public static final int tvAddress = 0x7f0a02aa;

  public static final int tvApi = 0x7f0a02ab;

  public static final int tvApiLine = 0x7f0a02ac;

  public static final int tvArea = 0x7f0a02ad;

  public static final int tvCastTip = 0x7f0a02ae;

  public static final int tvChangeSource = 0x7f0a02af;

  public static final int tvChannel = 0x7f0a02b0;

  public static final int tvChannelGroupName = 0x7f0a02b1;

  public static final int tvChannelName = 0x7f0a02b2;

  public static final int tvChannelNum = 0x7f0a02b3;

  public static final int tvClear = 0x7f0a02b4;

  public static final int tvCollect = 0x7f0a02b5;

  public static final int tvDate = 0x7f0a02b6;

  public static final int tvDel = 0x7f0a02b7;

  public static final int tvDelTip = 0x7f0a02b8;

  public static final int tvDelete = 0x7f0a02b9;

  public static final int tvDes = 0x7f0a02ba;

  public static final int tvDesc = 0x7f0a02bb;

  public static final int tvDeviceIp = 0x7f0a02bc;

  public static final int tvDeviceName = 0x7f0a02bd;

  public static final int tvDirector = 0x7f0a02be;

  public static final int tvDns = 0x7f0a02bf;

  public static final int tvEmpty = 0x7f0a02c0;

  public static final int tvFilter = 0x7f0a02c1;

  public static final int tvFilterColor = 0x7f0a02c2;

  public static final int tvHistoryClear = 0x7f0a02c3;

  public static final int tvHistoryNum = 0x7f0a02c4;

  public static final int tvHistoryTitle = 0x7f0a02c5;

  public static final int tvHomeApi = 0x7f0a02c6;

  public static final int tvHomeLive = 0x7f0a02c7;

  public static final int tvHomeRec = 0x7f0a02c8;

  public static final int tvHomeText = 0x7f0a02c9;

  public static final int tvHotList = 0x7f0a02ca;

  public static final int tvIjkCachePlay = 0x7f0a02cb;

  public static final int tvInfo = 0x7f0a02cc;

  public static final int tvLang = 0x7f0a02cd;

  public static final int tvLeftChannnelListLayout = 0x7f0a02ce;

  public static final int tvLive = 0x7f0a02cf;

  public static final int tvLiveAdd = 0x7f0a02d0;

  /**
   * tvMediaCodec1 (0x2d2) directly follows tvMediaCodec (0x2d1) because the shorter name is its
   * prefix.
   */
  public static final int tvMediaCodec = 0x7f0a02d1;

  public static final int tvMediaCodec1 = 0x7f0a02d2;

  public static final int tvName = 0x7f0a02d3;

  public static final int tvNetSpeed = 0x7f0a02d4;

  public static final int tvNote = 0x7f0a02d5;

  public static final int tvParse = 0x7f0a02d6;

  public static final int tvParseWebView = 0x7f0a02d7;

  public static final int tvPath = 0x7f0a02d8;

  public static final int tvPlay = 0x7f0a02d9;

  public static final int tvPlayUrl = 0x7f0a02da;

  public static final int tvProgress = 0x7f0a02db;

  public static final int tvQuickSearch = 0x7f0a02dc;

  public static final int tvRate = 0x7f0a02dd;

  public static final int tvRememberApiLine = 0x7f0a02de;

  public static final int tvRenderType = 0x7f0a02df;

  public static final int tvResolution = 0x7f0a02e0;

  public static final int tvRightSettingLayout = 0x7f0a02e1;

  public static final int tvScaleType = 0x7f0a02e2;

  public static final int tvScanning = 0x7f0a02e3;

  public static final int tvSearch = 0x7f0a02e4;

  public static final int tvSearchCheckboxBtn = 0x7f0a02e5;

  public static final int tvSearchView = 0x7f0a02e6;

  public static final int tvSearchWord = 0x7f0a02e7;

  public static final int tvSeries = 0x7f0a02e8;

  public static final int tvSeriesFlag = 0x7f0a02e9;

  public static final int tvSeriesFlagSelect = 0x7f0a02ea;

  public static final int tvSeriesGroup = 0x7f0a02eb;

  public static final int tvSettingGroupName = 0x7f0a02ec;

  public static final int tvSettingItemName = 0x7f0a02ed;

  public static final int tvSite = 0x7f0a02ee;

  public static final int tvTime = 0x7f0a02ef;

  public static final int tvTip = 0x7f0a02f0;

  public static final int tvTitle = 0x7f0a02f1;

  public static final int tvType = 0x7f0a02f2;

  public static final int tvUseMode = 0x7f0a02f3;

  public static final int tvYear = 0x7f0a02f4;

  /**
   * tv_arrow (0x2f5) comes first as the shared prefix, then tv_arrow0, tv_arrow2 and tv_arrow3 in
   * digit order.
   */
  public static final int tv_arrow = 0x7f0a02f5;

  public static final int tv_arrow0 = 0x7f0a02f6;

  public static final int tv_arrow2 = 0x7f0a02f7;

  public static final int tv_arrow3 = 0x7f0a02f8;

  public static final int tv_back = 0x7f0a02f9;

  public static final int tv_bottom_container = 0x7f0a02fa;

  public static final int tv_channel_bar_name = 0x7f0a02fb;

  public static final int tv_channel_bottom_number = 0x7f0a02fc;

  public static final int tv_current_program = 0x7f0a02fd;

  public static final int tv_current_program_name = 0x7f0a02fe;

  public static final int tv_current_program_time = 0x7f0a02ff;

  public static final int tv_currentpos = 0x7f0a0300;

  public static final int tv_duration = 0x7f0a0301;

  public static final int tv_epg_name = 0x7f0a0302;

  public static final int tv_epg_time = 0x7f0a0303;

  public static final int tv_info_container = 0x7f0a0304;

  public static final int tv_info_hint = 0x7f0a0305;

  public static final int tv_info_name = 0x7f0a0306;

  public static final int tv_info_name1 = 0x7f0a0307;

  public static final int tv_lock = 0x7f0a0308;

  public static final int tv_next_program = 0x7f0a0309;

  public static final int tv_next_program_name = 0x7f0a030a;

  public static final int tv_next_program_time = 0x7f0a030b;

  public static final int tv_pause_container = 0x7f0a030c;

  public static final int tv_pause_progress_text = 0x7f0a030d;

  public static final int tv_percent = 0x7f0a030e;

  public static final int tv_play_load_net_speed = 0x7f0a030f;

  public static final int tv_play_load_net_speed_right_top = 0x7f0a0310;

  public static final int tv_play_next = 0x7f0a0311;

  public static final int tv_play_pre = 0x7f0a0312;

  public static final int tv_progress_container = 0x7f0a0313;

  public static final int tv_progress_icon = 0x7f0a0314;

  public static final int tv_progress_text = 0x7f0a0315;

  public static final int tv_prommm = 0x7f0a0316;

  public static final int tv_prompt = 0x7f0a0317;

  public static final int tv_right_top_channel_name = 0x7f0a0318;

  public static final int tv_right_top_epg_name = 0x7f0a0319;

  public static final int tv_right_top_type = 0x7f0a031a;

  public static final int tv_screen_display = 0x7f0a031b;

  public static final int tv_seek_time = 0x7f0a031c;

  public static final int tv_selected_channel = 0x7f0a031d;

  public static final int tv_showTime = 0x7f0a031e;

  public static final int tv_shownum = 0x7f0a031f;

  public static final int tv_slide_progress_text = 0x7f0a0320;

  public static final int tv_source = 0x7f0a0321;

  public static final int tv_speed_3 = 0x7f0a0322;

  public static final int tv_sys_time = 0x7f0a0323;

  public static final int tv_top_l_container = 0x7f0a0324;

  public static final int tv_top_r_container = 0x7f0a0325;

  public static final int tv_video_size = 0x7f0a0326;

  public static final int tv_video_speed = 0x7f0a0327;

  public static final int tv_videosize = 0x7f0a0328;

  public static final int txtNoEpg = 0x7f0a0329;

  public static final int txt_date = 0x7f0a032a;

  public static final int txt_size = 0x7f0a032b;

  /**
   * type_16_9 (0x32c) comes before type_4_3 (0x32d) because the digits compare one character at a
   * time and 1 sorts before 4.
   */
  public static final int type_16_9 = 0x7f0a032c;

  public static final int type_4_3 = 0x7f0a032d;

  public static final int type_center_crop = 0x7f0a032e;

  public static final int type_default = 0x7f0a032f;

  public static final int type_match_parent = 0x7f0a0330;

  public static final int type_original = 0x7f0a0331;

  public static final int unchecked = 0x7f0a0332;

  public static final int uniform = 0x7f0a0333;

  public static final int up = 0x7f0a0334;

  public static final int update_cancel = 0x7f0a0335;

  public static final int update_changelog = 0x7f0a0336;

  public static final int update_confirm = 0x7f0a0337;

  public static final int update_version = 0x7f0a0338;

  public static final int useLogo = 0x7f0a0339;

  public static final int video_decoder_gl_surface_view = 0x7f0a033a;

  public static final int video_size = 0x7f0a033b;

  public static final int video_speed = 0x7f0a033c;

  public static final int view_bg = 0x7f0a033d;

  public static final int view_line = 0x7f0a033e;

  public static final int view_tree_lifecycle_owner = 0x7f0a033f;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a0340;

  public static final int view_tree_view_model_store_owner = 0x7f0a0341;

  /**
   * The vip_popup_ names form six consecutive constants, 0x7f0a0342 through 0x7f0a0347, ordered a,
   * d, q, r, s, t by the first letter after the prefix.
   */
  public static final int vip_popup_amount = 0x7f0a0342;

  public static final int vip_popup_desc = 0x7f0a0343;

  public static final int vip_popup_qr = 0x7f0a0344;

  public static final int vip_popup_renew_days = 0x7f0a0345;

  public static final int vip_popup_status = 0x7f0a0346;

  public static final int vip_popup_title = 0x7f0a0347;

  public static final int visible = 0x7f0a0348;

  public static final int visible_removing_fragment_view_tag = 0x7f0a0349;

  public static final int when_playing = 0x7f0a034a;

  public static final int withText = 0x7f0a034b;

  public static final int wordSwitch = 0x7f0a034c;

  public static final int wqddg_AudioWaveView = 0x7f0a034d;

  public static final int wrap = 0x7f0a034e;

  public static final int wrap_content = 0x7f0a034f;

  public static final int year = 0x7f0a0350;

  public static final int zimu_select = 0x7f0a0351;

  /**
   * Highest value. 0x7f0a0352 is 2131362642 in decimal, which is 850 above ALT, so the range holds
   * 851 values with none skipped and none shared.
   */
  public static final int zoom = 0x7f0a0352;

  /**
   * Private and empty, so no code outside this class can create an instance. Together with the
   * final class, every use goes through the static fields.
   */
  private R$id() {
  }
}
