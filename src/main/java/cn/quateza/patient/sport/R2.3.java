package cn.quateza.patient.sport;

/**
 * Holds the nested styleable class, which declares the integer attribute ids for layout and view
 * styleable groups, from Layout through PlayerControlView.
 */
public final class R2 {
    /**
     * Every field here is a public static final int with a constant initializer, so the Java
     * compiler copies each value into any class that reads it. Editing a number here changes
     * nothing in callers that are already compiled; they keep the old value until they are
     * rebuilt. Because the fields are constants, they can also appear as switch case labels and
     * annotation values.
     */
    public static final class styleable {
        /**
         * This block is declared first, but its ids (8277 to 8280) come after the
         * LinearLayoutCompat block (8268 to 8276). The numbers follow group order, where a group
         * whose name extends another's comes after it, not the order of declaration. Don't
         * renumber to match the text order.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 8277;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 8278;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 8279;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 8280;
        /**
         * Within a group, ids rise one by one in the alphabetical order of the attribute part of
         * the name. Here android_baselineAligned is 8268 and showDividers is 8276, nine entries in
         * all. The four LinearLayoutCompat_Layout names declared above follow them at 8277 to
         * 8280.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 8268;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 8269;
        public static final int LinearLayoutCompat_android_gravity = 8270;
        public static final int LinearLayoutCompat_android_orientation = 8271;
        public static final int LinearLayoutCompat_android_weightSum = 8272;
        public static final int LinearLayoutCompat_divider = 8273;
        public static final int LinearLayoutCompat_dividerPadding = 8274;
        public static final int LinearLayoutCompat_measureWithLargestChild = 8275;
        public static final int LinearLayoutCompat_showDividers = 8276;
        /**
         * The ids form one unbroken, duplicate-free run. It starts here at 8200 and ends at 8555
         * on the last field, which gives 356 names for 356 values. A duplicate would make two
         * switch cases on these constants fail to compile. A gap or shift would move every later
         * id.
         */
        public static final int Layout_android_layout_width = 8200;
        public static final int Layout_android_orientation = 8201;
        /**
         * The Layout group spans 8200 to 8267, 68 entries, the largest block in this class.
         * Inserting a name in the middle would push every later id in the run up by one.
         */
        public static final int Layout_barrierAllowsGoneWidgets = 8202;
        public static final int Layout_barrierDirection = 8203;
        public static final int Layout_barrierMargin = 8204;
        public static final int Layout_chainUseRtl = 8205;
        public static final int Layout_constraint_referenced_ids = 8206;
        public static final int Layout_constraint_referenced_tags = 8207;
        public static final int Layout_layout_constrainedHeight = 8208;
        public static final int Layout_layout_constrainedWidth = 8209;
        public static final int Layout_layout_constraintBaseline_creator = 8210;
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 8211;
        public static final int Layout_layout_constraintBaseline_toBottomOf = 8212;
        public static final int Layout_layout_constraintBaseline_toTopOf = 8213;
        public static final int Layout_layout_constraintBottom_creator = 8214;
        public static final int Layout_layout_constraintBottom_toBottomOf = 8215;
        public static final int Layout_layout_constraintBottom_toTopOf = 8216;
        public static final int Layout_layout_constraintCircle = 8217;
        public static final int Layout_layout_constraintCircleAngle = 8218;
        public static final int Layout_layout_constraintCircleRadius = 8219;
        public static final int Layout_layout_constraintDimensionRatio = 8220;
        public static final int Layout_layout_constraintEnd_toEndOf = 8221;
        public static final int Layout_layout_constraintEnd_toStartOf = 8222;
        public static final int Layout_layout_constraintGuide_begin = 8223;
        public static final int Layout_layout_constraintGuide_end = 8224;
        public static final int Layout_layout_constraintGuide_percent = 8225;
        public static final int Layout_layout_constraintHeight = 8226;
        public static final int Layout_layout_constraintHeight_default = 8227;
        public static final int Layout_layout_constraintHeight_max = 8228;
        public static final int Layout_layout_constraintHeight_min = 8229;
        public static final int Layout_layout_constraintHeight_percent = 8230;
        public static final int Layout_layout_constraintHorizontal_bias = 8231;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 8232;
        public static final int Layout_layout_constraintHorizontal_weight = 8233;
        public static final int Layout_layout_constraintLeft_creator = 8234;
        public static final int Layout_layout_constraintLeft_toLeftOf = 8235;
        public static final int Layout_layout_constraintLeft_toRightOf = 8236;
        public static final int Layout_layout_constraintRight_creator = 8237;
        public static final int Layout_layout_constraintRight_toLeftOf = 8238;
        public static final int Layout_layout_constraintRight_toRightOf = 8239;
        public static final int Layout_layout_constraintStart_toEndOf = 8240;
        public static final int Layout_layout_constraintStart_toStartOf = 8241;
        public static final int Layout_layout_constraintTop_creator = 8242;
        public static final int Layout_layout_constraintTop_toBottomOf = 8243;
        public static final int Layout_layout_constraintTop_toTopOf = 8244;
        public static final int Layout_layout_constraintVertical_bias = 8245;
        public static final int Layout_layout_constraintVertical_chainStyle = 8246;
        public static final int Layout_layout_constraintVertical_weight = 8247;
        public static final int Layout_layout_constraintWidth = 8248;
        public static final int Layout_layout_constraintWidth_default = 8249;
        public static final int Layout_layout_constraintWidth_max = 8250;
        public static final int Layout_layout_constraintWidth_min = 8251;
        public static final int Layout_layout_constraintWidth_percent = 8252;
        public static final int Layout_layout_editor_absoluteX = 8253;
        public static final int Layout_layout_editor_absoluteY = 8254;
        public static final int Layout_layout_goneMarginBaseline = 8255;
        public static final int Layout_layout_goneMarginBottom = 8256;
        public static final int Layout_layout_goneMarginEnd = 8257;
        public static final int Layout_layout_goneMarginLeft = 8258;
        public static final int Layout_layout_goneMarginRight = 8259;
        public static final int Layout_layout_goneMarginStart = 8260;
        public static final int Layout_layout_goneMarginTop = 8261;
        public static final int Layout_layout_marginBaseline = 8262;
        public static final int Layout_layout_wrapBehaviorInParent = 8263;
        public static final int Layout_maxHeight = 8264;
        public static final int Layout_maxWidth = 8265;
        public static final int Layout_minHeight = 8266;
        public static final int Layout_minWidth = 8267;
        /**
         * Two-entry blocks like this one (8281 and 8282) still take consecutive ids.
         * ListPopupWindow starts right after, at 8283.
         */
        public static final int LinearProgressIndicator_indeterminateAnimationType = 8281;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 8282;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 8283;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 8284;
        public static final int LoadingImageView_circleCrop = 8285;
        public static final int LoadingImageView_imageAspectRatio = 8286;
        public static final int LoadingImageView_imageAspectRatioAdjust = 8287;
        public static final int LottieAnimationView_lottie_autoPlay = 8288;
        public static final int LottieAnimationView_lottie_cacheComposition = 8289;
        public static final int LottieAnimationView_lottie_clipToCompositionBounds = 8290;
        public static final int LottieAnimationView_lottie_colorFilter = 8291;
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 8292;
        public static final int LottieAnimationView_lottie_fallbackRes = 8293;
        public static final int LottieAnimationView_lottie_fileName = 8294;
        public static final int LottieAnimationView_lottie_ignoreDisabledSystemAnimations = 8295;
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 8296;
        public static final int LottieAnimationView_lottie_loop = 8297;
        public static final int LottieAnimationView_lottie_progress = 8298;
        public static final int LottieAnimationView_lottie_rawRes = 8299;
        public static final int LottieAnimationView_lottie_renderMode = 8300;
        public static final int LottieAnimationView_lottie_repeatCount = 8301;
        public static final int LottieAnimationView_lottie_repeatMode = 8302;
        public static final int LottieAnimationView_lottie_speed = 8303;
        public static final int LottieAnimationView_lottie_url = 8304;
        public static final int MarqueeViewStyle_mvAnimDuration = 8305;
        public static final int MarqueeViewStyle_mvDirection = 8306;
        public static final int MarqueeViewStyle_mvFont = 8307;
        public static final int MarqueeViewStyle_mvGravity = 8308;
        public static final int MarqueeViewStyle_mvInterval = 8309;
        public static final int MarqueeViewStyle_mvSingleLine = 8310;
        public static final int MarqueeViewStyle_mvTextColor = 8311;
        public static final int MarqueeViewStyle_mvTextSize = 8312;
        /**
         * These five ids (8317 to 8321) sit after the MaterialAlertDialog block (8313 to 8316)
         * even though they are declared before it. The same split appears for
         * MaterialButtonToggleGroup and MaterialCalendarItem.
         */
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 8317;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 8318;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 8319;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 8320;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 8321;
        public static final int MaterialAlertDialog_backgroundInsetBottom = 8313;
        public static final int MaterialAlertDialog_backgroundInsetEnd = 8314;
        public static final int MaterialAlertDialog_backgroundInsetStart = 8315;
        public static final int MaterialAlertDialog_backgroundInsetTop = 8316;
        public static final int MaterialAutoCompleteTextView_android_inputType = 8322;
        /**
         * MaterialButtonToggleGroup ids (8344 to 8346) come right after the last MaterialButton
         * id, MaterialButton_strokeWidth = 8343. The button's 21 ids occupy 8323 to 8343 below.
         */
        public static final int MaterialButtonToggleGroup_checkedButton = 8344;
        public static final int MaterialButtonToggleGroup_selectionRequired = 8345;
        public static final int MaterialButtonToggleGroup_singleSelection = 8346;
        public static final int MaterialButton_android_background = 8323;
        public static final int MaterialButton_android_checkable = 8324;
        public static final int MaterialButton_android_insetBottom = 8325;
        public static final int MaterialButton_android_insetLeft = 8326;
        public static final int MaterialButton_android_insetRight = 8327;
        public static final int MaterialButton_android_insetTop = 8328;
        public static final int MaterialButton_backgroundTint = 8329;
        public static final int MaterialButton_backgroundTintMode = 8330;
        public static final int MaterialButton_cornerRadius = 8331;
        /**
         * The same rule applies to elevation. MaterialButton_elevation is 8332,
         * NavigationBarView_elevation is 8498 and NavigationView_elevation is 8513.
         */
        public static final int MaterialButton_elevation = 8332;
        public static final int MaterialButton_icon = 8333;
        public static final int MaterialButton_iconGravity = 8334;
        public static final int MaterialButton_iconPadding = 8335;
        public static final int MaterialButton_iconSize = 8336;
        public static final int MaterialButton_iconTint = 8337;
        public static final int MaterialButton_iconTintMode = 8338;
        public static final int MaterialButton_rippleColor = 8339;
        public static final int MaterialButton_shapeAppearance = 8340;
        public static final int MaterialButton_shapeAppearanceOverlay = 8341;
        public static final int MaterialButton_strokeColor = 8342;
        public static final int MaterialButton_strokeWidth = 8343;
        /**
         * MaterialCalendarItem ids (8357 to 8366) follow the MaterialCalendar block (8347 to
         * 8356), which is declared after this one.
         */
        public static final int MaterialCalendarItem_android_insetBottom = 8357;
        public static final int MaterialCalendarItem_android_insetLeft = 8358;
        public static final int MaterialCalendarItem_android_insetRight = 8359;
        public static final int MaterialCalendarItem_android_insetTop = 8360;
        public static final int MaterialCalendarItem_itemFillColor = 8361;
        public static final int MaterialCalendarItem_itemShapeAppearance = 8362;
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 8363;
        public static final int MaterialCalendarItem_itemStrokeColor = 8364;
        public static final int MaterialCalendarItem_itemStrokeWidth = 8365;
        public static final int MaterialCalendarItem_itemTextColor = 8366;
        public static final int MaterialCalendar_android_windowFullscreen = 8347;
        public static final int MaterialCalendar_dayInvalidStyle = 8348;
        public static final int MaterialCalendar_daySelectedStyle = 8349;
        public static final int MaterialCalendar_dayStyle = 8350;
        public static final int MaterialCalendar_dayTodayStyle = 8351;
        public static final int MaterialCalendar_nestedScrollable = 8352;
        public static final int MaterialCalendar_rangeFillColor = 8353;
        public static final int MaterialCalendar_yearSelectedStyle = 8354;
        public static final int MaterialCalendar_yearStyle = 8355;
        public static final int MaterialCalendar_yearTodayStyle = 8356;
        public static final int MaterialCardView_android_checkable = 8367;
        public static final int MaterialCardView_cardForegroundColor = 8368;
        public static final int MaterialCardView_checkedIcon = 8369;
        public static final int MaterialCardView_checkedIconMargin = 8370;
        public static final int MaterialCardView_checkedIconSize = 8371;
        public static final int MaterialCardView_checkedIconTint = 8372;
        /**
         * MaterialCardView_rippleColor (8373) and MaterialButton_rippleColor (8339) share an
         * attribute name but belong to different groups. Each has its own id; the shared suffix
         * implies no shared value.
         */
        public static final int MaterialCardView_rippleColor = 8373;
        public static final int MaterialCardView_shapeAppearance = 8374;
        public static final int MaterialCardView_shapeAppearanceOverlay = 8375;
        public static final int MaterialCardView_state_dragged = 8376;
        public static final int MaterialCardView_strokeColor = 8377;
        public static final int MaterialCardView_strokeWidth = 8378;
        public static final int MaterialCheckBox_buttonTint = 8379;
        public static final int MaterialCheckBox_useMaterialThemeColors = 8380;
        public static final int MaterialRadioButton_buttonTint = 8381;
        public static final int MaterialRadioButton_useMaterialThemeColors = 8382;
        public static final int MaterialShape_shapeAppearance = 8383;
        public static final int MaterialShape_shapeAppearanceOverlay = 8384;
        public static final int MaterialTextAppearance_android_letterSpacing = 8385;
        public static final int MaterialTextAppearance_android_lineHeight = 8386;
        /**
         * The prefixed and unprefixed forms are distinct entries with distinct ids.
         * MaterialTextAppearance_android_lineHeight is 8386 and MaterialTextAppearance_lineHeight
         * is 8387. The same holds for MaterialTextView (8388 and 8390).
         */
        public static final int MaterialTextAppearance_lineHeight = 8387;
        public static final int MaterialTextView_android_lineHeight = 8388;
        public static final int MaterialTextView_android_textAppearance = 8389;
        public static final int MaterialTextView_lineHeight = 8390;
        public static final int MaterialTimePicker_clockIcon = 8391;
        public static final int MaterialTimePicker_keyboardIcon = 8392;
        public static final int MaterialToolbar_navigationIconTint = 8393;
        public static final int MaterialToolbar_subtitleCentered = 8394;
        public static final int MaterialToolbar_titleCentered = 8395;
        public static final int MenuGroup_android_checkableBehavior = 8396;
        public static final int MenuGroup_android_enabled = 8397;
        public static final int MenuGroup_android_id = 8398;
        public static final int MenuGroup_android_menuCategory = 8399;
        public static final int MenuGroup_android_orderInCategory = 8400;
        public static final int MenuGroup_android_visible = 8401;
        public static final int MenuItem_actionLayout = 8402;
        public static final int MenuItem_actionProviderClass = 8403;
        public static final int MenuItem_actionViewClass = 8404;
        public static final int MenuItem_alphabeticModifiers = 8405;
        public static final int MenuItem_android_alphabeticShortcut = 8406;
        public static final int MenuItem_android_checkable = 8407;
        public static final int MenuItem_android_checked = 8408;
        public static final int MenuItem_android_enabled = 8409;
        public static final int MenuItem_android_icon = 8410;
        public static final int MenuItem_android_id = 8411;
        public static final int MenuItem_android_menuCategory = 8412;
        public static final int MenuItem_android_numericShortcut = 8413;
        public static final int MenuItem_android_onClick = 8414;
        public static final int MenuItem_android_orderInCategory = 8415;
        public static final int MenuItem_android_title = 8416;
        public static final int MenuItem_android_titleCondensed = 8417;
        public static final int MenuItem_android_visible = 8418;
        public static final int MenuItem_contentDescription = 8419;
        public static final int MenuItem_iconTint = 8420;
        public static final int MenuItem_iconTintMode = 8421;
        public static final int MenuItem_numericModifiers = 8422;
        public static final int MenuItem_showAsAction = 8423;
        public static final int MenuItem_tooltipText = 8424;
        public static final int MenuView_android_headerBackground = 8425;
        public static final int MenuView_android_horizontalDivider = 8426;
        public static final int MenuView_android_itemBackground = 8427;
        public static final int MenuView_android_itemIconDisabledAlpha = 8428;
        public static final int MenuView_android_itemTextAppearance = 8429;
        public static final int MenuView_android_verticalDivider = 8430;
        public static final int MenuView_android_windowAnimationStyle = 8431;
        public static final int MenuView_preserveIconSpacing = 8432;
        public static final int MenuView_subMenuArrow = 8433;
        public static final int MockView_mock_diagonalsColor = 8434;
        public static final int MockView_mock_label = 8435;
        public static final int MockView_mock_labelBackgroundColor = 8436;
        public static final int MockView_mock_labelColor = 8437;
        public static final int MockView_mock_showDiagonals = 8438;
        public static final int MockView_mock_showLabel = 8439;
        /**
         * The Motion group (8440 to 8450) comes before MotionEffect (8451 to 8458), MotionHelper,
         * MotionLabel, MotionLayout, MotionScene and MotionTelltales, each continuing the run.
         */
        public static final int Motion_animateCircleAngleTo = 8440;
        public static final int Motion_animateRelativeTo = 8441;
        /**
         * Motion_animate_relativeTo and Motion_animateRelativeTo are separate names with separate
         * ids (8442 and 8441). They must not be merged or treated as one.
         */
        public static final int Motion_animate_relativeTo = 8442;
        public static final int Motion_drawPath = 8443;
        public static final int Motion_motionPathRotate = 8444;
        public static final int Motion_motionStagger = 8445;
        public static final int Motion_pathMotionArc = 8446;
        public static final int Motion_quantizeMotionInterpolator = 8447;
        public static final int Motion_quantizeMotionPhase = 8448;
        public static final int Motion_quantizeMotionSteps = 8449;
        public static final int Motion_transitionEasing = 8450;
        public static final int MotionEffect_motionEffect_alpha = 8451;
        public static final int MotionEffect_motionEffect_end = 8452;
        public static final int MotionEffect_motionEffect_move = 8453;
        public static final int MotionEffect_motionEffect_start = 8454;
        public static final int MotionEffect_motionEffect_strict = 8455;
        public static final int MotionEffect_motionEffect_translationX = 8456;
        public static final int MotionEffect_motionEffect_translationY = 8457;
        public static final int MotionEffect_motionEffect_viewTransition = 8458;
        public static final int MotionHelper_onHide = 8459;
        public static final int MotionHelper_onShow = 8460;
        /**
         * MotionLabel has 25 entries (8461 to 8485). Its android_ prefixed names come first (8461
         * to 8469), and borderRound follows at 8470.
         */
        public static final int MotionLabel_android_autoSizeTextType = 8461;
        public static final int MotionLabel_android_fontFamily = 8462;
        public static final int MotionLabel_android_gravity = 8463;
        public static final int MotionLabel_android_shadowRadius = 8464;
        public static final int MotionLabel_android_text = 8465;
        public static final int MotionLabel_android_textColor = 8466;
        public static final int MotionLabel_android_textSize = 8467;
        public static final int MotionLabel_android_textStyle = 8468;
        public static final int MotionLabel_android_typeface = 8469;
        public static final int MotionLabel_borderRound = 8470;
        public static final int MotionLabel_borderRoundPercent = 8471;
        public static final int MotionLabel_scaleFromTextSize = 8472;
        public static final int MotionLabel_textBackground = 8473;
        public static final int MotionLabel_textBackgroundPanX = 8474;
        public static final int MotionLabel_textBackgroundPanY = 8475;
        public static final int MotionLabel_textBackgroundRotate = 8476;
        public static final int MotionLabel_textBackgroundZoom = 8477;
        public static final int MotionLabel_textOutlineColor = 8478;
        public static final int MotionLabel_textOutlineThickness = 8479;
        public static final int MotionLabel_textPanX = 8480;
        public static final int MotionLabel_textPanY = 8481;
        public static final int MotionLabel_textureBlurFactor = 8482;
        public static final int MotionLabel_textureEffect = 8483;
        public static final int MotionLabel_textureHeight = 8484;
        public static final int MotionLabel_textureWidth = 8485;
        public static final int MotionLayout_applyMotionScene = 8486;
        public static final int MotionLayout_currentState = 8487;
        public static final int MotionLayout_layoutDescription = 8488;
        public static final int MotionLayout_motionDebug = 8489;
        public static final int MotionLayout_motionProgress = 8490;
        public static final int MotionLayout_showPaths = 8491;
        public static final int MotionScene_defaultDuration = 8492;
        public static final int MotionScene_layoutDuringTransition = 8493;
        public static final int MotionTelltales_telltales_tailColor = 8494;
        public static final int MotionTelltales_telltales_tailScale = 8495;
        public static final int MotionTelltales_telltales_velocityMode = 8496;
        public static final int NavigationBarView_backgroundTint = 8497;
        public static final int NavigationBarView_elevation = 8498;
        public static final int NavigationBarView_itemBackground = 8499;
        public static final int NavigationBarView_itemIconSize = 8500;
        public static final int NavigationBarView_itemIconTint = 8501;
        public static final int NavigationBarView_itemRippleColor = 8502;
        public static final int NavigationBarView_itemTextAppearanceActive = 8503;
        public static final int NavigationBarView_itemTextAppearanceInactive = 8504;
        public static final int NavigationBarView_itemTextColor = 8505;
        public static final int NavigationBarView_labelVisibilityMode = 8506;
        public static final int NavigationBarView_menu = 8507;
        /**
         * NavigationRailView_headerLayout (8508) and NavigationView_headerLayout (8514) are
         * distinct entries in distinct groups.
         */
        public static final int NavigationRailView_headerLayout = 8508;
        public static final int NavigationRailView_menuGravity = 8509;
        public static final int NavigationView_android_background = 8510;
        public static final int NavigationView_android_fitsSystemWindows = 8511;
        public static final int NavigationView_android_maxWidth = 8512;
        public static final int NavigationView_elevation = 8513;
        public static final int NavigationView_headerLayout = 8514;
        public static final int NavigationView_itemBackground = 8515;
        public static final int NavigationView_itemHorizontalPadding = 8516;
        public static final int NavigationView_itemIconPadding = 8517;
        public static final int NavigationView_itemIconSize = 8518;
        public static final int NavigationView_itemIconTint = 8519;
        public static final int NavigationView_itemMaxLines = 8520;
        public static final int NavigationView_itemShapeAppearance = 8521;
        public static final int NavigationView_itemShapeAppearanceOverlay = 8522;
        public static final int NavigationView_itemShapeFillColor = 8523;
        public static final int NavigationView_itemShapeInsetBottom = 8524;
        public static final int NavigationView_itemShapeInsetEnd = 8525;
        public static final int NavigationView_itemShapeInsetStart = 8526;
        public static final int NavigationView_itemShapeInsetTop = 8527;
        public static final int NavigationView_itemTextAppearance = 8528;
        public static final int NavigationView_itemTextColor = 8529;
        public static final int NavigationView_menu = 8530;
        public static final int NavigationView_shapeAppearance = 8531;
        public static final int NavigationView_shapeAppearanceOverlay = 8532;
        /**
         * OnClick holds two ids (8533 and 8534). OnSwipe then runs from 8535 to 8553 with 19
         * entries.
         */
        public static final int OnClick_clickAction = 8533;
        public static final int OnClick_targetId = 8534;
        public static final int OnSwipe_autoCompleteMode = 8535;
        public static final int OnSwipe_dragDirection = 8536;
        public static final int OnSwipe_dragScale = 8537;
        public static final int OnSwipe_dragThreshold = 8538;
        public static final int OnSwipe_limitBoundsTo = 8539;
        public static final int OnSwipe_maxAcceleration = 8540;
        public static final int OnSwipe_maxVelocity = 8541;
        public static final int OnSwipe_moveWhenScrollAtTop = 8542;
        public static final int OnSwipe_nestedScrollFlags = 8543;
        public static final int OnSwipe_onTouchUp = 8544;
        public static final int OnSwipe_rotationCenterId = 8545;
        public static final int OnSwipe_springBoundary = 8546;
        public static final int OnSwipe_springDamping = 8547;
        public static final int OnSwipe_springMass = 8548;
        public static final int OnSwipe_springStiffness = 8549;
        public static final int OnSwipe_springStopThreshold = 8550;
        public static final int OnSwipe_touchAnchorId = 8551;
        public static final int OnSwipe_touchAnchorSide = 8552;
        public static final int OnSwipe_touchRegionId = 8553;
        /**
         * The run ends with PlayerControlView_ad_marker_width at 8555. Any name added to the end
         * of the run would take 8556.
         */
        public static final int PlayerControlView_ad_marker_color = 8554;
        public static final int PlayerControlView_ad_marker_width = 8555;
    }
}
