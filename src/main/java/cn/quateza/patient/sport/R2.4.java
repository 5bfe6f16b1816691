package cn.quateza.patient.sport;

/**
 * Every field here is a static final int initialised with a literal, so Java treats it as a
 * compile-time constant. Callers get the number copied into their own class files, and changing a
 * value here has no effect on code that is not recompiled. Being constants, these fields can also
 * serve as annotation arguments and switch case labels.
 */
public final class R2 {
    /**
     * Each name is a group prefix, an underscore, then an attribute name. The values run from 8556
     * to 8900 with no gaps or repeats, so no two fields in this class share a number.
     */
    public static final class styleable {
        /**
         * Numbering begins at 8556 in this class. Any field added between existing ones would need
         * every later value shifted to keep the run unbroken and free of duplicates.
         */
        public static final int PlayerControlView_bar_gravity = 8556;
        public static final int PlayerControlView_bar_height = 8557;
        public static final int PlayerControlView_buffered_color = 8558;
        public static final int PlayerControlView_controller_layout_id = 8559;
        public static final int PlayerControlView_fastforward_increment = 8560;
        public static final int PlayerControlView_played_ad_marker_color = 8561;
        public static final int PlayerControlView_played_color = 8562;
        public static final int PlayerControlView_repeat_toggle_modes = 8563;
        public static final int PlayerControlView_rewind_increment = 8564;
        public static final int PlayerControlView_scrubber_color = 8565;
        public static final int PlayerControlView_scrubber_disabled_size = 8566;
        public static final int PlayerControlView_scrubber_dragged_size = 8567;
        public static final int PlayerControlView_scrubber_drawable = 8568;
        public static final int PlayerControlView_scrubber_enabled_size = 8569;
        public static final int PlayerControlView_show_fastforward_button = 8570;
        public static final int PlayerControlView_show_next_button = 8571;
        public static final int PlayerControlView_show_previous_button = 8572;
        public static final int PlayerControlView_show_rewind_button = 8573;
        public static final int PlayerControlView_show_shuffle_button = 8574;
        public static final int PlayerControlView_show_timeout = 8575;
        public static final int PlayerControlView_time_bar_min_update_interval = 8576;
        public static final int PlayerControlView_touch_target_height = 8577;
        public static final int PlayerControlView_unplayed_color = 8578;
        /**
         * PlayerView repeats many attribute names from PlayerControlView above, such as
         * bar_height, played_color and show_timeout, but every one has its own value. For example,
         * bar_height is 8557 under PlayerControlView and 8582 here. A constant from one group
         * cannot stand in for the same attribute name in another.
         */
        public static final int PlayerView_ad_marker_color = 8579;
        public static final int PlayerView_ad_marker_width = 8580;
        public static final int PlayerView_auto_show = 8581;
        public static final int PlayerView_bar_height = 8582;
        public static final int PlayerView_buffered_color = 8583;
        public static final int PlayerView_controller_layout_id = 8584;
        public static final int PlayerView_default_artwork = 8585;
        public static final int PlayerView_fastforward_increment = 8586;
        public static final int PlayerView_hide_during_ads = 8587;
        public static final int PlayerView_hide_on_touch = 8588;
        public static final int PlayerView_keep_content_on_player_reset = 8589;
        public static final int PlayerView_played_ad_marker_color = 8590;
        public static final int PlayerView_played_color = 8591;
        public static final int PlayerView_player_layout_id = 8592;
        public static final int PlayerView_repeat_toggle_modes = 8593;
        public static final int PlayerView_resize_mode = 8594;
        public static final int PlayerView_rewind_increment = 8595;
        public static final int PlayerView_scrubber_color = 8596;
        public static final int PlayerView_scrubber_disabled_size = 8597;
        public static final int PlayerView_scrubber_dragged_size = 8598;
        public static final int PlayerView_scrubber_drawable = 8599;
        public static final int PlayerView_scrubber_enabled_size = 8600;
        public static final int PlayerView_show_buffering = 8601;
        public static final int PlayerView_show_shuffle_button = 8602;
        public static final int PlayerView_show_timeout = 8603;
        public static final int PlayerView_shutter_background_color = 8604;
        public static final int PlayerView_surface_type = 8605;
        public static final int PlayerView_time_bar_min_update_interval = 8606;
        public static final int PlayerView_touch_target_height = 8607;
        public static final int PlayerView_unplayed_color = 8608;
        public static final int PlayerView_use_artwork = 8609;
        public static final int PlayerView_use_controller = 8610;
        /**
         * PopupWindow and PopupWindowBackgroundState are separate groups despite the shared
         * prefix. The single state_above_anchor field, 8614, follows straight on from
         * PopupWindow's 8611 to 8613.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 8611;
        public static final int PopupWindow_android_popupBackground = 8612;
        public static final int PopupWindow_overlapAnchor = 8613;
        public static final int PopupWindowBackgroundState_state_above_anchor = 8614;
        public static final int PreviewView_implementationMode = 8615;
        public static final int PreviewView_scaleType = 8616;
        public static final int PropertySet_android_alpha = 8617;
        public static final int PropertySet_android_visibility = 8618;
        public static final int PropertySet_layout_constraintTag = 8619;
        public static final int PropertySet_motionProgress = 8620;
        public static final int PropertySet_visibilityMode = 8621;
        public static final int RadialViewGroup_materialCircleRadius = 8622;
        public static final int RangeSlider_minSeparation = 8623;
        public static final int RangeSlider_values = 8624;
        public static final int RecycleListView_paddingBottomNoButtons = 8625;
        public static final int RecycleListView_paddingTopNoTitle = 8626;
        public static final int RecyclerView_android_clipToPadding = 8627;
        public static final int RecyclerView_android_descendantFocusability = 8628;
        public static final int RecyclerView_android_orientation = 8629;
        public static final int RecyclerView_fastScrollEnabled = 8630;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 8631;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 8632;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 8633;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8634;
        public static final int RecyclerView_layoutManager = 8635;
        public static final int RecyclerView_reverseLayout = 8636;
        public static final int RecyclerView_spanCount = 8637;
        public static final int RecyclerView_stackFromEnd = 8638;
        /**
         * ScrimInsetsFrameLayout and ScrollingViewBehavior_Layout each have just one field. They
         * take consecutive values, 8639 and 8640, between the RecyclerView and SearchView blocks.
         */
        public static final int ScrimInsetsFrameLayout_insetForeground = 8639;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 8640;
        public static final int SearchView_android_focusable = 8641;
        public static final int SearchView_android_imeOptions = 8642;
        public static final int SearchView_android_inputType = 8643;
        public static final int SearchView_android_maxWidth = 8644;
        public static final int SearchView_closeIcon = 8645;
        public static final int SearchView_commitIcon = 8646;
        public static final int SearchView_defaultQueryHint = 8647;
        public static final int SearchView_goIcon = 8648;
        public static final int SearchView_iconifiedByDefault = 8649;
        public static final int SearchView_layout = 8650;
        public static final int SearchView_queryBackground = 8651;
        public static final int SearchView_queryHint = 8652;
        public static final int SearchView_searchHintIcon = 8653;
        public static final int SearchView_searchIcon = 8654;
        public static final int SearchView_submitBackground = 8655;
        public static final int SearchView_suggestionRowLayout = 8656;
        public static final int SearchView_voiceIcon = 8657;
        public static final int SectorMenuButton_aebAnimDurationMillis = 8658;
        public static final int SectorMenuButton_aebBlurBackground = 8659;
        public static final int SectorMenuButton_aebBlurRadius = 8660;
        public static final int SectorMenuButton_aebButtonElevation = 8661;
        public static final int SectorMenuButton_aebButtonGapDp = 8662;
        public static final int SectorMenuButton_aebButtonTextPd = 8663;
        public static final int SectorMenuButton_aebEndAngleDegree = 8664;
        public static final int SectorMenuButton_aebIsSelectionMode = 8665;
        public static final int SectorMenuButton_aebMainButtonRotateAnimDurationMillis = 8666;
        public static final int SectorMenuButton_aebMainButtonRotateDegree = 8667;
        public static final int SectorMenuButton_aebMainButtonSizeDp = 8668;
        public static final int SectorMenuButton_aebMainButtonTextColor = 8669;
        public static final int SectorMenuButton_aebMainButtonTextSizeSp = 8670;
        public static final int SectorMenuButton_aebMaskBackgroundColor = 8671;
        public static final int SectorMenuButton_aebRippleColor = 8672;
        public static final int SectorMenuButton_aebRippleEffect = 8673;
        public static final int SectorMenuButton_aebStartAngleDegree = 8674;
        public static final int SectorMenuButton_aebSubButtonSizeDp = 8675;
        public static final int SectorMenuButton_aebSubButtonTextColor = 8676;
        public static final int SectorMenuButton_aebSubButtonTextSizeSp = 8677;
        public static final int ShapeAppearance_cornerFamily = 8678;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 8679;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 8680;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 8681;
        public static final int ShapeAppearance_cornerFamilyTopRight = 8682;
        public static final int ShapeAppearance_cornerSize = 8683;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 8684;
        public static final int ShapeAppearance_cornerSizeBottomRight = 8685;
        public static final int ShapeAppearance_cornerSizeTopLeft = 8686;
        public static final int ShapeAppearance_cornerSizeTopRight = 8687;
        public static final int ShapeableImageView_contentPadding = 8688;
        public static final int ShapeableImageView_contentPaddingBottom = 8689;
        public static final int ShapeableImageView_contentPaddingEnd = 8690;
        public static final int ShapeableImageView_contentPaddingLeft = 8691;
        public static final int ShapeableImageView_contentPaddingRight = 8692;
        public static final int ShapeableImageView_contentPaddingStart = 8693;
        public static final int ShapeableImageView_contentPaddingTop = 8694;
        public static final int ShapeableImageView_shapeAppearance = 8695;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 8696;
        public static final int ShapeableImageView_strokeColor = 8697;
        public static final int ShapeableImageView_strokeWidth = 8698;
        public static final int SignInButton_buttonSize = 8699;
        public static final int SignInButton_colorScheme = 8700;
        public static final int SignInButton_scopeUris = 8701;
        /**
         * Within each group, fields are listed by name, so the android_ attributes come before the
         * rest here. Their values are still in step with the listing: 8702 to 8706, then haloColor
         * at 8707.
         */
        public static final int Slider_android_enabled = 8702;
        public static final int Slider_android_stepSize = 8703;
        public static final int Slider_android_value = 8704;
        public static final int Slider_android_valueFrom = 8705;
        public static final int Slider_android_valueTo = 8706;
        public static final int Slider_haloColor = 8707;
        public static final int Slider_haloRadius = 8708;
        public static final int Slider_labelBehavior = 8709;
        public static final int Slider_labelStyle = 8710;
        public static final int Slider_thumbColor = 8711;
        public static final int Slider_thumbElevation = 8712;
        public static final int Slider_thumbRadius = 8713;
        public static final int Slider_thumbStrokeColor = 8714;
        public static final int Slider_thumbStrokeWidth = 8715;
        public static final int Slider_tickColor = 8716;
        public static final int Slider_tickColorActive = 8717;
        public static final int Slider_tickColorInactive = 8718;
        public static final int Slider_tickVisible = 8719;
        public static final int Slider_trackColor = 8720;
        public static final int Slider_trackColorActive = 8721;
        public static final int Slider_trackColorInactive = 8722;
        public static final int Slider_trackHeight = 8723;
        public static final int SmartRefreshLayout_android_clipChildren = 8724;
        public static final int SmartRefreshLayout_android_clipToPadding = 8725;
        /**
         * These two entries break the numeric order of the listing. They sit here because their
         * names sort before the srl fields, since an uppercase L comes before a lowercase s. Their
         * values, 8761 and 8762, follow the last SmartRefreshLayout_srl field instead. Reordering
         * the text of this file does not change any value.
         */
        public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 8761;
        public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 8762;
        /**
         * Numbering resumes at 8726 here, right after the two android_ fields above. It then runs
         * without a break up to 8760 at SmartRefreshLayout_srlReboundDuration.
         */
        public static final int SmartRefreshLayout_srlAccentColor = 8726;
        public static final int SmartRefreshLayout_srlDisableContentWhenLoading = 8727;
        public static final int SmartRefreshLayout_srlDisableContentWhenRefresh = 8728;
        public static final int SmartRefreshLayout_srlDragRate = 8729;
        public static final int SmartRefreshLayout_srlEnableAutoLoadMore = 8730;
        public static final int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind = 8731;
        public static final int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind = 8732;
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 8733;
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData = 8734;
        public static final int SmartRefreshLayout_srlEnableFooterTranslationContent = 8735;
        public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent = 8736;
        public static final int SmartRefreshLayout_srlEnableLoadMore = 8737;
        public static final int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull = 8738;
        public static final int SmartRefreshLayout_srlEnableNestedScrolling = 8739;
        public static final int SmartRefreshLayout_srlEnableOverScrollBounce = 8740;
        public static final int SmartRefreshLayout_srlEnableOverScrollDrag = 8741;
        public static final int SmartRefreshLayout_srlEnablePreviewInEditMode = 8742;
        public static final int SmartRefreshLayout_srlEnablePureScrollMode = 8743;
        public static final int SmartRefreshLayout_srlEnableRefresh = 8744;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 8745;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 8746;
        public static final int SmartRefreshLayout_srlFixedFooterViewId = 8747;
        public static final int SmartRefreshLayout_srlFixedHeaderViewId = 8748;
        public static final int SmartRefreshLayout_srlFooterHeight = 8749;
        public static final int SmartRefreshLayout_srlFooterInsetStart = 8750;
        public static final int SmartRefreshLayout_srlFooterMaxDragRate = 8751;
        public static final int SmartRefreshLayout_srlFooterTranslationViewId = 8752;
        public static final int SmartRefreshLayout_srlFooterTriggerRate = 8753;
        public static final int SmartRefreshLayout_srlHeaderHeight = 8754;
        public static final int SmartRefreshLayout_srlHeaderInsetStart = 8755;
        public static final int SmartRefreshLayout_srlHeaderMaxDragRate = 8756;
        public static final int SmartRefreshLayout_srlHeaderTranslationViewId = 8757;
        public static final int SmartRefreshLayout_srlHeaderTriggerRate = 8758;
        public static final int SmartRefreshLayout_srlPrimaryColor = 8759;
        public static final int SmartRefreshLayout_srlReboundDuration = 8760;
        /**
         * Snackbar continues at 8763, immediately after the two SmartRefreshLayout_Layout values.
         * So the numbers stay contiguous even though the lines are not in numeric order.
         */
        public static final int Snackbar_snackbarButtonStyle = 8763;
        public static final int Snackbar_snackbarStyle = 8764;
        public static final int Snackbar_snackbarTextViewStyle = 8765;
        public static final int SnackbarLayout_actionTextColorAlpha = 8766;
        public static final int SnackbarLayout_android_maxWidth = 8767;
        public static final int SnackbarLayout_animationMode = 8768;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 8769;
        public static final int SnackbarLayout_backgroundTint = 8770;
        public static final int SnackbarLayout_backgroundTintMode = 8771;
        public static final int SnackbarLayout_elevation = 8772;
        public static final int SnackbarLayout_maxActionInlineWidth = 8773;
        public static final int Spinner_android_dropDownWidth = 8774;
        public static final int Spinner_android_entries = 8775;
        public static final int Spinner_android_popupBackground = 8776;
        public static final int Spinner_android_prompt = 8777;
        public static final int Spinner_popupTheme = 8778;
        /**
         * State and StateSet are separate groups. StateListDrawable and StateListDrawableItem sit
         * between them in both name order and value, so StateSet_defaultState is 8788 rather than
         * following straight after State_constraints at 8780.
         */
        public static final int State_android_id = 8779;
        public static final int State_constraints = 8780;
        public static final int StateListDrawable_android_constantSize = 8781;
        public static final int StateListDrawable_android_dither = 8782;
        public static final int StateListDrawable_android_enterFadeDuration = 8783;
        public static final int StateListDrawable_android_exitFadeDuration = 8784;
        public static final int StateListDrawable_android_variablePadding = 8785;
        public static final int StateListDrawable_android_visible = 8786;
        public static final int StateListDrawableItem_android_drawable = 8787;
        public static final int StateSet_defaultState = 8788;
        public static final int StatisticsLineChart_statisticsDottedLineColor = 8789;
        public static final int StatisticsLineChart_statisticsLineColor = 8790;
        public static final int StatisticsLineChart_statisticsLineHeight = 8791;
        public static final int StatisticsLineChart_statisticsLineTextColor = 8792;
        public static final int StatisticsLineChart_statisticsLineTextSize = 8793;
        public static final int StatisticsLineChart_statisticsLineUnit = 8794;
        public static final int StatisticsLineChart_statisticsMaxBackgroundColor = 8795;
        public static final int StatisticsLineChart_statisticsMinBackgroundColor = 8796;
        public static final int StatisticsLineChart_statisticsNumUnit = 8797;
        public static final int StatisticsLineChart_statisticsSolidLineColor = 8798;
        /**
         * StyledPlayerControlView shares most names with PlayerControlView but adds others, such
         * as ad_marker_color, animation_enabled, show_subtitle_button and show_vr_button. Its
         * values, 8799 to 8826, do not overlap the unstyled group's 8556 to 8578.
         */
        public static final int StyledPlayerControlView_ad_marker_color = 8799;
        public static final int StyledPlayerControlView_ad_marker_width = 8800;
        public static final int StyledPlayerControlView_animation_enabled = 8801;
        public static final int StyledPlayerControlView_bar_gravity = 8802;
        public static final int StyledPlayerControlView_bar_height = 8803;
        public static final int StyledPlayerControlView_buffered_color = 8804;
        public static final int StyledPlayerControlView_controller_layout_id = 8805;
        public static final int StyledPlayerControlView_fastforward_increment = 8806;
        public static final int StyledPlayerControlView_played_ad_marker_color = 8807;
        public static final int StyledPlayerControlView_played_color = 8808;
        public static final int StyledPlayerControlView_repeat_toggle_modes = 8809;
        public static final int StyledPlayerControlView_rewind_increment = 8810;
        public static final int StyledPlayerControlView_scrubber_color = 8811;
        public static final int StyledPlayerControlView_scrubber_disabled_size = 8812;
        public static final int StyledPlayerControlView_scrubber_dragged_size = 8813;
        public static final int StyledPlayerControlView_scrubber_drawable = 8814;
        public static final int StyledPlayerControlView_scrubber_enabled_size = 8815;
        public static final int StyledPlayerControlView_show_fastforward_button = 8816;
        public static final int StyledPlayerControlView_show_next_button = 8817;
        public static final int StyledPlayerControlView_show_previous_button = 8818;
        public static final int StyledPlayerControlView_show_rewind_button = 8819;
        public static final int StyledPlayerControlView_show_shuffle_button = 8820;
        public static final int StyledPlayerControlView_show_subtitle_button = 8821;
        public static final int StyledPlayerControlView_show_timeout = 8822;
        public static final int StyledPlayerControlView_show_vr_button = 8823;
        public static final int StyledPlayerControlView_time_bar_min_update_interval = 8824;
        public static final int StyledPlayerControlView_touch_target_height = 8825;
        public static final int StyledPlayerControlView_unplayed_color = 8826;
        /**
         * StyledPlayerView likewise mirrors PlayerView with extra entries such as bar_gravity and
         * show_vr_button. Its block of 8827 to 8862 is distinct from PlayerView's 8579 to 8610.
         */
        public static final int StyledPlayerView_ad_marker_color = 8827;
        public static final int StyledPlayerView_ad_marker_width = 8828;
        public static final int StyledPlayerView_animation_enabled = 8829;
        public static final int StyledPlayerView_auto_show = 8830;
        public static final int StyledPlayerView_bar_gravity = 8831;
        public static final int StyledPlayerView_bar_height = 8832;
        public static final int StyledPlayerView_buffered_color = 8833;
        public static final int StyledPlayerView_controller_layout_id = 8834;
        public static final int StyledPlayerView_default_artwork = 8835;
        public static final int StyledPlayerView_fastforward_increment = 8836;
        public static final int StyledPlayerView_hide_during_ads = 8837;
        public static final int StyledPlayerView_hide_on_touch = 8838;
        public static final int StyledPlayerView_keep_content_on_player_reset = 8839;
        public static final int StyledPlayerView_played_ad_marker_color = 8840;
        public static final int StyledPlayerView_played_color = 8841;
        public static final int StyledPlayerView_player_layout_id = 8842;
        public static final int StyledPlayerView_repeat_toggle_modes = 8843;
        public static final int StyledPlayerView_resize_mode = 8844;
        public static final int StyledPlayerView_rewind_increment = 8845;
        public static final int StyledPlayerView_scrubber_color = 8846;
        public static final int StyledPlayerView_scrubber_disabled_size = 8847;
        public static final int StyledPlayerView_scrubber_dragged_size = 8848;
        public static final int StyledPlayerView_scrubber_drawable = 8849;
        public static final int StyledPlayerView_scrubber_enabled_size = 8850;
        public static final int StyledPlayerView_show_buffering = 8851;
        public static final int StyledPlayerView_show_shuffle_button = 8852;
        public static final int StyledPlayerView_show_subtitle_button = 8853;
        public static final int StyledPlayerView_show_timeout = 8854;
        public static final int StyledPlayerView_show_vr_button = 8855;
        public static final int StyledPlayerView_shutter_background_color = 8856;
        public static final int StyledPlayerView_surface_type = 8857;
        public static final int StyledPlayerView_time_bar_min_update_interval = 8858;
        public static final int StyledPlayerView_touch_target_height = 8859;
        public static final int StyledPlayerView_unplayed_color = 8860;
        public static final int StyledPlayerView_use_artwork = 8861;
        public static final int StyledPlayerView_use_controller = 8862;
        public static final int SwitchCompat_android_textOff = 8863;
        public static final int SwitchCompat_android_textOn = 8864;
        public static final int SwitchCompat_android_thumb = 8865;
        public static final int SwitchCompat_showText = 8866;
        public static final int SwitchCompat_splitTrack = 8867;
        public static final int SwitchCompat_switchMinWidth = 8868;
        public static final int SwitchCompat_switchPadding = 8869;
        public static final int SwitchCompat_switchTextAppearance = 8870;
        public static final int SwitchCompat_thumbTextPadding = 8871;
        public static final int SwitchCompat_thumbTint = 8872;
        public static final int SwitchCompat_thumbTintMode = 8873;
        public static final int SwitchCompat_track = 8874;
        public static final int SwitchCompat_trackTint = 8875;
        public static final int SwitchCompat_trackTintMode = 8876;
        public static final int SwitchMaterial_useMaterialThemeColors = 8877;
        public static final int TabItem_android_icon = 8878;
        public static final int TabItem_android_layout = 8879;
        public static final int TabItem_android_text = 8880;
        public static final int TabLayout_tabBackground = 8881;
        public static final int TabLayout_tabContentStart = 8882;
        public static final int TabLayout_tabGravity = 8883;
        public static final int TabLayout_tabIconTint = 8884;
        public static final int TabLayout_tabIconTintMode = 8885;
        public static final int TabLayout_tabIndicator = 8886;
        public static final int TabLayout_tabIndicatorAnimationDuration = 8887;
        public static final int TabLayout_tabIndicatorAnimationMode = 8888;
        public static final int TabLayout_tabIndicatorColor = 8889;
        public static final int TabLayout_tabIndicatorFullWidth = 8890;
        public static final int TabLayout_tabIndicatorGravity = 8891;
        public static final int TabLayout_tabIndicatorHeight = 8892;
        public static final int TabLayout_tabInlineLabel = 8893;
        public static final int TabLayout_tabMaxWidth = 8894;
        public static final int TabLayout_tabMinWidth = 8895;
        public static final int TabLayout_tabMode = 8896;
        public static final int TabLayout_tabPadding = 8897;
        public static final int TabLayout_tabPaddingBottom = 8898;
        public static final int TabLayout_tabPaddingEnd = 8899;
        /**
         * The highest value in this class is 8900. A new field appended after this line would take
         * 8901 to keep the run contiguous and avoid colliding with an existing number.
         */
        public static final int TabLayout_tabPaddingStart = 8900;
    }
}
