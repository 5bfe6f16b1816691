package cn.quateza.patient.sport;

/**
 * Resource identifier constants of the sport module.
 */
public final class R2 {

    /**
     * Each name maps to a distinct int. The values run from 3109 to 3597 with no gaps, one per
     * name, so this class holds 489 identifiers. Because every field is static final with a
     * literal initializer, each is a compile-time constant. The compiler copies the number into
     * every class that reads it, so a caller compiled against an older value keeps that older
     * value until it is recompiled. The same property is what lets these names appear as switch
     * case labels and as annotation arguments.
     */
    public static final class id {
        /**
         * Names are ordered by their raw character codes, and the values rise by exactly one along
         * that order. Inserting a name anywhere but the end shifts the value of every name after
         * it. Every class that reads any of those shifted names must then be recompiled together
         * with this one.
         */
        public static final int BOTTOM_END = 3109;
        public static final int BOTTOM_START = 3110;
        /**
         * Capitalised names sort before lower-case ones because 'O' (79) and 'a' (97) compare by
         * code, not by letter. That is why BOTTOM_END at 3109 precedes
         * BaseQuickAdapter_databinding_support at 3111. Only capitalised entries appear above
         * accelerate at 3126.
         */
        public static final int BaseQuickAdapter_databinding_support = 3111;
        public static final int BaseQuickAdapter_dragging_support = 3112;
        public static final int BaseQuickAdapter_swiping_support = 3113;
        public static final int BaseQuickAdapter_viewholder_support = 3114;
        public static final int FixedBehind = 3115;
        public static final int FixedFront = 3116;
        public static final int MatchLayout = 3117;
        public static final int NO_DEBUG = 3118;
        public static final int SHOW_ALL = 3119;
        public static final int SHOW_PATH = 3120;
        public static final int SHOW_PROGRESS = 3121;
        public static final int Scale = 3122;
        public static final int TOP_END = 3123;
        public static final int TOP_START = 3124;
        public static final int Translate = 3125;
        public static final int accelerate = 3126;
        public static final int accessibility_action_clickable_span = 3127;
        /**
         * The numbered accessibility actions run 0 to 31 and take 32 consecutive values, 3128
         * through 3159. They are ordered as strings, not as numbers.
         */
        public static final int accessibility_custom_action_0 = 3128;
        public static final int accessibility_custom_action_1 = 3129;
        /**
         * Under string ordering, "10" follows "1" and precedes "2". So _10 gets 3130, directly
         * after _1 at 3129, while _2 waits until 3140. Do not derive an action's value by adding
         * its suffix to the value of _0. For example, 3128 + 2 = 3130 lands on _10, not _2.
         */
        public static final int accessibility_custom_action_10 = 3130;
        public static final int accessibility_custom_action_11 = 3131;
        public static final int accessibility_custom_action_12 = 3132;
        public static final int accessibility_custom_action_13 = 3133;
        public static final int accessibility_custom_action_14 = 3134;
        public static final int accessibility_custom_action_15 = 3135;
        public static final int accessibility_custom_action_16 = 3136;
        public static final int accessibility_custom_action_17 = 3137;
        public static final int accessibility_custom_action_18 = 3138;
        public static final int accessibility_custom_action_19 = 3139;
        /**
         * _2 falls after _19 and before _20, one step past 3139, because the comparison stops at
         * the first differing character. The same rule places _3 after _29 and _4 after _31.
         */
        public static final int accessibility_custom_action_2 = 3140;
        public static final int accessibility_custom_action_20 = 3141;
        public static final int accessibility_custom_action_21 = 3142;
        public static final int accessibility_custom_action_22 = 3143;
        public static final int accessibility_custom_action_23 = 3144;
        public static final int accessibility_custom_action_24 = 3145;
        public static final int accessibility_custom_action_25 = 3146;
        public static final int accessibility_custom_action_26 = 3147;
        public static final int accessibility_custom_action_27 = 3148;
        public static final int accessibility_custom_action_28 = 3149;
        public static final int accessibility_custom_action_29 = 3150;
        public static final int accessibility_custom_action_3 = 3151;
        public static final int accessibility_custom_action_30 = 3152;
        public static final int accessibility_custom_action_31 = 3153;
        public static final int accessibility_custom_action_4 = 3154;
        public static final int accessibility_custom_action_5 = 3155;
        public static final int accessibility_custom_action_6 = 3156;
        public static final int accessibility_custom_action_7 = 3157;
        public static final int accessibility_custom_action_8 = 3158;
        /**
         * _9 closes the run at 3159 because '9' is the highest first digit among the suffixes. The
         * next name, accordion, continues at 3160.
         */
        public static final int accessibility_custom_action_9 = 3159;
        /**
         * Ordinary lower-case names start here. From this point the one-per-name numbering
         * continues unbroken to 3597.
         */
        public static final int accordion = 3160;
        public static final int action0 = 3161;
        public static final int actionDown = 3162;
        public static final int actionDownUp = 3163;
        public static final int actionName = 3164;
        public static final int actionUp = 3165;
        public static final int actionVideoView = 3166;
        public static final int action_bar = 3167;
        public static final int action_bar_activity_content = 3168;
        public static final int action_bar_container = 3169;
        public static final int action_bar_root = 3170;
        public static final int action_bar_spinner = 3171;
        public static final int action_bar_subtitle = 3172;
        public static final int action_bar_title = 3173;
        public static final int action_container = 3174;
        public static final int action_context_bar = 3175;
        public static final int action_divider = 3176;
        public static final int action_image = 3177;
        public static final int action_menu_divider = 3178;
        public static final int action_menu_presenter = 3179;
        public static final int action_mode_bar = 3180;
        public static final int action_mode_bar_stub = 3181;
        public static final int action_mode_close_button = 3182;
        public static final int action_text = 3183;
        public static final int actions = 3184;
        public static final int activity_chooser_view_content = 3185;
        public static final int add = 3186;
        public static final int adjust_height = 3187;
        public static final int adjust_width = 3188;
        public static final int alertTitle = 3189;
        public static final int aligned = 3190;
        public static final int allStates = 3191;
        public static final int alpha = 3192;
        public static final int always = 3193;
        public static final int animateToEnd = 3194;
        public static final int animateToStart = 3195;
        public static final int antiClockwise = 3196;
        public static final int anticipate = 3197;
        public static final int appbar = 3198;
        public static final int arc = 3199;
        public static final int asConfigured = 3200;
        public static final int async = 3201;
        public static final int auto = 3202;
        public static final int autoComplete = 3203;
        public static final int autoCompleteToEnd = 3204;
        public static final int autoCompleteToStart = 3205;
        public static final int automatic = 3206;
        public static final int back = 3207;
        public static final int banner_indicatorId = 3208;
        public static final int barrier = 3209;
        public static final int baseline = 3210;
        public static final int beginning = 3211;
        public static final int below_section_mark = 3212;
        public static final int bestChoice = 3213;
        public static final int blBatteryValue = 3214;
        public static final int blRssi = 3215;
        public static final int blocking = 3216;
        public static final int bottom = 3217;
        public static final int bottomConfirm = 3218;
        public static final int bottom_sides = 3219;
        public static final int bottom_to_top = 3220;
        public static final int bounce = 3221;
        public static final int box1 = 3222;
        public static final int box2 = 3223;
        public static final int box3 = 3224;
        public static final int box4 = 3225;
        public static final int box5 = 3226;
        public static final int box6 = 3227;
        public static final int bp_list = 3228;
        public static final int bp_start_time = 3229;
        public static final int bsBubble = 3230;
        public static final int btnAgain = 3231;
        public static final int btnCancel = 3232;
        public static final int btnConfirm = 3233;
        public static final int btnContinue = 3234;
        public static final int btnDateConfirm = 3235;
        public static final int btnDialogRecord = 3236;
        public static final int btnGo = 3237;
        public static final int btnNext = 3238;
        public static final int btnNoHeart = 3239;
        public static final int btnPhotoConfirm = 3240;
        public static final int btnStart = 3241;
        /**
         * A name that is a prefix of another sorts first. btnStart (3241) is immediately followed
         * by btnStart6MWT (3242), and only then by btnSubmit (3243).
         */
        public static final int btnStart6MWT = 3242;
        public static final int btnSubmit = 3243;
        public static final int btnSure = 3244;
        public static final int btnTimeConfirm = 3245;
        /**
         * The underscore (95) sorts after every capital letter and before every lower-case letter.
         * So btn_go_on follows btnTimeConfirm and precedes buttonCommit. The same rule places
         * btn_start at 3248 apart from btnStart at 3241. These are two separate identifiers, and
         * one cannot stand in for the other.
         */
        public static final int btn_go_on = 3246;
        public static final int btn_question_submit = 3247;
        public static final int btn_start = 3248;
        public static final int buttonCommit = 3249;
        public static final int buttonPanel = 3250;
        public static final int buttonRest = 3251;
        public static final int buttonSkip = 3252;
        public static final int cancel_action = 3253;
        public static final int cancel_button = 3254;
        public static final int carryVelocity = 3255;
        public static final int cbConfirm = 3256;
        public static final int cb_music_land = 3257;
        public static final int cb_next = 3258;
        public static final int cb_pre = 3259;
        public static final int center = 3260;
        public static final int chain = 3261;
        public static final int checkBox1 = 3262;
        public static final int checkBox2 = 3263;
        public static final int checkBox3 = 3264;
        public static final int checkBox4 = 3265;
        public static final int checkBox5 = 3266;
        public static final int checkBox6 = 3267;
        public static final int checkbox = 3268;
        public static final int checked = 3269;
        public static final int chip = 3270;
        public static final int chip1 = 3271;
        public static final int chip2 = 3272;
        public static final int chip3 = 3273;
        public static final int chip_group = 3274;
        public static final int chronometer = 3275;
        public static final int circle_center = 3276;
        public static final int clear_text = 3277;
        public static final int clockwise = 3278;
        public static final int closest = 3279;
        public static final int collapseActionView = 3280;
        public static final int column = 3281;
        public static final int column_reverse = 3282;
        public static final int compatible = 3283;
        public static final int confirm_button = 3284;
        public static final int constraint = 3285;
        public static final int container = 3286;
        public static final int content = 3287;
        public static final int contentPanel = 3288;
        public static final int content_container = 3289;
        public static final int contiguous = 3290;
        public static final int continuousVelocity = 3291;
        public static final int coordinator = 3292;
        public static final int coordinatorLayout = 3293;
        public static final int cos = 3294;
        public static final int counterclockwise = 3295;
        public static final int create_plan = 3296;
        public static final int cube = 3297;
        public static final int currentState = 3298;
        public static final int custom = 3299;
        public static final int customPanel = 3300;
        public static final int cut = 3301;
        public static final int cvBp = 3302;
        public static final int cvHR = 3303;
        public static final int cvScale = 3304;
        public static final int cvSpO2 = 3305;
        public static final int dark = 3306;
        public static final int dataBinding = 3307;
        public static final int date_picker_actions = 3308;
        public static final int day = 3309;
        public static final int day_interval = 3310;
        public static final int decelerate = 3311;
        public static final int decelerateAndComplete = 3312;
        public static final int decor_content_parent = 3313;
        public static final int defaultEffect = 3314;
        public static final int default_activity_button = 3315;
        public static final int deltaRelative = 3316;
        public static final int depth = 3317;
        public static final int design_bottom_sheet = 3318;
        public static final int design_menu_item_action_area = 3319;
        public static final int design_menu_item_action_area_stub = 3320;
        public static final int design_menu_item_text = 3321;
        public static final int design_navigation_view = 3322;
        public static final int dialog_button = 3323;
        public static final int dialogplus_content_container = 3324;
        public static final int dialogplus_footer_container = 3325;
        public static final int dialogplus_header_container = 3326;
        public static final int dialogplus_list = 3327;
        public static final int dialogplus_outmost_container = 3328;
        public static final int dialogplus_view_container = 3329;
        public static final int disableHome = 3330;
        public static final int disjoint = 3331;
        public static final int dpDate = 3332;
        public static final int dragAnticlockwise = 3333;
        public static final int dragClockwise = 3334;
        public static final int dragDown = 3335;
        public static final int dragEnd = 3336;
        public static final int dragLeft = 3337;
        public static final int dragRight = 3338;
        public static final int dragStart = 3339;
        public static final int dragUp = 3340;
        public static final int drawerLayout = 3341;
        public static final int dropdown_menu = 3342;
        public static final int easeIn = 3343;
        public static final int easeInOut = 3344;
        public static final int easeOut = 3345;
        public static final int east = 3346;
        public static final int edName = 3347;
        public static final int edit_query = 3348;
        public static final int elastic = 3349;
        public static final int end = 3350;
        public static final int endToStart = 3351;
        public static final int end_padder = 3352;
        public static final int et1mststDIA = 3353;
        /**
         * 'Y' (89) sorts before 'p' (112), so et1mststSYS (3354) comes before et1mststSpO2 (3355)
         * even though a case-blind ordering would swap them.
         */
        public static final int et1mststSYS = 3354;
        public static final int et1mststSpO2 = 3355;
        public static final int et1st = 3356;
        public static final int et6mwtBG = 3357;
        public static final int et6mwtDIA = 3358;
        public static final int et6mwtSYS = 3359;
        public static final int et6mwtSpO2 = 3360;
        public static final int etAddress = 3361;
        public static final int etContact = 3362;
        public static final int etDia = 3363;
        public static final int etDistance = 3364;
        public static final int etHeight = 3365;
        public static final int etOther = 3366;
        public static final int etOxygen = 3367;
        public static final int etPrimaryCode = 3368;
        public static final int etPrimaryName = 3369;
        public static final int etRandom = 3370;
        public static final int etRateInput = 3371;
        public static final int etSearch = 3372;
        public static final int etSecondaryCode = 3373;
        public static final int etSecondaryName = 3374;
        public static final int etSys = 3375;
        public static final int etWeight = 3376;
        public static final int et_input = 3377;
        public static final int exo_ad_overlay = 3378;
        public static final int exo_artwork = 3379;
        public static final int exo_audio_track = 3380;
        public static final int exo_basic_controls = 3381;
        public static final int exo_bottom_bar = 3382;
        public static final int exo_buffering = 3383;
        public static final int exo_center_controls = 3384;
        public static final int exo_check = 3385;
        public static final int exo_content_frame = 3386;
        public static final int exo_controller = 3387;
        public static final int exo_controller_placeholder = 3388;
        public static final int exo_controls_back = 3389;
        public static final int exo_controls_background = 3390;
        public static final int exo_duration = 3391;
        public static final int exo_error_message = 3392;
        public static final int exo_extra_controls = 3393;
        public static final int exo_extra_controls_scroll_view = 3394;
        public static final int exo_ffwd = 3395;
        public static final int exo_ffwd_with_amount = 3396;
        public static final int exo_fullscreen = 3397;
        public static final int exo_icon = 3398;
        public static final int exo_loading_show_text = 3399;
        public static final int exo_main_text = 3400;
        public static final int exo_minimal_controls = 3401;
        public static final int exo_minimal_fullscreen = 3402;
        public static final int exo_next = 3403;
        public static final int exo_overflow_hide = 3404;
        public static final int exo_overflow_show = 3405;
        public static final int exo_overlay = 3406;
        public static final int exo_pause = 3407;
        public static final int exo_play = 3408;
        public static final int exo_play_pause = 3409;
        public static final int exo_playback_speed = 3410;
        public static final int exo_player_btn_hint_btn_id = 3411;
        public static final int exo_player_error_btn_id = 3412;
        public static final int exo_player_replay_btn_id = 3413;
        public static final int exo_player_watermark = 3414;
        public static final int exo_position = 3415;
        public static final int exo_prev = 3416;
        public static final int exo_preview_image = 3417;
        public static final int exo_preview_image_bottom = 3418;
        public static final int exo_progress = 3419;
        public static final int exo_progress_placeholder = 3420;
        public static final int exo_repeat_toggle = 3421;
        public static final int exo_rew = 3422;
        public static final int exo_rew_with_amount = 3423;
        public static final int exo_settings = 3424;
        public static final int exo_settings_listview = 3425;
        public static final int exo_shuffle = 3426;
        public static final int exo_shutter = 3427;
        public static final int exo_sub_text = 3428;
        public static final int exo_subtitle = 3429;
        public static final int exo_subtitles = 3430;
        public static final int exo_text = 3431;
        public static final int exo_time = 3432;
        public static final int exo_track_selection_view = 3433;
        public static final int exo_video_fullscreen = 3434;
        public static final int exo_video_switch = 3435;
        public static final int exo_vr = 3436;
        public static final int expand_activities_button = 3437;
        public static final int expanded_menu = 3438;
        public static final int fade = 3439;
        public static final int file_handle = 3440;
        public static final int fill = 3441;
        public static final int fillCenter = 3442;
        public static final int fillEnd = 3443;
        public static final int fillStart = 3444;
        public static final int filled = 3445;
        public static final int first = 3446;
        public static final int firstButton = 3447;
        public static final int fit = 3448;
        public static final int fitCenter = 3449;
        public static final int fitEnd = 3450;
        public static final int fitStart = 3451;
        public static final int fixed = 3452;
        public static final int fixed_height = 3453;
        public static final int fixed_width = 3454;
        public static final int flAssess = 3455;
        public static final int flMainParent = 3456;
        public static final int flWeb = 3457;
        public static final int fl_parent = 3458;
        public static final int flex_end = 3459;
        public static final int flex_start = 3460;
        public static final int flip = 3461;
        public static final int floating = 3462;
        public static final int footerCloseButton = 3463;
        public static final int footerConfirmButton = 3464;
        public static final int footerTextView = 3465;
        public static final int forever = 3466;
        public static final int fragment_container_view_tag = 3467;
        public static final int frame_holder = 3468;
        public static final int front = 3469;
        public static final int frost = 3470;
        public static final int ghost_view = 3471;
        public static final int ghost_view_holder = 3472;
        public static final int glide_custom_view_target_tag = 3473;
        public static final int gone = 3474;
        public static final int graphic_overlay = 3475;
        public static final int group_divider = 3476;
        public static final int gt_access_agree_btn = 3477;
        public static final int gt_access_disagree_btn = 3478;
        public static final int gt_one_login_auth_dialog_content = 3479;
        public static final int gt_one_login_auth_dialog_title = 3480;
        public static final int gt_one_login_check = 3481;
        public static final int gt_one_login_check_wrapper = 3482;
        public static final int gt_one_login_login_tv = 3483;
        public static final int gt_one_login_logo = 3484;
        public static final int gt_one_login_logo_weight = 3485;
        public static final int gt_one_login_main_layout = 3486;
        public static final int gt_one_login_nav_iv = 3487;
        public static final int gt_one_login_nav_layout = 3488;
        public static final int gt_one_login_nav_title = 3489;
        public static final int gt_one_login_number_tv = 3490;
        public static final int gt_one_login_param_tv = 3491;
        public static final int gt_one_login_privacy_ll = 3492;
        public static final int gt_one_login_root_layout = 3493;
        public static final int gt_one_login_scroll_child = 3494;
        public static final int gt_one_login_second_root_layout = 3495;
        public static final int gt_one_login_submit_gif = 3496;
        public static final int gt_one_login_submit_iv = 3497;
        public static final int gt_one_login_submit_layout = 3498;
        public static final int gt_one_login_submit_tv = 3499;
        public static final int gt_one_login_switch_layout = 3500;
        public static final int gt_one_login_switch_tv = 3501;
        public static final int gt_one_login_web_bg_layout = 3502;
        public static final int gt_one_login_web_nav_layout = 3503;
        public static final int gt_one_login_weight = 3504;
        public static final int guideline = 3505;
        public static final int hardware = 3506;
        public static final int headToolBar = 3507;
        public static final int header_container = 3508;
        public static final int header_title = 3509;
        public static final int heartRateTrendView = 3510;
        public static final int highView = 3511;
        public static final int home = 3512;
        public static final int homeAsUp = 3513;
        public static final int honorRequest = 3514;
        public static final int horizontal_only = 3515;
        public static final int hour = 3516;
        public static final int hrGraph = 3517;
        public static final int icon = 3518;
        public static final int icon_group = 3519;
        public static final int icon_only = 3520;
        public static final int ifRoom = 3521;
        public static final int ignore = 3522;
        public static final int ignoreRequest = 3523;
        public static final int image = 3524;
        public static final int imageCover = 3525;
        public static final int imgBG = 3526;
        public static final int imgBP = 3527;
        public static final int imgSpO2 = 3528;
        public static final int immediateStop = 3529;
        public static final int immersion_fits_layout_overlap = 3530;
        public static final int immersion_navigation_bar_view = 3531;
        public static final int immersion_status_bar_view = 3532;
        public static final int included = 3533;
        public static final int info = 3534;
        public static final int input_hr = 3535;
        public static final int input_ssy = 3536;
        public static final int input_szy = 3537;
        public static final int invisible = 3538;
        public static final int inward = 3539;
        public static final int italic = 3540;
        public static final int item_touch_helper_previous_elevation = 3541;
        /**
         * Digits sort before all letters. iv6MWTBack therefore sits at 3542, ahead of ivAllShow at
         * 3543 and every other iv name.
         */
        public static final int iv6MWTBack = 3542;
        public static final int ivAllShow = 3543;
        public static final int ivArrow = 3544;
        public static final int ivArrowInsur = 3545;
        public static final int ivAssessClose = 3546;
        public static final int ivAvater = 3547;
        public static final int ivBack = 3548;
        public static final int ivBg = 3549;
        public static final int ivBp = 3550;
        public static final int ivClose = 3551;
        public static final int ivConnecting = 3552;
        public static final int ivContent = 3553;
        public static final int ivCover = 3554;
        public static final int ivFinish = 3555;
        public static final int ivFirst = 3556;
        public static final int ivFunRoundIcon = 3557;
        public static final int ivGuideVideoMark = 3558;
        public static final int ivHR = 3559;
        public static final int ivHelp = 3560;
        public static final int ivHelpOne = 3561;
        public static final int ivHelpTwo = 3562;
        public static final int ivHotRoundIcon = 3563;
        public static final int ivIcon = 3564;
        public static final int ivIconHeart = 3565;
        public static final int ivImage = 3566;
        public static final int ivImg = 3567;
        public static final int ivInfo = 3568;
        public static final int ivInput = 3569;
        public static final int ivLaRoundIcon = 3570;
        public static final int ivLoading = 3571;
        public static final int ivLogo = 3572;
        public static final int ivNull = 3573;
        public static final int ivOne = 3574;
        public static final int ivOperation = 3575;
        public static final int ivPhoto = 3576;
        public static final int ivPosGif = 3577;
        public static final int ivQuanRoundIcon = 3578;
        public static final int ivRestConnecting = 3579;
        public static final int ivRoundRestConnecting = 3580;
        public static final int ivScale = 3581;
        public static final int ivSecond = 3582;
        public static final int ivShare = 3583;
        public static final int ivShareImage = 3584;
        public static final int ivSpO2 = 3585;
        public static final int ivStatus = 3586;
        public static final int ivStep2 = 3587;
        public static final int ivTabIcon = 3588;
        public static final int ivTabIndicator = 3589;
        public static final int ivThird = 3590;
        public static final int ivTitle = 3591;
        public static final int ivVideoCover = 3592;
        /**
         * iv_back (3593) comes after ivVideoCover (3592) because '_' (95) follows 'V' (86). The
         * underscored iv_ names form their own run at the end of the iv block. They do not
         * interleave with the camel-case ones.
         */
        public static final int iv_back = 3593;
        public static final int iv_bg = 3594;
        public static final int iv_cancle = 3595;
        public static final int iv_close = 3596;
        /**
         * This is the highest id value, 3597. No id here shares a value with an entry in the
         * integer class. The two ranges, 3109–3597 and 4516–4549, do not overlap, so a value
         * identifies its entry across both classes.
         */
        public static final int iv_connecting = 3597;
    }

    /**
     * This class has the same shape as id: consecutive compile-time constants from 4516 to 4549 in
     * character-code order, 34 entries. Each number identifies a named entry. It is not the
     * integer the name describes.
     */
    public static final class integer {
        /**
         * The abc_config entries open the range at 4516. Reordering or removing any entry shifts
         * the values after it. As with id, anything that inlined the old numbers must be
         * recompiled.
         */
        public static final int abc_config_activityDefaultDur = 4516;
        public static final int abc_config_activityShortDur = 4517;
        public static final int abc_max_action_buttons = 4518;
        /**
         * 4519 is this name's place in the sequence, three past 4516. It is not a length of time,
         * and using it directly as a duration or count would give a meaningless number.
         */
        public static final int animation_default_duration = 4519;
        public static final int app_bar_elevation_anim_duration = 4520;
        public static final int bottom_sheet_slide_duration = 4521;
        public static final int cancel_button_image_alpha = 4522;
        public static final int common_dialog_animation_default_duration = 4523;
        public static final int config_tooltipAnimTime = 4524;
        public static final int design_snackbar_text_max_lines = 4525;
        public static final int design_tab_indicator_anim_duration_ms = 4526;
        public static final int exo_media_button_opacity_percentage_disabled = 4527;
        public static final int exo_media_button_opacity_percentage_enabled = 4528;
        /**
         * This field holds the identifier 4529, not a version number. Comparing it against a
         * version would compare against an identifier.
         */
        public static final int google_play_services_version = 4529;
        public static final int hide_password_duration = 4530;
        public static final int material_motion_duration_long_1 = 4531;
        public static final int material_motion_duration_long_2 = 4532;
        public static final int material_motion_duration_medium_1 = 4533;
        public static final int material_motion_duration_medium_2 = 4534;
        public static final int material_motion_duration_short_1 = 4535;
        public static final int material_motion_duration_short_2 = 4536;
        public static final int material_motion_path = 4537;
        public static final int mtrl_badge_max_character_count = 4538;
        public static final int mtrl_btn_anim_delay_ms = 4539;
        public static final int mtrl_btn_anim_duration_ms = 4540;
        public static final int mtrl_calendar_header_orientation = 4541;
        public static final int mtrl_calendar_selection_text_lines = 4542;
        public static final int mtrl_calendar_year_selector_span = 4543;
        public static final int mtrl_card_anim_delay_ms = 4544;
        public static final int mtrl_card_anim_duration_ms = 4545;
        public static final int mtrl_chip_anim_duration = 4546;
        public static final int mtrl_tab_indicator_anim_duration_ms = 4547;
        public static final int show_password_duration = 4548;
        /**
         * This is the highest value in the class, 4549, and the last name in character-code order.
         * A new name that sorts after it can take 4550 without moving any existing value.
         */
        public static final int status_bar_notification_info_maxnum = 4549;
    }
}
