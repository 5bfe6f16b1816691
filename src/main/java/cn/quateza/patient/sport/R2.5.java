package cn.quateza.patient.sport;

/**
 * Holds int constants grouped by nested class, and every field is static final with a literal
 * value. Java therefore treats each one as a compile-time constant. Code that reads one gets the
 * number copied into its own class file, so any class that uses a changed value must be recompiled
 * along with this one. Because the values are constants, they can also serve as switch case labels
 * and annotation arguments.
 */
public final class R2 {
    /**
     * All 372 entries run from 8901 to 9272 with no gaps and no repeats (9272 - 8901 + 1 = 372).
     * Each value sits one above the entry before it, in the order the names are listed. Adding or
     * removing an entry in the middle would shift every later value, and two names sharing a
     * number would collide in any switch statement.
     */
    public static final class styleable {
        /**
         * The first value here is 8901 rather than zero or one, so nothing in this class assumes
         * numbering starts at a fixed base. Keep each new entry one above the entry it follows.
         */
        public static final int TabLayout_tabPaddingTop = 8901;
        public static final int TabLayout_tabRippleColor = 8902;
        public static final int TabLayout_tabSelectedTextColor = 8903;
        public static final int TabLayout_tabTextAppearance = 8904;
        public static final int TabLayout_tabTextColor = 8905;
        public static final int TabLayout_tabUnboundedRipple = 8906;
        /**
         * The android_ variant and the plain variant of the same attribute are separate entries
         * with separate numbers. Here that is 8907 for the android_ fontFamily and 8919 for the
         * plain fontFamily. Code that handles both must name both constants.
         */
        public static final int TextAppearance_android_fontFamily = 8907;
        public static final int TextAppearance_android_shadowColor = 8908;
        public static final int TextAppearance_android_shadowDx = 8909;
        public static final int TextAppearance_android_shadowDy = 8910;
        public static final int TextAppearance_android_shadowRadius = 8911;
        public static final int TextAppearance_android_textColor = 8912;
        public static final int TextAppearance_android_textColorHint = 8913;
        public static final int TextAppearance_android_textColorLink = 8914;
        public static final int TextAppearance_android_textFontWeight = 8915;
        public static final int TextAppearance_android_textSize = 8916;
        public static final int TextAppearance_android_textStyle = 8917;
        public static final int TextAppearance_android_typeface = 8918;
        /**
         * This plain fontFamily entry is distinct from the android_ variant above, and the two
         * values are never interchangeable.
         */
        public static final int TextAppearance_fontFamily = 8919;
        public static final int TextAppearance_fontVariationSettings = 8920;
        public static final int TextAppearance_textAllCaps = 8921;
        public static final int TextAppearance_textLocale = 8922;
        public static final int TextEffects_android_fontFamily = 8923;
        public static final int TextEffects_android_shadowColor = 8924;
        public static final int TextEffects_android_shadowDx = 8925;
        public static final int TextEffects_android_shadowDy = 8926;
        public static final int TextEffects_android_shadowRadius = 8927;
        public static final int TextEffects_android_text = 8928;
        public static final int TextEffects_android_textSize = 8929;
        public static final int TextEffects_android_textStyle = 8930;
        public static final int TextEffects_android_typeface = 8931;
        public static final int TextEffects_borderRound = 8932;
        public static final int TextEffects_borderRoundPercent = 8933;
        public static final int TextEffects_textFillColor = 8934;
        public static final int TextEffects_textOutlineColor = 8935;
        public static final int TextEffects_textOutlineThickness = 8936;
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 8937;
        public static final int TextInputLayout_android_enabled = 8938;
        public static final int TextInputLayout_android_hint = 8939;
        public static final int TextInputLayout_android_maxWidth = 8940;
        public static final int TextInputLayout_android_minWidth = 8941;
        public static final int TextInputLayout_android_textColorHint = 8942;
        public static final int TextInputLayout_boxBackgroundColor = 8943;
        public static final int TextInputLayout_boxBackgroundMode = 8944;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 8945;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 8946;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 8947;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 8948;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 8949;
        public static final int TextInputLayout_boxStrokeColor = 8950;
        public static final int TextInputLayout_boxStrokeErrorColor = 8951;
        public static final int TextInputLayout_boxStrokeWidth = 8952;
        public static final int TextInputLayout_boxStrokeWidthFocused = 8953;
        public static final int TextInputLayout_counterEnabled = 8954;
        public static final int TextInputLayout_counterMaxLength = 8955;
        public static final int TextInputLayout_counterOverflowTextAppearance = 8956;
        public static final int TextInputLayout_counterOverflowTextColor = 8957;
        public static final int TextInputLayout_counterTextAppearance = 8958;
        public static final int TextInputLayout_counterTextColor = 8959;
        public static final int TextInputLayout_endIconCheckable = 8960;
        public static final int TextInputLayout_endIconContentDescription = 8961;
        public static final int TextInputLayout_endIconDrawable = 8962;
        public static final int TextInputLayout_endIconMode = 8963;
        public static final int TextInputLayout_endIconTint = 8964;
        public static final int TextInputLayout_endIconTintMode = 8965;
        public static final int TextInputLayout_errorContentDescription = 8966;
        public static final int TextInputLayout_errorEnabled = 8967;
        public static final int TextInputLayout_errorIconDrawable = 8968;
        public static final int TextInputLayout_errorIconTint = 8969;
        public static final int TextInputLayout_errorIconTintMode = 8970;
        public static final int TextInputLayout_errorTextAppearance = 8971;
        public static final int TextInputLayout_errorTextColor = 8972;
        public static final int TextInputLayout_expandedHintEnabled = 8973;
        public static final int TextInputLayout_helperText = 8974;
        public static final int TextInputLayout_helperTextEnabled = 8975;
        public static final int TextInputLayout_helperTextTextAppearance = 8976;
        public static final int TextInputLayout_helperTextTextColor = 8977;
        public static final int TextInputLayout_hintAnimationEnabled = 8978;
        public static final int TextInputLayout_hintEnabled = 8979;
        public static final int TextInputLayout_hintTextAppearance = 8980;
        public static final int TextInputLayout_hintTextColor = 8981;
        public static final int TextInputLayout_passwordToggleContentDescription = 8982;
        public static final int TextInputLayout_passwordToggleDrawable = 8983;
        public static final int TextInputLayout_passwordToggleEnabled = 8984;
        public static final int TextInputLayout_passwordToggleTint = 8985;
        public static final int TextInputLayout_passwordToggleTintMode = 8986;
        public static final int TextInputLayout_placeholderText = 8987;
        public static final int TextInputLayout_placeholderTextAppearance = 8988;
        public static final int TextInputLayout_placeholderTextColor = 8989;
        public static final int TextInputLayout_prefixText = 8990;
        public static final int TextInputLayout_prefixTextAppearance = 8991;
        public static final int TextInputLayout_prefixTextColor = 8992;
        public static final int TextInputLayout_shapeAppearance = 8993;
        public static final int TextInputLayout_shapeAppearanceOverlay = 8994;
        public static final int TextInputLayout_startIconCheckable = 8995;
        public static final int TextInputLayout_startIconContentDescription = 8996;
        public static final int TextInputLayout_startIconDrawable = 8997;
        public static final int TextInputLayout_startIconTint = 8998;
        public static final int TextInputLayout_startIconTintMode = 8999;
        /**
         * The numbers keep climbing past 9000 with no reset or break, so range checks over this
         * class must use the first and last values, not four-digit bounds.
         */
        public static final int TextInputLayout_suffixText = 9000;
        public static final int TextInputLayout_suffixTextAppearance = 9001;
        public static final int TextInputLayout_suffixTextColor = 9002;
        public static final int Theme_actionBarDivider = 9003;
        public static final int Theme_actionBarItemBackground = 9004;
        public static final int Theme_actionBarPopupTheme = 9005;
        public static final int Theme_actionBarSize = 9006;
        public static final int Theme_actionBarSplitStyle = 9007;
        public static final int Theme_actionBarStyle = 9008;
        public static final int Theme_actionBarTabBarStyle = 9009;
        public static final int Theme_actionBarTabStyle = 9010;
        public static final int Theme_actionBarTabTextStyle = 9011;
        public static final int Theme_actionBarTheme = 9012;
        public static final int Theme_actionBarWidgetTheme = 9013;
        public static final int Theme_actionButtonStyle = 9014;
        public static final int Theme_actionDropDownStyle = 9015;
        public static final int Theme_actionMenuTextAppearance = 9016;
        public static final int Theme_actionMenuTextColor = 9017;
        public static final int Theme_actionModeBackground = 9018;
        public static final int Theme_actionModeCloseButtonStyle = 9019;
        public static final int Theme_actionModeCloseDrawable = 9020;
        public static final int Theme_actionModeCopyDrawable = 9021;
        public static final int Theme_actionModeCutDrawable = 9022;
        public static final int Theme_actionModeFindDrawable = 9023;
        public static final int Theme_actionModePasteDrawable = 9024;
        public static final int Theme_actionModePopupWindowStyle = 9025;
        public static final int Theme_actionModeSelectAllDrawable = 9026;
        public static final int Theme_actionModeShareDrawable = 9027;
        public static final int Theme_actionModeSplitBackground = 9028;
        public static final int Theme_actionModeStyle = 9029;
        public static final int Theme_actionModeWebSearchDrawable = 9030;
        public static final int Theme_actionOverflowButtonStyle = 9031;
        public static final int Theme_actionOverflowMenuStyle = 9032;
        public static final int Theme_activityChooserViewStyle = 9033;
        public static final int Theme_alertDialogButtonGroupStyle = 9034;
        public static final int Theme_alertDialogCenterButtons = 9035;
        public static final int Theme_alertDialogStyle = 9036;
        public static final int Theme_alertDialogTheme = 9037;
        /**
         * The android_ entries are not grouped together. They sort inside the Theme_ group by
         * plain character order, which puts "an" between "al" and "au". A new entry belongs at its
         * sorted place, with every later value moved up by one.
         */
        public static final int Theme_android_windowAnimationStyle = 9038;
        public static final int Theme_android_windowIsFloating = 9039;
        public static final int Theme_autoCompleteTextViewStyle = 9040;
        public static final int Theme_borderlessButtonStyle = 9041;
        public static final int Theme_buttonBarButtonStyle = 9042;
        public static final int Theme_buttonBarNegativeButtonStyle = 9043;
        public static final int Theme_buttonBarNeutralButtonStyle = 9044;
        public static final int Theme_buttonBarPositiveButtonStyle = 9045;
        public static final int Theme_buttonBarStyle = 9046;
        public static final int Theme_buttonStyle = 9047;
        public static final int Theme_buttonStyleSmall = 9048;
        public static final int Theme_checkboxStyle = 9049;
        public static final int Theme_checkedTextViewStyle = 9050;
        public static final int Theme_colorAccent = 9051;
        public static final int Theme_colorButtonNormal = 9052;
        public static final int Theme_colorControlActivated = 9053;
        public static final int Theme_colorControlHighlight = 9054;
        public static final int Theme_colorControlNormal = 9055;
        public static final int Theme_colorPrimary = 9056;
        public static final int Theme_colorPrimaryDark = 9057;
        public static final int Theme_colorSwitchThumbNormal = 9058;
        public static final int Theme_controlBackground = 9059;
        public static final int Theme_dialogPreferredPadding = 9060;
        public static final int Theme_dialogTheme = 9061;
        public static final int Theme_dividerHorizontal = 9062;
        public static final int Theme_dividerVertical = 9063;
        public static final int Theme_dropDownListViewStyle = 9064;
        public static final int Theme_dropdownListPreferredItemHeight = 9065;
        public static final int Theme_editTextBackground = 9066;
        public static final int Theme_editTextColor = 9067;
        public static final int Theme_editTextStyle = 9068;
        public static final int Theme_homeAsUpIndicator = 9069;
        public static final int Theme_imageButtonStyle = 9070;
        public static final int Theme_listChoiceBackgroundIndicator = 9071;
        public static final int Theme_listDividerAlertDialog = 9072;
        public static final int Theme_listPopupWindowStyle = 9073;
        public static final int Theme_listPreferredItemHeight = 9074;
        public static final int Theme_listPreferredItemHeightLarge = 9075;
        public static final int Theme_listPreferredItemHeightSmall = 9076;
        public static final int Theme_listPreferredItemPaddingLeft = 9077;
        public static final int Theme_listPreferredItemPaddingRight = 9078;
        public static final int Theme_panelBackground = 9079;
        public static final int Theme_panelMenuListTheme = 9080;
        public static final int Theme_panelMenuListWidth = 9081;
        public static final int Theme_popupMenuStyle = 9082;
        public static final int Theme_popupWindowStyle = 9083;
        public static final int Theme_radioButtonStyle = 9084;
        public static final int Theme_ratingBarStyle = 9085;
        public static final int Theme_searchViewStyle = 9086;
        public static final int Theme_seekBarStyle = 9087;
        public static final int Theme_selectableItemBackground = 9088;
        public static final int Theme_selectableItemBackgroundBorderless = 9089;
        public static final int Theme_spinnerDropDownItemStyle = 9090;
        public static final int Theme_spinnerStyle = 9091;
        public static final int Theme_switchStyle = 9092;
        public static final int Theme_textAppearanceLargePopupMenu = 9093;
        public static final int Theme_textAppearanceListItem = 9094;
        public static final int Theme_textAppearanceListItemSmall = 9095;
        public static final int Theme_textAppearanceSearchResultSubtitle = 9096;
        public static final int Theme_textAppearanceSearchResultTitle = 9097;
        public static final int Theme_textAppearanceSmallPopupMenu = 9098;
        public static final int Theme_textColorAlertDialogListItem = 9099;
        public static final int Theme_textColorSearchUrl = 9100;
        public static final int Theme_toolbarNavigationButtonStyle = 9101;
        public static final int Theme_toolbarStyle = 9102;
        public static final int Theme_windowActionBar = 9103;
        public static final int Theme_windowActionBarOverlay = 9104;
        public static final int Theme_windowActionModeOverlay = 9105;
        public static final int Theme_windowFixedHeightMajor = 9106;
        public static final int Theme_windowFixedHeightMinor = 9107;
        public static final int Theme_windowFixedWidthMajor = 9108;
        public static final int Theme_windowFixedWidthMinor = 9109;
        public static final int Theme_windowMinWidthMajor = 9110;
        public static final int Theme_windowMinWidthMinor = 9111;
        public static final int Theme_windowNoTitle = 9112;
        public static final int ThemeEnforcement_android_textAppearance = 9113;
        public static final int ThemeEnforcement_enforceMaterialTheme = 9114;
        public static final int ThemeEnforcement_enforceTextAppearance = 9115;
        public static final int Toolbar_android_gravity = 9116;
        public static final int Toolbar_android_minHeight = 9117;
        public static final int Toolbar_buttonGravity = 9118;
        public static final int Toolbar_collapseContentDescription = 9119;
        public static final int Toolbar_collapseIcon = 9120;
        public static final int Toolbar_contentInsetEnd = 9121;
        public static final int Toolbar_contentInsetEndWithActions = 9122;
        public static final int Toolbar_contentInsetLeft = 9123;
        public static final int Toolbar_contentInsetRight = 9124;
        public static final int Toolbar_contentInsetStart = 9125;
        public static final int Toolbar_contentInsetStartWithNavigation = 9126;
        public static final int Toolbar_logo = 9127;
        public static final int Toolbar_logoDescription = 9128;
        public static final int Toolbar_maxButtonHeight = 9129;
        public static final int Toolbar_menu = 9130;
        public static final int Toolbar_navigationContentDescription = 9131;
        public static final int Toolbar_navigationIcon = 9132;
        public static final int Toolbar_popupTheme = 9133;
        public static final int Toolbar_subtitle = 9134;
        public static final int Toolbar_subtitleTextAppearance = 9135;
        public static final int Toolbar_subtitleTextColor = 9136;
        public static final int Toolbar_title = 9137;
        public static final int Toolbar_titleMargin = 9138;
        public static final int Toolbar_titleMarginBottom = 9139;
        public static final int Toolbar_titleMarginEnd = 9140;
        public static final int Toolbar_titleMarginStart = 9141;
        public static final int Toolbar_titleMarginTop = 9142;
        public static final int Toolbar_titleMargins = 9143;
        public static final int Toolbar_titleTextAppearance = 9144;
        public static final int Toolbar_titleTextColor = 9145;
        public static final int Tooltip_android_layout_margin = 9146;
        public static final int Tooltip_android_minHeight = 9147;
        public static final int Tooltip_android_minWidth = 9148;
        public static final int Tooltip_android_padding = 9149;
        public static final int Tooltip_android_text = 9150;
        public static final int Tooltip_android_textAppearance = 9151;
        public static final int Tooltip_backgroundTint = 9152;
        public static final int Transform_android_elevation = 9153;
        public static final int Transform_android_rotation = 9154;
        public static final int Transform_android_rotationX = 9155;
        public static final int Transform_android_rotationY = 9156;
        public static final int Transform_android_scaleX = 9157;
        public static final int Transform_android_scaleY = 9158;
        public static final int Transform_android_transformPivotX = 9159;
        public static final int Transform_android_transformPivotY = 9160;
        public static final int Transform_android_translationX = 9161;
        public static final int Transform_android_translationY = 9162;
        public static final int Transform_android_translationZ = 9163;
        public static final int Transform_transformPivotTarget = 9164;
        /**
         * Transition_ and ViewTransition_ hold entries with the same suffixes, such as duration,
         * motionInterpolator and pathMotionArc. The prefix is what keeps them apart, so
         * Transition_duration (9169) and ViewTransition_duration (9224) are different constants.
         */
        public static final int Transition_android_id = 9165;
        public static final int Transition_autoTransition = 9166;
        public static final int Transition_constraintSetEnd = 9167;
        public static final int Transition_constraintSetStart = 9168;
        public static final int Transition_duration = 9169;
        public static final int Transition_layoutDuringTransition = 9170;
        public static final int Transition_motionInterpolator = 9171;
        public static final int Transition_pathMotionArc = 9172;
        public static final int Transition_staggered = 9173;
        public static final int Transition_transitionDisable = 9174;
        public static final int Transition_transitionFlags = 9175;
        public static final int UpdateProgressBar_updateBarHeight = 9176;
        public static final int UpdateProgressBar_updateMax = 9177;
        public static final int UpdateProgressBar_updatePrefix = 9178;
        public static final int UpdateProgressBar_updateProgress = 9179;
        public static final int UpdateProgressBar_updateReachedBarColor = 9180;
        public static final int UpdateProgressBar_updateSuffix = 9181;
        public static final int UpdateProgressBar_updateTextColor = 9182;
        public static final int UpdateProgressBar_updateTextVisibility = 9183;
        public static final int UpdateProgressBar_updateUnreachedBarColor = 9184;
        public static final int Variant_constraints = 9185;
        public static final int Variant_region_heightLessThan = 9186;
        public static final int Variant_region_heightMoreThan = 9187;
        public static final int Variant_region_widthLessThan = 9188;
        public static final int Variant_region_widthMoreThan = 9189;
        public static final int VideoPlayerView_auto_show = 9190;
        public static final int VideoPlayerView_controller_layout_id = 9191;
        public static final int VideoPlayerView_default_artwork = 9192;
        public static final int VideoPlayerView_fastforward_increment = 9193;
        public static final int VideoPlayerView_hide_on_touch = 9194;
        public static final int VideoPlayerView_player_error_layout_id = 9195;
        public static final int VideoPlayerView_player_hint_layout_id = 9196;
        public static final int VideoPlayerView_player_layout_id = 9197;
        public static final int VideoPlayerView_player_list = 9198;
        public static final int VideoPlayerView_player_load_layout_id = 9199;
        public static final int VideoPlayerView_player_preview_layout_id = 9200;
        public static final int VideoPlayerView_player_replay_layout_id = 9201;
        public static final int VideoPlayerView_resize_mode = 9202;
        public static final int VideoPlayerView_rewind_increment = 9203;
        public static final int VideoPlayerView_show_timeout = 9204;
        public static final int VideoPlayerView_surface_type = 9205;
        public static final int VideoPlayerView_use_controller = 9206;
        public static final int VideoPlayerView_user_watermark = 9207;
        /**
         * View_android_theme (9209) and View_theme (9212) are two entries with two numbers, even
         * though their names differ only by the android_ part.
         */
        public static final int View_android_focusable = 9208;
        public static final int View_android_theme = 9209;
        public static final int View_paddingEnd = 9210;
        public static final int View_paddingStart = 9211;
        public static final int View_theme = 9212;
        public static final int ViewBackgroundHelper_android_background = 9213;
        public static final int ViewBackgroundHelper_backgroundTint = 9214;
        public static final int ViewBackgroundHelper_backgroundTintMode = 9215;
        public static final int ViewPager2_android_orientation = 9216;
        public static final int ViewStubCompat_android_id = 9217;
        public static final int ViewStubCompat_android_inflatedId = 9218;
        public static final int ViewStubCompat_android_layout = 9219;
        /**
         * Names with an uppercase letter after the underscore come before lowercase ones, so
         * SharedValue and SharedValueId sit ahead of android_id. This follows plain character-code
         * order, in which all uppercase letters precede all lowercase ones.
         */
        public static final int ViewTransition_SharedValue = 9220;
        public static final int ViewTransition_SharedValueId = 9221;
        public static final int ViewTransition_android_id = 9222;
        public static final int ViewTransition_clearsTag = 9223;
        public static final int ViewTransition_duration = 9224;
        public static final int ViewTransition_ifTagNotSet = 9225;
        public static final int ViewTransition_ifTagSet = 9226;
        public static final int ViewTransition_motionInterpolator = 9227;
        public static final int ViewTransition_motionTarget = 9228;
        public static final int ViewTransition_onStateTransition = 9229;
        public static final int ViewTransition_pathMotionArc = 9230;
        public static final int ViewTransition_setsTag = 9231;
        public static final int ViewTransition_transitionDisable = 9232;
        public static final int ViewTransition_upDuration = 9233;
        public static final int ViewTransition_viewTransitionMode = 9234;
        /**
         * Entries keep their full prefixes, such as wsb and wheel_, exactly as listed. Lookups
         * must use these exact names.
         */
        public static final int WaveSideBar_wsbSelectedBackground = 9235;
        public static final int WaveSideBar_wsbSelectedTextColor = 9236;
        public static final int WaveSideBar_wsbTextColor = 9237;
        public static final int WaveSideBar_wsbTextSize = 9238;
        public static final int WheelPicker_wheel_atmospheric = 9239;
        public static final int WheelPicker_wheel_curtain = 9240;
        public static final int WheelPicker_wheel_curtain_color = 9241;
        public static final int WheelPicker_wheel_curved = 9242;
        public static final int WheelPicker_wheel_cyclic = 9243;
        public static final int WheelPicker_wheel_data = 9244;
        public static final int WheelPicker_wheel_font_path = 9245;
        public static final int WheelPicker_wheel_indicator = 9246;
        public static final int WheelPicker_wheel_indicator_color = 9247;
        public static final int WheelPicker_wheel_indicator_size = 9248;
        public static final int WheelPicker_wheel_item_align = 9249;
        public static final int WheelPicker_wheel_item_space = 9250;
        public static final int WheelPicker_wheel_item_text_color = 9251;
        public static final int WheelPicker_wheel_item_text_size = 9252;
        public static final int WheelPicker_wheel_maximum_width_text = 9253;
        public static final int WheelPicker_wheel_maximum_width_text_position = 9254;
        public static final int WheelPicker_wheel_same_width = 9255;
        public static final int WheelPicker_wheel_selected_item_position = 9256;
        public static final int WheelPicker_wheel_selected_item_text_color = 9257;
        public static final int WheelPicker_wheel_visible_item_count = 9258;
        /**
         * The lowercase-initial prefixes come after every uppercase-initial group, for the same
         * character-order reason. Adding a new uppercase-initial group would therefore push up the
         * values of common_, include_, pickerview_ and sport_.
         */
        public static final int common_FoldLineView_common_foldLineColor = 9259;
        public static final int common_FoldLineView_common_textColor = 9260;
        /**
         * This entry has a single-part name with no group prefix, yet it is numbered in the same
         * sequence as all the others.
         */
        public static final int include_constraintSet = 9261;
        /**
         * The doubled pickerview_ prefix is part of the name as listed. Callers must spell it this
         * way.
         */
        public static final int pickerview_pickerview_dividerColor = 9262;
        public static final int pickerview_pickerview_gravity = 9263;
        public static final int pickerview_pickerview_lineSpacingMultiplier = 9264;
        public static final int pickerview_pickerview_textColorCenter = 9265;
        public static final int pickerview_pickerview_textColorOut = 9266;
        public static final int pickerview_pickerview_textSize = 9267;
        public static final int sport_CircleImageView_sport_border_color = 9268;
        public static final int sport_CircleImageView_sport_border_overlay = 9269;
        public static final int sport_CircleImageView_sport_border_width = 9270;
        public static final int sport_CircleProgressView_sport_base_color = 9271;
        /**
         * 9272 is the highest value and the last entry. A new entry that sorts after this one
         * takes 9273.
         */
        public static final int sport_CircleProgressView_sport_duration = 9272;
    }
}
