package com.torvania.app.patient;

/**
 * Holds only int constants and no behaviour. Every field is public static final with a literal
 * value, so Java treats each one as a compile-time constant. A class that reads one gets the
 * number copied into its own compiled code. If a value here changes, classes already compiled
 * against it keep the old number until they are recompiled too.
 */
public final class R2 {

  /**
   * All 345 values are unique, running from 8655 to 8999 with each one exactly one above the
   * previous. Because they are constant ints, they can serve as switch case labels and annotation
   * arguments. Two fields with the same value in one switch would not compile, so any new entry
   * needs a number not used elsewhere here.
   */
  public static final class styleable {

    /**
     * Each name is an owner prefix, an underscore, then an attribute name. The value belongs to
     * that whole pair, not to the attribute name alone.
     */
    public static final int KeyTrigger_triggerId = 8655;

    public static final int KeyTrigger_triggerReceiver = 8656;

    public static final int KeyTrigger_triggerSlack = 8657;

    public static final int KeyTrigger_viewTransitionOnCross = 8658;

    public static final int KeyTrigger_viewTransitionOnNegativeCross = 8659;

    public static final int KeyTrigger_viewTransitionOnPositiveCross = 8660;

    public static final int LandscapeCircleSeekBarView_sport_bottomDescSize = 8661;

    public static final int LandscapeCircleSeekBarView_sport_bottomTextSize = 8662;

    public static final int LandscapeCircleSeekBarView_sport_circleTextSize = 8663;

    /**
     * The Layout_ entries fill 8664 to 8738, which is 75 values, the largest run in this class.
     * Within a prefix, values follow declaration order, not name order. The android_ entries come
     * first and are not sorted among themselves, so orientation (8664) sits before layout_width
     * (8665).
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

    public static final int Layout_barrierAllowsGoneWidgets = 8673;

    public static final int Layout_barrierDirection = 8674;

    public static final int Layout_barrierMargin = 8675;

    public static final int Layout_chainUseRtl = 8676;

    public static final int Layout_constraint_referenced_ids = 8677;

    public static final int Layout_constraint_referenced_tags = 8678;

    public static final int Layout_layout_constrainedHeight = 8679;

    public static final int Layout_layout_constrainedWidth = 8680;

    public static final int Layout_layout_constraintBaseline_creator = 8681;

    public static final int Layout_layout_constraintBaseline_toBaselineOf = 8682;

    public static final int Layout_layout_constraintBaseline_toBottomOf = 8683;

    public static final int Layout_layout_constraintBaseline_toTopOf = 8684;

    public static final int Layout_layout_constraintBottom_creator = 8685;

    public static final int Layout_layout_constraintBottom_toBottomOf = 8686;

    public static final int Layout_layout_constraintBottom_toTopOf = 8687;

    public static final int Layout_layout_constraintCircle = 8688;

    public static final int Layout_layout_constraintCircleAngle = 8689;

    public static final int Layout_layout_constraintCircleRadius = 8690;

    public static final int Layout_layout_constraintDimensionRatio = 8691;

    public static final int Layout_layout_constraintEnd_toEndOf = 8692;

    public static final int Layout_layout_constraintEnd_toStartOf = 8693;

    public static final int Layout_layout_constraintGuide_begin = 8694;

    public static final int Layout_layout_constraintGuide_end = 8695;

    public static final int Layout_layout_constraintGuide_percent = 8696;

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

    public static final int Layout_layout_constraintWidth = 8719;

    public static final int Layout_layout_constraintWidth_default = 8720;

    public static final int Layout_layout_constraintWidth_max = 8721;

    public static final int Layout_layout_constraintWidth_min = 8722;

    public static final int Layout_layout_constraintWidth_percent = 8723;

    public static final int Layout_layout_editor_absoluteX = 8724;

    public static final int Layout_layout_editor_absoluteY = 8725;

    public static final int Layout_layout_goneMarginBaseline = 8726;

    public static final int Layout_layout_goneMarginBottom = 8727;

    public static final int Layout_layout_goneMarginEnd = 8728;

    public static final int Layout_layout_goneMarginLeft = 8729;

    public static final int Layout_layout_goneMarginRight = 8730;

    public static final int Layout_layout_goneMarginStart = 8731;

    public static final int Layout_layout_goneMarginTop = 8732;

    public static final int Layout_layout_marginBaseline = 8733;

    public static final int Layout_layout_wrapBehaviorInParent = 8734;

    public static final int Layout_maxHeight = 8735;

    public static final int Layout_maxWidth = 8736;

    public static final int Layout_minHeight = 8737;

    public static final int Layout_minWidth = 8738;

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
     * LinearLayoutCompat_Layout_ is its own prefix, separate from LinearLayoutCompat_ and from
     * Layout_. For example, LinearLayoutCompat_Layout_android_layout_width is 8749, while
     * Layout_android_layout_width is 8665. They are different keys even though the attribute names
     * match.
     */
    public static final int LinearLayoutCompat_Layout_android_layout_gravity = 8748;

    public static final int LinearLayoutCompat_Layout_android_layout_width = 8749;

    public static final int LinearLayoutCompat_Layout_android_layout_height = 8750;

    public static final int LinearLayoutCompat_Layout_android_layout_weight = 8751;

    public static final int LinearProgressIndicator_indeterminateAnimationType = 8752;

    public static final int LinearProgressIndicator_indicatorDirectionLinear = 8753;

    public static final int ListPopupWindow_android_dropDownHorizontalOffset = 8754;

    public static final int ListPopupWindow_android_dropDownVerticalOffset = 8755;

    public static final int LoadingImageView_circleCrop = 8756;

    public static final int LoadingImageView_imageAspectRatio = 8757;

    public static final int LoadingImageView_imageAspectRatioAdjust = 8758;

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

    public static final int MarqueeViewStyle_mvAnimDuration = 8776;

    public static final int MarqueeViewStyle_mvDirection = 8777;

    public static final int MarqueeViewStyle_mvFont = 8778;

    public static final int MarqueeViewStyle_mvGravity = 8779;

    public static final int MarqueeViewStyle_mvInterval = 8780;

    public static final int MarqueeViewStyle_mvSingleLine = 8781;

    public static final int MarqueeViewStyle_mvTextColor = 8782;

    public static final int MarqueeViewStyle_mvTextSize = 8783;

    public static final int MaterialAlertDialog_backgroundInsetBottom = 8784;

    public static final int MaterialAlertDialog_backgroundInsetEnd = 8785;

    public static final int MaterialAlertDialog_backgroundInsetStart = 8786;

    public static final int MaterialAlertDialog_backgroundInsetTop = 8787;

    public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 8788;

    public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 8789;

    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 8790;

    public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 8791;

    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 8792;

    public static final int MaterialAutoCompleteTextView_android_inputType = 8793;

    public static final int MaterialButton_android_background = 8794;

    public static final int MaterialButton_android_insetLeft = 8795;

    public static final int MaterialButton_android_insetRight = 8796;

    public static final int MaterialButton_android_insetTop = 8797;

    public static final int MaterialButton_android_insetBottom = 8798;

    public static final int MaterialButton_android_checkable = 8799;

    /**
     * The same attribute name gets a different value under each owner.
     * MaterialButton_backgroundTint is 8800, but NavigationBarView_backgroundTint is 8967, so a
     * lookup has to use the constant for the matching owner.
     */
    public static final int MaterialButton_backgroundTint = 8800;

    public static final int MaterialButton_backgroundTintMode = 8801;

    public static final int MaterialButton_cornerRadius = 8802;

    /**
     * elevation appears three times in this class with three values: 8803 here, 8968 under
     * NavigationBarView and 8983 under NavigationView.
     */
    public static final int MaterialButton_elevation = 8803;

    public static final int MaterialButton_icon = 8804;

    public static final int MaterialButton_iconGravity = 8805;

    public static final int MaterialButton_iconPadding = 8806;

    public static final int MaterialButton_iconSize = 8807;

    public static final int MaterialButton_iconTint = 8808;

    public static final int MaterialButton_iconTintMode = 8809;

    /**
     * rippleColor is 8810 under MaterialButton and 8844 under MaterialCardView.
     */
    public static final int MaterialButton_rippleColor = 8810;

    public static final int MaterialButton_shapeAppearance = 8811;

    public static final int MaterialButton_shapeAppearanceOverlay = 8812;

    public static final int MaterialButton_strokeColor = 8813;

    public static final int MaterialButton_strokeWidth = 8814;

    public static final int MaterialButtonToggleGroup_checkedButton = 8815;

    public static final int MaterialButtonToggleGroup_selectionRequired = 8816;

    public static final int MaterialButtonToggleGroup_singleSelection = 8817;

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
     * MaterialCheckBox_buttonTint (8850) and MaterialRadioButton_buttonTint (8852) are separate
     * entries. The useMaterialThemeColors pairs follow the same pattern at 8851 and 8853.
     */
    public static final int MaterialCheckBox_buttonTint = 8850;

    public static final int MaterialCheckBox_useMaterialThemeColors = 8851;

    public static final int MaterialRadioButton_buttonTint = 8852;

    public static final int MaterialRadioButton_useMaterialThemeColors = 8853;

    public static final int MaterialShape_shapeAppearance = 8854;

    public static final int MaterialShape_shapeAppearanceOverlay = 8855;

    /**
     * The lineHeight entries come in near-identical pairs.
     * MaterialTextAppearance_android_lineHeight is 8857 and MaterialTextAppearance_lineHeight is
     * 8858. Under MaterialTextView the same pair is 8860 and 8861. The only difference is the
     * android_ part of the name, so the two cannot be swapped.
     */
    public static final int MaterialTextAppearance_android_letterSpacing = 8856;

    public static final int MaterialTextAppearance_android_lineHeight = 8857;

    public static final int MaterialTextAppearance_lineHeight = 8858;

    public static final int MaterialTextView_android_textAppearance = 8859;

    public static final int MaterialTextView_android_lineHeight = 8860;

    public static final int MaterialTextView_lineHeight = 8861;

    public static final int MaterialTimePicker_clockIcon = 8862;

    public static final int MaterialTimePicker_keyboardIcon = 8863;

    public static final int MaterialToolbar_navigationIconTint = 8864;

    public static final int MaterialToolbar_subtitleCentered = 8865;

    public static final int MaterialToolbar_titleCentered = 8866;

    public static final int MenuGroup_android_enabled = 8867;

    public static final int MenuGroup_android_id = 8868;

    public static final int MenuGroup_android_visible = 8869;

    public static final int MenuGroup_android_menuCategory = 8870;

    public static final int MenuGroup_android_orderInCategory = 8871;

    public static final int MenuGroup_android_checkableBehavior = 8872;

    /**
     * MenuItem_ is the longest run outside Layout_, with 23 values from 8873 to 8895.
     * MenuItem_android_id (8875) is not MenuGroup_android_id (8868).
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

    public static final int MenuView_android_windowAnimationStyle = 8896;

    public static final int MenuView_android_itemTextAppearance = 8897;

    public static final int MenuView_android_horizontalDivider = 8898;

    public static final int MenuView_android_verticalDivider = 8899;

    public static final int MenuView_android_headerBackground = 8900;

    public static final int MenuView_android_itemBackground = 8901;

    public static final int MenuView_android_itemIconDisabledAlpha = 8902;

    public static final int MenuView_preserveIconSpacing = 8903;

    public static final int MenuView_subMenuArrow = 8904;

    public static final int MockView_mock_diagonalsColor = 8905;

    public static final int MockView_mock_label = 8906;

    public static final int MockView_mock_labelBackgroundColor = 8907;

    public static final int MockView_mock_labelColor = 8908;

    public static final int MockView_mock_showDiagonals = 8909;

    public static final int MockView_mock_showLabel = 8910;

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

    public static final int MotionEffect_motionEffect_alpha = 8921;

    public static final int MotionEffect_motionEffect_end = 8922;

    public static final int MotionEffect_motionEffect_move = 8923;

    public static final int MotionEffect_motionEffect_start = 8924;

    public static final int MotionEffect_motionEffect_strict = 8925;

    public static final int MotionEffect_motionEffect_translationX = 8926;

    public static final int MotionEffect_motionEffect_translationY = 8927;

    public static final int MotionEffect_motionEffect_viewTransition = 8928;

    public static final int MotionHelper_onHide = 8929;

    public static final int MotionHelper_onShow = 8930;

    /**
     * MotionLabel_ covers 25 values from 8931 to 8955. Its android_ entries take the first nine of
     * those, 8931 to 8939.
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

    public static final int MotionLabel_textPanX = 8950;

    public static final int MotionLabel_textPanY = 8951;

    public static final int MotionLabel_textureBlurFactor = 8952;

    public static final int MotionLabel_textureEffect = 8953;

    public static final int MotionLabel_textureHeight = 8954;

    public static final int MotionLabel_textureWidth = 8955;

    public static final int MotionLayout_applyMotionScene = 8956;

    public static final int MotionLayout_currentState = 8957;

    public static final int MotionLayout_layoutDescription = 8958;

    public static final int MotionLayout_motionDebug = 8959;

    public static final int MotionLayout_motionProgress = 8960;

    public static final int MotionLayout_showPaths = 8961;

    public static final int MotionScene_defaultDuration = 8962;

    public static final int MotionScene_layoutDuringTransition = 8963;

    public static final int MotionTelltales_telltales_tailColor = 8964;

    public static final int MotionTelltales_telltales_tailScale = 8965;

    public static final int MotionTelltales_telltales_velocityMode = 8966;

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

    public static final int NavigationRailView_headerLayout = 8978;

    public static final int NavigationRailView_menuGravity = 8979;

    /**
     * NavigationView_ entries run from 8980 to 8999. NavigationView_headerLayout (8984) and
     * NavigationRailView_headerLayout (8978) are two separate keys.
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

    public static final int NavigationView_itemShapeInsetBottom = 8994;

    public static final int NavigationView_itemShapeInsetEnd = 8995;

    public static final int NavigationView_itemShapeInsetStart = 8996;

    public static final int NavigationView_itemShapeInsetTop = 8997;

    public static final int NavigationView_itemTextAppearance = 8998;

    /**
     * 8999 is the highest value in this class. Any entry added after it without renumbering would
     * start at 9000.
     */
    public static final int NavigationView_itemTextColor = 8999;
  }
}
