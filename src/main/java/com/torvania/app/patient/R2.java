package com.torvania.app.patient;

/**
 * Styleable resource id constants.
 */
public final class R2 {
  /**
   * All values in this class are compile-time constants, so Java copies them into every class that
   * reads them; a changed value reaches those classes only after they are recompiled too.
   */
  public static final class styleable {
    /**
     * The shown values run from 7393 to 7710 with no gaps and no repeats. Each group starts one
     * past the previous group's highest value: ActionBar ends at 7421, so ActionBarLayout starts
     * at 7422.
     */
    public static final int ActionBar_background = 7393;
    public static final int ActionBar_backgroundSplit = 7394;
    public static final int ActionBar_backgroundStacked = 7395;
    public static final int ActionBar_contentInsetEnd = 7396;
    public static final int ActionBar_contentInsetEndWithActions = 7397;
    public static final int ActionBar_contentInsetLeft = 7398;
    public static final int ActionBar_contentInsetRight = 7399;
    public static final int ActionBar_contentInsetStart = 7400;
    public static final int ActionBar_contentInsetStartWithNavigation = 7401;
    public static final int ActionBar_customNavigationLayout = 7402;
    public static final int ActionBar_displayOptions = 7403;
    public static final int ActionBar_divider = 7404;
    public static final int ActionBar_elevation = 7405;
    public static final int ActionBar_height = 7406;
    public static final int ActionBar_hideOnContentScroll = 7407;
    public static final int ActionBar_homeAsUpIndicator = 7408;
    public static final int ActionBar_homeLayout = 7409;
    public static final int ActionBar_icon = 7410;
    public static final int ActionBar_indeterminateProgressStyle = 7411;
    public static final int ActionBar_itemPadding = 7412;
    public static final int ActionBar_logo = 7413;
    public static final int ActionBar_navigationMode = 7414;
    public static final int ActionBar_popupTheme = 7415;
    public static final int ActionBar_progressBarPadding = 7416;
    public static final int ActionBar_progressBarStyle = 7417;
    public static final int ActionBar_subtitle = 7418;
    public static final int ActionBar_subtitleTextStyle = 7419;
    public static final int ActionBar_title = 7420;
    public static final int ActionBar_titleTextStyle = 7421;
    /**
     * A group whose name extends another group's name comes right after it and gets its own run of
     * numbers. ActionBarLayout follows ActionBar, just as AppBarLayoutStates and
     * AppBarLayout_Layout follow AppBarLayout.
     */
    public static final int ActionBarLayout_android_layout_gravity = 7422;
    public static final int ActionMenuItemView_android_minWidth = 7423;
    public static final int ActionMode_background = 7424;
    public static final int ActionMode_backgroundSplit = 7425;
    public static final int ActionMode_closeItemLayout = 7426;
    public static final int ActionMode_height = 7427;
    public static final int ActionMode_subtitleTextStyle = 7428;
    public static final int ActionMode_titleTextStyle = 7429;
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 7430;
    public static final int ActivityChooserView_initialActivityCount = 7431;
    public static final int AlertDialog_android_layout = 7432;
    public static final int AlertDialog_buttonIconDimen = 7433;
    public static final int AlertDialog_buttonPanelSideLayout = 7434;
    public static final int AlertDialog_listItemLayout = 7435;
    public static final int AlertDialog_listLayout = 7436;
    public static final int AlertDialog_multiChoiceItemLayout = 7437;
    public static final int AlertDialog_showTitle = 7438;
    public static final int AlertDialog_singleChoiceItemLayout = 7439;
    /**
     * Declaration order in this group is not value order. Entries with the android_ prefix take
     * the lowest numbers in their group, and the remaining entries come after them. Here dither is
     * 7440, visible is 7441, variablePadding is 7442 and constantSize is 7443. Only after those do
     * the fade durations take 7444 and 7445.
     */
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 7443;
    public static final int AnimatedStateListDrawableCompat_android_dither = 7440;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 7444;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 7445;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 7442;
    public static final int AnimatedStateListDrawableCompat_android_visible = 7441;
    /**
     * The value order here is id 7446, then drawable 7447. This is the reverse of the listing, so
     * no constant can be read off from its neighbour's value.
     */
    public static final int AnimatedStateListDrawableItem_android_drawable = 7447;
    public static final int AnimatedStateListDrawableItem_android_id = 7446;
    /**
     * This group covers 7448 to 7451: drawable, toId, fromId, reversible. This is the reverse of
     * the listing for toId and fromId.
     */
    public static final int AnimatedStateListDrawableTransition_android_drawable = 7448;
    public static final int AnimatedStateListDrawableTransition_android_fromId = 7450;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 7451;
    public static final int AnimatedStateListDrawableTransition_android_toId = 7449;
    /**
     * The three android_ entries take 7452 to 7454, in the order background,
     * touchscreenBlocksFocus, keyboardNavigationCluster. The first non-android entry, elevation,
     * takes 7455.
     */
    public static final int AppBarLayout_android_background = 7452;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 7454;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 7453;
    public static final int AppBarLayout_elevation = 7455;
    public static final int AppBarLayout_expanded = 7456;
    public static final int AppBarLayout_liftOnScroll = 7457;
    public static final int AppBarLayout_liftOnScrollTargetViewId = 7458;
    public static final int AppBarLayout_statusBarForeground = 7459;
    /**
     * Four state entries, 7460 to 7463, in plain listing order because none carries the android_
     * prefix.
     */
    public static final int AppBarLayoutStates_state_collapsed = 7460;
    public static final int AppBarLayoutStates_state_collapsible = 7461;
    public static final int AppBarLayoutStates_state_liftable = 7462;
    public static final int AppBarLayoutStates_state_lifted = 7463;
    public static final int AppBarLayout_Layout_layout_scrollFlags = 7464;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 7465;
    public static final int AppCompatImageView_android_src = 7466;
    public static final int AppCompatImageView_srcCompat = 7467;
    public static final int AppCompatImageView_tint = 7468;
    public static final int AppCompatImageView_tintMode = 7469;
    public static final int AppCompatSeekBar_android_thumb = 7470;
    public static final int AppCompatSeekBar_tickMark = 7471;
    public static final int AppCompatSeekBar_tickMarkTint = 7472;
    public static final int AppCompatSeekBar_tickMarkTintMode = 7473;
    /**
     * This group covers 7474 to 7480. textAppearance is lowest at 7474, followed by drawableTop
     * 7475, drawableBottom 7476, drawableLeft 7477, drawableRight 7478, drawableStart 7479 and
     * drawableEnd 7480. So the listed order is not the numeric one.
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 7476;
    public static final int AppCompatTextHelper_android_drawableEnd = 7480;
    public static final int AppCompatTextHelper_android_drawableLeft = 7477;
    public static final int AppCompatTextHelper_android_drawableRight = 7478;
    public static final int AppCompatTextHelper_android_drawableStart = 7479;
    public static final int AppCompatTextHelper_android_drawableTop = 7475;
    public static final int AppCompatTextHelper_android_textAppearance = 7474;
    /**
     * This group runs 7481 to 7501 with its single android_ entry first. The first entry of
     * AppCompatTheme therefore is 7502.
     */
    public static final int AppCompatTextView_android_textAppearance = 7481;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 7482;
    public static final int AppCompatTextView_autoSizeMinTextSize = 7483;
    public static final int AppCompatTextView_autoSizePresetSizes = 7484;
    public static final int AppCompatTextView_autoSizeStepGranularity = 7485;
    public static final int AppCompatTextView_autoSizeTextType = 7486;
    public static final int AppCompatTextView_drawableBottomCompat = 7487;
    public static final int AppCompatTextView_drawableEndCompat = 7488;
    public static final int AppCompatTextView_drawableLeftCompat = 7489;
    public static final int AppCompatTextView_drawableRightCompat = 7490;
    public static final int AppCompatTextView_drawableStartCompat = 7491;
    public static final int AppCompatTextView_drawableTint = 7492;
    public static final int AppCompatTextView_drawableTintMode = 7493;
    public static final int AppCompatTextView_drawableTopCompat = 7494;
    public static final int AppCompatTextView_firstBaselineToTopHeight = 7495;
    public static final int AppCompatTextView_fontFamily = 7496;
    public static final int AppCompatTextView_fontVariationSettings = 7497;
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 7498;
    public static final int AppCompatTextView_lineHeight = 7499;
    public static final int AppCompatTextView_textAllCaps = 7500;
    public static final int AppCompatTextView_textLocale = 7501;
    /**
     * The first listed entry is not the group's lowest. The two android_ entries further down hold
     * 7502 and 7503, and actionBarDivider starts the rest at 7504. The whole group spans 7502 to
     * 7628, which is 127 values.
     */
    public static final int AppCompatTheme_actionBarDivider = 7504;
    public static final int AppCompatTheme_actionBarItemBackground = 7505;
    public static final int AppCompatTheme_actionBarPopupTheme = 7506;
    public static final int AppCompatTheme_actionBarSize = 7507;
    public static final int AppCompatTheme_actionBarSplitStyle = 7508;
    public static final int AppCompatTheme_actionBarStyle = 7509;
    public static final int AppCompatTheme_actionBarTabBarStyle = 7510;
    public static final int AppCompatTheme_actionBarTabStyle = 7511;
    public static final int AppCompatTheme_actionBarTabTextStyle = 7512;
    public static final int AppCompatTheme_actionBarTheme = 7513;
    public static final int AppCompatTheme_actionBarWidgetTheme = 7514;
    public static final int AppCompatTheme_actionButtonStyle = 7515;
    public static final int AppCompatTheme_actionDropDownStyle = 7516;
    public static final int AppCompatTheme_actionMenuTextAppearance = 7517;
    public static final int AppCompatTheme_actionMenuTextColor = 7518;
    public static final int AppCompatTheme_actionModeBackground = 7519;
    public static final int AppCompatTheme_actionModeCloseButtonStyle = 7520;
    public static final int AppCompatTheme_actionModeCloseContentDescription = 7521;
    public static final int AppCompatTheme_actionModeCloseDrawable = 7522;
    public static final int AppCompatTheme_actionModeCopyDrawable = 7523;
    public static final int AppCompatTheme_actionModeCutDrawable = 7524;
    public static final int AppCompatTheme_actionModeFindDrawable = 7525;
    public static final int AppCompatTheme_actionModePasteDrawable = 7526;
    public static final int AppCompatTheme_actionModePopupWindowStyle = 7527;
    public static final int AppCompatTheme_actionModeSelectAllDrawable = 7528;
    public static final int AppCompatTheme_actionModeShareDrawable = 7529;
    public static final int AppCompatTheme_actionModeSplitBackground = 7530;
    public static final int AppCompatTheme_actionModeStyle = 7531;
    public static final int AppCompatTheme_actionModeTheme = 7532;
    public static final int AppCompatTheme_actionModeWebSearchDrawable = 7533;
    public static final int AppCompatTheme_actionOverflowButtonStyle = 7534;
    public static final int AppCompatTheme_actionOverflowMenuStyle = 7535;
    public static final int AppCompatTheme_activityChooserViewStyle = 7536;
    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 7537;
    public static final int AppCompatTheme_alertDialogCenterButtons = 7538;
    public static final int AppCompatTheme_alertDialogStyle = 7539;
    public static final int AppCompatTheme_alertDialogTheme = 7540;
    /**
     * These two sit among the names sorted by letter, but they hold the group's lowest numbers.
     * windowIsFloating is 7502 and windowAnimationStyle is 7503.
     */
    public static final int AppCompatTheme_android_windowAnimationStyle = 7503;
    public static final int AppCompatTheme_android_windowIsFloating = 7502;
    public static final int AppCompatTheme_autoCompleteTextViewStyle = 7541;
    public static final int AppCompatTheme_borderlessButtonStyle = 7542;
    public static final int AppCompatTheme_buttonBarButtonStyle = 7543;
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 7544;
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 7545;
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 7546;
    public static final int AppCompatTheme_buttonBarStyle = 7547;
    public static final int AppCompatTheme_buttonStyle = 7548;
    public static final int AppCompatTheme_buttonStyleSmall = 7549;
    public static final int AppCompatTheme_checkboxStyle = 7550;
    public static final int AppCompatTheme_checkedTextViewStyle = 7551;
    public static final int AppCompatTheme_colorAccent = 7552;
    public static final int AppCompatTheme_colorBackgroundFloating = 7553;
    public static final int AppCompatTheme_colorButtonNormal = 7554;
    public static final int AppCompatTheme_colorControlActivated = 7555;
    public static final int AppCompatTheme_colorControlHighlight = 7556;
    public static final int AppCompatTheme_colorControlNormal = 7557;
    public static final int AppCompatTheme_colorError = 7558;
    public static final int AppCompatTheme_colorPrimary = 7559;
    public static final int AppCompatTheme_colorPrimaryDark = 7560;
    public static final int AppCompatTheme_colorSwitchThumbNormal = 7561;
    public static final int AppCompatTheme_controlBackground = 7562;
    public static final int AppCompatTheme_dialogCornerRadius = 7563;
    public static final int AppCompatTheme_dialogPreferredPadding = 7564;
    public static final int AppCompatTheme_dialogTheme = 7565;
    public static final int AppCompatTheme_dividerHorizontal = 7566;
    public static final int AppCompatTheme_dividerVertical = 7567;
    public static final int AppCompatTheme_dropDownListViewStyle = 7568;
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 7569;
    public static final int AppCompatTheme_editTextBackground = 7570;
    public static final int AppCompatTheme_editTextColor = 7571;
    public static final int AppCompatTheme_editTextStyle = 7572;
    public static final int AppCompatTheme_homeAsUpIndicator = 7573;
    public static final int AppCompatTheme_imageButtonStyle = 7574;
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 7575;
    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 7576;
    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 7577;
    public static final int AppCompatTheme_listDividerAlertDialog = 7578;
    public static final int AppCompatTheme_listMenuViewStyle = 7579;
    public static final int AppCompatTheme_listPopupWindowStyle = 7580;
    public static final int AppCompatTheme_listPreferredItemHeight = 7581;
    public static final int AppCompatTheme_listPreferredItemHeightLarge = 7582;
    public static final int AppCompatTheme_listPreferredItemHeightSmall = 7583;
    public static final int AppCompatTheme_listPreferredItemPaddingEnd = 7584;
    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 7585;
    public static final int AppCompatTheme_listPreferredItemPaddingRight = 7586;
    public static final int AppCompatTheme_listPreferredItemPaddingStart = 7587;
    public static final int AppCompatTheme_panelBackground = 7588;
    public static final int AppCompatTheme_panelMenuListTheme = 7589;
    public static final int AppCompatTheme_panelMenuListWidth = 7590;
    public static final int AppCompatTheme_popupMenuStyle = 7591;
    public static final int AppCompatTheme_popupWindowStyle = 7592;
    public static final int AppCompatTheme_radioButtonStyle = 7593;
    public static final int AppCompatTheme_ratingBarStyle = 7594;
    public static final int AppCompatTheme_ratingBarStyleIndicator = 7595;
    public static final int AppCompatTheme_ratingBarStyleSmall = 7596;
    public static final int AppCompatTheme_searchViewStyle = 7597;
    public static final int AppCompatTheme_seekBarStyle = 7598;
    public static final int AppCompatTheme_selectableItemBackground = 7599;
    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 7600;
    public static final int AppCompatTheme_spinnerDropDownItemStyle = 7601;
    public static final int AppCompatTheme_spinnerStyle = 7602;
    public static final int AppCompatTheme_switchStyle = 7603;
    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 7604;
    public static final int AppCompatTheme_textAppearanceListItem = 7605;
    public static final int AppCompatTheme_textAppearanceListItemSecondary = 7606;
    public static final int AppCompatTheme_textAppearanceListItemSmall = 7607;
    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 7608;
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 7609;
    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 7610;
    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 7611;
    public static final int AppCompatTheme_textColorAlertDialogListItem = 7612;
    public static final int AppCompatTheme_textColorSearchUrl = 7613;
    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 7614;
    public static final int AppCompatTheme_toolbarStyle = 7615;
    public static final int AppCompatTheme_tooltipForegroundColor = 7616;
    public static final int AppCompatTheme_tooltipFrameBackground = 7617;
    public static final int AppCompatTheme_viewInflaterClass = 7618;
    public static final int AppCompatTheme_windowActionBar = 7619;
    public static final int AppCompatTheme_windowActionBarOverlay = 7620;
    public static final int AppCompatTheme_windowActionModeOverlay = 7621;
    public static final int AppCompatTheme_windowFixedHeightMajor = 7622;
    public static final int AppCompatTheme_windowFixedHeightMinor = 7623;
    public static final int AppCompatTheme_windowFixedWidthMajor = 7624;
    public static final int AppCompatTheme_windowFixedWidthMinor = 7625;
    public static final int AppCompatTheme_windowMinWidthMajor = 7626;
    public static final int AppCompatTheme_windowMinWidthMinor = 7627;
    public static final int AppCompatTheme_windowNoTitle = 7628;
    /**
     * This is a one-entry group, so its value is simply one past AppCompatTheme's last value: 7628
     * + 1 = 7629.
     */
    public static final int AspectRatioFrameLayout_resize_mode = 7629;
    /**
     * android_scaleType takes the group's first value, 7630, ahead of the banner_ entries, which
     * run 7631 to 7650.
     */
    public static final int BGABanner_android_scaleType = 7630;
    public static final int BGABanner_banner_aspectRatio = 7631;
    public static final int BGABanner_banner_contentBottomMargin = 7632;
    public static final int BGABanner_banner_indicatorGravity = 7633;
    public static final int BGABanner_banner_isNeedShowIndicatorOnOnlyOnePage = 7634;
    public static final int BGABanner_banner_isNumberIndicator = 7635;
    public static final int BGABanner_banner_numberIndicatorBackground = 7636;
    public static final int BGABanner_banner_numberIndicatorTextColor = 7637;
    public static final int BGABanner_banner_numberIndicatorTextSize = 7638;
    public static final int BGABanner_banner_pageChangeDuration = 7639;
    public static final int BGABanner_banner_placeholderDrawable = 7640;
    public static final int BGABanner_banner_pointAutoPlayAble = 7641;
    public static final int BGABanner_banner_pointAutoPlayInterval = 7642;
    public static final int BGABanner_banner_pointContainerBackground = 7643;
    public static final int BGABanner_banner_pointContainerLeftRightPadding = 7644;
    public static final int BGABanner_banner_pointDrawable = 7645;
    public static final int BGABanner_banner_pointLeftRightMargin = 7646;
    public static final int BGABanner_banner_pointTopBottomMargin = 7647;
    public static final int BGABanner_banner_tipTextColor = 7648;
    public static final int BGABanner_banner_tipTextSize = 7649;
    public static final int BGABanner_banner_transitionEffect = 7650;
    /**
     * Badge follows BGABanner because the group names sort by character code, and the uppercase G
     * sorts before the lowercase a. The numbers continue from 7650 to 7651.
     */
    public static final int Badge_backgroundColor = 7651;
    public static final int Badge_badgeGravity = 7652;
    public static final int Badge_badgeTextColor = 7653;
    public static final int Badge_horizontalOffset = 7654;
    public static final int Badge_maxCharacterCount = 7655;
    public static final int Badge_number = 7656;
    public static final int Badge_verticalOffset = 7657;
    /**
     * This is a three-entry group, 7658 to 7660, in listing order.
     */
    public static final int BallPulseFooter_srlAnimatingColor = 7658;
    public static final int BallPulseFooter_srlClassicsSpinnerStyle = 7659;
    public static final int BallPulseFooter_srlNormalColor = 7660;
    /**
     * As in the other groups, the android_ entry holds the lowest number, 7661. The other eight
     * entries follow up to 7669.
     */
    public static final int BaseProgressIndicator_android_indeterminate = 7661;
    public static final int BaseProgressIndicator_hideAnimationBehavior = 7662;
    public static final int BaseProgressIndicator_indicatorColor = 7663;
    public static final int BaseProgressIndicator_minHideDelay = 7664;
    public static final int BaseProgressIndicator_showAnimationBehavior = 7665;
    public static final int BaseProgressIndicator_showDelay = 7666;
    public static final int BaseProgressIndicator_trackColor = 7667;
    public static final int BaseProgressIndicator_trackCornerRadius = 7668;
    public static final int BaseProgressIndicator_trackThickness = 7669;
    public static final int BezierRadarHeader_srlAccentColor = 7670;
    public static final int BezierRadarHeader_srlEnableHorizontalDrag = 7671;
    public static final int BezierRadarHeader_srlPrimaryColor = 7672;
    /**
     * This is the longest group here after AppCompatTheme and AppCompatTextView: 21 entries from
     * 7673 to 7693, with no android_ entries.
     */
    public static final int BlurLineCartView_blur_bottomHint = 7673;
    public static final int BlurLineCartView_blur_bottomHintColor = 7674;
    public static final int BlurLineCartView_blur_bottomHintSize = 7675;
    public static final int BlurLineCartView_blur_bottomTextColor = 7676;
    public static final int BlurLineCartView_blur_dottedCoordinate = 7677;
    public static final int BlurLineCartView_blur_dottedLineColor = 7678;
    public static final int BlurLineCartView_blur_dottedLineHeight = 7679;
    public static final int BlurLineCartView_blur_dottedRightCoordinate = 7680;
    public static final int BlurLineCartView_blur_lineBottomTextSize = 7681;
    public static final int BlurLineCartView_blur_scoreLineColor = 7682;
    public static final int BlurLineCartView_blur_scorePointColor = 7683;
    public static final int BlurLineCartView_blur_scorePointSize = 7684;
    public static final int BlurLineCartView_blur_scoreTextColor = 7685;
    public static final int BlurLineCartView_blur_scoreTextSize = 7686;
    public static final int BlurLineCartView_blur_verticalHint = 7687;
    public static final int BlurLineCartView_blur_verticalHintColor = 7688;
    public static final int BlurLineCartView_blur_verticalHintSize = 7689;
    public static final int BlurLineCartView_blur_verticalTextColor = 7690;
    public static final int BlurLineCartView_blur_verticalTextSize = 7691;
    public static final int BlurLineCartView_blur_xInterval = 7692;
    public static final int BlurLineCartView_blur_yInterval = 7693;
    /**
     * This group runs 7694 to 7704. Its elevation entry, 7695, is a separate constant from
     * ActionBar_elevation (7405) and AppBarLayout_elevation (7455). Each group carries its own
     * copy of a shared attribute name.
     */
    public static final int BottomAppBar_backgroundTint = 7694;
    public static final int BottomAppBar_elevation = 7695;
    public static final int BottomAppBar_fabAlignmentMode = 7696;
    public static final int BottomAppBar_fabAnimationMode = 7697;
    public static final int BottomAppBar_fabCradleMargin = 7698;
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 7699;
    public static final int BottomAppBar_fabCradleVerticalOffset = 7700;
    public static final int BottomAppBar_hideOnScroll = 7701;
    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 7702;
    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 7703;
    public static final int BottomAppBar_paddingRightSystemWindowInsets = 7704;
    /**
     * This is a one-entry group at 7705, between BottomAppBar and BottomSheetBehavior_Layout.
     */
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 7705;
    /**
     * maxWidth holds 7706 and elevation holds 7707, the reverse of the listing. The app-level
     * entries then start at backgroundTint 7708.
     */
    public static final int BottomSheetBehavior_Layout_android_elevation = 7707;
    public static final int BottomSheetBehavior_Layout_android_maxWidth = 7706;
    public static final int BottomSheetBehavior_Layout_backgroundTint = 7708;
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 7709;
    /**
     * This is the highest value shown, 7710. Keeping the numbering gap-free means any entry added
     * before it moves this value and every later one up by one.
     */
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 7710;
  }
}
