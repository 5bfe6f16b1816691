/*
 * Holds nothing but int constants, split between two nested holders: styleable, with decimal
 * values from 7393 up to 9336, and id, with hexadecimal values from 0xdd0 (3536) up to 0xff1
 * (4081), so no value in one holder equals one in the other. There are no methods, no mutable
 * state and no order of calls. Every field is static, final and set from a literal, which makes it
 * a compile-time constant: javac copies the number into each class that reads it, so a changed
 * value reaches a reader only once that reader is recompiled.
 */
package com.torvania.app.patient;

/**
 * Styleable resource id constants.
 */
public final class R2 {
  /**
   * Reached as R2.styleable.Name; the lowercase holder name is legal Java and references depend on
   * it as spelled. Each name joins a group prefix to an attribute name with an underscore, but
   * some prefixes carry an underscore of their own, such as AppBarLayout_Layout,
   * BottomSheetBehavior_Layout and SmartRefreshLayout_Layout, so the group cannot be found by
   * cutting a name at its first underscore.
   */
  public static final class styleable {
    /**
     * The ActionBar group takes 29 consecutive values, 7393 through 7421, in the same order as the
     * names are written; ActionBar_title at 7420 is 27 above ActionBar_background. Attribute names
     * recur under other prefixes with other numbers, ActionBar_background is 7393 while
     * ActionMode_background is 7424, so a constant has to be picked by its full name and never by
     * its suffix.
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
     * A group of one: ActionBarLayout has only android_layout_gravity at 7422, and the next
     * declared value, ActionMenuItemView_android_minWidth, is 7423.
     */
    public static final int ActionBarLayout_android_layout_gravity = 7422;
    public static final int ActionMenuItemView_android_minWidth = 7423;
    /**
     * ActionMode holds six values, 7424 to 7429, rising as written; five of its six attribute
     * names also occur under ActionBar, where they carry lower numbers in the 7393 to 7421 range,
     * and only closeItemLayout is unique to this group.
     */
    public static final int ActionMode_background = 7424;
    public static final int ActionMode_backgroundSplit = 7425;
    public static final int ActionMode_closeItemLayout = 7426;
    public static final int ActionMode_height = 7427;
    public static final int ActionMode_subtitleTextStyle = 7428;
    public static final int ActionMode_titleTextStyle = 7429;
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 7430;
    public static final int ActivityChooserView_initialActivityCount = 7431;
    /**
     * AlertDialog runs from 7432 to 7439; its one android_ member, android_layout, sorts first and
     * also takes the lowest value, so here written order and value order agree.
     */
    public static final int AlertDialog_android_layout = 7432;
    public static final int AlertDialog_buttonIconDimen = 7433;
    public static final int AlertDialog_buttonPanelSideLayout = 7434;
    public static final int AlertDialog_listItemLayout = 7435;
    public static final int AlertDialog_listLayout = 7436;
    public static final int AlertDialog_multiChoiceItemLayout = 7437;
    public static final int AlertDialog_showTitle = 7438;
    public static final int AlertDialog_singleChoiceItemLayout = 7439;
    /**
     * In AnimatedStateListDrawableCompat the names are written alphabetically but the values are
     * not: dither is 7440, visible 7441, variablePadding 7442, constantSize 7443,
     * enterFadeDuration 7444 and exitFadeDuration 7445. So constantSize, written first, sits three
     * above dither, written second. Code that walks these constants in source order, or takes a
     * neighbour in the file to hold the next number, gets the wrong one.
     */
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 7443;
    public static final int AnimatedStateListDrawableCompat_android_dither = 7440;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 7444;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 7445;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 7442;
    public static final int AnimatedStateListDrawableCompat_android_visible = 7441;
    /**
     * AnimatedStateListDrawableItem has its two members in reverse: android_drawable is 7447 and
     * android_id, written after it, is 7446.
     */
    public static final int AnimatedStateListDrawableItem_android_drawable = 7447;
    public static final int AnimatedStateListDrawableItem_android_id = 7446;
    /**
     * The Transition values run drawable 7448, toId 7449, fromId 7450, reversible 7451, so toId is
     * one below fromId although fromId is written first; the four together still fill 7448 to
     * 7451.
     */
    public static final int AnimatedStateListDrawableTransition_android_drawable = 7448;
    public static final int AnimatedStateListDrawableTransition_android_fromId = 7450;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 7451;
    public static final int AnimatedStateListDrawableTransition_android_toId = 7449;
    /**
     * AppBarLayout spans 7452 to 7459. Its three android_ members take the lowest three values,
     * background 7452, touchscreenBlocksFocus 7453 and keyboardNavigationCluster 7454, the last
     * two swapped against written order; the five plain names then follow at 7455 to 7459 as
     * written.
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
     * AppBarLayoutStates is its own group of four, 7460 to 7463, with attribute names beginning
     * state_; sharing the AppBarLayout text at the front does not make these members of the group
     * above.
     */
    public static final int AppBarLayoutStates_state_collapsed = 7460;
    public static final int AppBarLayoutStates_state_collapsible = 7461;
    public static final int AppBarLayoutStates_state_liftable = 7462;
    public static final int AppBarLayoutStates_state_lifted = 7463;
    /**
     * AppBarLayout_Layout is a third separate group, two values 7464 and 7465, whose prefix itself
     * holds an underscore before the layout_ attribute names.
     */
    public static final int AppBarLayout_Layout_layout_scrollFlags = 7464;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 7465;
    /**
     * AppCompatImageView fills 7466 to 7469, with android_src first; srcCompat at 7467 is a
     * separate constant from android_src at 7466, not an alias of it.
     */
    public static final int AppCompatImageView_android_src = 7466;
    public static final int AppCompatImageView_srcCompat = 7467;
    public static final int AppCompatImageView_tint = 7468;
    public static final int AppCompatImageView_tintMode = 7469;
    /**
     * AppCompatSeekBar fills 7470 to 7473. Its android_thumb at 7470 differs from
     * SwitchCompat_android_thumb at 9335 near the end of this holder, another case where an equal
     * suffix does not mean an equal value.
     */
    public static final int AppCompatSeekBar_android_thumb = 7470;
    public static final int AppCompatSeekBar_tickMark = 7471;
    public static final int AppCompatSeekBar_tickMarkTint = 7472;
    public static final int AppCompatSeekBar_tickMarkTintMode = 7473;
    /**
     * AppCompatTextHelper reorders all seven members: android_textAppearance, written last, holds
     * the group's lowest value 7474, then drawableTop 7475, drawableBottom 7476, drawableLeft
     * 7477, drawableRight 7478, drawableStart 7479 and drawableEnd 7480. Read in written order the
     * values go 7476, 7480, 7477, 7478, 7479, 7475, 7474, neither ascending nor descending.
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 7476;
    public static final int AppCompatTextHelper_android_drawableEnd = 7480;
    public static final int AppCompatTextHelper_android_drawableLeft = 7477;
    public static final int AppCompatTextHelper_android_drawableRight = 7478;
    public static final int AppCompatTextHelper_android_drawableStart = 7479;
    public static final int AppCompatTextHelper_android_drawableTop = 7475;
    public static final int AppCompatTextHelper_android_textAppearance = 7474;
    /**
     * AppCompatTextView returns to written order: 21 members from android_textAppearance at 7481
     * to textLocale at 7501. Its android_textAppearance is a different constant from
     * AppCompatTextHelper_android_textAppearance at 7474 and from
     * MaterialTextView_android_textAppearance at 8859.
     */
    public static final int AppCompatTextView_android_textAppearance = 7481;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 7482;
    public static final int AppCompatTextView_autoSizeMinTextSize = 7483;
    public static final int AppCompatTextView_autoSizePresetSizes = 7484;
    public static final int AppCompatTextView_autoSizeStepGranularity = 7485;
    public static final int AppCompatTextView_autoSizeTextType = 7486;
    /**
     * The drawable...Compat names run Bottom 7487, End 7488, Left 7489, Right 7490, Start 7491,
     * then drawableTint 7492 and drawableTintMode 7493, and Top last at 7494. They are not offsets
     * of the AppCompatTextHelper drawable constants: drawableTopCompat is 7494 while
     * AppCompatTextHelper_android_drawableTop is 7475.
     */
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
     * AppCompatTheme is the largest group here, 127 values from 7502 to 7628, yet its first
     * written member starts at 7504. The two lowest values belong to the android_ members written
     * further down, so the group's range begins below the number its opening line shows.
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
     * These two android_ members are placed by spelling, between alertDialogTheme and
     * autoCompleteTextViewStyle, yet hold the group's lowest numbers and in reverse:
     * windowAnimationStyle is 7503 and windowIsFloating, written after it, is 7502. The other 125
     * members, from actionBarDivider at 7504 to windowNoTitle at 7628, rise in source order.
     */
    public static final int AppCompatTheme_android_windowAnimationStyle = 7503;
    public static final int AppCompatTheme_android_windowIsFloating = 7502;
    /**
     * Numbering picks up at 7541 right after alertDialogTheme at 7540, stepping over the two
     * android_ lines above, so the values on either side of those lines are consecutive.
     */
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
    /**
     * The color members run from colorAccent at 7552 to colorSwitchThumbNormal at 7561 in spelling
     * order; colorPrimaryDark at 7560 follows colorPrimary at 7559 because a name sorts ahead of
     * any longer name that begins with it.
     */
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
    /**
     * dropDownListViewStyle at 7568 comes before dropdownListPreferredItemHeight at 7569, which
     * matches a comparison by character code, where capital D sorts before lowercase d. Java
     * treats the two spellings as unrelated fields, so each must be written with its own case.
     */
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
    /**
     * The list item heights and paddings sit together at 7581 to 7587; listPreferredItemHeight at
     * 7581 precedes its Large and Small forms at 7582 and 7583, and the four paddings End, Left,
     * Right, Start follow at 7584 to 7587.
     */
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
    /**
     * The window members close the group, windowActionBar at 7619 through windowNoTitle at 7628.
     * They are different constants from the android_window members at 7502 and 7503 written in the
     * middle of the group.
     */
    public static final int AppCompatTheme_windowActionBar = 7619;
    public static final int AppCompatTheme_windowActionBarOverlay = 7620;
    public static final int AppCompatTheme_windowActionModeOverlay = 7621;
    /**
     * Major sorts before Minor, so each Major constant is one below its Minor partner:
     * windowFixedHeightMajor 7622 and windowFixedHeightMinor 7623, the fixed widths at 7624 and
     * 7625, the min widths at 7626 and 7627.
     */
    public static final int AppCompatTheme_windowFixedHeightMajor = 7622;
    public static final int AppCompatTheme_windowFixedHeightMinor = 7623;
    public static final int AppCompatTheme_windowFixedWidthMajor = 7624;
    public static final int AppCompatTheme_windowFixedWidthMinor = 7625;
    public static final int AppCompatTheme_windowMinWidthMajor = 7626;
    public static final int AppCompatTheme_windowMinWidthMinor = 7627;
    public static final int AppCompatTheme_windowNoTitle = 7628;
    /**
     * AspectRatioFrameLayout has a single member at 7629. PlayerView_resize_mode at 9064 and
     * StyledPlayerView_resize_mode at 9314 share its attribute name but not its value.
     */
    public static final int AspectRatioFrameLayout_resize_mode = 7629;
    /**
     * BGABanner runs 21 values, 7630 to 7650, led by android_scaleType; the other 20 members carry
     * a banner_ part after the prefix. PreviewView_scaleType at 9086 is a separate constant
     * despite the similar ending.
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
     * Badge, 7651 to 7657, comes after BGABanner and before BallPulseFooter, which fits an order
     * by character code where capital G precedes lowercase a and a precedes l; the numbering
     * follows that same order across these group boundaries.
     */
    public static final int Badge_backgroundColor = 7651;
    public static final int Badge_badgeGravity = 7652;
    public static final int Badge_badgeTextColor = 7653;
    public static final int Badge_horizontalOffset = 7654;
    public static final int Badge_maxCharacterCount = 7655;
    public static final int Badge_number = 7656;
    public static final int Badge_verticalOffset = 7657;
    /**
     * BallPulseFooter has three values, 7658 to 7660. Attribute names starting with srl occur in
     * three groups of this holder, here, in BezierRadarHeader and in SmartRefreshLayout.
     */
    public static final int BallPulseFooter_srlAnimatingColor = 7658;
    public static final int BallPulseFooter_srlClassicsSpinnerStyle = 7659;
    public static final int BallPulseFooter_srlNormalColor = 7660;
    /**
     * BaseProgressIndicator spans 7661 to 7669 with android_indeterminate first; its trackColor at
     * 7667 is not the same constant as Slider_trackColor at 9190.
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
    /**
     * BezierRadarHeader holds 7670 to 7672. srlAccentColor here is 7670 and srlPrimaryColor 7672,
     * while SmartRefreshLayout uses 9196 and 9229 for the same two attribute names.
     */
    public static final int BezierRadarHeader_srlAccentColor = 7670;
    public static final int BezierRadarHeader_srlEnableHorizontalDrag = 7671;
    public static final int BezierRadarHeader_srlPrimaryColor = 7672;
    /**
     * BlurLineCartView takes 21 values, 7673 to 7693, each attribute with a blur_ part after the
     * prefix, sorted from blur_bottomHint at 7673 to the xInterval and yInterval pair at 7692 and
     * 7693.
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
     * BottomAppBar covers 7694 to 7704. Its three padding...SystemWindowInsets members sit at
     * 7702, 7703 and 7704, ordered Bottom, Left, Right by spelling.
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
     * BottomNavigationView contributes a single value, 7705, between BottomAppBar and
     * BottomSheetBehavior_Layout.
     */
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 7705;
    /**
     * In BottomSheetBehavior_Layout the two android_ members are swapped: android_elevation,
     * written first, is 7707, and android_maxWidth is 7706. The remaining three follow in order at
     * 7708 to 7710, and 7710 is the highest value before the run that starts at KeyTrigger.
     */
    public static final int BottomSheetBehavior_Layout_android_elevation = 7707;
    public static final int BottomSheetBehavior_Layout_android_maxWidth = 7706;
    public static final int BottomSheetBehavior_Layout_backgroundTint = 7708;
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 7709;
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 7710;


    /**
     * KeyTrigger starts a second ascending run at 8655 that climbs group by group to 9336 at
     * SwitchCompat_showText. The blank lines between declarations here carry no meaning; each
     * value is fixed by its literal alone. KeyTrigger itself fills 8655 to 8660.
     */
    public static final int KeyTrigger_triggerId = 8655;

    public static final int KeyTrigger_triggerReceiver = 8656;

    public static final int KeyTrigger_triggerSlack = 8657;

    public static final int KeyTrigger_viewTransitionOnCross = 8658;

    public static final int KeyTrigger_viewTransitionOnNegativeCross = 8659;

    public static final int KeyTrigger_viewTransitionOnPositiveCross = 8660;

    /**
     * LandscapeCircleSeekBarView has three values, 8661 to 8663, each attribute with a sport_ part
     * after the prefix.
     */
    public static final int LandscapeCircleSeekBarView_sport_bottomDescSize = 8661;

    public static final int LandscapeCircleSeekBarView_sport_bottomTextSize = 8662;

    public static final int LandscapeCircleSeekBarView_sport_circleTextSize = 8663;

    /**
     * Layout, 75 values from 8664 to 8738, opens with nine android_ members that are not
     * alphabetical but still rise as written: orientation 8664, layout_width 8665, layout_height
     * 8666, then the margins Left, Top, Right, Bottom, Start and End at 8667 to 8672. Here, unlike
     * AnimatedStateListDrawableCompat, source order and value order agree.
     */
    public static final int Layout_android_orientation = 8664;

    public static final int Layout_android_layout_width = 8665;

    public static final int Layout_android_layout_height = 8666;

    public static final int Layout_android_layout_marginLeft = 8667;

    public static final int Layout_android_layout_marginTop = 8668;

    public static final int Layout_android_layout_marginRight = 8669;

    public static final int Layout_android_layout_marginBottom = 8670;

    public static final int Layout_android_layout_marginStart = 8671;

    public static final int Layout_android_layout_marginEnd = 8672;

    /**
     * After the android_ block the plain names start in spelling order at 8673 with
     * barrierAllowsGoneWidgets, so sorting applies to the plain names only and not to the android_
     * block above.
     */
    public static final int Layout_barrierAllowsGoneWidgets = 8673;

    public static final int Layout_barrierDirection = 8674;

    public static final int Layout_barrierMargin = 8675;

    public static final int Layout_chainUseRtl = 8676;

    public static final int Layout_constraint_referenced_ids = 8677;

    public static final int Layout_constraint_referenced_tags = 8678;

    public static final int Layout_layout_constrainedHeight = 8679;

    public static final int Layout_layout_constrainedWidth = 8680;

    /**
     * The constraint names are sorted by side and then by target: Baseline_creator 8681,
     * Baseline_toBaselineOf 8682, Baseline_toBottomOf 8683, Baseline_toTopOf 8684, and then the
     * Bottom names from 8685.
     */
    public static final int Layout_layout_constraintBaseline_creator = 8681;

    public static final int Layout_layout_constraintBaseline_toBaselineOf = 8682;

    public static final int Layout_layout_constraintBaseline_toBottomOf = 8683;

    public static final int Layout_layout_constraintBaseline_toTopOf = 8684;

    public static final int Layout_layout_constraintBottom_creator = 8685;

    public static final int Layout_layout_constraintBottom_toBottomOf = 8686;

    public static final int Layout_layout_constraintBottom_toTopOf = 8687;

    /**
     * Circle, CircleAngle and CircleRadius take 8688, 8689 and 8690; the shorter name comes first
     * because the longer ones begin with it.
     */
    public static final int Layout_layout_constraintCircle = 8688;

    public static final int Layout_layout_constraintCircleAngle = 8689;

    public static final int Layout_layout_constraintCircleRadius = 8690;

    public static final int Layout_layout_constraintDimensionRatio = 8691;

    public static final int Layout_layout_constraintEnd_toEndOf = 8692;

    public static final int Layout_layout_constraintEnd_toStartOf = 8693;

    public static final int Layout_layout_constraintGuide_begin = 8694;

    public static final int Layout_layout_constraintGuide_end = 8695;

    public static final int Layout_layout_constraintGuide_percent = 8696;

    /**
     * Height and its variants run 8697 to 8701: the bare constraintHeight, then _default, _max,
     * _min and _percent, each underscore form after the bare name.
     */
    public static final int Layout_layout_constraintHeight = 8697;

    public static final int Layout_layout_constraintHeight_default = 8698;

    public static final int Layout_layout_constraintHeight_max = 8699;

    public static final int Layout_layout_constraintHeight_min = 8700;

    public static final int Layout_layout_constraintHeight_percent = 8701;

    public static final int Layout_layout_constraintHorizontal_bias = 8702;

    public static final int Layout_layout_constraintHorizontal_chainStyle = 8703;

    public static final int Layout_layout_constraintHorizontal_weight = 8704;

    public static final int Layout_layout_constraintLeft_creator = 8705;

    public static final int Layout_layout_constraintLeft_toLeftOf = 8706;

    public static final int Layout_layout_constraintLeft_toRightOf = 8707;

    public static final int Layout_layout_constraintRight_creator = 8708;

    public static final int Layout_layout_constraintRight_toLeftOf = 8709;

    public static final int Layout_layout_constraintRight_toRightOf = 8710;

    public static final int Layout_layout_constraintStart_toEndOf = 8711;

    public static final int Layout_layout_constraintStart_toStartOf = 8712;

    public static final int Layout_layout_constraintTop_creator = 8713;

    public static final int Layout_layout_constraintTop_toBottomOf = 8714;

    public static final int Layout_layout_constraintTop_toTopOf = 8715;

    public static final int Layout_layout_constraintVertical_bias = 8716;

    public static final int Layout_layout_constraintVertical_chainStyle = 8717;

    public static final int Layout_layout_constraintVertical_weight = 8718;

    /**
     * The width block mirrors the height block with its own numbers, 8719 to 8723;
     * constraintWidth_max is 8721 while constraintHeight_max is 8699, 22 apart, and since each is
     * a plain literal neither is derived from the other.
     */
    public static final int Layout_layout_constraintWidth = 8719;

    public static final int Layout_layout_constraintWidth_default = 8720;

    public static final int Layout_layout_constraintWidth_max = 8721;

    public static final int Layout_layout_constraintWidth_min = 8722;

    public static final int Layout_layout_constraintWidth_percent = 8723;

    /**
     * The two editor_absolute constants are 8724 and 8725, X before Y.
     */
    public static final int Layout_layout_editor_absoluteX = 8724;

    public static final int Layout_layout_editor_absoluteY = 8725;

    /**
     * Seven goneMargin constants fill 8726 to 8732 in the spelling order Baseline, Bottom, End,
     * Left, Right, Start, Top; layout_marginBaseline at 8733 is a different constant from all of
     * them.
     */
    public static final int Layout_layout_goneMarginBaseline = 8726;

    public static final int Layout_layout_goneMarginBottom = 8727;

    public static final int Layout_layout_goneMarginEnd = 8728;

    public static final int Layout_layout_goneMarginLeft = 8729;

    public static final int Layout_layout_goneMarginRight = 8730;

    public static final int Layout_layout_goneMarginStart = 8731;

    public static final int Layout_layout_goneMarginTop = 8732;

    public static final int Layout_layout_marginBaseline = 8733;

    public static final int Layout_layout_wrapBehaviorInParent = 8734;

    /**
     * Four size bounds close the Layout group, maxHeight 8735, maxWidth 8736, minHeight 8737 and
     * minWidth 8738; they are plain Layout members, distinct from the android_ block at the top of
     * the group.
     */
    public static final int Layout_maxHeight = 8735;

    public static final int Layout_maxWidth = 8736;

    public static final int Layout_minHeight = 8737;

    public static final int Layout_minWidth = 8738;

    /**
     * LinearLayoutCompat, 8739 to 8747, again puts its android_ members first in an unsorted order
     * that still rises: gravity, orientation, baselineAligned, baselineAlignedChildIndex,
     * weightSum. Its android_orientation at 8740 is neither Layout_android_orientation at 8664 nor
     * RecyclerView_android_orientation at 9097.
     */
    public static final int LinearLayoutCompat_android_gravity = 8739;

    public static final int LinearLayoutCompat_android_orientation = 8740;

    public static final int LinearLayoutCompat_android_baselineAligned = 8741;

    public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 8742;

    public static final int LinearLayoutCompat_android_weightSum = 8743;

    public static final int LinearLayoutCompat_divider = 8744;

    public static final int LinearLayoutCompat_dividerPadding = 8745;

    public static final int LinearLayoutCompat_measureWithLargestChild = 8746;

    public static final int LinearLayoutCompat_showDividers = 8747;

    /**
     * LinearLayoutCompat_Layout is a separate group of four, 8748 to 8751, whose prefix contains
     * an underscore; these are not members of LinearLayoutCompat above despite the shared start.
     */
    public static final int LinearLayoutCompat_Layout_android_layout_gravity = 8748;

    public static final int LinearLayoutCompat_Layout_android_layout_width = 8749;

    public static final int LinearLayoutCompat_Layout_android_layout_height = 8750;

    public static final int LinearLayoutCompat_Layout_android_layout_weight = 8751;

    /**
     * LinearProgressIndicator has two values, 8752 and 8753, far from BaseProgressIndicator's 7661
     * to 7669 though the names look related.
     */
    public static final int LinearProgressIndicator_indeterminateAnimationType = 8752;

    public static final int LinearProgressIndicator_indicatorDirectionLinear = 8753;

    /**
     * ListPopupWindow holds the horizontal and vertical drop-down offsets at 8754 and 8755.
     */
    public static final int ListPopupWindow_android_dropDownHorizontalOffset = 8754;

    public static final int ListPopupWindow_android_dropDownVerticalOffset = 8755;

    /**
     * LoadingImageView has three values, 8756 to 8758; imageAspectRatio at 8757 and
     * imageAspectRatioAdjust at 8758 are separate constants.
     */
    public static final int LoadingImageView_circleCrop = 8756;

    public static final int LoadingImageView_imageAspectRatio = 8757;

    public static final int LoadingImageView_imageAspectRatioAdjust = 8758;

    /**
     * LottieAnimationView spans 17 values, 8759 to 8775, each attribute with a lottie_ part after
     * the prefix, from lottie_autoPlay to lottie_url in spelling order.
     */
    public static final int LottieAnimationView_lottie_autoPlay = 8759;

    public static final int LottieAnimationView_lottie_cacheComposition = 8760;

    public static final int LottieAnimationView_lottie_clipToCompositionBounds = 8761;

    public static final int LottieAnimationView_lottie_colorFilter = 8762;

    public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 8763;

    public static final int LottieAnimationView_lottie_fallbackRes = 8764;

    public static final int LottieAnimationView_lottie_fileName = 8765;

    public static final int LottieAnimationView_lottie_ignoreDisabledSystemAnimations = 8766;

    public static final int LottieAnimationView_lottie_imageAssetsFolder = 8767;

    public static final int LottieAnimationView_lottie_loop = 8768;

    public static final int LottieAnimationView_lottie_progress = 8769;

    public static final int LottieAnimationView_lottie_rawRes = 8770;

    public static final int LottieAnimationView_lottie_renderMode = 8771;

    public static final int LottieAnimationView_lottie_repeatCount = 8772;

    public static final int LottieAnimationView_lottie_repeatMode = 8773;

    public static final int LottieAnimationView_lottie_speed = 8774;

    public static final int LottieAnimationView_lottie_url = 8775;

    /**
     * MarqueeViewStyle fills 8776 to 8783; each attribute starts with mv, kept as spelled.
     */
    public static final int MarqueeViewStyle_mvAnimDuration = 8776;

    public static final int MarqueeViewStyle_mvDirection = 8777;

    public static final int MarqueeViewStyle_mvFont = 8778;

    public static final int MarqueeViewStyle_mvGravity = 8779;

    public static final int MarqueeViewStyle_mvInterval = 8780;

    public static final int MarqueeViewStyle_mvSingleLine = 8781;

    public static final int MarqueeViewStyle_mvTextColor = 8782;

    public static final int MarqueeViewStyle_mvTextSize = 8783;

    /**
     * MaterialAlertDialog's four background insets are Bottom 8784, End 8785, Start 8786 and Top
     * 8787, sorted by spelling.
     */
    public static final int MaterialAlertDialog_backgroundInsetBottom = 8784;

    public static final int MaterialAlertDialog_backgroundInsetEnd = 8785;

    public static final int MaterialAlertDialog_backgroundInsetStart = 8786;

    public static final int MaterialAlertDialog_backgroundInsetTop = 8787;

    /**
     * MaterialAlertDialogTheme follows at 8788 to 8792; its prefix begins with
     * MaterialAlertDialog, but it is a separate group from the four insets above.
     */
    public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 8788;

    public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 8789;

    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 8790;

    public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 8791;

    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 8792;

    /**
     * A one-member group at 8793; SearchView_android_inputType at 9113 has the same attribute name
     * and a different value.
     */
    public static final int MaterialAutoCompleteTextView_android_inputType = 8793;

    /**
     * MaterialButton spans 21 values, 8794 to 8814. Its six android_ members come first in an
     * unsorted order that rises, background 8794, insetLeft 8795, insetRight 8796, insetTop 8797,
     * insetBottom 8798, checkable 8799, and the plain names follow sorted from backgroundTint at
     * 8800.
     */
    public static final int MaterialButton_android_background = 8794;

    public static final int MaterialButton_android_insetLeft = 8795;

    public static final int MaterialButton_android_insetRight = 8796;

    public static final int MaterialButton_android_insetTop = 8797;

    public static final int MaterialButton_android_insetBottom = 8798;

    public static final int MaterialButton_android_checkable = 8799;

    public static final int MaterialButton_backgroundTint = 8800;

    public static final int MaterialButton_backgroundTintMode = 8801;

    public static final int MaterialButton_cornerRadius = 8802;

    public static final int MaterialButton_elevation = 8803;

    public static final int MaterialButton_icon = 8804;

    public static final int MaterialButton_iconGravity = 8805;

    public static final int MaterialButton_iconPadding = 8806;

    public static final int MaterialButton_iconSize = 8807;

    public static final int MaterialButton_iconTint = 8808;

    public static final int MaterialButton_iconTintMode = 8809;

    public static final int MaterialButton_rippleColor = 8810;

    /**
     * MaterialButton_shapeAppearance is 8811. The same attribute name appears under four more
     * groups with four more values: MaterialCardView 8845, MaterialShape 8854, NavigationView 9001
     * and ShapeableImageView 9165.
     */
    public static final int MaterialButton_shapeAppearance = 8811;

    public static final int MaterialButton_shapeAppearanceOverlay = 8812;

    public static final int MaterialButton_strokeColor = 8813;

    public static final int MaterialButton_strokeWidth = 8814;

    /**
     * MaterialButtonToggleGroup has three values, 8815 to 8817.
     */
    public static final int MaterialButtonToggleGroup_checkedButton = 8815;

    public static final int MaterialButtonToggleGroup_selectionRequired = 8816;

    public static final int MaterialButtonToggleGroup_singleSelection = 8817;

    /**
     * MaterialCalendar holds 8818 to 8827 with android_windowFullscreen first; the four day styles
     * take 8819 to 8822 and the three year styles 8825 to 8827.
     */
    public static final int MaterialCalendar_android_windowFullscreen = 8818;

    public static final int MaterialCalendar_dayInvalidStyle = 8819;

    public static final int MaterialCalendar_daySelectedStyle = 8820;

    public static final int MaterialCalendar_dayStyle = 8821;

    public static final int MaterialCalendar_dayTodayStyle = 8822;

    public static final int MaterialCalendar_nestedScrollable = 8823;

    public static final int MaterialCalendar_rangeFillColor = 8824;

    public static final int MaterialCalendar_yearSelectedStyle = 8825;

    public static final int MaterialCalendar_yearStyle = 8826;

    public static final int MaterialCalendar_yearTodayStyle = 8827;

    /**
     * MaterialCalendarItem, 8828 to 8837, lists its android_ insets as Left, Right, Top, Bottom at
     * 8828 to 8831, the same unsorted rising order as MaterialButton's insets at 8795 to 8798.
     */
    public static final int MaterialCalendarItem_android_insetLeft = 8828;

    public static final int MaterialCalendarItem_android_insetRight = 8829;

    public static final int MaterialCalendarItem_android_insetTop = 8830;

    public static final int MaterialCalendarItem_android_insetBottom = 8831;

    public static final int MaterialCalendarItem_itemFillColor = 8832;

    public static final int MaterialCalendarItem_itemShapeAppearance = 8833;

    public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 8834;

    public static final int MaterialCalendarItem_itemStrokeColor = 8835;

    public static final int MaterialCalendarItem_itemStrokeWidth = 8836;

    public static final int MaterialCalendarItem_itemTextColor = 8837;

    /**
     * MaterialCardView covers 8838 to 8849. Its android_checkable at 8838 and
     * MaterialButton_android_checkable at 8799 are different constants, as are the two rippleColor
     * members, 8844 here and 8810 there.
     */
    public static final int MaterialCardView_android_checkable = 8838;

    public static final int MaterialCardView_cardForegroundColor = 8839;

    public static final int MaterialCardView_checkedIcon = 8840;

    public static final int MaterialCardView_checkedIconMargin = 8841;

    public static final int MaterialCardView_checkedIconSize = 8842;

    public static final int MaterialCardView_checkedIconTint = 8843;

    public static final int MaterialCardView_rippleColor = 8844;

    public static final int MaterialCardView_shapeAppearance = 8845;

    public static final int MaterialCardView_shapeAppearanceOverlay = 8846;

    public static final int MaterialCardView_state_dragged = 8847;

    public static final int MaterialCardView_strokeColor = 8848;

    public static final int MaterialCardView_strokeWidth = 8849;

    /**
     * MaterialCheckBox and MaterialRadioButton hold the same two attribute names with their own
     * values: buttonTint is 8850 for the check box and 8852 for the radio button,
     * useMaterialThemeColors 8851 and 8853.
     */
    public static final int MaterialCheckBox_buttonTint = 8850;

    public static final int MaterialCheckBox_useMaterialThemeColors = 8851;

    public static final int MaterialRadioButton_buttonTint = 8852;

    public static final int MaterialRadioButton_useMaterialThemeColors = 8853;

    /**
     * MaterialShape has only its two shape appearance constants, 8854 and 8855.
     */
    public static final int MaterialShape_shapeAppearance = 8854;

    public static final int MaterialShape_shapeAppearanceOverlay = 8855;

    /**
     * MaterialTextAppearance keeps android_lineHeight at 8857 and the plain lineHeight at 8858 as
     * separate constants; MaterialTextView repeats the pattern at 8860 and 8861, and
     * AppCompatTextView has its own lineHeight at 7499.
     */
    public static final int MaterialTextAppearance_android_letterSpacing = 8856;

    public static final int MaterialTextAppearance_android_lineHeight = 8857;

    public static final int MaterialTextAppearance_lineHeight = 8858;

    public static final int MaterialTextView_android_textAppearance = 8859;

    public static final int MaterialTextView_android_lineHeight = 8860;

    public static final int MaterialTextView_lineHeight = 8861;

    /**
     * MaterialTimePicker holds clockIcon at 8862 and keyboardIcon at 8863.
     */
    public static final int MaterialTimePicker_clockIcon = 8862;

    public static final int MaterialTimePicker_keyboardIcon = 8863;

    /**
     * MaterialToolbar fills 8864 to 8866; subtitleCentered sorts before titleCentered and so holds
     * the lower value.
     */
    public static final int MaterialToolbar_navigationIconTint = 8864;

    public static final int MaterialToolbar_subtitleCentered = 8865;

    public static final int MaterialToolbar_titleCentered = 8866;

    /**
     * MenuGroup takes six android_ values, 8867 to 8872, written as enabled, id, visible,
     * menuCategory, orderInCategory, checkableBehavior, an order that is not alphabetical but does
     * rise.
     */
    public static final int MenuGroup_android_enabled = 8867;

    public static final int MenuGroup_android_id = 8868;

    public static final int MenuGroup_android_visible = 8869;

    public static final int MenuGroup_android_menuCategory = 8870;

    public static final int MenuGroup_android_orderInCategory = 8871;

    public static final int MenuGroup_android_checkableBehavior = 8872;

    /**
     * MenuItem is 23 values, 8873 to 8895: thirteen android_ members from android_icon to
     * android_onClick at 8873 to 8885 in unsorted rising order, then ten plain members sorted from
     * actionLayout at 8886 to tooltipText at 8895. MenuItem_android_id at 8875 differs from
     * MenuGroup_android_id at 8868, AnimatedStateListDrawableItem_android_id at 7446 and
     * State_android_id at 9249.
     */
    public static final int MenuItem_android_icon = 8873;

    public static final int MenuItem_android_enabled = 8874;

    public static final int MenuItem_android_id = 8875;

    public static final int MenuItem_android_checked = 8876;

    public static final int MenuItem_android_visible = 8877;

    public static final int MenuItem_android_menuCategory = 8878;

    public static final int MenuItem_android_orderInCategory = 8879;

    public static final int MenuItem_android_title = 8880;

    public static final int MenuItem_android_titleCondensed = 8881;

    public static final int MenuItem_android_alphabeticShortcut = 8882;

    public static final int MenuItem_android_numericShortcut = 8883;

    public static final int MenuItem_android_checkable = 8884;

    public static final int MenuItem_android_onClick = 8885;

    public static final int MenuItem_actionLayout = 8886;

    public static final int MenuItem_actionProviderClass = 8887;

    public static final int MenuItem_actionViewClass = 8888;

    public static final int MenuItem_alphabeticModifiers = 8889;

    public static final int MenuItem_contentDescription = 8890;

    public static final int MenuItem_iconTint = 8891;

    public static final int MenuItem_iconTintMode = 8892;

    public static final int MenuItem_numericModifiers = 8893;

    public static final int MenuItem_showAsAction = 8894;

    public static final int MenuItem_tooltipText = 8895;

    /**
     * MenuView spans 8896 to 8904: seven android_ members as written, then preserveIconSpacing
     * 8903 and subMenuArrow 8904. Its android_windowAnimationStyle at 8896 is a different constant
     * from AppCompatTheme_android_windowAnimationStyle at 7503.
     */
    public static final int MenuView_android_windowAnimationStyle = 8896;

    public static final int MenuView_android_itemTextAppearance = 8897;

    public static final int MenuView_android_horizontalDivider = 8898;

    public static final int MenuView_android_verticalDivider = 8899;

    public static final int MenuView_android_headerBackground = 8900;

    public static final int MenuView_android_itemBackground = 8901;

    public static final int MenuView_android_itemIconDisabledAlpha = 8902;

    public static final int MenuView_preserveIconSpacing = 8903;

    public static final int MenuView_subMenuArrow = 8904;

    /**
     * MockView holds six mock_ values, 8905 to 8910.
     */
    public static final int MockView_mock_diagonalsColor = 8905;

    public static final int MockView_mock_label = 8906;

    public static final int MockView_mock_labelBackgroundColor = 8907;

    public static final int MockView_mock_labelColor = 8908;

    public static final int MockView_mock_showDiagonals = 8909;

    public static final int MockView_mock_showLabel = 8910;

    /**
     * Motion runs 8911 to 8920, sorted from animateCircleAngleTo to transitionEasing; the three
     * quantize constants sit at 8917 to 8919 in the order Interpolator, Phase, Steps.
     */
    public static final int Motion_animateCircleAngleTo = 8911;

    public static final int Motion_animateRelativeTo = 8912;

    public static final int Motion_drawPath = 8913;

    public static final int Motion_motionPathRotate = 8914;

    public static final int Motion_motionStagger = 8915;

    public static final int Motion_pathMotionArc = 8916;

    public static final int Motion_quantizeMotionInterpolator = 8917;

    public static final int Motion_quantizeMotionPhase = 8918;

    public static final int Motion_quantizeMotionSteps = 8919;

    public static final int Motion_transitionEasing = 8920;

    /**
     * MotionEffect fills 8921 to 8928 with motionEffect_ names in spelling order.
     */
    public static final int MotionEffect_motionEffect_alpha = 8921;

    public static final int MotionEffect_motionEffect_end = 8922;

    public static final int MotionEffect_motionEffect_move = 8923;

    public static final int MotionEffect_motionEffect_start = 8924;

    public static final int MotionEffect_motionEffect_strict = 8925;

    public static final int MotionEffect_motionEffect_translationX = 8926;

    public static final int MotionEffect_motionEffect_translationY = 8927;

    public static final int MotionEffect_motionEffect_viewTransition = 8928;

    /**
     * MotionHelper's onHide at 8929 precedes onShow at 8930, H sorting before S.
     */
    public static final int MotionHelper_onHide = 8929;

    public static final int MotionHelper_onShow = 8930;

    /**
     * MotionLabel spans 25 values, 8931 to 8955. Its nine android_ members, textSize through
     * autoSizeTextType at 8931 to 8939, rise as written without being alphabetical; the sixteen
     * plain names follow sorted from borderRound at 8940.
     */
    public static final int MotionLabel_android_textSize = 8931;

    public static final int MotionLabel_android_typeface = 8932;

    public static final int MotionLabel_android_textStyle = 8933;

    public static final int MotionLabel_android_textColor = 8934;

    public static final int MotionLabel_android_gravity = 8935;

    public static final int MotionLabel_android_text = 8936;

    public static final int MotionLabel_android_shadowRadius = 8937;

    public static final int MotionLabel_android_fontFamily = 8938;

    public static final int MotionLabel_android_autoSizeTextType = 8939;

    public static final int MotionLabel_borderRound = 8940;

    public static final int MotionLabel_borderRoundPercent = 8941;

    public static final int MotionLabel_scaleFromTextSize = 8942;

    public static final int MotionLabel_textBackground = 8943;

    public static final int MotionLabel_textBackgroundPanX = 8944;

    public static final int MotionLabel_textBackgroundPanY = 8945;

    public static final int MotionLabel_textBackgroundRotate = 8946;

    public static final int MotionLabel_textBackgroundZoom = 8947;

    public static final int MotionLabel_textOutlineColor = 8948;

    public static final int MotionLabel_textOutlineThickness = 8949;

    /**
     * textPanX and textPanY at 8950 and 8951 are separate from textBackgroundPanX and
     * textBackgroundPanY at 8944 and 8945; the textBackground names come first because B sorts
     * before O and P.
     */
    public static final int MotionLabel_textPanX = 8950;

    public static final int MotionLabel_textPanY = 8951;

    public static final int MotionLabel_textureBlurFactor = 8952;

    public static final int MotionLabel_textureEffect = 8953;

    public static final int MotionLabel_textureHeight = 8954;

    public static final int MotionLabel_textureWidth = 8955;

    /**
     * MotionLayout holds 8956 to 8961; MotionLayout_motionProgress at 8960 and
     * PropertySet_motionProgress at 9090 are distinct constants.
     */
    public static final int MotionLayout_applyMotionScene = 8956;

    public static final int MotionLayout_currentState = 8957;

    public static final int MotionLayout_layoutDescription = 8958;

    public static final int MotionLayout_motionDebug = 8959;

    public static final int MotionLayout_motionProgress = 8960;

    public static final int MotionLayout_showPaths = 8961;

    /**
     * MotionScene has two values, 8962 and 8963.
     */
    public static final int MotionScene_defaultDuration = 8962;

    public static final int MotionScene_layoutDuringTransition = 8963;

    /**
     * MotionTelltales fills 8964 to 8966 with telltales_ names.
     */
    public static final int MotionTelltales_telltales_tailColor = 8964;

    public static final int MotionTelltales_telltales_tailScale = 8965;

    public static final int MotionTelltales_telltales_velocityMode = 8966;

    /**
     * NavigationBarView covers 8967 to 8977. Several of its names recur in NavigationView with
     * other values, such as itemIconTint at 8971 here and 8989 there, itemTextColor at 8975 here
     * and 8999 there.
     */
    public static final int NavigationBarView_backgroundTint = 8967;

    public static final int NavigationBarView_elevation = 8968;

    public static final int NavigationBarView_itemBackground = 8969;

    public static final int NavigationBarView_itemIconSize = 8970;

    public static final int NavigationBarView_itemIconTint = 8971;

    public static final int NavigationBarView_itemRippleColor = 8972;

    public static final int NavigationBarView_itemTextAppearanceActive = 8973;

    public static final int NavigationBarView_itemTextAppearanceInactive = 8974;

    public static final int NavigationBarView_itemTextColor = 8975;

    public static final int NavigationBarView_labelVisibilityMode = 8976;

    public static final int NavigationBarView_menu = 8977;

    /**
     * NavigationRailView has two values, 8978 and 8979; its headerLayout is 8978 while
     * NavigationView_headerLayout is 8984.
     */
    public static final int NavigationRailView_headerLayout = 8978;

    public static final int NavigationRailView_menuGravity = 8979;

    /**
     * NavigationView is 23 values, 8980 to 9002, continuing past the comment block below:
     * itemTextColor at 8999 is followed by menu at 9000 and then shapeAppearance and its overlay
     * at 9001 and 9002. The three android_ members come first at 8980 to 8982.
     */
    public static final int NavigationView_android_background = 8980;

    public static final int NavigationView_android_fitsSystemWindows = 8981;

    public static final int NavigationView_android_maxWidth = 8982;

    public static final int NavigationView_elevation = 8983;

    public static final int NavigationView_headerLayout = 8984;

    public static final int NavigationView_itemBackground = 8985;

    public static final int NavigationView_itemHorizontalPadding = 8986;

    public static final int NavigationView_itemIconPadding = 8987;

    public static final int NavigationView_itemIconSize = 8988;

    public static final int NavigationView_itemIconTint = 8989;

    public static final int NavigationView_itemMaxLines = 8990;

    public static final int NavigationView_itemShapeAppearance = 8991;

    public static final int NavigationView_itemShapeAppearanceOverlay = 8992;

    public static final int NavigationView_itemShapeFillColor = 8993;

    /**
     * The four item shape insets are Bottom 8994, End 8995, Start 8996 and Top 8997, in spelling
     * order.
     */
    public static final int NavigationView_itemShapeInsetBottom = 8994;

    public static final int NavigationView_itemShapeInsetEnd = 8995;

    public static final int NavigationView_itemShapeInsetStart = 8996;

    public static final int NavigationView_itemShapeInsetTop = 8997;

    public static final int NavigationView_itemTextAppearance = 8998;

    public static final int NavigationView_itemTextColor = 8999;

/**
 * Generated resource-id class. This file holds the integer id constants for the
 * styleable attribute groups.
 */
    public static final int NavigationView_menu = 9000;

    public static final int NavigationView_shapeAppearance = 9001;

    public static final int NavigationView_shapeAppearanceOverlay = 9002;

    /**
     * OnClick holds clickAction at 9003 and targetId at 9004.
     */
    public static final int OnClick_clickAction = 9003;

    public static final int OnClick_targetId = 9004;

    /**
     * OnSwipe spans 19 values, 9005 to 9023, sorted from autoCompleteMode to touchRegionId; the
     * five spring constants sit together at 9016 to 9020.
     */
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

    /**
     * PlayerControlView runs 25 values, 9024 to 9048, with lowercase underscore attribute names
     * sorted from ad_marker_color to unplayed_color.
     */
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

    /**
     * PlayerView, 32 values from 9049 to 9080, shares many attribute names with PlayerControlView,
     * but the distance between matching names is not fixed: bar_height is 9027 there and 9052
     * here, 25 apart, while show_timeout is 9045 and 9073, 28 apart, because members such as
     * auto_show sit in between. A value in one group cannot be computed from the other.
     */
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
     * PopupWindowBackgroundState is written before the PopupWindow group, yet its single value
     * 9084 is above PopupWindow's 9081 to 9083.
     */
    public static final int PopupWindowBackgroundState_state_above_anchor = 9084;

    /**
     * Inside PopupWindow, android_popupBackground is 9081 and android_popupAnimationStyle, written
     * first, is 9082, with overlapAnchor at 9083.
     */
    public static final int PopupWindow_android_popupAnimationStyle = 9082;

    public static final int PopupWindow_android_popupBackground = 9081;

    public static final int PopupWindow_overlapAnchor = 9083;

    /**
     * PreviewView has implementationMode at 9085 and scaleType at 9086.
     */
    public static final int PreviewView_implementationMode = 9085;

    public static final int PreviewView_scaleType = 9086;

    /**
     * PropertySet swaps its android_ pair: android_alpha, written first, is 9088 and
     * android_visibility is 9087. The three plain names follow at 9089 to 9091 as written.
     */
    public static final int PropertySet_android_alpha = 9088;

    public static final int PropertySet_android_visibility = 9087;

    public static final int PropertySet_layout_constraintTag = 9089;

    public static final int PropertySet_motionProgress = 9090;

    public static final int PropertySet_visibilityMode = 9091;

    /**
     * RadialViewGroup, RangeSlider and RecycleListView are small groups at 9092, 9093 to 9094 and
     * 9095 to 9096.
     */
    public static final int RadialViewGroup_materialCircleRadius = 9092;

    public static final int RangeSlider_minSeparation = 9093;

    public static final int RangeSlider_values = 9094;

    public static final int RecycleListView_paddingBottomNoButtons = 9095;

    public static final int RecycleListView_paddingTopNoTitle = 9096;

    /**
     * RecyclerView places android_orientation, written third, at 9097, below android_clipToPadding
     * at 9098 and android_descendantFocusability at 9099. The nine plain names follow as written
     * at 9100 to 9108, with the four fastScroll drawables at 9101 to 9104.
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

    /**
     * ScrimInsetsFrameLayout at 9109 and ScrollingViewBehavior_Layout at 9110 are single-member
     * groups; the second prefix holds an underscore.
     */
    public static final int ScrimInsetsFrameLayout_insetForeground = 9109;

    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 9110;

    /**
     * SearchView's android_ members are sorted by name but valued in another order: focusable
     * 9111, maxWidth 9112, inputType 9113, imeOptions 9114, so in written order they read 9111,
     * 9114, 9113, 9112. The thirteen plain names then rise as written from closeIcon at 9115 to
     * voiceIcon at 9127.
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

    /**
     * SectorMenuButton holds 20 values, 9128 to 9147, each attribute beginning with aeb and sorted
     * by spelling, from aebAnimDurationMillis to aebSubButtonTextSizeSp.
     */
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

    /**
     * ShapeAppearance has ten values, 9148 to 9157: cornerFamily and its four corner variants at
     * 9148 to 9152, then cornerSize and its four variants at 9153 to 9157, each bare name ahead of
     * its variants.
     */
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

    /**
     * ShapeableImageView covers 9158 to 9168: seven content padding constants at 9158 to 9164,
     * then shape appearance, overlay, stroke color and stroke width. Its strokeColor at 9167
     * differs from MaterialButton_strokeColor at 8813 and MaterialCardView_strokeColor at 8848.
     */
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

    /**
     * SignInButton has three values, 9169 to 9171.
     */
    public static final int SignInButton_buttonSize = 9169;

    public static final int SignInButton_colorScheme = 9170;

    public static final int SignInButton_scopeUris = 9171;

    /**
     * Slider mixes orders in its android_ block: enabled 9172, value 9173, stepSize 9174,
     * valueFrom 9175, valueTo 9176, so stepSize, written second, is numbered third. From haloColor
     * at 9177 to trackHeight at 9193 the plain names rise as written.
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

    /**
     * The tick and track colors each come as a bare name plus Active and Inactive forms, tickColor
     * at 9186 to 9188 and trackColor at 9190 to 9192, with tickVisible at 9189 between them by
     * spelling.
     */
    public static final int Slider_tickColor = 9186;

    public static final int Slider_tickColorActive = 9187;

    public static final int Slider_tickColorInactive = 9188;

    public static final int Slider_tickVisible = 9189;

    public static final int Slider_trackColor = 9190;

    public static final int Slider_trackColorActive = 9191;

    public static final int Slider_trackColorInactive = 9192;

    public static final int Slider_trackHeight = 9193;

    /**
     * SmartRefreshLayout is 37 values, 9194 to 9230: android_clipChildren and
     * android_clipToPadding at 9194 and 9195, then srl names in spelling order. Its
     * android_clipToPadding is not RecyclerView_android_clipToPadding at 9098.
     */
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

    /**
     * Footer and header constants form parallel sets of five with separate values, srlFooterHeight
     * to srlFooterTriggerRate at 9219 to 9223 and the header set at 9224 to 9228, so each header
     * constant is five above its footer partner.
     */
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
     * SmartRefreshLayout_Layout is a separate two-member group at 9231 and 9232, not part of
     * SmartRefreshLayout above.
     */
    public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 9231;

    public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 9232;

    /**
     * Snackbar at 9233 to 9235 and SnackbarLayout at 9236 to 9243 are distinct groups;
     * SnackbarLayout leads with android_maxWidth at 9236.
     */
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
     * Spinner fills 9244 to 9248 with four android_ members in unsorted rising order, entries,
     * popupBackground, prompt, dropDownWidth, then popupTheme at 9248, which differs from
     * ActionBar_popupTheme at 7415.
     */
    public static final int Spinner_android_entries = 9244;

    public static final int Spinner_android_popupBackground = 9245;

    public static final int Spinner_android_prompt = 9246;

    public static final int Spinner_android_dropDownWidth = 9247;

    public static final int Spinner_popupTheme = 9248;

    /**
     * State has android_id at 9249 and constraints at 9250.
     */
    public static final int State_android_id = 9249;

    public static final int State_constraints = 9250;

    /**
     * StateListDrawable uses the same six attribute names as AnimatedStateListDrawableCompat and
     * numbers them in the same sequence, dither, visible, variablePadding, constantSize,
     * enterFadeDuration, exitFadeDuration, at 9251 to 9256, but here they are also written in that
     * sequence. Matching names in the two groups are 1811 apart in all six cases, for example
     * dither at 9251 against 7440.
     */
    public static final int StateListDrawable_android_dither = 9251;

    public static final int StateListDrawable_android_visible = 9252;

    public static final int StateListDrawable_android_variablePadding = 9253;

    public static final int StateListDrawable_android_constantSize = 9254;

    public static final int StateListDrawable_android_enterFadeDuration = 9255;

    public static final int StateListDrawable_android_exitFadeDuration = 9256;

    /**
     * StateListDrawableItem at 9257 and StateSet at 9258 each hold one constant.
     */
    public static final int StateListDrawableItem_android_drawable = 9257;

    public static final int StateSet_defaultState = 9258;

    /**
     * StatisticsLineChart fills 9259 to 9268 with statistics-prefixed names in spelling order.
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
     * StyledPlayerControlView holds 28 values, 9269 to 9296: the 25 PlayerControlView attribute
     * names plus animation_enabled, show_subtitle_button and show_vr_button. Matching names drift
     * apart as the extra ones accumulate, 245 for ad_marker_color and 248 for unplayed_color.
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
     * StyledPlayerView has 36 values, 9297 to 9332: the 32 PlayerView attribute names plus
     * animation_enabled, bar_gravity, show_subtitle_button and show_vr_button, so use_controller
     * is 9080 in PlayerView and 9332 here.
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
     * SwitchCompat closes the styleable holder: android_textOn 9333, android_textOff 9334,
     * android_thumb 9335 and showText 9336, the highest value in it.
     */
    public static final int SwitchCompat_android_textOn = 9333;

    public static final int SwitchCompat_android_textOff = 9334;

    public static final int SwitchCompat_android_thumb = 9335;

    public static final int SwitchCompat_showText = 9336;
  }

  /**
   * Reached as R2.id.Name. The modifiers are written final static here and static final in
   * styleable; Java treats both orders the same, so these are compile-time constants too. Values
   * are hexadecimal literals, 546 in all, stepping by one from 0xdd0 to 0xff1.
   */
  public static final class id {
      /**
       * The exo_ ids fill 0xdd0 to 0xdee, 31 values. This main run is ordered by character code,
       * so lowercase names such as expand_activities_button at 0xdef carry straight on after
       * exo_vr.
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
      /**
       * Single words such as fade, fill and fit sort among the longer names; fill at 0xdf3
       * precedes fillCenter at 0xdf4 and fill_horizontal at 0xdf7, since a name sorts ahead of any
       * longer name it begins and uppercase letters sort before an underscore.
       */
      public final static int fade = 0xdf1;
      public final static int file_handle = 0xdf2;
      public final static int fill = 0xdf3;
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
       * fitToContents lands on 0xe00, which is 3584 in decimal; it is simply the next step after
       * fitStart at 0xdff.
       */
      public final static int fitToContents = 0xe00;
      public final static int fixed = 0xe01;
      public final static int fixed_height = 0xe02;
      public final static int fixed_width = 0xe03;
      /**
       * flAssess to flWeb take 0xe04 to 0xe08, then fl_parent at 0xe09 and flex_end at 0xe0a,
       * because uppercase letters sort before an underscore and an underscore before lowercase.
       */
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
      /**
       * The gt_ ids take 0xe1f to 0xe3a: the two access buttons at 0xe1f and 0xe20, then 26
       * one_login ids from 0xe21 to 0xe3a.
       */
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
      /**
       * The healthkit_ and hms_ ids are short sorted runs, 0xe40 to 0xe42 and 0xe46 to 0xe48.
       */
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
      /**
       * The eleven hwid_ ids occupy 0xe4f to 0xe59, falling by spelling into button theme, color
       * policy and corner radius names.
       */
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
      /**
       * The three immersion_ ids sit at 0xe67 to 0xe69.
       */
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
      /**
       * The iv-prefixed ids start with iv6MWTBack at 0xe74 because the digit 6 sorts before every
       * letter.
       */
      public final static int iv6MWTBack = 0xe74;
      public final static int ivAllShow = 0xe75;
      public final static int ivArrow = 0xe76;
      public final static int ivArrowInsur = 0xe77;
      public final static int ivAssessClose = 0xe78;
      public final static int ivAvater = 0xe79;
      /**
       * ivBack at 0xe7a and iv_back at 0xebe are separate fields, as are ivBg 0xe7b and iv_bg
       * 0xebf, ivClose 0xe80 and iv_close 0xec1, ivConnecting 0xe81 and iv_connecting 0xec2. The
       * underscore forms sort after the camelCase iv names, which puts them 0x41 to 0x44 further
       * on.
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
      /**
       * ivWeightTip1 at 0xebd follows ivWeightTip at 0xebc, the shorter name first.
       */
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
      /**
       * landRestCircleBarView and landRoundRestCircleBarView are 0xecd and 0xece, Re sorting
       * before Ro.
       */
      public final static int landRestCircleBarView = 0xecd;
      public final static int landRoundRestCircleBarView = 0xece;
      public final static int layout = 0xecf;
      public final static int layoutButtons = 0xed0;
      public final static int layoutChecks = 0xed1;
      public final static int layoutContainer = 0xed2;
      public final static int layoutIndictor = 0xed3;
      public final static int left = 0xed4;
      public final static int leftToRight = 0xed5;
      public final static int left_to_right = 0xed6;
      public final static int legacy = 0xed7;
      public final static int light = 0xed8;
      public final static int line = 0xed9;
      public final static int line1 = 0xeda;
      public final static int line3 = 0xedb;
      public final static int linear = 0xedc;
      /**
       * listAreaCode, listMode and list_item take 0xedd to 0xedf, the underscore form last.
       */
      public final static int listAreaCode = 0xedd;
      public final static int listMode = 0xede;
      public final static int list_item = 0xedf;
      /**
       * The ll-prefixed ids form the longest run, 156 ids from ll at 0xee0 to ll_warm_target at
       * 0xf7b: names with digits first, then camelCase names, then underscore names.
       */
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
      /**
       * llRadio1 to llRadio6 take 0xf2d to 0xf32 in numeric order only because each suffix is a
       * single digit.
       */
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
      /**
       * The llScore ids are ordered by characters, not numbers: llScore0 0xf44, llScore1 0xf45,
       * llScore10 0xf46, llScore2 0xf47, then llScore20_10 to llScore20_20 at 0xf48 to 0xf52,
       * llScore20_6 0xf53, llScore20_8 0xf54, llScore20_9 0xf55 and llScore3 0xf56. So llScore3 is
       * 15 above llScore2, and no value can be worked out from the number in a name.
       */
      public final static int llScore = 0xf43;
      public final static int llScore0 = 0xf44;
      public final static int llScore1 = 0xf45;
      public final static int llScore10 = 0xf46;
      public final static int llScore2 = 0xf47;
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
       * llScores10 at 0xf5d and llScores20 at 0xf5e are separate from the llScore ids above; the
       * extra s sorts after every digit.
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
      /**
       * From ll_answer_content at 0xf6a the underscore ll ids run in spelling order up to 0xf7b.
       */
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
      /**
       * The four load_more_ ids sit at 0xf7c to 0xf7f, ordered complete, end, fail, loading by
       * spelling, ahead of loading_progress because an underscore sorts before i.
       */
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
       * mRecyclerView and mViewPager at 0xf85 and 0xf86 precede manuAdd at 0xf87 because the
       * uppercase letters after m sort before a.
       */
      public final static int mRecyclerView = 0xf85;
      public final static int mViewPager = 0xf86;
      public final static int manuAdd = 0xf87;
      public final static int masked = 0xf88;
      public final static int match_constraint = 0xf89;
      public final static int match_parent = 0xf8a;
      /**
       * The material_ clock, hour, label, minute, timepicker and value ids fill 0xf8b to 0xf9d in
       * spelling order.
       */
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
      /**
       * month and the month_ ids take 0xfa5 to 0xfab, the bare name first.
       */
      public final static int month = 0xfa5;
      public final static int month_grid = 0xfa6;
      public final static int month_navigation_bar = 0xfa7;
      public final static int month_navigation_fragment_toggle = 0xfa8;
      public final static int month_navigation_next = 0xfa9;
      public final static int month_navigation_previous = 0xfaa;
      public final static int month_title = 0xfab;
      /**
       * motion_base at 0xfac precedes the 23 mtrl_ ids from 0xfad to 0xfc3.
       */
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
      public final static int mtrl_view_tag_bottom_padding = 0xfc3;
      public final static int multiply = 0xfc4;
      public final static int name_layout = 0xfc5;
      public final static int name_textview = 0xfc6;
      /**
       * The four navigation_bar_item_ ids take 0xfc7 to 0xfca, followed by
       * navigation_header_container at 0xfcb.
       */
      public final static int navigation_bar_item_icon_view = 0xfc7;
      public final static int navigation_bar_item_labels_group = 0xfc8;
      public final static int navigation_bar_item_large_label_view = 0xfc9;
      public final static int navigation_bar_item_small_label_view = 0xfca;
      public final static int navigation_header_container = 0xfcb;
      /**
       * never, neverCompleteToEnd and neverCompleteToStart take 0xfcc to 0xfce, End sorting before
       * Start.
       */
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
      /**
       * The three notification_ ids fill 0xfd6 to 0xfd8.
       */
      public final static int notification_background = 0xfd6;
      public final static int notification_main_column = 0xfd7;
      public final static int notification_main_column_container = 0xfd8;
      public final static int nowrap = 0xfd9;
      public final static int nsv = 0xfda;
      /**
       * off at 0xfdb is the last name of the sorted main run; the names below start over from b.
       */
      public final static int off = 0xfdb;
      /**
       * Ids the measuring screens bind that the table above lacks; they continue its values.
       */
      public final static int btnCommon = 0xfdc;
      /**
       * The tail, from btnCommon at 0xfdc to wvDetailsTitle at 0xff1, is 22 ids sorted among
       * themselves, btn names, circleProgress, rl names, tv names and wvDetailsTitle, so btnCommon
       * sorts before exo_overlay by spelling yet holds a higher value than every id of the main
       * run.
       */
      public final static int btnNoDevice = 0xfdd;
      public final static int btnResearch = 0xfde;
      public final static int btnRetest = 0xfdf;
      public final static int circleProgress = 0xfe0;
      public final static int rlMessage = 0xfe1;
      public final static int rlNoConnect = 0xfe2;
      /**
       * rlScale at 0xfe3 is distinct from llScale at 0xf40, ivScale at 0xeac and tvScale at 0xfe9.
       */
      public final static int rlScale = 0xfe3;
      /**
       * rlSpO2 at 0xfe4 and tvSpO2 at 0xfeb are likewise distinct from ivSpO2 at 0xeb1, imgSpO2 at
       * 0xe65 and llSpO2 at 0xf5f.
       */
      public final static int rlSpO2 = 0xfe4;
      public final static int rlWeightLayout = 0xfe5;
      /**
       * tvCountDown at 0xfe6 through tvWeightTitle at 0xff0 are eleven tv ids in spelling order.
       */
      public final static int tvCountDown = 0xfe6;
      public final static int tvMessage = 0xfe7;
      public final static int tvName = 0xfe8;
      public final static int tvScale = 0xfe9;
      public final static int tvScaleTitle = 0xfea;
      public final static int tvSpO2 = 0xfeb;
      public final static int tvSwitch = 0xfec;
      public final static int tvUnit = 0xfed;
      public final static int tvValue = 0xfee;
      public final static int tvWait = 0xfef;
      public final static int tvWeightTitle = 0xff0;
      /**
       * wvDetailsTitle at 0xff1, 4081 in decimal, is the highest id value. Java accepts two
       * constants with the same value without complaint, but two such constants used as labels in
       * one switch fail to compile as duplicate case labels.
       */
      public final static int wvDetailsTitle = 0xff1;
  }
}
