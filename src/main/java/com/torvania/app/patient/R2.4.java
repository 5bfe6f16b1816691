package com.torvania.app.patient;

/**
 * Declared final, so it cannot be subclassed. It has no members of its own apart from the nested
 * id table.
 */
public final class R2 {
  /**
   * Every field below is public static final int with a constant initializer, so each one is a
   * compile-time constant. Other classes copy the value into their own compiled code. A value
   * changed here only takes effect in classes that are recompiled against it. Because they are
   * constants, these fields can also be used as switch case labels and annotation arguments.
   */
  public static final class id {
      /**
       * Values run one per field with no gaps, from 0xdd0 (3536) to 0xfdb (4059), which is 524
       * fields in all. Field order matches ascending value. The values must stay distinct wherever
       * two of them are switched on or compared. Duplicate case labels do not compile, and equal
       * values could not be told apart.
       */
      public final static int exo_overlay = 0xdd0;
      public final static int exo_pause = 0xdd1;
      public final static int exo_play = 0xdd2;
      public final static int exo_play_pause = 0xdd3;
      public final static int exo_playback_speed = 0xdd4;
      public final static int exo_player_btn_hint_btn_id = 0xdd5;
      public final static int exo_player_error_btn_id = 0xdd6;
      public final static int exo_player_replay_btn_id = 0xdd7;
      public final static int exo_player_watermark = 0xdd8;
      public final static int exo_position = 0xdd9;
      public final static int exo_prev = 0xdda;
      public final static int exo_preview_image = 0xddb;
      public final static int exo_preview_image_bottom = 0xddc;
      public final static int exo_progress = 0xddd;
      public final static int exo_progress_placeholder = 0xdde;
      public final static int exo_repeat_toggle = 0xddf;
      public final static int exo_rew = 0xde0;
      public final static int exo_rew_with_amount = 0xde1;
      public final static int exo_settings = 0xde2;
      public final static int exo_settings_listview = 0xde3;
      public final static int exo_shuffle = 0xde4;
      public final static int exo_shutter = 0xde5;
      public final static int exo_sub_text = 0xde6;
      public final static int exo_subtitle = 0xde7;
      public final static int exo_subtitles = 0xde8;
      public final static int exo_text = 0xde9;
      public final static int exo_time = 0xdea;
      public final static int exo_track_selection_view = 0xdeb;
      public final static int exo_video_fullscreen = 0xdec;
      public final static int exo_video_switch = 0xded;
      public final static int exo_vr = 0xdee;
      public final static int expand_activities_button = 0xdef;
      public final static int expanded_menu = 0xdf0;
      public final static int fade = 0xdf1;
      public final static int file_handle = 0xdf2;
      public final static int fill = 0xdf3;
      /**
       * Names are ordered by character code. Uppercase letters sort before the underscore, and the
       * underscore sorts before lowercase letters. So fillCenter (0xdf4) precedes fill_horizontal
       * (0xdf7), even though it reads as later alphabetically.
       */
      public final static int fillCenter = 0xdf4;
      public final static int fillEnd = 0xdf5;
      public final static int fillStart = 0xdf6;
      public final static int fill_horizontal = 0xdf7;
      public final static int fill_vertical = 0xdf8;
      public final static int filled = 0xdf9;
      public final static int first = 0xdfa;
      public final static int firstButton = 0xdfb;
      public final static int fit = 0xdfc;
      public final static int fitCenter = 0xdfd;
      public final static int fitEnd = 0xdfe;
      public final static int fitStart = 0xdff;
      /**
       * This field is only the next step in the sequence: 0xdff (3583) plus one gives 0xe00
       * (3584). No new block starts here.
       */
      public final static int fitToContents = 0xe00;
      public final static int fixed = 0xe01;
      public final static int fixed_height = 0xe02;
      public final static int fixed_width = 0xe03;
      public final static int flAssess = 0xe04;
      public final static int flContent = 0xe05;
      public final static int flMain = 0xe06;
      public final static int flMainParent = 0xe07;
      public final static int flWeb = 0xe08;
      public final static int fl_parent = 0xe09;
      public final static int flex_end = 0xe0a;
      public final static int flex_start = 0xe0b;
      public final static int flip = 0xe0c;
      public final static int floating = 0xe0d;
      public final static int footerCloseButton = 0xe0e;
      public final static int footerConfirmButton = 0xe0f;
      public final static int footerTextView = 0xe10;
      public final static int forever = 0xe11;
      public final static int fragment_container_view_tag = 0xe12;
      public final static int frame_holder = 0xe13;
      public final static int frost = 0xe14;
      public final static int ghost_view = 0xe15;
      public final static int ghost_view_holder = 0xe16;
      public final static int glide_custom_view_target_tag = 0xe17;
      public final static int gone = 0xe18;
      public final static int graph = 0xe19;
      public final static int graph_wrap = 0xe1a;
      public final static int graphic_overlay = 0xe1b;
      public final static int group_divider = 0xe1c;
      public final static int grouping = 0xe1d;
      public final static int groups = 0xe1e;
      public final static int gt_access_agree_btn = 0xe1f;
      public final static int gt_access_disagree_btn = 0xe20;
      public final static int gt_one_login_auth_dialog_content = 0xe21;
      public final static int gt_one_login_auth_dialog_title = 0xe22;
      public final static int gt_one_login_check = 0xe23;
      public final static int gt_one_login_check_wrapper = 0xe24;
      public final static int gt_one_login_login_tv = 0xe25;
      public final static int gt_one_login_logo = 0xe26;
      public final static int gt_one_login_logo_weight = 0xe27;
      public final static int gt_one_login_main_layout = 0xe28;
      public final static int gt_one_login_nav_iv = 0xe29;
      public final static int gt_one_login_nav_layout = 0xe2a;
      public final static int gt_one_login_nav_title = 0xe2b;
      public final static int gt_one_login_number_tv = 0xe2c;
      public final static int gt_one_login_param_tv = 0xe2d;
      public final static int gt_one_login_privacy_ll = 0xe2e;
      public final static int gt_one_login_root_layout = 0xe2f;
      public final static int gt_one_login_scroll_child = 0xe30;
      public final static int gt_one_login_second_root_layout = 0xe31;
      public final static int gt_one_login_submit_gif = 0xe32;
      public final static int gt_one_login_submit_iv = 0xe33;
      public final static int gt_one_login_submit_layout = 0xe34;
      public final static int gt_one_login_submit_tv = 0xe35;
      public final static int gt_one_login_switch_layout = 0xe36;
      public final static int gt_one_login_switch_tv = 0xe37;
      public final static int gt_one_login_web_bg_layout = 0xe38;
      public final static int gt_one_login_web_nav_layout = 0xe39;
      public final static int gt_one_login_weight = 0xe3a;
      public final static int guideline = 0xe3b;
      public final static int hardware = 0xe3c;
      public final static int headToolBar = 0xe3d;
      public final static int header_container = 0xe3e;
      public final static int header_title = 0xe3f;
      public final static int healthkit_auth_back_icon = 0xe40;
      public final static int healthkit_auth_title = 0xe41;
      public final static int healthkit_webView = 0xe42;
      public final static int heartRateTrendView = 0xe43;
      public final static int hideable = 0xe44;
      public final static int highView = 0xe45;
      public final static int hms_message_text = 0xe46;
      public final static int hms_progress_bar = 0xe47;
      public final static int hms_progress_text = 0xe48;
      public final static int home = 0xe49;
      public final static int homeAsUp = 0xe4a;
      public final static int honorRequest = 0xe4b;
      public final static int horizontal_only = 0xe4c;
      public final static int hour = 0xe4d;
      public final static int hrGraph = 0xe4e;
      public final static int hwid_button_theme_full_title = 0xe4f;
      public final static int hwid_button_theme_no_title = 0xe50;
      public final static int hwid_color_policy_black = 0xe51;
      public final static int hwid_color_policy_blue = 0xe52;
      public final static int hwid_color_policy_gray = 0xe53;
      public final static int hwid_color_policy_red = 0xe54;
      public final static int hwid_color_policy_white = 0xe55;
      public final static int hwid_color_policy_white_with_border = 0xe56;
      public final static int hwid_corner_radius_large = 0xe57;
      public final static int hwid_corner_radius_medium = 0xe58;
      public final static int hwid_corner_radius_small = 0xe59;
      public final static int icon = 0xe5a;
      public final static int icon_group = 0xe5b;
      public final static int icon_only = 0xe5c;
      public final static int ifRoom = 0xe5d;
      public final static int ignore = 0xe5e;
      public final static int ignoreRequest = 0xe5f;
      public final static int im_parent_center = 0xe60;
      public final static int image = 0xe61;
      public final static int imageCover = 0xe62;
      public final static int imgBG = 0xe63;
      public final static int imgBP = 0xe64;
      public final static int imgSpO2 = 0xe65;
      public final static int immediateStop = 0xe66;
      public final static int immersion_fits_layout_overlap = 0xe67;
      public final static int immersion_navigation_bar_view = 0xe68;
      public final static int immersion_status_bar_view = 0xe69;
      public final static int included = 0xe6a;
      public final static int indexLineCartView = 0xe6b;
      public final static int info = 0xe6c;
      public final static int input_hr = 0xe6d;
      public final static int input_ssy = 0xe6e;
      public final static int input_szy = 0xe6f;
      public final static int invisible = 0xe70;
      public final static int inward = 0xe71;
      public final static int italic = 0xe72;
      public final static int item_touch_helper_previous_elevation = 0xe73;
      public final static int iv6MWTBack = 0xe74;
      public final static int ivAllShow = 0xe75;
      public final static int ivArrow = 0xe76;
      public final static int ivArrowInsur = 0xe77;
      public final static int ivAssessClose = 0xe78;
      public final static int ivAvater = 0xe79;
      /**
       * Camel-case and underscore spellings of the same word are separate fields with separate
       * values. ivBack is 0xe7a (3706) and iv_back is 0xebe (3774). Every ivX name sorts before
       * every iv_x name because 'B'..'W' come before '_'.
       */
      public final static int ivBack = 0xe7a;
      public final static int ivBg = 0xe7b;
      public final static int ivBgScaning = 0xe7c;
      public final static int ivBp = 0xe7d;
      public final static int ivClearEmail = 0xe7e;
      public final static int ivClearPhone = 0xe7f;
      public final static int ivClose = 0xe80;
      public final static int ivConnecting = 0xe81;
      public final static int ivContent = 0xe82;
      public final static int ivCover = 0xe83;
      public final static int ivDelete = 0xe84;
      public final static int ivDesc = 0xe85;
      public final static int ivDisconnect = 0xe86;
      public final static int ivFailed = 0xe87;
      public final static int ivFinish = 0xe88;
      public final static int ivFirst = 0xe89;
      public final static int ivFunRoundIcon = 0xe8a;
      public final static int ivGuide = 0xe8b;
      public final static int ivGuideVideoMark = 0xe8c;
      public final static int ivHR = 0xe8d;
      public final static int ivHead = 0xe8e;
      public final static int ivHealth = 0xe8f;
      public final static int ivHelp = 0xe90;
      public final static int ivHelpOne = 0xe91;
      public final static int ivHelpTwo = 0xe92;
      public final static int ivHotRoundIcon = 0xe93;
      public final static int ivIcon = 0xe94;
      public final static int ivIconHeart = 0xe95;
      public final static int ivImage = 0xe96;
      public final static int ivImg = 0xe97;
      public final static int ivInfo = 0xe98;
      public final static int ivInput = 0xe99;
      public final static int ivKnow = 0xe9a;
      public final static int ivLaRoundIcon = 0xe9b;
      public final static int ivLoading = 0xe9c;
      public final static int ivLogo = 0xe9d;
      public final static int ivMainTitle = 0xe9e;
      public final static int ivMessage = 0xe9f;
      public final static int ivMoving = 0xea0;
      public final static int ivNull = 0xea1;
      public final static int ivOne = 0xea2;
      public final static int ivOperation = 0xea3;
      public final static int ivPhoto = 0xea4;
      public final static int ivPlus = 0xea5;
      public final static int ivPosGif = 0xea6;
      public final static int ivQrCode = 0xea7;
      public final static int ivQuanRoundIcon = 0xea8;
      public final static int ivRestConnecting = 0xea9;
      public final static int ivRoundHead = 0xeaa;
      public final static int ivRoundRestConnecting = 0xeab;
      public final static int ivScale = 0xeac;
      public final static int ivSecond = 0xead;
      public final static int ivSetting = 0xeae;
      public final static int ivShare = 0xeaf;
      public final static int ivShareImage = 0xeb0;
      public final static int ivSpO2 = 0xeb1;
      public final static int ivSplashBg = 0xeb2;
      public final static int ivStartExerciseBg = 0xeb3;
      public final static int ivStatus = 0xeb4;
      public final static int ivStep2 = 0xeb5;
      public final static int ivTabIcon = 0xeb6;
      public final static int ivTabIndicator = 0xeb7;
      public final static int ivThird = 0xeb8;
      public final static int ivTitle = 0xeb9;
      public final static int ivTop = 0xeba;
      public final static int ivVideoCover = 0xebb;
      public final static int ivWeightTip = 0xebc;
      public final static int ivWeightTip1 = 0xebd;
      public final static int iv_back = 0xebe;
      public final static int iv_bg = 0xebf;
      public final static int iv_cancle = 0xec0;
      public final static int iv_close = 0xec1;
      public final static int iv_connecting = 0xec2;
      public final static int iv_del = 0xec3;
      public final static int iv_head = 0xec4;
      public final static int iv_icon = 0xec5;
      public final static int iv_next_land = 0xec6;
      public final static int iv_pause_land = 0xec7;
      public final static int iv_prev_land = 0xec8;
      public final static int iv_right = 0xec9;
      public final static int jumpToEnd = 0xeca;
      public final static int jumpToStart = 0xecb;
      public final static int labeled = 0xecc;
      public final static int landRestCircleBarView = 0xecd;
      public final static int landRoundRestCircleBarView = 0xece;
      public final static int layout = 0xecf;
      public final static int layoutButtons = 0xed0;
      public final static int layoutChecks = 0xed1;
      public final static int layoutContainer = 0xed2;
      public final static int layoutIndictor = 0xed3;
      public final static int left = 0xed4;
      /**
       * leftToRight and left_to_right are two distinct constants with adjacent values, 0xed5
       * (3797) and 0xed6 (3798). Using one where the other is expected compiles without complaint.
       */
      public final static int leftToRight = 0xed5;
      /**
       * left_to_right sits right after leftToRight because 'T' sorts before '_' only at the
       * position where the two names first differ.
       */
      public final static int left_to_right = 0xed6;
      public final static int legacy = 0xed7;
      public final static int light = 0xed8;
      public final static int line = 0xed9;
      public final static int line1 = 0xeda;
      public final static int line3 = 0xedb;
      public final static int linear = 0xedc;
      public final static int listAreaCode = 0xedd;
      public final static int listMode = 0xede;
      public final static int list_item = 0xedf;
      public final static int ll = 0xee0;
      public final static int ll1mtstsIndicators = 0xee1;
      public final static int ll6MWTPause = 0xee2;
      public final static int ll6mwtOperation = 0xee3;
      public final static int llAR = 0xee4;
      public final static int llActionPreview = 0xee5;
      public final static int llAddView = 0xee6;
      public final static int llAge = 0xee7;
      public final static int llArmband = 0xee8;
      public final static int llAssessPause = 0xee9;
      public final static int llBG = 0xeea;
      public final static int llBGSolve = 0xeeb;
      public final static int llBack = 0xeec;
      public final static int llBottom = 0xeed;
      public final static int llBp = 0xeee;
      public final static int llBtn = 0xeef;
      public final static int llButton = 0xef0;
      public final static int llButtons = 0xef1;
      public final static int llCall = 0xef2;
      public final static int llChart = 0xef3;
      public final static int llChestStrap = 0xef4;
      public final static int llClosePush = 0xef5;
      public final static int llCloseSound = 0xef6;
      public final static int llCode = 0xef7;
      public final static int llCommon = 0xef8;
      public final static int llContent = 0xef9;
      public final static int llCourseExplain = 0xefa;
      public final static int llCurrentSport = 0xefb;
      public final static int llDBP = 0xefc;
      public final static int llDay = 0xefd;
      public final static int llDetails = 0xefe;
      public final static int llDistance = 0xeff;
      public final static int llDuration = 0xf00;
      public final static int llEdit = 0xf01;
      public final static int llEmpty = 0xf02;
      public final static int llError = 0xf03;
      public final static int llExitReason = 0xf04;
      public final static int llFeedBack = 0xf05;
      public final static int llFinishRate = 0xf06;
      public final static int llFun = 0xf07;
      public final static int llGeCode = 0xf08;
      public final static int llGenderAndAge = 0xf09;
      public final static int llGlossary = 0xf0a;
      public final static int llHR = 0xf0b;
      public final static int llHeart = 0xf0c;
      public final static int llHeight = 0xf0d;
      public final static int llHeightAndWeight = 0xf0e;
      public final static int llHigh = 0xf0f;
      public final static int llHistory = 0xf10;
      public final static int llHot = 0xf11;
      public final static int llImg = 0xf12;
      public final static int llInComplete = 0xf13;
      public final static int llInput = 0xf14;
      public final static int llItem = 0xf15;
      public final static int llLa = 0xf16;
      public final static int llLaboratory = 0xf17;
      public final static int llLeft = 0xf18;
      public final static int llLegend = 0xf19;
      public final static int llLive = 0xf1a;
      public final static int llLoading = 0xf1b;
      public final static int llLoadingError = 0xf1c;
      public final static int llLoadingRoot = 0xf1d;
      public final static int llLogo = 0xf1e;
      public final static int llLow = 0xf1f;
      public final static int llManuallyMask = 0xf20;
      public final static int llManuallyRecord = 0xf21;
      public final static int llMotionData = 0xf22;
      public final static int llNavigition = 0xf23;
      public final static int llNormal = 0xf24;
      public final static int llNull = 0xf25;
      public final static int llOne = 0xf26;
      public final static int llPatientEducation = 0xf27;
      public final static int llPhone = 0xf28;
      public final static int llPhoto = 0xf29;
      public final static int llPrivacy = 0xf2a;
      public final static int llProgress = 0xf2b;
      public final static int llQuan = 0xf2c;
      public final static int llRadio1 = 0xf2d;
      public final static int llRadio2 = 0xf2e;
      public final static int llRadio3 = 0xf2f;
      public final static int llRadio4 = 0xf30;
      public final static int llRadio5 = 0xf31;
      public final static int llRadio6 = 0xf32;
      public final static int llReason = 0xf33;
      public final static int llRecipel = 0xf34;
      public final static int llRecipelEmpty = 0xf35;
      public final static int llReconnect = 0xf36;
      public final static int llRecordHeader = 0xf37;
      public final static int llRecordWeek = 0xf38;
      public final static int llRisk = 0xf39;
      public final static int llRoll = 0xf3a;
      public final static int llRoundStatus = 0xf3b;
      public final static int llRoundTips = 0xf3c;
      public final static int llRule = 0xf3d;
      public final static int llSBP = 0xf3e;
      public final static int llSafetyIndictors = 0xf3f;
      public final static int llScale = 0xf40;
      public final static int llScanFailedTips = 0xf41;
      public final static int llScanTips = 0xf42;
      public final static int llScore = 0xf43;
      /**
       * Numeric suffixes sort as text, not as numbers. llScore10 (0xf46) comes before llScore2
       * (0xf47), and llScore20_10 through llScore20_20 (0xf48..0xf52) come before llScore20_6
       * (0xf53). A loop that walks these by value does not visit them in numeric score order.
       */
      public final static int llScore0 = 0xf44;
      public final static int llScore1 = 0xf45;
      public final static int llScore10 = 0xf46;
      public final static int llScore2 = 0xf47;
      /**
       * The llScore20_ group has no entry for 7. It runs 10..20, then 6, then jumps from 8 to 9.
       * Code that builds these names from a counter would not find one for 7.
       */
      public final static int llScore20_10 = 0xf48;
      public final static int llScore20_11 = 0xf49;
      public final static int llScore20_12 = 0xf4a;
      public final static int llScore20_13 = 0xf4b;
      public final static int llScore20_14 = 0xf4c;
      public final static int llScore20_15 = 0xf4d;
      public final static int llScore20_16 = 0xf4e;
      public final static int llScore20_17 = 0xf4f;
      public final static int llScore20_18 = 0xf50;
      public final static int llScore20_19 = 0xf51;
      public final static int llScore20_20 = 0xf52;
      public final static int llScore20_6 = 0xf53;
      public final static int llScore20_8 = 0xf54;
      public final static int llScore20_9 = 0xf55;
      public final static int llScore3 = 0xf56;
      public final static int llScore4 = 0xf57;
      public final static int llScore5 = 0xf58;
      public final static int llScore6 = 0xf59;
      public final static int llScore7 = 0xf5a;
      public final static int llScore8 = 0xf5b;
      public final static int llScore9 = 0xf5c;
      /**
       * llScores10 and llScores20 are separate from llScore10 and the llScore20_ fields. The extra
       * 's' places them after llScore9 (0xf5c), at 0xf5d and 0xf5e.
       */
      public final static int llScores10 = 0xf5d;
      public final static int llScores20 = 0xf5e;
      public final static int llSpO2 = 0xf5f;
      public final static int llSpO2FailedReason = 0xf60;
      public final static int llSteps = 0xf61;
      public final static int llTV = 0xf62;
      public final static int llTips = 0xf63;
      public final static int llTitle = 0xf64;
      public final static int llTrend = 0xf65;
      public final static int llTwo = 0xf66;
      public final static int llUseMethod = 0xf67;
      public final static int llValue = 0xf68;
      public final static int llWx = 0xf69;
      public final static int ll_answer_content = 0xf6a;
      public final static int ll_bottom = 0xf6b;
      public final static int ll_change_name_root = 0xf6c;
      public final static int ll_disclaimer = 0xf6d;
      public final static int ll_index = 0xf6e;
      public final static int ll_info_collection_list = 0xf6f;
      public final static int ll_jump_round = 0xf70;
      public final static int ll_left = 0xf71;
      public final static int ll_loading = 0xf72;
      public final static int ll_parent = 0xf73;
      public final static int ll_private_rule = 0xf74;
      public final static int ll_regist_rule = 0xf75;
      public final static int ll_share_infos_list = 0xf76;
      public final static int ll_suggest_keep = 0xf77;
      public final static int ll_target_heartrate_land = 0xf78;
      public final static int ll_title = 0xf79;
      public final static int ll_update = 0xf7a;
      public final static int ll_warm_target = 0xf7b;
      public final static int load_more_load_complete_view = 0xf7c;
      public final static int load_more_load_end_view = 0xf7d;
      public final static int load_more_load_fail_view = 0xf7e;
      public final static int load_more_loading_view = 0xf7f;
      public final static int loading_progress = 0xf80;
      public final static int loading_text = 0xf81;
      public final static int lottieAnimation = 0xf82;
      public final static int lottie_layer_name = 0xf83;
      public final static int lowView = 0xf84;
      /**
       * mRecyclerView and mViewPager begin with a lowercase 'm' followed by an uppercase letter.
       * That puts them after lowView and before manuAdd, since 'R' and 'V' sort before 'a'.
       */
      public final static int mRecyclerView = 0xf85;
      public final static int mViewPager = 0xf86;
      public final static int manuAdd = 0xf87;
      public final static int masked = 0xf88;
      public final static int match_constraint = 0xf89;
      /**
       * match_constraint (0xf89) and match_parent (0xf8a) are separate constants with adjacent
       * values. Swapping them compiles without complaint.
       */
      public final static int match_parent = 0xf8a;
      public final static int material_clock_display = 0xf8b;
      public final static int material_clock_face = 0xf8c;
      public final static int material_clock_hand = 0xf8d;
      public final static int material_clock_period_am_button = 0xf8e;
      public final static int material_clock_period_pm_button = 0xf8f;
      public final static int material_clock_period_toggle = 0xf90;
      public final static int material_hour_text_input = 0xf91;
      public final static int material_hour_tv = 0xf92;
      public final static int material_label = 0xf93;
      public final static int material_minute_text_input = 0xf94;
      public final static int material_minute_tv = 0xf95;
      public final static int material_textinput_timepicker = 0xf96;
      public final static int material_timepicker_cancel_button = 0xf97;
      public final static int material_timepicker_container = 0xf98;
      public final static int material_timepicker_edit_text = 0xf99;
      public final static int material_timepicker_mode_button = 0xf9a;
      public final static int material_timepicker_ok_button = 0xf9b;
      public final static int material_timepicker_view = 0xf9c;
      public final static int material_value_index = 0xf9d;
      public final static int measure_type = 0xf9e;
      public final static int media_actions = 0xf9f;
      public final static int media_controller_compat_view_tag = 0xfa0;
      public final static int message = 0xfa1;
      public final static int middle = 0xfa2;
      public final static int min = 0xfa3;
      public final static int mini = 0xfa4;
      public final static int month = 0xfa5;
      public final static int month_grid = 0xfa6;
      public final static int month_navigation_bar = 0xfa7;
      public final static int month_navigation_fragment_toggle = 0xfa8;
      public final static int month_navigation_next = 0xfa9;
      public final static int month_navigation_previous = 0xfaa;
      public final static int month_title = 0xfab;
      public final static int motion_base = 0xfac;
      public final static int mtrl_anchor_parent = 0xfad;
      public final static int mtrl_calendar_day_selector_frame = 0xfae;
      public final static int mtrl_calendar_days_of_week = 0xfaf;
      public final static int mtrl_calendar_frame = 0xfb0;
      public final static int mtrl_calendar_main_pane = 0xfb1;
      public final static int mtrl_calendar_months = 0xfb2;
      public final static int mtrl_calendar_selection_frame = 0xfb3;
      public final static int mtrl_calendar_text_input_frame = 0xfb4;
      public final static int mtrl_calendar_year_selector_frame = 0xfb5;
      public final static int mtrl_card_checked_layer_id = 0xfb6;
      public final static int mtrl_child_content_container = 0xfb7;
      public final static int mtrl_internal_children_alpha_tag = 0xfb8;
      public final static int mtrl_motion_snapshot_view = 0xfb9;
      public final static int mtrl_picker_fullscreen = 0xfba;
      public final static int mtrl_picker_header = 0xfbb;
      public final static int mtrl_picker_header_selection_text = 0xfbc;
      public final static int mtrl_picker_header_title_and_selection = 0xfbd;
      public final static int mtrl_picker_header_toggle = 0xfbe;
      public final static int mtrl_picker_text_input_date = 0xfbf;
      public final static int mtrl_picker_text_input_range_end = 0xfc0;
      public final static int mtrl_picker_text_input_range_start = 0xfc1;
      public final static int mtrl_picker_title_text = 0xfc2;
      /**
       * mtrl_view_tag_bottom_padding (0xfc3) closes the mtrl_ run. multiply follows at 0xfc4
       * because 'u' sorts after 't'.
       */
      public final static int mtrl_view_tag_bottom_padding = 0xfc3;
      public final static int multiply = 0xfc4;
      public final static int name_layout = 0xfc5;
      public final static int name_textview = 0xfc6;
      public final static int navigation_bar_item_icon_view = 0xfc7;
      public final static int navigation_bar_item_labels_group = 0xfc8;
      public final static int navigation_bar_item_large_label_view = 0xfc9;
      public final static int navigation_bar_item_small_label_view = 0xfca;
      public final static int navigation_header_container = 0xfcb;
      public final static int never = 0xfcc;
      public final static int neverCompleteToEnd = 0xfcd;
      public final static int neverCompleteToStart = 0xfce;
      public final static int night_interval = 0xfcf;
      public final static int noScroll = 0xfd0;
      public final static int noState = 0xfd1;
      public final static int none = 0xfd2;
      public final static int normal = 0xfd3;
      public final static int normalView = 0xfd4;
      public final static int north = 0xfd5;
      public final static int notification_background = 0xfd6;
      public final static int notification_main_column = 0xfd7;
      public final static int notification_main_column_container = 0xfd8;
      public final static int nowrap = 0xfd9;
      public final static int nsv = 0xfda;
      /**
       * off is the last and largest value in the table, 0xfdb (4059). All values lie well inside
       * the positive int range, so no constant here is negative or overflows.
       */
      public final static int off = 0xfdb;
  }
}
