package com.torvania.app.patient;

/**
 * Generated resource-id class. This file holds the integer id constants for the
 * styleable attribute groups.
 */
public final class R2 {
  /**
   * Every constant here is a static final int with a literal value, so it is a compile-time
   * constant. Java copies its value into each class that reads it, so changing a number here only
   * reaches callers once they are recompiled too.
   */
  public static final class styleable {
    /**
     * The first value, 9000, starts the whole range. A new constant needs a number outside 9000 to
     * 9336, or a shift of every later value.
     */
    public static final int NavigationView_menu = 9000;

    public static final int NavigationView_shapeAppearance = 9001;

    public static final int NavigationView_shapeAppearanceOverlay = 9002;

    public static final int OnClick_clickAction = 9003;

    public static final int OnClick_targetId = 9004;

    public static final int OnSwipe_autoCompleteMode = 9005;

    public static final int OnSwipe_dragDirection = 9006;

    public static final int OnSwipe_dragScale = 9007;

    public static final int OnSwipe_dragThreshold = 9008;

    public static final int OnSwipe_limitBoundsTo = 9009;

    public static final int OnSwipe_maxAcceleration = 9010;

    public static final int OnSwipe_maxVelocity = 9011;

    public static final int OnSwipe_moveWhenScrollAtTop = 9012;

    public static final int OnSwipe_nestedScrollFlags = 9013;

    public static final int OnSwipe_onTouchUp = 9014;

    public static final int OnSwipe_rotationCenterId = 9015;

    public static final int OnSwipe_springBoundary = 9016;

    public static final int OnSwipe_springDamping = 9017;

    public static final int OnSwipe_springMass = 9018;

    public static final int OnSwipe_springStiffness = 9019;

    public static final int OnSwipe_springStopThreshold = 9020;

    public static final int OnSwipe_touchAnchorId = 9021;

    public static final int OnSwipe_touchAnchorSide = 9022;

    public static final int OnSwipe_touchRegionId = 9023;

    public static final int PlayerControlView_ad_marker_color = 9024;

    public static final int PlayerControlView_ad_marker_width = 9025;

    public static final int PlayerControlView_bar_gravity = 9026;

    public static final int PlayerControlView_bar_height = 9027;

    public static final int PlayerControlView_buffered_color = 9028;

    public static final int PlayerControlView_controller_layout_id = 9029;

    public static final int PlayerControlView_fastforward_increment = 9030;

    public static final int PlayerControlView_played_ad_marker_color = 9031;

    public static final int PlayerControlView_played_color = 9032;

    public static final int PlayerControlView_repeat_toggle_modes = 9033;

    public static final int PlayerControlView_rewind_increment = 9034;

    public static final int PlayerControlView_scrubber_color = 9035;

    public static final int PlayerControlView_scrubber_disabled_size = 9036;

    public static final int PlayerControlView_scrubber_dragged_size = 9037;

    public static final int PlayerControlView_scrubber_drawable = 9038;

    public static final int PlayerControlView_scrubber_enabled_size = 9039;

    public static final int PlayerControlView_show_fastforward_button = 9040;

    public static final int PlayerControlView_show_next_button = 9041;

    public static final int PlayerControlView_show_previous_button = 9042;

    public static final int PlayerControlView_show_rewind_button = 9043;

    public static final int PlayerControlView_show_shuffle_button = 9044;

    public static final int PlayerControlView_show_timeout = 9045;

    public static final int PlayerControlView_time_bar_min_update_interval = 9046;

    public static final int PlayerControlView_touch_target_height = 9047;

    public static final int PlayerControlView_unplayed_color = 9048;

    public static final int PlayerView_ad_marker_color = 9049;

    public static final int PlayerView_ad_marker_width = 9050;

    public static final int PlayerView_auto_show = 9051;

    public static final int PlayerView_bar_height = 9052;

    public static final int PlayerView_buffered_color = 9053;

    public static final int PlayerView_controller_layout_id = 9054;

    public static final int PlayerView_default_artwork = 9055;

    public static final int PlayerView_fastforward_increment = 9056;

    public static final int PlayerView_hide_during_ads = 9057;

    public static final int PlayerView_hide_on_touch = 9058;

    public static final int PlayerView_keep_content_on_player_reset = 9059;

    public static final int PlayerView_played_ad_marker_color = 9060;

    public static final int PlayerView_played_color = 9061;

    public static final int PlayerView_player_layout_id = 9062;

    public static final int PlayerView_repeat_toggle_modes = 9063;

    public static final int PlayerView_resize_mode = 9064;

    public static final int PlayerView_rewind_increment = 9065;

    public static final int PlayerView_scrubber_color = 9066;

    public static final int PlayerView_scrubber_disabled_size = 9067;

    public static final int PlayerView_scrubber_dragged_size = 9068;

    public static final int PlayerView_scrubber_drawable = 9069;

    public static final int PlayerView_scrubber_enabled_size = 9070;

    public static final int PlayerView_show_buffering = 9071;

    public static final int PlayerView_show_shuffle_button = 9072;

    public static final int PlayerView_show_timeout = 9073;

    public static final int PlayerView_shutter_background_color = 9074;

    public static final int PlayerView_surface_type = 9075;

    public static final int PlayerView_time_bar_min_update_interval = 9076;

    public static final int PlayerView_touch_target_height = 9077;

    public static final int PlayerView_unplayed_color = 9078;

    public static final int PlayerView_use_artwork = 9079;

    public static final int PlayerView_use_controller = 9080;

    /**
     * Listed first, but it takes 9084, the number after the whole PopupWindow block below (9081 to
     * 9083). Declaration order here is alphabetical by name and does not match numeric order, so a
     * value cannot be inferred from its position in the list.
     */
    public static final int PopupWindowBackgroundState_state_above_anchor = 9084;

    /**
     * Within PopupWindow the numbers run popupBackground 9081, popupAnimationStyle 9082,
     * overlapAnchor 9083. That is not the order in which the three are listed.
     */
    public static final int PopupWindow_android_popupAnimationStyle = 9082;

    public static final int PopupWindow_android_popupBackground = 9081;

    public static final int PopupWindow_overlapAnchor = 9083;

    public static final int PreviewView_implementationMode = 9085;

    public static final int PreviewView_scaleType = 9086;

    /**
     * android_alpha is 9088 and android_visibility is 9087, so this pair is numbered in reverse of
     * its listing. The group's other three members continue from 9089 to 9091.
     */
    public static final int PropertySet_android_alpha = 9088;

    public static final int PropertySet_android_visibility = 9087;

    public static final int PropertySet_layout_constraintTag = 9089;

    public static final int PropertySet_motionProgress = 9090;

    public static final int PropertySet_visibilityMode = 9091;

    public static final int RadialViewGroup_materialCircleRadius = 9092;

    public static final int RangeSlider_minSeparation = 9093;

    public static final int RangeSlider_values = 9094;

    public static final int RecycleListView_paddingBottomNoButtons = 9095;

    public static final int RecycleListView_paddingTopNoTitle = 9096;

    /**
     * RecyclerView's block is 9097 to 9108. android_orientation, listed third, takes the lowest
     * number, 9097. clipToPadding follows at 9098 and descendantFocusability at 9099.
     */
    public static final int RecyclerView_android_clipToPadding = 9098;

    public static final int RecyclerView_android_descendantFocusability = 9099;

    public static final int RecyclerView_android_orientation = 9097;

    public static final int RecyclerView_fastScrollEnabled = 9100;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9101;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 9102;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 9103;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 9104;

    public static final int RecyclerView_layoutManager = 9105;

    public static final int RecyclerView_reverseLayout = 9106;

    public static final int RecyclerView_spanCount = 9107;

    public static final int RecyclerView_stackFromEnd = 9108;

    public static final int ScrimInsetsFrameLayout_insetForeground = 9109;

    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 9110;

    /**
     * The four android_ members of SearchView are numbered focusable 9111, maxWidth 9112,
     * inputType 9113, imeOptions 9114. This differs from their listed order. The remaining
     * SearchView constants continue in list order from 9115 to 9127.
     */
    public static final int SearchView_android_focusable = 9111;

    public static final int SearchView_android_imeOptions = 9114;

    public static final int SearchView_android_inputType = 9113;

    public static final int SearchView_android_maxWidth = 9112;

    public static final int SearchView_closeIcon = 9115;

    public static final int SearchView_commitIcon = 9116;

    public static final int SearchView_defaultQueryHint = 9117;

    public static final int SearchView_goIcon = 9118;

    public static final int SearchView_iconifiedByDefault = 9119;

    public static final int SearchView_layout = 9120;

    public static final int SearchView_queryBackground = 9121;

    public static final int SearchView_queryHint = 9122;

    public static final int SearchView_searchHintIcon = 9123;

    public static final int SearchView_searchIcon = 9124;

    public static final int SearchView_submitBackground = 9125;

    public static final int SearchView_suggestionRowLayout = 9126;

    public static final int SearchView_voiceIcon = 9127;

    public static final int SectorMenuButton_aebAnimDurationMillis = 9128;

    public static final int SectorMenuButton_aebBlurBackground = 9129;

    public static final int SectorMenuButton_aebBlurRadius = 9130;

    public static final int SectorMenuButton_aebButtonElevation = 9131;

    public static final int SectorMenuButton_aebButtonGapDp = 9132;

    public static final int SectorMenuButton_aebButtonTextPd = 9133;

    public static final int SectorMenuButton_aebEndAngleDegree = 9134;

    public static final int SectorMenuButton_aebIsSelectionMode = 9135;

    public static final int SectorMenuButton_aebMainButtonRotateAnimDurationMillis = 9136;

    public static final int SectorMenuButton_aebMainButtonRotateDegree = 9137;

    public static final int SectorMenuButton_aebMainButtonSizeDp = 9138;

    public static final int SectorMenuButton_aebMainButtonTextColor = 9139;

    public static final int SectorMenuButton_aebMainButtonTextSizeSp = 9140;

    public static final int SectorMenuButton_aebMaskBackgroundColor = 9141;

    public static final int SectorMenuButton_aebRippleColor = 9142;

    public static final int SectorMenuButton_aebRippleEffect = 9143;

    public static final int SectorMenuButton_aebStartAngleDegree = 9144;

    public static final int SectorMenuButton_aebSubButtonSizeDp = 9145;

    public static final int SectorMenuButton_aebSubButtonTextColor = 9146;

    public static final int SectorMenuButton_aebSubButtonTextSizeSp = 9147;

    public static final int ShapeAppearance_cornerFamily = 9148;

    public static final int ShapeAppearance_cornerFamilyBottomLeft = 9149;

    public static final int ShapeAppearance_cornerFamilyBottomRight = 9150;

    public static final int ShapeAppearance_cornerFamilyTopLeft = 9151;

    public static final int ShapeAppearance_cornerFamilyTopRight = 9152;

    public static final int ShapeAppearance_cornerSize = 9153;

    public static final int ShapeAppearance_cornerSizeBottomLeft = 9154;

    public static final int ShapeAppearance_cornerSizeBottomRight = 9155;

    public static final int ShapeAppearance_cornerSizeTopLeft = 9156;

    public static final int ShapeAppearance_cornerSizeTopRight = 9157;

    public static final int ShapeableImageView_contentPadding = 9158;

    public static final int ShapeableImageView_contentPaddingBottom = 9159;

    public static final int ShapeableImageView_contentPaddingEnd = 9160;

    public static final int ShapeableImageView_contentPaddingLeft = 9161;

    public static final int ShapeableImageView_contentPaddingRight = 9162;

    public static final int ShapeableImageView_contentPaddingStart = 9163;

    public static final int ShapeableImageView_contentPaddingTop = 9164;

    public static final int ShapeableImageView_shapeAppearance = 9165;

    public static final int ShapeableImageView_shapeAppearanceOverlay = 9166;

    public static final int ShapeableImageView_strokeColor = 9167;

    public static final int ShapeableImageView_strokeWidth = 9168;

    public static final int SignInButton_buttonSize = 9169;

    public static final int SignInButton_colorScheme = 9170;

    public static final int SignInButton_scopeUris = 9171;

    /**
     * Slider numbers android_value (9173) before android_stepSize (9174), though stepSize is
     * listed first. valueFrom and valueTo then continue at 9175 and 9176.
     */
    public static final int Slider_android_enabled = 9172;

    public static final int Slider_android_stepSize = 9174;

    public static final int Slider_android_value = 9173;

    public static final int Slider_android_valueFrom = 9175;

    public static final int Slider_android_valueTo = 9176;

    public static final int Slider_haloColor = 9177;

    public static final int Slider_haloRadius = 9178;

    public static final int Slider_labelBehavior = 9179;

    public static final int Slider_labelStyle = 9180;

    public static final int Slider_thumbColor = 9181;

    public static final int Slider_thumbElevation = 9182;

    public static final int Slider_thumbRadius = 9183;

    public static final int Slider_thumbStrokeColor = 9184;

    public static final int Slider_thumbStrokeWidth = 9185;

    public static final int Slider_tickColor = 9186;

    public static final int Slider_tickColorActive = 9187;

    public static final int Slider_tickColorInactive = 9188;

    public static final int Slider_tickVisible = 9189;

    public static final int Slider_trackColor = 9190;

    public static final int Slider_trackColorActive = 9191;

    public static final int Slider_trackColorInactive = 9192;

    public static final int Slider_trackHeight = 9193;

    public static final int SmartRefreshLayout_android_clipChildren = 9194;

    public static final int SmartRefreshLayout_android_clipToPadding = 9195;

    public static final int SmartRefreshLayout_srlAccentColor = 9196;

    public static final int SmartRefreshLayout_srlDisableContentWhenLoading = 9197;

    public static final int SmartRefreshLayout_srlDisableContentWhenRefresh = 9198;

    public static final int SmartRefreshLayout_srlDragRate = 9199;

    public static final int SmartRefreshLayout_srlEnableAutoLoadMore = 9200;

    public static final int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind = 9201;

    public static final int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind = 9202;

    public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 9203;

    public static final int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData = 9204;

    public static final int SmartRefreshLayout_srlEnableFooterTranslationContent = 9205;

    public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent = 9206;

    public static final int SmartRefreshLayout_srlEnableLoadMore = 9207;

    public static final int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull = 9208;

    public static final int SmartRefreshLayout_srlEnableNestedScrolling = 9209;

    public static final int SmartRefreshLayout_srlEnableOverScrollBounce = 9210;

    public static final int SmartRefreshLayout_srlEnableOverScrollDrag = 9211;

    public static final int SmartRefreshLayout_srlEnablePreviewInEditMode = 9212;

    public static final int SmartRefreshLayout_srlEnablePureScrollMode = 9213;

    public static final int SmartRefreshLayout_srlEnableRefresh = 9214;

    public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 9215;

    public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 9216;

    public static final int SmartRefreshLayout_srlFixedFooterViewId = 9217;

    public static final int SmartRefreshLayout_srlFixedHeaderViewId = 9218;

    public static final int SmartRefreshLayout_srlFooterHeight = 9219;

    public static final int SmartRefreshLayout_srlFooterInsetStart = 9220;

    public static final int SmartRefreshLayout_srlFooterMaxDragRate = 9221;

    public static final int SmartRefreshLayout_srlFooterTranslationViewId = 9222;

    public static final int SmartRefreshLayout_srlFooterTriggerRate = 9223;

    public static final int SmartRefreshLayout_srlHeaderHeight = 9224;

    public static final int SmartRefreshLayout_srlHeaderInsetStart = 9225;

    public static final int SmartRefreshLayout_srlHeaderMaxDragRate = 9226;

    public static final int SmartRefreshLayout_srlHeaderTranslationViewId = 9227;

    public static final int SmartRefreshLayout_srlHeaderTriggerRate = 9228;

    public static final int SmartRefreshLayout_srlPrimaryColor = 9229;

    public static final int SmartRefreshLayout_srlReboundDuration = 9230;

    /**
     * This is a separate group from SmartRefreshLayout above, despite the shared prefix. Its two
     * values, 9231 and 9232, follow directly after the last SmartRefreshLayout value, 9230.
     */
    public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 9231;

    public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 9232;

    public static final int Snackbar_snackbarButtonStyle = 9233;

    public static final int Snackbar_snackbarStyle = 9234;

    public static final int Snackbar_snackbarTextViewStyle = 9235;

    public static final int SnackbarLayout_android_maxWidth = 9236;

    public static final int SnackbarLayout_actionTextColorAlpha = 9237;

    public static final int SnackbarLayout_animationMode = 9238;

    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 9239;

    public static final int SnackbarLayout_backgroundTint = 9240;

    public static final int SnackbarLayout_backgroundTintMode = 9241;

    public static final int SnackbarLayout_elevation = 9242;

    public static final int SnackbarLayout_maxActionInlineWidth = 9243;

    /**
     * Spinner and the StateListDrawable and SwitchCompat groups further down are not listed
     * alphabetically. In each of these groups the values still increase in the order the constants
     * are listed.
     */
    public static final int Spinner_android_entries = 9244;

    public static final int Spinner_android_popupBackground = 9245;

    public static final int Spinner_android_prompt = 9246;

    public static final int Spinner_android_dropDownWidth = 9247;

    public static final int Spinner_popupTheme = 9248;

    public static final int State_android_id = 9249;

    public static final int State_constraints = 9250;

    /**
     * StateListDrawable covers 9251 to 9256 in listed order, with dither first and
     * exitFadeDuration last. StateListDrawableItem is a separate single-member group at 9257.
     */
    public static final int StateListDrawable_android_dither = 9251;

    public static final int StateListDrawable_android_visible = 9252;

    public static final int StateListDrawable_android_variablePadding = 9253;

    public static final int StateListDrawable_android_constantSize = 9254;

    public static final int StateListDrawable_android_enterFadeDuration = 9255;

    public static final int StateListDrawable_android_exitFadeDuration = 9256;

    public static final int StateListDrawableItem_android_drawable = 9257;

    public static final int StateSet_defaultState = 9258;

    /**
     * The StatisticsLineChart block holds ten constants, 9259 to 9268, in alphabetical order.
     */
    public static final int StatisticsLineChart_statisticsDottedLineColor = 9259;

    public static final int StatisticsLineChart_statisticsLineColor = 9260;

    public static final int StatisticsLineChart_statisticsLineHeight = 9261;

    public static final int StatisticsLineChart_statisticsLineTextColor = 9262;

    public static final int StatisticsLineChart_statisticsLineTextSize = 9263;

    public static final int StatisticsLineChart_statisticsLineUnit = 9264;

    public static final int StatisticsLineChart_statisticsMaxBackgroundColor = 9265;

    public static final int StatisticsLineChart_statisticsMinBackgroundColor = 9266;

    public static final int StatisticsLineChart_statisticsNumUnit = 9267;

    public static final int StatisticsLineChart_statisticsSolidLineColor = 9268;

    /**
     * StyledPlayerControlView repeats most PlayerControlView attribute names, but under its own
     * numbers, 9269 to 9296. It also adds animation_enabled, show_subtitle_button and
     * show_vr_button. A constant from one group has a different value from its same-named
     * counterpart in the other. For example, PlayerControlView_ad_marker_color is 9024 and this
     * one is 9269.
     */
    public static final int StyledPlayerControlView_ad_marker_color = 9269;

    public static final int StyledPlayerControlView_ad_marker_width = 9270;

    public static final int StyledPlayerControlView_animation_enabled = 9271;

    public static final int StyledPlayerControlView_bar_gravity = 9272;

    public static final int StyledPlayerControlView_bar_height = 9273;

    public static final int StyledPlayerControlView_buffered_color = 9274;

    public static final int StyledPlayerControlView_controller_layout_id = 9275;

    public static final int StyledPlayerControlView_fastforward_increment = 9276;

    public static final int StyledPlayerControlView_played_ad_marker_color = 9277;

    public static final int StyledPlayerControlView_played_color = 9278;

    public static final int StyledPlayerControlView_repeat_toggle_modes = 9279;

    public static final int StyledPlayerControlView_rewind_increment = 9280;

    public static final int StyledPlayerControlView_scrubber_color = 9281;

    public static final int StyledPlayerControlView_scrubber_disabled_size = 9282;

    public static final int StyledPlayerControlView_scrubber_dragged_size = 9283;

    public static final int StyledPlayerControlView_scrubber_drawable = 9284;

    public static final int StyledPlayerControlView_scrubber_enabled_size = 9285;

    public static final int StyledPlayerControlView_show_fastforward_button = 9286;

    public static final int StyledPlayerControlView_show_next_button = 9287;

    public static final int StyledPlayerControlView_show_previous_button = 9288;

    public static final int StyledPlayerControlView_show_rewind_button = 9289;

    public static final int StyledPlayerControlView_show_shuffle_button = 9290;

    public static final int StyledPlayerControlView_show_subtitle_button = 9291;

    public static final int StyledPlayerControlView_show_timeout = 9292;

    public static final int StyledPlayerControlView_show_vr_button = 9293;

    public static final int StyledPlayerControlView_time_bar_min_update_interval = 9294;

    public static final int StyledPlayerControlView_touch_target_height = 9295;

    public static final int StyledPlayerControlView_unplayed_color = 9296;

    /**
     * StyledPlayerView follows the same pattern against PlayerView, occupying 9297 to 9332. For
     * example, PlayerView_use_controller is 9080 and StyledPlayerView_use_controller is 9332.
     */
    public static final int StyledPlayerView_ad_marker_color = 9297;

    public static final int StyledPlayerView_ad_marker_width = 9298;

    public static final int StyledPlayerView_animation_enabled = 9299;

    public static final int StyledPlayerView_auto_show = 9300;

    public static final int StyledPlayerView_bar_gravity = 9301;

    public static final int StyledPlayerView_bar_height = 9302;

    public static final int StyledPlayerView_buffered_color = 9303;

    public static final int StyledPlayerView_controller_layout_id = 9304;

    public static final int StyledPlayerView_default_artwork = 9305;

    public static final int StyledPlayerView_fastforward_increment = 9306;

    public static final int StyledPlayerView_hide_during_ads = 9307;

    public static final int StyledPlayerView_hide_on_touch = 9308;

    public static final int StyledPlayerView_keep_content_on_player_reset = 9309;

    public static final int StyledPlayerView_played_ad_marker_color = 9310;

    public static final int StyledPlayerView_played_color = 9311;

    public static final int StyledPlayerView_player_layout_id = 9312;

    public static final int StyledPlayerView_repeat_toggle_modes = 9313;

    public static final int StyledPlayerView_resize_mode = 9314;

    public static final int StyledPlayerView_rewind_increment = 9315;

    public static final int StyledPlayerView_scrubber_color = 9316;

    public static final int StyledPlayerView_scrubber_disabled_size = 9317;

    public static final int StyledPlayerView_scrubber_dragged_size = 9318;

    public static final int StyledPlayerView_scrubber_drawable = 9319;

    public static final int StyledPlayerView_scrubber_enabled_size = 9320;

    public static final int StyledPlayerView_show_buffering = 9321;

    public static final int StyledPlayerView_show_shuffle_button = 9322;

    public static final int StyledPlayerView_show_subtitle_button = 9323;

    public static final int StyledPlayerView_show_timeout = 9324;

    public static final int StyledPlayerView_show_vr_button = 9325;

    public static final int StyledPlayerView_shutter_background_color = 9326;

    public static final int StyledPlayerView_surface_type = 9327;

    public static final int StyledPlayerView_time_bar_min_update_interval = 9328;

    public static final int StyledPlayerView_touch_target_height = 9329;

    public static final int StyledPlayerView_unplayed_color = 9330;

    public static final int StyledPlayerView_use_artwork = 9331;

    public static final int StyledPlayerView_use_controller = 9332;

    /**
     * These four constants close the range at 9333 to 9336, numbered in the order listed. The last
     * value in the file is 9336.
     */
    public static final int SwitchCompat_android_textOn = 9333;

    public static final int SwitchCompat_android_textOff = 9334;

    public static final int SwitchCompat_android_thumb = 9335;

    public static final int SwitchCompat_showText = 9336;
  }
}
