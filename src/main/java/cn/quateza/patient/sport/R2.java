/*
 * Declares a fixed int for each named resource entry, grouped by kind into nested classes:
 * styleable, style, id, integer, dimen, drawable, color, bool and attr. The file holds no logic
 * and no mutable state. Callers read a field such as R2.id.btnStart or R2.styleable.Chip_chipIcon
 * and pass the number on. In class-name order the classes hold rising ranges: attr runs from 77 to
 * 187, bool starts at 1482, and styleable ends at 9279. None of the ranges shown overlap, so one
 * int never names entries in two classes. Every field is a compile-time constant, so javac copies
 * its value into each reading class, and those classes must be recompiled after a value here
 * changes.
 */
package cn.quateza.patient.sport;

/**
 * R2 is final and has only static members, so entries are read through the class name with no
 * instance. A caller chooses the kind of entry by the nested class it names. For example,
 * R2.attr.alpha is 174, while R2.styleable.ColorStateListItem_alpha is 7366, although both names
 * end in alpha.
 */
public final class R2 {

    /**
     * This class holds the styleable constants from 7231 up to 9279. Each name is a group name, an
     * underscore and an attribute name, as in Chip_chipIcon. Within a group such as Chip the
     * numbers rise by one in declaration order. Groups are not laid out in value order, though.
     * The Constraint_ entries at 7512 to 7528 are declared after ConstraintLayout_ entries that
     * start at 7529, so a later line does not always hold a larger number.
     */
    public static final class styleable {
        /**
         * The BottomSheetBehavior_Layout group opens the class at 7231 and runs to 7245, fifteen
         * entries in declaration order. So behavior_draggable is 7231 and shapeAppearanceOverlay
         * is 7245. The shapeAppearance entry here (7244) is a different constant from
         * Chip_shapeAppearance (7314), even though the attribute part of the name matches.
         */
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 7231;
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 7232;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 7233;
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 7234;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 7235;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 7236;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 7237;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 7238;
        /**
         * gestureInsetBottomIgnored sorts before the padding entries because 'g' precedes 'p', and
         * it takes 7239. The four padding entries then fill 7240 through 7243.
         */
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 7239;
        /**
         * These four insets entries share their attribute names with the Insets group, which sits
         * at 8100 to 8103. Code that reads them must use the constant of the group it actually
         * read, because the values differ.
         */
        public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 7240;
        public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 7241;
        public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 7242;
        public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 7243;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 7244;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 7245;
        /**
         * ButtonBarLayout is a group of one, at 7246. It still takes exactly one slot:
         * BottomSheetBehavior_Layout ends at 7245 and CameraView starts at 7247.
         */
        public static final int ButtonBarLayout_allowStacking = 7246;
        /**
         * CameraView holds five entries, 7247 through 7251. Its scaleType at 7251 differs from
         * PreviewView_scaleType at 8616, so the two views' attributes cannot be swapped for each
         * other.
         */
        public static final int CameraView_captureMode = 7247;
        public static final int CameraView_flash = 7248;
        public static final int CameraView_lensFacing = 7249;
        public static final int CameraView_pinchToZoomEnabled = 7250;
        public static final int CameraView_scaleType = 7251;
        /**
         * Capability takes two consecutive values, queryPatterns at 7252 and shortcutMatchRequired
         * at 7253.
         */
        public static final int Capability_queryPatterns = 7252;
        public static final int Capability_shortcutMatchRequired = 7253;
        /**
         * CardView has thirteen entries, 7254 through 7266. The two android_ entries sort ahead of
         * cardBackgroundColor because 'a' precedes 'c', so they take 7254 and 7255. This styleable
         * group is unrelated by value to the style named CardView, which is 6331 in R2.style.
         */
        public static final int CardView_android_minHeight = 7254;
        public static final int CardView_android_minWidth = 7255;
        public static final int CardView_cardBackgroundColor = 7256;
        public static final int CardView_cardCornerRadius = 7257;
        public static final int CardView_cardElevation = 7258;
        public static final int CardView_cardMaxElevation = 7259;
        public static final int CardView_cardPreventCornerOverlap = 7260;
        public static final int CardView_cardUseCompatPadding = 7261;
        /**
         * The five contentPadding entries fill 7262 through 7266. The bare contentPadding sorts
         * before its Bottom, Left, Right and Top forms because a shorter prefix sorts first.
         */
        public static final int CardView_contentPadding = 7262;
        public static final int CardView_contentPaddingBottom = 7263;
        public static final int CardView_contentPaddingLeft = 7264;
        public static final int CardView_contentPaddingRight = 7265;
        public static final int CardView_contentPaddingTop = 7266;
        /**
         * Carousel holds ten entries, 7267 through 7276. carousel_touchUpMode takes 7274, ahead of
         * carousel_touchUp_dampeningFactor at 7275, because the letter 'M' sorts before the
         * underscore.
         */
        public static final int Carousel_carousel_backwardTransition = 7267;
        public static final int Carousel_carousel_emptyViewsBehavior = 7268;
        public static final int Carousel_carousel_firstView = 7269;
        public static final int Carousel_carousel_forwardTransition = 7270;
        public static final int Carousel_carousel_infinite = 7271;
        public static final int Carousel_carousel_nextState = 7272;
        public static final int Carousel_carousel_previousState = 7273;
        public static final int Carousel_carousel_touchUpMode = 7274;
        public static final int Carousel_carousel_touchUp_dampeningFactor = 7275;
        public static final int Carousel_carousel_touchUp_velocityThreshold = 7276;
        /**
         * Chip is the largest group before the ConstraintLayout groups, with forty-two entries
         * from 7277 to 7318. Its seven android_ entries come first at 7277 to 7283, and
         * checkedIcon follows at 7284.
         */
        public static final int Chip_android_checkable = 7277;
        public static final int Chip_android_ellipsize = 7278;
        public static final int Chip_android_maxWidth = 7279;
        public static final int Chip_android_text = 7280;
        public static final int Chip_android_textAppearance = 7281;
        public static final int Chip_android_textColor = 7282;
        public static final int Chip_android_textSize = 7283;
        /**
         * The checkedIcon entries take 7284 to 7287 here. The same-named MaterialCardView entries
         * are separate constants: checkedIcon there is 8369 and checkedIconTint is 8372.
         */
        public static final int Chip_checkedIcon = 7284;
        public static final int Chip_checkedIconEnabled = 7285;
        public static final int Chip_checkedIconTint = 7286;
        public static final int Chip_checkedIconVisible = 7287;
        public static final int Chip_chipBackgroundColor = 7288;
        public static final int Chip_chipCornerRadius = 7289;
        public static final int Chip_chipEndPadding = 7290;
        public static final int Chip_chipIcon = 7291;
        public static final int Chip_chipIconEnabled = 7292;
        public static final int Chip_chipIconSize = 7293;
        public static final int Chip_chipIconTint = 7294;
        public static final int Chip_chipIconVisible = 7295;
        public static final int Chip_chipMinHeight = 7296;
        public static final int Chip_chipMinTouchTargetSize = 7297;
        public static final int Chip_chipStartPadding = 7298;
        public static final int Chip_chipStrokeColor = 7299;
        public static final int Chip_chipStrokeWidth = 7300;
        public static final int Chip_chipSurfaceColor = 7301;
        /**
         * The six closeIcon entries run from 7302 to 7308, with closeIconEnabled at 7303. The bare
         * closeIcon is first because it is a prefix of the others.
         */
        public static final int Chip_closeIcon = 7302;
        public static final int Chip_closeIconEnabled = 7303;
        public static final int Chip_closeIconEndPadding = 7304;
        public static final int Chip_closeIconSize = 7305;
        public static final int Chip_closeIconStartPadding = 7306;
        public static final int Chip_closeIconTint = 7307;
        public static final int Chip_closeIconVisible = 7308;
        public static final int Chip_ensureMinTouchTargetSize = 7309;
        public static final int Chip_hideMotionSpec = 7310;
        public static final int Chip_iconEndPadding = 7311;
        public static final int Chip_iconStartPadding = 7312;
        public static final int Chip_rippleColor = 7313;
        public static final int Chip_shapeAppearance = 7314;
        public static final int Chip_shapeAppearanceOverlay = 7315;
        public static final int Chip_showMotionSpec = 7316;
        public static final int Chip_textEndPadding = 7317;
        public static final int Chip_textStartPadding = 7318;
        /**
         * ChipGroup follows Chip directly, from 7319 to 7325, seven entries. Its selectionRequired
         * (7323) and singleSelection (7325) are distinct from the MaterialButtonToggleGroup
         * entries of the same names, which are 8345 and 8346.
         */
        public static final int ChipGroup_checkedChip = 7319;
        public static final int ChipGroup_chipSpacing = 7320;
        public static final int ChipGroup_chipSpacingHorizontal = 7321;
        public static final int ChipGroup_chipSpacingVertical = 7322;
        public static final int ChipGroup_selectionRequired = 7323;
        public static final int ChipGroup_singleLine = 7324;
        public static final int ChipGroup_singleSelection = 7325;
        /**
         * CirclePercentView holds ten entries, 7326 through 7335. textColor and textSize come last
         * at 7334 and 7335 because 't' sorts after every 'c' name in the group.
         */
        public static final int CirclePercentView_circleBgColor = 7326;
        public static final int CirclePercentView_circleEndColor = 7327;
        public static final int CirclePercentView_circleIsGradient = 7328;
        public static final int CirclePercentView_circleMax = 7329;
        public static final int CirclePercentView_circleProgress = 7330;
        public static final int CirclePercentView_circleProgressColor = 7331;
        public static final int CirclePercentView_circleRadius = 7332;
        public static final int CirclePercentView_circleStartColor = 7333;
        public static final int CirclePercentView_textColor = 7334;
        public static final int CirclePercentView_textSize = 7335;
        /**
         * CircularProgressIndicator takes three values, 7336 to 7338. LinearProgressIndicator
         * keeps its own pair much later, at 8281 and 8282.
         */
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 7336;
        public static final int CircularProgressIndicator_indicatorInset = 7337;
        public static final int CircularProgressIndicator_indicatorSize = 7338;
        /**
         * ClockFaceView takes 7339 and 7340, and ClockHandView continues at 7341 to 7343.
         * ClockHandView_materialCircleRadius (7342) and RadialViewGroup_materialCircleRadius
         * (8622) are separate constants.
         */
        public static final int ClockFaceView_clockFaceBackgroundColor = 7339;
        public static final int ClockFaceView_clockNumberTextColor = 7340;
        public static final int ClockHandView_clockHandColor = 7341;
        public static final int ClockHandView_materialCircleRadius = 7342;
        public static final int ClockHandView_selectorSize = 7343;
        /**
         * CollapsingToolbarLayout holds twenty entries, 7344 through 7363. Its Layout subgroup
         * follows at 7364 and 7365, in both declaration order and value.
         */
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 7344;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 7345;
        public static final int CollapsingToolbarLayout_contentScrim = 7346;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 7347;
        /**
         * The five expandedTitleMargin entries run from 7348 to 7352. The bare name comes before
         * the Bottom, End, Start and Top forms.
         */
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 7348;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 7349;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 7350;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 7351;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 7352;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 7353;
        public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 7354;
        public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 7355;
        public static final int CollapsingToolbarLayout_maxLines = 7356;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 7357;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 7358;
        public static final int CollapsingToolbarLayout_statusBarScrim = 7359;
        public static final int CollapsingToolbarLayout_title = 7360;
        public static final int CollapsingToolbarLayout_titleCollapseMode = 7361;
        public static final int CollapsingToolbarLayout_titleEnabled = 7362;
        public static final int CollapsingToolbarLayout_toolbarId = 7363;
        /**
         * Here the Layout subgroup is declared after the main group and numbered after it, one
         * past toolbarId at 7363. CoordinatorLayout does the opposite: it declares its Layout
         * subgroup first but numbers it higher.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 7364;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 7365;
        /**
         * ColorStateListItem takes 7366 to 7368. The unprefixed alpha sorts first, then
         * android_alpha, then android_color. So the two alpha spellings are separate constants,
         * 7366 and 7367.
         */
        public static final int ColorStateListItem_alpha = 7366;
        public static final int ColorStateListItem_android_alpha = 7367;
        public static final int ColorStateListItem_android_color = 7368;
        /**
         * CommonBubbleSeekBar is one run of twenty-nine entries, 7369 through 7397. Every
         * attribute name carries the common_bsb_ prefix, so the ordering is decided by the text
         * that follows that prefix.
         */
        public static final int CommonBubbleSeekBar_common_bsb_anim_duration = 7369;
        public static final int CommonBubbleSeekBar_common_bsb_auto_adjust_section_mark = 7370;
        public static final int CommonBubbleSeekBar_common_bsb_bubble_color = 7371;
        public static final int CommonBubbleSeekBar_common_bsb_bubble_text_color = 7372;
        public static final int CommonBubbleSeekBar_common_bsb_bubble_text_size = 7373;
        public static final int CommonBubbleSeekBar_common_bsb_is_float_type = 7374;
        public static final int CommonBubbleSeekBar_common_bsb_max = 7375;
        public static final int CommonBubbleSeekBar_common_bsb_min = 7376;
        public static final int CommonBubbleSeekBar_common_bsb_progress = 7377;
        public static final int CommonBubbleSeekBar_common_bsb_second_track_color = 7378;
        public static final int CommonBubbleSeekBar_common_bsb_second_track_size = 7379;
        public static final int CommonBubbleSeekBar_common_bsb_section_count = 7380;
        public static final int CommonBubbleSeekBar_common_bsb_section_text_color = 7381;
        public static final int CommonBubbleSeekBar_common_bsb_section_text_interval = 7382;
        public static final int CommonBubbleSeekBar_common_bsb_section_text_position = 7383;
        public static final int CommonBubbleSeekBar_common_bsb_section_text_size = 7384;
        /**
         * seek_by_section (7385) sorts before the show_ entries (7386 to 7389) because 'e'
         * precedes 'h'.
         */
        public static final int CommonBubbleSeekBar_common_bsb_seek_by_section = 7385;
        public static final int CommonBubbleSeekBar_common_bsb_show_progress_in_float = 7386;
        public static final int CommonBubbleSeekBar_common_bsb_show_section_mark = 7387;
        public static final int CommonBubbleSeekBar_common_bsb_show_section_text = 7388;
        public static final int CommonBubbleSeekBar_common_bsb_show_thumb_text = 7389;
        public static final int CommonBubbleSeekBar_common_bsb_thumb_color = 7390;
        public static final int CommonBubbleSeekBar_common_bsb_thumb_radius = 7391;
        public static final int CommonBubbleSeekBar_common_bsb_thumb_radius_on_dragging = 7392;
        public static final int CommonBubbleSeekBar_common_bsb_thumb_text_color = 7393;
        public static final int CommonBubbleSeekBar_common_bsb_thumb_text_size = 7394;
        public static final int CommonBubbleSeekBar_common_bsb_touch_to_seek = 7395;
        public static final int CommonBubbleSeekBar_common_bsb_track_color = 7396;
        public static final int CommonBubbleSeekBar_common_bsb_track_size = 7397;
        /**
         * CommonSportProgressBar takes three values, 7398 to 7400. The common_ prefix does not
         * change its place, since groups are ordered by group name.
         */
        public static final int CommonSportProgressBar_common_progressHeight = 7398;
        public static final int CommonSportProgressBar_common_reachColor = 7399;
        public static final int CommonSportProgressBar_common_unReachColor = 7400;
        /**
         * CompoundButton takes 7401 to 7404. The next constant declared after buttonTintMode is
         * ConstraintLayout_Layout_android_elevation at 7529, a step of 125. Stepping forward by
         * one from a CompoundButton entry does not reach that next field.
         */
        public static final int CompoundButton_android_button = 7401;
        public static final int CompoundButton_buttonCompat = 7402;
        public static final int CompoundButton_buttonTint = 7403;
        public static final int CompoundButton_buttonTintMode = 7404;
        /**
         * ConstraintLayout_Layout is the largest group in this part of the class, with 114 entries
         * from 7529 through 7642. Its twenty-five android_ entries come first, at 7529 to 7553.
         */
        public static final int ConstraintLayout_Layout_android_elevation = 7529;
        public static final int ConstraintLayout_Layout_android_layout_height = 7530;
        public static final int ConstraintLayout_Layout_android_layout_margin = 7531;
        public static final int ConstraintLayout_Layout_android_layout_marginBottom = 7532;
        public static final int ConstraintLayout_Layout_android_layout_marginEnd = 7533;
        public static final int ConstraintLayout_Layout_android_layout_marginHorizontal = 7534;
        public static final int ConstraintLayout_Layout_android_layout_marginLeft = 7535;
        public static final int ConstraintLayout_Layout_android_layout_marginRight = 7536;
        public static final int ConstraintLayout_Layout_android_layout_marginStart = 7537;
        public static final int ConstraintLayout_Layout_android_layout_marginTop = 7538;
        public static final int ConstraintLayout_Layout_android_layout_marginVertical = 7539;
        public static final int ConstraintLayout_Layout_android_layout_width = 7540;
        public static final int ConstraintLayout_Layout_android_maxHeight = 7541;
        public static final int ConstraintLayout_Layout_android_maxWidth = 7542;
        public static final int ConstraintLayout_Layout_android_minHeight = 7543;
        public static final int ConstraintLayout_Layout_android_minWidth = 7544;
        public static final int ConstraintLayout_Layout_android_orientation = 7545;
        public static final int ConstraintLayout_Layout_android_padding = 7546;
        public static final int ConstraintLayout_Layout_android_paddingBottom = 7547;
        public static final int ConstraintLayout_Layout_android_paddingEnd = 7548;
        public static final int ConstraintLayout_Layout_android_paddingLeft = 7549;
        public static final int ConstraintLayout_Layout_android_paddingRight = 7550;
        public static final int ConstraintLayout_Layout_android_paddingStart = 7551;
        public static final int ConstraintLayout_Layout_android_paddingTop = 7552;
        public static final int ConstraintLayout_Layout_android_visibility = 7553;
        /**
         * The three barrier entries take 7554 to 7556, and chainUseRtl follows at 7557. The Layout
         * group, further down, carries its own set of the same names at 8202 to 8205.
         */
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 7554;
        public static final int ConstraintLayout_Layout_barrierDirection = 7555;
        public static final int ConstraintLayout_Layout_barrierMargin = 7556;
        public static final int ConstraintLayout_Layout_chainUseRtl = 7557;
        /**
         * The five circularflow entries run from 7558 to 7562, with the underscore-joined names
         * kept as written.
         */
        public static final int ConstraintLayout_Layout_circularflow_angles = 7558;
        public static final int ConstraintLayout_Layout_circularflow_defaultAngle = 7559;
        public static final int ConstraintLayout_Layout_circularflow_defaultRadius = 7560;
        public static final int ConstraintLayout_Layout_circularflow_radiusInDP = 7561;
        public static final int ConstraintLayout_Layout_circularflow_viewCenter = 7562;
        /**
         * constraintSet (7563) sorts before constraint_referenced_ids (7564) because 'S' precedes
         * '_'.
         */
        public static final int ConstraintLayout_Layout_constraintSet = 7563;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 7564;
        public static final int ConstraintLayout_Layout_constraint_referenced_tags = 7565;
        /**
         * The eighteen flow_ entries run from 7566 to 7583. flow_wrapMode is last at 7583 because
         * 'w' sorts after 'v'.
         */
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 7566;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 7567;
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 7568;
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 7569;
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 7570;
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 7571;
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 7572;
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 7573;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 7574;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 7575;
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 7576;
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 7577;
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 7578;
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 7579;
        public static final int ConstraintLayout_Layout_flow_verticalBias = 7580;
        public static final int ConstraintLayout_Layout_flow_verticalGap = 7581;
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 7582;
        public static final int ConstraintLayout_Layout_flow_wrapMode = 7583;
        /**
         * layoutDescription takes 7584, ahead of layout_constrainedHeight at 7585, because 'D'
         * precedes '_'. MotionLayout_layoutDescription is a different constant, 8488.
         */
        public static final int ConstraintLayout_Layout_layoutDescription = 7584;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 7585;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 7586;
        /**
         * Each constraint side has a creator entry next to its targets: Baseline has creator 7587
         * and toBaselineOf 7588, and Bottom has creator 7591. Each name resolves to its own value.
         */
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 7587;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 7588;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBottomOf = 7589;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toTopOf = 7590;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 7591;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 7592;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 7593;
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 7594;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 7595;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 7596;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 7597;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 7598;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 7599;
        /**
         * The three Guide entries take 7600 to 7602 in begin, end, percent order.
         */
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 7600;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 7601;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 7602;
        /**
         * The Height entries run 7603 to 7607, and the matching Width entries run 7626 to 7630.
         * Both sets follow the same suffix order, with the bare name first.
         */
        public static final int ConstraintLayout_Layout_layout_constraintHeight = 7603;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 7604;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 7605;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 7606;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 7607;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 7608;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 7609;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 7610;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 7611;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 7612;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 7613;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 7614;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 7615;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 7616;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 7617;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 7618;
        public static final int ConstraintLayout_Layout_layout_constraintTag = 7619;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 7620;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 7621;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 7622;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 7623;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 7624;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 7625;
        public static final int ConstraintLayout_Layout_layout_constraintWidth = 7626;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 7627;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 7628;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 7629;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 7630;
        /**
         * The editor absolute X and Y entries take 7631 and 7632, between the Width entries and
         * the goneMargin block.
         */
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 7631;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 7632;
        /**
         * The seven goneMargin entries run from 7633 to 7639. After them come marginBaseline at
         * 7640, optimizationLevel at 7641 and wrapBehaviorInParent at 7642, the last value in this
         * group.
         */
        public static final int ConstraintLayout_Layout_layout_goneMarginBaseline = 7633;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 7634;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 7635;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 7636;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 7637;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 7638;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 7639;
        public static final int ConstraintLayout_Layout_layout_marginBaseline = 7640;
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 7641;
        public static final int ConstraintLayout_Layout_layout_wrapBehaviorInParent = 7642;
        /**
         * ConstraintLayout_ReactiveGuide takes four values, 7643 to 7646. Its group name sorts
         * after ConstraintLayout_Layout because 'R' follows 'L'.
         */
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_animateChange = 7643;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToAllConstraintSets = 7644;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToConstraintSet = 7645;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_valueId = 7646;
        /**
         * ConstraintLayout_placeholder takes 7647 and 7648. It comes after ReactiveGuide because
         * lowercase 'p' sorts after uppercase 'R'.
         */
        public static final int ConstraintLayout_placeholder_content = 7647;
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 7648;
        /**
         * The ConstraintOverride entries start at 7649, and the eight listed here run to 7656, all
         * with the android_ prefix. Its android_alpha at 7649 is separate from
         * ColorStateListItem_android_alpha (7367) and PropertySet_android_alpha (8617).
         */
        public static final int ConstraintOverride_android_alpha = 7649;
        public static final int ConstraintOverride_android_elevation = 7650;
        public static final int ConstraintOverride_android_id = 7651;
        public static final int ConstraintOverride_android_layout_height = 7652;
        public static final int ConstraintOverride_android_layout_marginBottom = 7653;
        public static final int ConstraintOverride_android_layout_marginEnd = 7654;
        public static final int ConstraintOverride_android_layout_marginLeft = 7655;
        public static final int ConstraintOverride_android_layout_marginRight = 7656;

    /**
     * These fields are indented like members of R2, but the closing brace of styleable comes much
     * later. So they belong to R2.styleable and are read as
     * R2.styleable.Constraint_layout_goneMarginRight. The Constraint_ group shown runs from 7512
     * to 7528, seventeen entries. It is declared after the ConstraintLayout_ fields, yet every
     * value is below 7529.
     */
    public static final int Constraint_layout_goneMarginRight = 7512;

    public static final int Constraint_layout_goneMarginStart = 7513;

    public static final int Constraint_layout_goneMarginTop = 7514;

    public static final int Constraint_layout_marginBaseline = 7515;

    public static final int Constraint_layout_wrapBehaviorInParent = 7516;

    /**
     * Constraint_motionProgress (7517) is one of six motionProgress constants. The others are
     * KeyAttribute at 8118, KeyCycle at 8135, KeyTimeCycle at 8168, MotionLayout at 8490 and
     * PropertySet at 8620. A caller must use the constant for the group it read.
     */
    public static final int Constraint_motionProgress = 7517;

    public static final int Constraint_motionStagger = 7518;

    public static final int Constraint_pathMotionArc = 7519;

    public static final int Constraint_pivotAnchor = 7520;

    public static final int Constraint_polarRelativeTo = 7521;

    /**
     * The three quantizeMotion entries take 7522 to 7524, in Interpolator, Phase, Steps order. The
     * Motion group has its own three at 8447 to 8449.
     */
    public static final int Constraint_quantizeMotionInterpolator = 7522;

    public static final int Constraint_quantizeMotionPhase = 7523;

    public static final int Constraint_quantizeMotionSteps = 7524;

    public static final int Constraint_transformPivotTarget = 7525;

    public static final int Constraint_transitionEasing = 7526;

    public static final int Constraint_transitionPathRotate = 7527;

    /**
     * visibilityMode is the last Constraint_ value, 7528, one below the first
     * ConstraintLayout_Layout value at 7529. PropertySet_visibilityMode is a separate constant,
     * 8621.
     */
    public static final int Constraint_visibilityMode = 7528;

    /**
     * The CoordinatorLayout_Layout subgroup is declared first but numbered 7880 to 7886. The main
     * CoordinatorLayout entries below it are 7878 and 7879, so the group's own attributes get the
     * lower numbers.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 7880;

    public static final int CoordinatorLayout_Layout_layout_anchor = 7881;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 7882;

    public static final int CoordinatorLayout_Layout_layout_behavior = 7883;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 7884;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 7885;

    public static final int CoordinatorLayout_Layout_layout_keyline = 7886;

    /**
     * keylines takes 7878 and statusBarBackground takes 7879. Both come just before the Layout
     * subgroup's first value, android_layout_gravity at 7880.
     */
    public static final int CoordinatorLayout_keylines = 7878;

    public static final int CoordinatorLayout_statusBarBackground = 7879;

    /**
     * CustomAttribute holds eleven entries, 7887 through 7897. Its attributeName at 7887 is not
     * R2.attr.attributeName, which is 187. The names match, but the nested classes differ.
     */
    public static final int CustomAttribute_attributeName = 7887;

    public static final int CustomAttribute_customBoolean = 7888;

    /**
     * customColorDrawableValue (7889) sorts before customColorValue (7890) because 'D' precedes
     * 'V'.
     */
    public static final int CustomAttribute_customColorDrawableValue = 7889;

    public static final int CustomAttribute_customColorValue = 7890;

    public static final int CustomAttribute_customDimension = 7891;

    public static final int CustomAttribute_customFloatValue = 7892;

    public static final int CustomAttribute_customIntegerValue = 7893;

    public static final int CustomAttribute_customPixelDimension = 7894;

    public static final int CustomAttribute_customReference = 7895;

    public static final int CustomAttribute_customStringValue = 7896;

    public static final int CustomAttribute_methodName = 7897;

    /**
     * CustomerMarqueeView takes four values, 7898 to 7901. Its attribute names are
     * underscore-joined lowercase words, kept as written.
     */
    public static final int CustomerMarqueeView_content_text_color = 7898;

    public static final int CustomerMarqueeView_content_text_size = 7899;

    public static final int CustomerMarqueeView_next_pause_duration = 7900;

    public static final int CustomerMarqueeView_switch_item_duration = 7901;

    /**
     * DecimalScaleRulerProgressBar holds fifteen entries, 7902 through 7916. Every attribute
     * carries the dsr prefix, so the order is set by the text after it: AdvanceRate takes 7902 and
     * TextSize takes 7916.
     */
    public static final int DecimalScaleRulerProgressBar_dsrAdvanceRate = 7902;

    public static final int DecimalScaleRulerProgressBar_dsrDefaultValue = 7903;

    public static final int DecimalScaleRulerProgressBar_dsrItemSpacing = 7904;

    public static final int DecimalScaleRulerProgressBar_dsrLineColor = 7905;

    public static final int DecimalScaleRulerProgressBar_dsrLineWidth = 7906;

    public static final int DecimalScaleRulerProgressBar_dsrMaxLineHeight = 7907;

    public static final int DecimalScaleRulerProgressBar_dsrMaxValue = 7908;

    public static final int DecimalScaleRulerProgressBar_dsrMiddleLineHeight = 7909;

    /**
     * dsrMinLineHeight takes 7910, just before dsrMinValue at 7911, because 'L' precedes 'V'.
     */
    public static final int DecimalScaleRulerProgressBar_dsrMinLineHeight = 7910;

    public static final int DecimalScaleRulerProgressBar_dsrMinValue = 7911;

    public static final int DecimalScaleRulerProgressBar_dsrPerSpanValue = 7912;

    public static final int DecimalScaleRulerProgressBar_dsrSelectColor = 7913;

    public static final int DecimalScaleRulerProgressBar_dsrSelectWidth = 7914;

    public static final int DecimalScaleRulerProgressBar_dsrTextMarginTop = 7915;

    public static final int DecimalScaleRulerProgressBar_dsrTextSize = 7916;

    /**
     * DefaultTimeBar holds fourteen entries, 7917 through 7930. ad_marker_color here is one of
     * five ad_marker_color constants: 7917, PlayerControlView at 8554, PlayerView at 8579,
     * StyledPlayerControlView at 8799 and StyledPlayerView at 8827.
     */
    public static final int DefaultTimeBar_ad_marker_color = 7917;

    public static final int DefaultTimeBar_ad_marker_width = 7918;

    public static final int DefaultTimeBar_bar_gravity = 7919;

    public static final int DefaultTimeBar_bar_height = 7920;

    public static final int DefaultTimeBar_buffered_color = 7921;

    public static final int DefaultTimeBar_played_ad_marker_color = 7922;

    public static final int DefaultTimeBar_played_color = 7923;

    /**
     * The four scrubber entries take 7924 to 7928, with scrubber_drawable at 7927 placed between
     * the dragged_size and enabled_size entries in name order.
     */
    public static final int DefaultTimeBar_scrubber_color = 7924;

    public static final int DefaultTimeBar_scrubber_disabled_size = 7925;

    public static final int DefaultTimeBar_scrubber_dragged_size = 7926;

    public static final int DefaultTimeBar_scrubber_drawable = 7927;

    public static final int DefaultTimeBar_scrubber_enabled_size = 7928;

    public static final int DefaultTimeBar_touch_target_height = 7929;

    public static final int DefaultTimeBar_unplayed_color = 7930;

    /**
     * DesignTheme takes three values, 7931 to 7933. bottomSheetDialogTheme sorts before
     * bottomSheetStyle because 'D' precedes 'S'.
     */
    public static final int DesignTheme_bottomSheetDialogTheme = 7931;

    public static final int DesignTheme_bottomSheetStyle = 7932;

    public static final int DesignTheme_textColorError = 7933;

    /**
     * DrawerArrowToggle holds eight entries, 7934 through 7941, from arrowHeadLength to thickness.
     */
    public static final int DrawerArrowToggle_arrowHeadLength = 7934;

    public static final int DrawerArrowToggle_arrowShaftLength = 7935;

    public static final int DrawerArrowToggle_barLength = 7936;

    public static final int DrawerArrowToggle_color = 7937;

    public static final int DrawerArrowToggle_drawableSize = 7938;

    public static final int DrawerArrowToggle_gapBetweenBars = 7939;

    public static final int DrawerArrowToggle_spinBars = 7940;

    public static final int DrawerArrowToggle_thickness = 7941;

    /**
     * EasyBottomNavigationView holds twenty-eight entries, 7942 through 7969. R2.attr lists the
     * same twenty-eight Easy_ names in the same order at 78 to 105, so Easy_addAlignBottom is 78
     * in attr and 7942 here.
     */
    public static final int EasyBottomNavigationView_Easy_addAlignBottom = 7942;

    public static final int EasyBottomNavigationView_Easy_addAsFragment = 7943;

    public static final int EasyBottomNavigationView_Easy_addIconSize = 7944;

    public static final int EasyBottomNavigationView_Easy_addLayoutBottom = 7945;

    public static final int EasyBottomNavigationView_Easy_addLayoutHeight = 7946;

    public static final int EasyBottomNavigationView_Easy_addLayoutRule = 7947;

    public static final int EasyBottomNavigationView_Easy_addNormalTextColor = 7948;

    public static final int EasyBottomNavigationView_Easy_addSelectTextColor = 7949;

    public static final int EasyBottomNavigationView_Easy_addTextSize = 7950;

    public static final int EasyBottomNavigationView_Easy_addTextTopMargin = 7951;

    public static final int EasyBottomNavigationView_Easy_hasPadding = 7952;

    public static final int EasyBottomNavigationView_Easy_hintPointLeft = 7953;

    public static final int EasyBottomNavigationView_Easy_hintPointSize = 7954;

    public static final int EasyBottomNavigationView_Easy_hintPointTop = 7955;

    public static final int EasyBottomNavigationView_Easy_lineColor = 7956;

    public static final int EasyBottomNavigationView_Easy_lineHeight = 7957;

    public static final int EasyBottomNavigationView_Easy_msgPointLeft = 7958;

    public static final int EasyBottomNavigationView_Easy_msgPointSize = 7959;

    public static final int EasyBottomNavigationView_Easy_msgPointTextSize = 7960;

    public static final int EasyBottomNavigationView_Easy_msgPointTop = 7961;

    /**
     * The two navigition entries take 7962 and 7963, with the names spelled as they stand. A
     * caller must use exactly these spellings to reach the fields.
     */
    public static final int EasyBottomNavigationView_Easy_navigitionBackground = 7962;

    public static final int EasyBottomNavigationView_Easy_navigitionHeight = 7963;

    public static final int EasyBottomNavigationView_Easy_scaleType = 7964;

    public static final int EasyBottomNavigationView_Easy_tabIconSize = 7965;

    public static final int EasyBottomNavigationView_Easy_tabNormalColor = 7966;

    public static final int EasyBottomNavigationView_Easy_tabSelectColor = 7967;

    public static final int EasyBottomNavigationView_Easy_tabTextSize = 7968;

    public static final int EasyBottomNavigationView_Easy_tabTextTop = 7969;

    /**
     * The ExtendedFloatingActionButton_Behavior_Layout entries are declared before the main group
     * but numbered after it, at 7976 and 7977.
     */
    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 7976;

    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 7977;

    /**
     * The ExtendedFloatingActionButton entries run from 7970 to 7975, six values, ending one below
     * the Behavior_Layout subgroup.
     */
    public static final int ExtendedFloatingActionButton_collapsedSize = 7970;

    public static final int ExtendedFloatingActionButton_elevation = 7971;

    public static final int ExtendedFloatingActionButton_extendMotionSpec = 7972;

    public static final int ExtendedFloatingActionButton_hideMotionSpec = 7973;

    public static final int ExtendedFloatingActionButton_showMotionSpec = 7974;

    public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 7975;

    /**
     * FlexboxLayout_Layout is declared first but numbered 7990 to 7999, ten entries. The main
     * FlexboxLayout group below holds the lower values, 7978 to 7989.
     */
    public static final int FlexboxLayout_Layout_layout_alignSelf = 7990;

    /**
     * flexBasisPercent, flexGrow and flexShrink take 7991 to 7993 in name order. maxHeight starts
     * the size entries at 7994.
     */
    public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 7991;

    public static final int FlexboxLayout_Layout_layout_flexGrow = 7992;

    public static final int FlexboxLayout_Layout_layout_flexShrink = 7993;

    public static final int FlexboxLayout_Layout_layout_maxHeight = 7994;

    public static final int FlexboxLayout_Layout_layout_maxWidth = 7995;

    public static final int FlexboxLayout_Layout_layout_minHeight = 7996;

    public static final int FlexboxLayout_Layout_layout_minWidth = 7997;

    public static final int FlexboxLayout_Layout_layout_order = 7998;

    public static final int FlexboxLayout_Layout_layout_wrapBefore = 7999;

    /**
     * FlexboxLayout proper holds twelve entries, 7978 through 7989, from alignContent to
     * showDividerVertical.
     */
    public static final int FlexboxLayout_alignContent = 7978;

    public static final int FlexboxLayout_alignItems = 7979;

    /**
     * The three divider drawable entries take 7980 to 7982, and the three showDivider entries take
     * 7987 to 7989. Both sets follow the order bare name, Horizontal, Vertical.
     */
    public static final int FlexboxLayout_dividerDrawable = 7980;

    public static final int FlexboxLayout_dividerDrawableHorizontal = 7981;

    public static final int FlexboxLayout_dividerDrawableVertical = 7982;

    public static final int FlexboxLayout_flexDirection = 7983;

    public static final int FlexboxLayout_flexWrap = 7984;

    public static final int FlexboxLayout_justifyContent = 7985;

    public static final int FlexboxLayout_maxLine = 7986;

    public static final int FlexboxLayout_showDivider = 7987;

    public static final int FlexboxLayout_showDividerHorizontal = 7988;

    public static final int FlexboxLayout_showDividerVertical = 7989;

    /**
     * The Behavior_Layout entry is declared first but holds 8017, one past useCompatPadding at
     * 8016.
     */
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 8017;

    /**
     * FloatingActionButton holds seventeen entries, 8000 through 8016. android_enabled is first at
     * 8000 because 'a' sorts before 'b'.
     */
    public static final int FloatingActionButton_android_enabled = 8000;

    public static final int FloatingActionButton_backgroundTint = 8001;

    public static final int FloatingActionButton_backgroundTintMode = 8002;

    public static final int FloatingActionButton_borderWidth = 8003;

    public static final int FloatingActionButton_elevation = 8004;

    public static final int FloatingActionButton_ensureMinTouchTargetSize = 8005;

    /**
     * fabCustomSize (8006) precedes fabSize (8007) because 'C' precedes 'S'.
     */
    public static final int FloatingActionButton_fabCustomSize = 8006;

    public static final int FloatingActionButton_fabSize = 8007;

    public static final int FloatingActionButton_hideMotionSpec = 8008;

    public static final int FloatingActionButton_hoveredFocusedTranslationZ = 8009;

    public static final int FloatingActionButton_maxImageSize = 8010;

    public static final int FloatingActionButton_pressedTranslationZ = 8011;

    public static final int FloatingActionButton_rippleColor = 8012;

    public static final int FloatingActionButton_shapeAppearance = 8013;

    public static final int FloatingActionButton_shapeAppearanceOverlay = 8014;

    public static final int FloatingActionButton_showMotionSpec = 8015;

    public static final int FloatingActionButton_useCompatPadding = 8016;

    /**
     * FlowLayout takes two values, 8018 and 8019, directly after the FloatingActionButton
     * subgroup.
     */
    public static final int FlowLayout_itemSpacing = 8018;

    public static final int FlowLayout_lineSpacing = 8019;

    /**
     * FontFamilyFont holds ten entries, 8027 through 8036, declared before FontFamily though
     * numbered after it. Each of five attributes appears twice, once with the android_ prefix at
     * 8027 to 8031 and once bare at 8032 to 8036. So android_font (8027) and font (8032) are
     * distinct constants.
     */
    public static final int FontFamilyFont_android_font = 8027;

    public static final int FontFamilyFont_android_fontStyle = 8028;

    public static final int FontFamilyFont_android_fontVariationSettings = 8029;

    public static final int FontFamilyFont_android_fontWeight = 8030;

    public static final int FontFamilyFont_android_ttcIndex = 8031;

    public static final int FontFamilyFont_font = 8032;

    public static final int FontFamilyFont_fontStyle = 8033;

    public static final int FontFamilyFont_fontVariationSettings = 8034;

    public static final int FontFamilyFont_fontWeight = 8035;

    public static final int FontFamilyFont_ttcIndex = 8036;

    /**
     * FontFamily holds seven entries, 8020 through 8026. All begin with fontProvider, so they sort
     * by the word after that prefix.
     */
    public static final int FontFamily_fontProviderAuthority = 8020;

    public static final int FontFamily_fontProviderCerts = 8021;

    public static final int FontFamily_fontProviderFetchStrategy = 8022;

    public static final int FontFamily_fontProviderFetchTimeout = 8023;

    public static final int FontFamily_fontProviderPackage = 8024;

    public static final int FontFamily_fontProviderQuery = 8025;

    public static final int FontFamily_fontProviderSystemFontFamily = 8026;

    /**
     * ForegroundLinearLayout takes three values, 8037 to 8039. The android_foreground entry
     * precedes android_foregroundGravity because it is the shorter prefix.
     */
    public static final int ForegroundLinearLayout_android_foreground = 8037;

    public static final int ForegroundLinearLayout_android_foregroundGravity = 8038;

    public static final int ForegroundLinearLayout_foregroundInsidePadding = 8039;

    /**
     * Fragment takes 8040 to 8042. FragmentContainerView follows at 8043 and 8044.
     * Fragment_android_name (8041) and FragmentContainerView_android_name (8043) are different
     * constants.
     */
    public static final int Fragment_android_id = 8040;

    public static final int Fragment_android_name = 8041;

    public static final int Fragment_android_tag = 8042;

    public static final int FragmentContainerView_android_name = 8043;

    public static final int FragmentContainerView_android_tag = 8044;

    /**
     * GradientColor holds twelve entries, 8045 through 8056, all with the android_ prefix, from
     * centerColor to type.
     */
    public static final int GradientColor_android_centerColor = 8045;

    public static final int GradientColor_android_centerX = 8046;

    public static final int GradientColor_android_centerY = 8047;

    public static final int GradientColor_android_endColor = 8048;

    public static final int GradientColor_android_endX = 8049;

    public static final int GradientColor_android_endY = 8050;

    public static final int GradientColor_android_gradientRadius = 8051;

    public static final int GradientColor_android_startColor = 8052;

    public static final int GradientColor_android_startX = 8053;

    public static final int GradientColor_android_startY = 8054;

    public static final int GradientColor_android_tileMode = 8055;

    public static final int GradientColor_android_type = 8056;

    /**
     * GradientColorItem takes 8057 and 8058, following GradientColor because the longer group name
     * sorts after its prefix.
     */
    public static final int GradientColorItem_android_color = 8057;

    public static final int GradientColorItem_android_offset = 8058;

    /**
     * HeartRateGraphView holds ten entries, 8059 through 8068. heartRateMax (8063) sits between
     * the Grid entries and heartRateStartColor in name order.
     */
    public static final int HeartRateGraphView_heartRateColor = 8059;

    public static final int HeartRateGraphView_heartRateEndColor = 8060;

    public static final int HeartRateGraphView_heartRateGridColor = 8061;

    public static final int HeartRateGraphView_heartRateGridStrokeWidth = 8062;

    public static final int HeartRateGraphView_heartRateMax = 8063;

    public static final int HeartRateGraphView_heartRateStartColor = 8064;

    public static final int HeartRateGraphView_heartRateStrokeWidth = 8065;

    public static final int HeartRateGraphView_heartRateTextColor = 8066;

    public static final int HeartRateGraphView_heartRateTextSize = 8067;

    public static final int HeartRateGraphView_heartRateTextStart = 8068;

    /**
     * ImageFilterView holds fourteen entries, 8069 through 8082. The four image entries, imagePanX
     * to imageZoom, take 8074 to 8077.
     */
    public static final int ImageFilterView_altSrc = 8069;

    public static final int ImageFilterView_blendSrc = 8070;

    public static final int ImageFilterView_brightness = 8071;

    public static final int ImageFilterView_contrast = 8072;

    public static final int ImageFilterView_crossfade = 8073;

    public static final int ImageFilterView_imagePanX = 8074;

    public static final int ImageFilterView_imagePanY = 8075;

    public static final int ImageFilterView_imageRotate = 8076;

    public static final int ImageFilterView_imageZoom = 8077;

    public static final int ImageFilterView_overlay = 8078;

    public static final int ImageFilterView_round = 8079;

    public static final int ImageFilterView_roundPercent = 8080;

    public static final int ImageFilterView_saturation = 8081;

    public static final int ImageFilterView_warmth = 8082;

    /**
     * IndexLineCartView holds seventeen entries, 8083 through 8099. Every attribute carries the
     * iLC prefix as written, so BackgroundColor takes 8083 and XInterval takes 8099.
     */
    public static final int IndexLineCartView_iLCBackgroundColor = 8083;

    public static final int IndexLineCartView_iLCBottomTextColor = 8084;

    public static final int IndexLineCartView_iLCBottomTextSize = 8085;

    public static final int IndexLineCartView_iLCDottedLineColor = 8086;

    public static final int IndexLineCartView_iLCDottedLineHeight = 8087;

    public static final int IndexLineCartView_iLCDottedSpacing = 8088;

    public static final int IndexLineCartView_iLCExceptionsPointColor = 8089;

    public static final int IndexLineCartView_iLCLeftTextColor = 8090;

    public static final int IndexLineCartView_iLCLeftTextSize = 8091;

    public static final int IndexLineCartView_iLCPointColor = 8092;

    public static final int IndexLineCartView_iLCPointRadius = 8093;

    public static final int IndexLineCartView_iLCRangeTextSize = 8094;

    public static final int IndexLineCartView_iLCSolidLineColor = 8095;

    public static final int IndexLineCartView_iLCSolidLineHeight = 8096;

    public static final int IndexLineCartView_iLCTransparentColor = 8097;

    public static final int IndexLineCartView_iLCValueSize = 8098;

    public static final int IndexLineCartView_iLCXInterval = 8099;

    /**
     * Insets takes four values, 8100 to 8103. These are the same four attribute names used in
     * BottomSheetBehavior_Layout at 7240 to 7243, under different numbers.
     */
    public static final int Insets_paddingBottomSystemWindowInsets = 8100;

    public static final int Insets_paddingLeftSystemWindowInsets = 8101;

    public static final int Insets_paddingRightSystemWindowInsets = 8102;

    public static final int Insets_paddingTopSystemWindowInsets = 8103;

    /**
     * KeyAttribute holds nineteen entries, 8104 through 8122. Twelve of them carry the android_
     * prefix (8104 to 8115); curveFit then follows at 8116.
     */
    public static final int KeyAttribute_android_alpha = 8104;

    public static final int KeyAttribute_android_elevation = 8105;

    public static final int KeyAttribute_android_rotation = 8106;

    public static final int KeyAttribute_android_rotationX = 8107;

    public static final int KeyAttribute_android_rotationY = 8108;

    public static final int KeyAttribute_android_scaleX = 8109;

    public static final int KeyAttribute_android_scaleY = 8110;

    public static final int KeyAttribute_android_transformPivotX = 8111;

    public static final int KeyAttribute_android_transformPivotY = 8112;

    public static final int KeyAttribute_android_translationX = 8113;

    public static final int KeyAttribute_android_translationY = 8114;

    public static final int KeyAttribute_android_translationZ = 8115;

    public static final int KeyAttribute_curveFit = 8116;

    public static final int KeyAttribute_framePosition = 8117;

    public static final int KeyAttribute_motionProgress = 8118;

    public static final int KeyAttribute_motionTarget = 8119;

    public static final int KeyAttribute_transformPivotTarget = 8120;

    public static final int KeyAttribute_transitionEasing = 8121;

    public static final int KeyAttribute_transitionPathRotate = 8122;

    /**
     * KeyCycle holds twenty-one entries, 8123 through 8143. It has ten android_ entries, from 8123
     * to 8132, and none of them is a transformPivot entry.
     */
    public static final int KeyCycle_android_alpha = 8123;

    public static final int KeyCycle_android_elevation = 8124;

    public static final int KeyCycle_android_rotation = 8125;

    public static final int KeyCycle_android_rotationX = 8126;

    public static final int KeyCycle_android_rotationY = 8127;

    public static final int KeyCycle_android_scaleX = 8128;

    public static final int KeyCycle_android_scaleY = 8129;

    public static final int KeyCycle_android_translationX = 8130;

    public static final int KeyCycle_android_translationY = 8131;

    public static final int KeyCycle_android_translationZ = 8132;

    public static final int KeyCycle_curveFit = 8133;

    public static final int KeyCycle_framePosition = 8134;

    public static final int KeyCycle_motionProgress = 8135;

    public static final int KeyCycle_motionTarget = 8136;

    public static final int KeyCycle_transitionEasing = 8137;

    public static final int KeyCycle_transitionPathRotate = 8138;

    /**
     * The five wave entries take 8139 to 8143, closing the KeyCycle group with waveVariesBy.
     */
    public static final int KeyCycle_waveOffset = 8139;

    public static final int KeyCycle_wavePeriod = 8140;

    public static final int KeyCycle_wavePhase = 8141;

    public static final int KeyCycle_waveShape = 8142;

    public static final int KeyCycle_waveVariesBy = 8143;

    /**
     * KeyPosition holds twelve entries, 8144 through 8155. percentHeight and percentWidth (8150,
     * 8151) sort before percentX and percentY (8152, 8153) because lowercase letters follow
     * uppercase X and Y only in some orders. Here 'H' and 'W' precede 'X' and 'Y'.
     */
    public static final int KeyPosition_curveFit = 8144;

    public static final int KeyPosition_drawPath = 8145;

    public static final int KeyPosition_framePosition = 8146;

    public static final int KeyPosition_keyPositionType = 8147;

    public static final int KeyPosition_motionTarget = 8148;

    public static final int KeyPosition_pathMotionArc = 8149;

    public static final int KeyPosition_percentHeight = 8150;

    public static final int KeyPosition_percentWidth = 8151;

    public static final int KeyPosition_percentX = 8152;

    public static final int KeyPosition_percentY = 8153;

    public static final int KeyPosition_sizePercent = 8154;

    public static final int KeyPosition_transitionEasing = 8155;

    /**
     * KeyTimeCycle holds twenty-one entries, 8156 through 8176. It has waveDecay at 8172, where
     * KeyCycle has waveVariesBy, so the two groups' wave entries are not numbered in parallel.
     */
    public static final int KeyTimeCycle_android_alpha = 8156;

    public static final int KeyTimeCycle_android_elevation = 8157;

    public static final int KeyTimeCycle_android_rotation = 8158;

    public static final int KeyTimeCycle_android_rotationX = 8159;

    public static final int KeyTimeCycle_android_rotationY = 8160;

    public static final int KeyTimeCycle_android_scaleX = 8161;

    public static final int KeyTimeCycle_android_scaleY = 8162;

    public static final int KeyTimeCycle_android_translationX = 8163;

    public static final int KeyTimeCycle_android_translationY = 8164;

    public static final int KeyTimeCycle_android_translationZ = 8165;

    public static final int KeyTimeCycle_curveFit = 8166;

    public static final int KeyTimeCycle_framePosition = 8167;

    public static final int KeyTimeCycle_motionProgress = 8168;

    public static final int KeyTimeCycle_motionTarget = 8169;

    public static final int KeyTimeCycle_transitionEasing = 8170;

    public static final int KeyTimeCycle_transitionPathRotate = 8171;

    public static final int KeyTimeCycle_waveDecay = 8172;

    public static final int KeyTimeCycle_waveOffset = 8173;

    public static final int KeyTimeCycle_wavePeriod = 8174;

    public static final int KeyTimeCycle_wavePhase = 8175;

    public static final int KeyTimeCycle_waveShape = 8176;

    /**
     * KeyTrigger holds thirteen entries, 8177 through 8189. motionTarget takes 8178, ahead of
     * motion_postLayoutCollision at 8179, because 'T' precedes '_'.
     */
    public static final int KeyTrigger_framePosition = 8177;

    public static final int KeyTrigger_motionTarget = 8178;

    public static final int KeyTrigger_motion_postLayoutCollision = 8179;

    public static final int KeyTrigger_motion_triggerOnCollision = 8180;

    /**
     * The three onCross entries take 8181 to 8183, and the three viewTransitionOn entries take
     * 8187 to 8189. Both follow the order bare, Negative, Positive.
     */
    public static final int KeyTrigger_onCross = 8181;

    public static final int KeyTrigger_onNegativeCross = 8182;

    public static final int KeyTrigger_onPositiveCross = 8183;

    public static final int KeyTrigger_triggerId = 8184;

    public static final int KeyTrigger_triggerReceiver = 8185;

    public static final int KeyTrigger_triggerSlack = 8186;

    public static final int KeyTrigger_viewTransitionOnCross = 8187;

    public static final int KeyTrigger_viewTransitionOnNegativeCross = 8188;

    public static final int KeyTrigger_viewTransitionOnPositiveCross = 8189;

    /**
     * LandscapeCircleSeekBarView takes three values, 8190 to 8192. Each attribute name keeps its
     * sport_ prefix.
     */
    public static final int LandscapeCircleSeekBarView_sport_bottomDescSize = 8190;

    public static final int LandscapeCircleSeekBarView_sport_bottomTextSize = 8191;

    public static final int LandscapeCircleSeekBarView_sport_circleTextSize = 8192;

    /**
     * The Layout group starts here at 8193. It runs to 8267, seventy-five entries, across the
     * LinearLayoutCompat lines declared in between.
     */
    public static final int Layout_android_layout_height = 8193;

    public static final int Layout_android_layout_marginBottom = 8194;

    public static final int Layout_android_layout_marginEnd = 8195;

    public static final int Layout_android_layout_marginLeft = 8196;

    public static final int Layout_android_layout_marginRight = 8197;

    public static final int Layout_android_layout_marginStart = 8198;

    public static final int Layout_android_layout_marginTop = 8199;

/**
 * Holds the nested styleable class, which declares the integer attribute ids for layout and view
 * styleable groups, from Layout through PlayerControlView.
 */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 8277;
        /**
         * The LinearLayoutCompat_Layout entries that open this stretch are 8277 to 8280. The main
         * LinearLayoutCompat group below holds the lower values, 8268 to 8276.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_height = 8278;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 8279;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 8280;
        /**
         * LinearLayoutCompat proper takes nine values, 8268 through 8276. Its five android_
         * entries come first and showDividers is last.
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
         * The Layout group resumes at 8200, one past android_layout_marginTop at 8199. The
         * LinearLayoutCompat fields declared between them do not break the Layout numbering.
         */
        public static final int Layout_android_layout_width = 8200;
        public static final int Layout_android_orientation = 8201;
        public static final int Layout_barrierAllowsGoneWidgets = 8202;
        public static final int Layout_barrierDirection = 8203;
        public static final int Layout_barrierMargin = 8204;
        public static final int Layout_chainUseRtl = 8205;
        public static final int Layout_constraint_referenced_ids = 8206;
        public static final int Layout_constraint_referenced_tags = 8207;
        /**
         * The Layout_layout_ entries here repeat most of the ConstraintLayout_Layout_layout_ names
         * under new numbers. For example, layout_constrainedHeight is 8208 here and 7585 there.
         */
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
        /**
         * Layout has seven goneMargin entries from 8255 to 8261. The matching
         * ConstraintLayout_Layout entries are 7633 to 7639, and the Constraint_ entries shown
         * start at 7512 for goneMarginRight.
         */
        public static final int Layout_layout_goneMarginBaseline = 8255;
        public static final int Layout_layout_goneMarginBottom = 8256;
        public static final int Layout_layout_goneMarginEnd = 8257;
        public static final int Layout_layout_goneMarginLeft = 8258;
        public static final int Layout_layout_goneMarginRight = 8259;
        public static final int Layout_layout_goneMarginStart = 8260;
        public static final int Layout_layout_goneMarginTop = 8261;
        public static final int Layout_layout_marginBaseline = 8262;
        public static final int Layout_layout_wrapBehaviorInParent = 8263;
        /**
         * The four size entries that close the Layout group, maxHeight to minWidth, take 8264 to
         * 8267. They sort after every layout_ entry because 'm' follows 'l'.
         */
        public static final int Layout_maxHeight = 8264;
        public static final int Layout_maxWidth = 8265;
        public static final int Layout_minHeight = 8266;
        public static final int Layout_minWidth = 8267;
        /**
         * LinearProgressIndicator takes 8281 and 8282, straight after the
         * LinearLayoutCompat_Layout subgroup ends at 8280.
         */
        public static final int LinearProgressIndicator_indeterminateAnimationType = 8281;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 8282;
        /**
         * ListPopupWindow takes 8283 and 8284, both android_ entries, for the horizontal and
         * vertical drop-down offsets.
         */
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 8283;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 8284;
        /**
         * LoadingImageView takes three values, 8285 to 8287. imageAspectRatio precedes
         * imageAspectRatioAdjust because it is a prefix of it.
         */
        public static final int LoadingImageView_circleCrop = 8285;
        public static final int LoadingImageView_imageAspectRatio = 8286;
        public static final int LoadingImageView_imageAspectRatioAdjust = 8287;
        /**
         * LottieAnimationView holds seventeen entries, 8288 through 8304. All carry the lottie_
         * prefix, so they order by the text after it: autoPlay takes 8288 and url takes 8304.
         */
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
        /**
         * repeatCount (8301) precedes repeatMode (8302) because 'C' precedes 'M'.
         */
        public static final int LottieAnimationView_lottie_repeatCount = 8301;
        public static final int LottieAnimationView_lottie_repeatMode = 8302;
        public static final int LottieAnimationView_lottie_speed = 8303;
        public static final int LottieAnimationView_lottie_url = 8304;
        /**
         * MarqueeViewStyle holds eight entries, 8305 through 8312, each with the mv prefix as
         * written.
         */
        public static final int MarqueeViewStyle_mvAnimDuration = 8305;
        public static final int MarqueeViewStyle_mvDirection = 8306;
        public static final int MarqueeViewStyle_mvFont = 8307;
        public static final int MarqueeViewStyle_mvGravity = 8308;
        public static final int MarqueeViewStyle_mvInterval = 8309;
        public static final int MarqueeViewStyle_mvSingleLine = 8310;
        public static final int MarqueeViewStyle_mvTextColor = 8311;
        public static final int MarqueeViewStyle_mvTextSize = 8312;
        /**
         * The MaterialAlertDialogTheme entries are declared first but numbered 8317 to 8321, after
         * the MaterialAlertDialog entries below. The shorter group name gets the lower values.
         */
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 8317;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 8318;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 8319;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 8320;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 8321;
        /**
         * MaterialAlertDialog takes 8313 to 8316 for its four background inset entries, in Bottom,
         * End, Start, Top order.
         */
        public static final int MaterialAlertDialog_backgroundInsetBottom = 8313;
        public static final int MaterialAlertDialog_backgroundInsetEnd = 8314;
        public static final int MaterialAlertDialog_backgroundInsetStart = 8315;
        public static final int MaterialAlertDialog_backgroundInsetTop = 8316;
        /**
         * MaterialAutoCompleteTextView has a single entry, 8322, which comes between the
         * MaterialAlertDialog groups and MaterialButton.
         */
        public static final int MaterialAutoCompleteTextView_android_inputType = 8322;
        /**
         * MaterialButtonToggleGroup is declared before MaterialButton but numbered after it, at
         * 8344 to 8346.
         */
        public static final int MaterialButtonToggleGroup_checkedButton = 8344;
        public static final int MaterialButtonToggleGroup_selectionRequired = 8345;
        public static final int MaterialButtonToggleGroup_singleSelection = 8346;
        /**
         * MaterialButton holds twenty-one entries, 8323 through 8343. Its six android_ entries
         * come first and strokeWidth is last.
         */
        public static final int MaterialButton_android_background = 8323;
        public static final int MaterialButton_android_checkable = 8324;
        public static final int MaterialButton_android_insetBottom = 8325;
        public static final int MaterialButton_android_insetLeft = 8326;
        public static final int MaterialButton_android_insetRight = 8327;
        public static final int MaterialButton_android_insetTop = 8328;
        public static final int MaterialButton_backgroundTint = 8329;
        public static final int MaterialButton_backgroundTintMode = 8330;
        public static final int MaterialButton_cornerRadius = 8331;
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
         * MaterialCalendarItem is declared before MaterialCalendar but numbered after it, at 8357
         * to 8366, ten entries.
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
        /**
         * MaterialCalendar holds ten entries, 8347 through 8356. android_windowFullscreen comes
         * first; yearTodayStyle is last.
         */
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
        /**
         * MaterialCardView holds twelve entries, 8367 through 8378. state_dragged at 8376 sorts
         * between shapeAppearanceOverlay and strokeColor because "sta" precedes "str".
         */
        public static final int MaterialCardView_android_checkable = 8367;
        public static final int MaterialCardView_cardForegroundColor = 8368;
        public static final int MaterialCardView_checkedIcon = 8369;
        public static final int MaterialCardView_checkedIconMargin = 8370;
        public static final int MaterialCardView_checkedIconSize = 8371;
        public static final int MaterialCardView_checkedIconTint = 8372;
        public static final int MaterialCardView_rippleColor = 8373;
        public static final int MaterialCardView_shapeAppearance = 8374;
        public static final int MaterialCardView_shapeAppearanceOverlay = 8375;
        public static final int MaterialCardView_state_dragged = 8376;
        public static final int MaterialCardView_strokeColor = 8377;
        public static final int MaterialCardView_strokeWidth = 8378;
        /**
         * MaterialCheckBox (8379 to 8380) and MaterialRadioButton (8381 to 8382) use the same two
         * attribute names under different numbers.
         */
        public static final int MaterialCheckBox_buttonTint = 8379;
        public static final int MaterialCheckBox_useMaterialThemeColors = 8380;
        public static final int MaterialRadioButton_buttonTint = 8381;
        public static final int MaterialRadioButton_useMaterialThemeColors = 8382;
        /**
         * MaterialShape takes 8383 and 8384 for shapeAppearance and its overlay. Those pairs recur
         * in several groups, each with its own values.
         */
        public static final int MaterialShape_shapeAppearance = 8383;
        public static final int MaterialShape_shapeAppearanceOverlay = 8384;
        /**
         * MaterialTextAppearance takes 8385 to 8387, with both android_lineHeight (8386) and
         * lineHeight (8387). MaterialTextView repeats those spellings at 8389 and 8390 under new
         * numbers.
         */
        public static final int MaterialTextAppearance_android_letterSpacing = 8385;
        public static final int MaterialTextAppearance_android_lineHeight = 8386;
        public static final int MaterialTextAppearance_lineHeight = 8387;
        public static final int MaterialTextView_android_lineHeight = 8388;
        public static final int MaterialTextView_android_textAppearance = 8389;
        public static final int MaterialTextView_lineHeight = 8390;
        /**
         * MaterialTimePicker takes 8391 and 8392, and MaterialToolbar follows at 8393 to 8395.
         */
        public static final int MaterialTimePicker_clockIcon = 8391;
        public static final int MaterialTimePicker_keyboardIcon = 8392;
        public static final int MaterialToolbar_navigationIconTint = 8393;
        public static final int MaterialToolbar_subtitleCentered = 8394;
        public static final int MaterialToolbar_titleCentered = 8395;
        /**
         * MenuGroup holds six android_ entries, 8396 through 8401. MenuItem has its own copies of
         * several, for example android_enabled at 8409 versus 8397 here.
         */
        public static final int MenuGroup_android_checkableBehavior = 8396;
        public static final int MenuGroup_android_enabled = 8397;
        public static final int MenuGroup_android_id = 8398;
        public static final int MenuGroup_android_menuCategory = 8399;
        public static final int MenuGroup_android_orderInCategory = 8400;
        public static final int MenuGroup_android_visible = 8401;
        /**
         * MenuItem holds twenty-three entries, 8402 through 8424. It starts with four bare names
         * up to alphabeticModifiers at 8405, then thirteen android_ entries at 8406 to 8418, then
         * six more bare names.
         */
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
        /**
         * MenuView holds nine entries, 8425 through 8433, with preserveIconSpacing and
         * subMenuArrow after the seven android_ entries.
         */
        public static final int MenuView_android_headerBackground = 8425;
        public static final int MenuView_android_horizontalDivider = 8426;
        public static final int MenuView_android_itemBackground = 8427;
        public static final int MenuView_android_itemIconDisabledAlpha = 8428;
        public static final int MenuView_android_itemTextAppearance = 8429;
        public static final int MenuView_android_verticalDivider = 8430;
        public static final int MenuView_android_windowAnimationStyle = 8431;
        public static final int MenuView_preserveIconSpacing = 8432;
        public static final int MenuView_subMenuArrow = 8433;
        /**
         * MockView holds six entries, 8434 through 8439, each carrying the mock_ prefix.
         */
        public static final int MockView_mock_diagonalsColor = 8434;
        public static final int MockView_mock_label = 8435;
        public static final int MockView_mock_labelBackgroundColor = 8436;
        public static final int MockView_mock_labelColor = 8437;
        public static final int MockView_mock_showDiagonals = 8438;
        public static final int MockView_mock_showLabel = 8439;
        /**
         * Motion holds eleven entries, 8440 through 8450. animateRelativeTo at 8441 and
         * animate_relativeTo at 8442 are separate constants, ordered by 'R' before '_'.
         */
        public static final int Motion_animateCircleAngleTo = 8440;
        public static final int Motion_animateRelativeTo = 8441;
        public static final int Motion_animate_relativeTo = 8442;
        public static final int Motion_drawPath = 8443;
        public static final int Motion_motionPathRotate = 8444;
        public static final int Motion_motionStagger = 8445;
        public static final int Motion_pathMotionArc = 8446;
        public static final int Motion_quantizeMotionInterpolator = 8447;
        public static final int Motion_quantizeMotionPhase = 8448;
        public static final int Motion_quantizeMotionSteps = 8449;
        public static final int Motion_transitionEasing = 8450;
        /**
         * MotionEffect holds eight entries, 8451 through 8458, all with the motionEffect_ prefix.
         */
        public static final int MotionEffect_motionEffect_alpha = 8451;
        public static final int MotionEffect_motionEffect_end = 8452;
        public static final int MotionEffect_motionEffect_move = 8453;
        public static final int MotionEffect_motionEffect_start = 8454;
        public static final int MotionEffect_motionEffect_strict = 8455;
        public static final int MotionEffect_motionEffect_translationX = 8456;
        public static final int MotionEffect_motionEffect_translationY = 8457;
        public static final int MotionEffect_motionEffect_viewTransition = 8458;
        /**
         * MotionHelper takes 8459 and 8460, onHide before onShow.
         */
        public static final int MotionHelper_onHide = 8459;
        public static final int MotionHelper_onShow = 8460;
        /**
         * MotionLabel holds twenty-five entries, 8461 through 8485. The nine android_ entries take
         * 8461 to 8469, and textureWidth is last.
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
        /**
         * MotionLayout holds six entries, 8486 through 8491, from applyMotionScene to showPaths.
         */
        public static final int MotionLayout_applyMotionScene = 8486;
        public static final int MotionLayout_currentState = 8487;
        public static final int MotionLayout_layoutDescription = 8488;
        public static final int MotionLayout_motionDebug = 8489;
        public static final int MotionLayout_motionProgress = 8490;
        public static final int MotionLayout_showPaths = 8491;
        /**
         * MotionScene takes 8492 and 8493. Its layoutDuringTransition is separate from
         * Transition_layoutDuringTransition at 9170.
         */
        public static final int MotionScene_defaultDuration = 8492;
        public static final int MotionScene_layoutDuringTransition = 8493;
        /**
         * MotionTelltales takes three values, 8494 to 8496, each with the telltales_ prefix.
         */
        public static final int MotionTelltales_telltales_tailColor = 8494;
        public static final int MotionTelltales_telltales_tailScale = 8495;
        public static final int MotionTelltales_telltales_velocityMode = 8496;
        /**
         * NavigationBarView holds eleven entries, 8497 through 8507. backgroundTint, elevation,
         * itemBackground and menu all reappear in other groups with their own numbers.
         */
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
         * NavigationRailView takes 8508 and 8509. Its headerLayout differs from
         * NavigationView_headerLayout at 8514.
         */
        public static final int NavigationRailView_headerLayout = 8508;
        public static final int NavigationRailView_menuGravity = 8509;
        /**
         * NavigationView holds twenty-three entries, 8510 through 8532. The three android_ entries
         * come first and shapeAppearanceOverlay is last.
         */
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
         * OnClick takes 8533 and 8534, clickAction before targetId.
         */
        public static final int OnClick_clickAction = 8533;
        public static final int OnClick_targetId = 8534;
        /**
         * OnSwipe holds nineteen entries, 8535 through 8553. The five spring entries take 8546 to
         * 8550, and touchRegionId is last.
         */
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
         * PlayerControlView holds twenty-five entries, 8554 through 8578. Many share suffixes with
         * DefaultTimeBar, PlayerView and the Styled groups but carry their own values.
         */
        public static final int PlayerControlView_ad_marker_color = 8554;
        public static final int PlayerControlView_ad_marker_width = 8555;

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
        /**
         * The five show_ button entries run from 8570 to 8574, from fastforward to shuffle in name
         * order. show_timeout follows at 8575 because "ti" sorts after "sh".
         */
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
         * PlayerView holds thirty-two entries, 8579 through 8610. It includes entries
         * PlayerControlView lacks, such as auto_show at 8581 and use_controller at 8610.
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
         * PopupWindow takes 8611 to 8613. PopupWindowBackgroundState follows with one entry at
         * 8614.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 8611;
        public static final int PopupWindow_android_popupBackground = 8612;
        public static final int PopupWindow_overlapAnchor = 8613;
        public static final int PopupWindowBackgroundState_state_above_anchor = 8614;
        /**
         * PreviewView takes 8615 and 8616, implementationMode before scaleType.
         */
        public static final int PreviewView_implementationMode = 8615;
        public static final int PreviewView_scaleType = 8616;
        /**
         * PropertySet holds five entries, 8617 through 8621. Its motionProgress at 8620 and
         * visibilityMode at 8621 are separate from the same-named Constraint_ entries, 7517 and
         * 7528.
         */
        public static final int PropertySet_android_alpha = 8617;
        public static final int PropertySet_android_visibility = 8618;
        public static final int PropertySet_layout_constraintTag = 8619;
        public static final int PropertySet_motionProgress = 8620;
        public static final int PropertySet_visibilityMode = 8621;
        /**
         * RadialViewGroup has one entry at 8622, and RangeSlider follows at 8623 and 8624.
         */
        public static final int RadialViewGroup_materialCircleRadius = 8622;
        public static final int RangeSlider_minSeparation = 8623;
        public static final int RangeSlider_values = 8624;
        /**
         * RecycleListView (8625 to 8626) and RecyclerView (8627 to 8638) are separate groups.
         * Their names differ only in the 'r' before "View".
         */
        public static final int RecycleListView_paddingBottomNoButtons = 8625;
        public static final int RecycleListView_paddingTopNoTitle = 8626;
        /**
         * RecyclerView holds twelve entries, 8627 through 8638. The four fastScroll drawable
         * entries take 8631 to 8634.
         */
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
         * ScrimInsetsFrameLayout has one entry at 8639, and ScrollingViewBehavior_Layout follows
         * at 8640.
         */
        public static final int ScrimInsetsFrameLayout_insetForeground = 8639;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 8640;
        /**
         * SearchView holds seventeen entries, 8641 through 8657. The four android_ entries come
         * first and voiceIcon is last.
         */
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
        /**
         * SectorMenuButton holds twenty entries, 8658 through 8677, each with the aeb prefix.
         * R2.attr lists the same twenty names in the same order at 147 to 166.
         */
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
        /**
         * ShapeAppearance holds ten entries, 8678 through 8687. Five cornerFamily entries come
         * first, then five cornerSize entries, each as bare, BottomLeft, BottomRight, TopLeft,
         * TopRight.
         */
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
        /**
         * ShapeableImageView holds eleven entries, 8688 through 8698. Its seven contentPadding
         * entries differ from CardView's five, which are 7262 to 7266.
         */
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
        /**
         * SignInButton takes three values, 8699 to 8701.
         */
        public static final int SignInButton_buttonSize = 8699;
        public static final int SignInButton_colorScheme = 8700;
        public static final int SignInButton_scopeUris = 8701;
        /**
         * Slider holds twenty-two entries, 8702 through 8723. Its five android_ entries are first,
         * and the tick and track entries take 8716 to 8723.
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
        /**
         * SmartRefreshLayout spans 8724 to 8762, thirty-nine entries. Its declaration order
         * differs from its value order: the two android_ entries (8724 to 8725) come first, then
         * the Layout subgroup at 8761 and 8762, then the srl entries from 8726.
         */
        public static final int SmartRefreshLayout_android_clipChildren = 8724;
        public static final int SmartRefreshLayout_android_clipToPadding = 8725;
        /**
         * These two Layout entries hold the group's highest values, 8761 and 8762, even though
         * they are declared before every srl entry.
         */
        public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 8761;
        public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 8762;
        /**
         * The thirty-five srl entries run from 8726 to 8760 in name order, from srlAccentColor to
         * srlReboundDuration.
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
         * Snackbar takes three values, 8763 to 8765, and SnackbarLayout follows at 8766 to 8773.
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
        /**
         * Spinner holds five entries, 8774 through 8778. popupTheme comes last because bare names
         * sort after the android_ ones here.
         */
        public static final int Spinner_android_dropDownWidth = 8774;
        public static final int Spinner_android_entries = 8775;
        public static final int Spinner_android_popupBackground = 8776;
        public static final int Spinner_android_prompt = 8777;
        public static final int Spinner_popupTheme = 8778;
        /**
         * State takes 8779 and 8780. Its constraints entry is separate from Variant_constraints at
         * 9185.
         */
        public static final int State_android_id = 8779;
        public static final int State_constraints = 8780;
        /**
         * StateListDrawable holds six android_ entries, 8781 through 8786. StateListDrawableItem
         * (8787) and StateSet (8788) follow it.
         */
        public static final int StateListDrawable_android_constantSize = 8781;
        public static final int StateListDrawable_android_dither = 8782;
        public static final int StateListDrawable_android_enterFadeDuration = 8783;
        public static final int StateListDrawable_android_exitFadeDuration = 8784;
        public static final int StateListDrawable_android_variablePadding = 8785;
        public static final int StateListDrawable_android_visible = 8786;
        public static final int StateListDrawableItem_android_drawable = 8787;
        public static final int StateSet_defaultState = 8788;
        /**
         * StatisticsLineChart holds ten entries, 8789 through 8798. Each attribute starts with
         * statistics, so the word after it sets the order.
         */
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
         * StyledPlayerControlView holds twenty-eight entries, 8799 through 8826. That is three
         * more than PlayerControlView: animation_enabled, show_subtitle_button and show_vr_button.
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
         * StyledPlayerView holds thirty-six entries, 8827 through 8862, the largest of the player
         * groups. Its last entry, use_controller, sits at 8862.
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
        /**
         * SwitchCompat holds fourteen entries, 8863 through 8876, from the three android_ entries
         * to trackTintMode.
         */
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
        /**
         * SwitchMaterial has one entry, useMaterialThemeColors at 8877. The same name is 8380 in
         * MaterialCheckBox and 8382 in MaterialRadioButton.
         */
        public static final int SwitchMaterial_useMaterialThemeColors = 8877;
        /**
         * TabItem takes three android_ entries, 8878 to 8880, for icon, layout and text.
         */
        public static final int TabItem_android_icon = 8878;
        public static final int TabItem_android_layout = 8879;
        public static final int TabItem_android_text = 8880;
        /**
         * TabLayout holds twenty-six entries, 8881 through 8906. All start with tab, and the text
         * after that sets the order.
         */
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
        public static final int TabLayout_tabPaddingStart = 8900;

        public static final int TabLayout_tabPaddingTop = 8901;
        public static final int TabLayout_tabRippleColor = 8902;
        public static final int TabLayout_tabSelectedTextColor = 8903;
        public static final int TabLayout_tabTextAppearance = 8904;
        public static final int TabLayout_tabTextColor = 8905;
        public static final int TabLayout_tabUnboundedRipple = 8906;
        /**
         * TextAppearance holds sixteen entries, 8907 through 8922. Twelve are android_ entries;
         * fontFamily, fontVariationSettings, textAllCaps and textLocale follow.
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
        public static final int TextAppearance_fontFamily = 8919;
        public static final int TextAppearance_fontVariationSettings = 8920;
        public static final int TextAppearance_textAllCaps = 8921;
        public static final int TextAppearance_textLocale = 8922;
        /**
         * TextEffects holds fourteen entries, 8923 through 8936. Its borderRound and textOutline
         * entries differ from the MotionLabel ones at 8470 and 8478.
         */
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
        /**
         * TextInputEditText has one entry, 8937, right before the TextInputLayout group.
         */
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 8937;
        /**
         * TextInputLayout is one of the largest groups, with sixty-five entries from 8938 through
         * 9002. It starts with five android_ entries and ends with suffixTextColor.
         */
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
        /**
         * The six endIcon entries take 8960 to 8965, and the five startIcon entries take 8995 to
         * 8999. Checkable, ContentDescription, Drawable and Tint appear in both sets, and endIcon
         * also has Mode.
         */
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
        /**
         * The five passwordToggle entries take 8982 to 8986, between the hint entries and the
         * placeholder entries.
         */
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
        public static final int TextInputLayout_suffixText = 9000;
        public static final int TextInputLayout_suffixTextAppearance = 9001;
        public static final int TextInputLayout_suffixTextColor = 9002;
        /**
         * Theme is the largest styleable group in the class, with 110 entries from 9003 through
         * 9112. Its two android_ entries sit at 9038 and 9039, sorted in among the rest by name.
         */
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
         * Theme_android_windowAnimationStyle (9038) is a separate constant from
         * MenuView_android_windowAnimationStyle (8431).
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
        /**
         * The window entries take 9103 to 9112 and close the group, with windowNoTitle last.
         */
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
        /**
         * ThemeEnforcement takes three values, 9113 to 9115. It sorts after Theme because the
         * longer name follows its prefix.
         */
        public static final int ThemeEnforcement_android_textAppearance = 9113;
        public static final int ThemeEnforcement_enforceMaterialTheme = 9114;
        public static final int ThemeEnforcement_enforceTextAppearance = 9115;
        /**
         * Toolbar holds thirty entries, 9116 through 9145. Its six titleMargin entries take 9138
         * to 9143, with titleMargins after the four single-side forms.
         */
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
        /**
         * Tooltip holds seven entries, 9146 through 9152. backgroundTint is last and bare.
         */
        public static final int Tooltip_android_layout_margin = 9146;
        public static final int Tooltip_android_minHeight = 9147;
        public static final int Tooltip_android_minWidth = 9148;
        public static final int Tooltip_android_padding = 9149;
        public static final int Tooltip_android_text = 9150;
        public static final int Tooltip_android_textAppearance = 9151;
        public static final int Tooltip_backgroundTint = 9152;
        /**
         * Transform holds twelve entries, 9153 through 9164. Eleven are android_ entries and
         * transformPivotTarget is last.
         */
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
         * Transition holds eleven entries, 9165 through 9175. Its duration at 9169 differs from
         * ViewTransition_duration at 9224.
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
        /**
         * UpdateProgressBar holds nine entries, 9176 through 9184, each with the update prefix.
         */
        public static final int UpdateProgressBar_updateBarHeight = 9176;
        public static final int UpdateProgressBar_updateMax = 9177;
        public static final int UpdateProgressBar_updatePrefix = 9178;
        public static final int UpdateProgressBar_updateProgress = 9179;
        public static final int UpdateProgressBar_updateReachedBarColor = 9180;
        public static final int UpdateProgressBar_updateSuffix = 9181;
        public static final int UpdateProgressBar_updateTextColor = 9182;
        public static final int UpdateProgressBar_updateTextVisibility = 9183;
        public static final int UpdateProgressBar_updateUnreachedBarColor = 9184;
        /**
         * Variant holds five entries, 9185 through 9189, with four region_ bounds after
         * constraints.
         */
        public static final int Variant_constraints = 9185;
        public static final int Variant_region_heightLessThan = 9186;
        public static final int Variant_region_heightMoreThan = 9187;
        public static final int Variant_region_widthLessThan = 9188;
        public static final int Variant_region_widthMoreThan = 9189;
        /**
         * VideoPlayerView holds eighteen entries, 9190 through 9207. It has six player_ layout
         * entries from 9195 to 9201, counting player_list at 9198.
         */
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
         * View holds five entries, 9208 through 9212. View_android_theme (9209) and View_theme
         * (9212) are separate constants.
         */
        public static final int View_android_focusable = 9208;
        public static final int View_android_theme = 9209;
        public static final int View_paddingEnd = 9210;
        public static final int View_paddingStart = 9211;
        public static final int View_theme = 9212;
        /**
         * ViewBackgroundHelper takes three values, 9213 to 9215. ViewPager2 follows at 9216.
         */
        public static final int ViewBackgroundHelper_android_background = 9213;
        public static final int ViewBackgroundHelper_backgroundTint = 9214;
        public static final int ViewBackgroundHelper_backgroundTintMode = 9215;
        public static final int ViewPager2_android_orientation = 9216;
        /**
         * ViewStubCompat takes three android_ entries, 9217 to 9219.
         */
        public static final int ViewStubCompat_android_id = 9217;
        public static final int ViewStubCompat_android_inflatedId = 9218;
        public static final int ViewStubCompat_android_layout = 9219;
        /**
         * ViewTransition holds fifteen entries, 9220 through 9234. SharedValue and SharedValueId
         * come first because uppercase names sort ahead of android_.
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
         * WaveSideBar takes four values, 9235 to 9238, each with the wsb prefix.
         */
        public static final int WaveSideBar_wsbSelectedBackground = 9235;
        public static final int WaveSideBar_wsbSelectedTextColor = 9236;
        public static final int WaveSideBar_wsbTextColor = 9237;
        public static final int WaveSideBar_wsbTextSize = 9238;
        /**
         * WheelPicker holds twenty entries, 9239 through 9258, all with the wheel_ prefix.
         */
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
         * Groups whose names start in lowercase follow every uppercase-initial group. So
         * common_FoldLineView starts at 9259, right after WheelPicker ends at 9258.
         */
        public static final int common_FoldLineView_common_foldLineColor = 9259;
        public static final int common_FoldLineView_common_textColor = 9260;
        /**
         * include has a single entry, 9261, between common_FoldLineView and pickerview.
         */
        public static final int include_constraintSet = 9261;
        /**
         * pickerview holds six entries, 9262 through 9267, each with the pickerview_ attribute
         * prefix as written.
         */
        public static final int pickerview_pickerview_dividerColor = 9262;
        public static final int pickerview_pickerview_gravity = 9263;
        public static final int pickerview_pickerview_lineSpacingMultiplier = 9264;
        public static final int pickerview_pickerview_textColorCenter = 9265;
        public static final int pickerview_pickerview_textColorOut = 9266;
        public static final int pickerview_pickerview_textSize = 9267;
        /**
         * sport_CircleImageView takes three values, 9268 to 9270, for the border color, overlay
         * and width.
         */
        public static final int sport_CircleImageView_sport_border_color = 9268;
        public static final int sport_CircleImageView_sport_border_overlay = 9269;
        public static final int sport_CircleImageView_sport_border_width = 9270;
        /**
         * sport_CircleProgressView holds seven entries, 9271 through 9277, split by a comment. The
         * values stay consecutive across that comment.
         */
        public static final int sport_CircleProgressView_sport_base_color = 9271;
        public static final int sport_CircleProgressView_sport_duration = 9272;

// Styleable attribute ids for the sport progress views and style ids for themes and widgets.

        public static final int sport_CircleProgressView_sport_max_progress = 9273;
        /**
         * min_progress takes 9274, right after max_progress at 9273, because 'a' precedes 'i'.
         */
        public static final int sport_CircleProgressView_sport_min_progress = 9274;
        public static final int sport_CircleProgressView_sport_progress_color = 9275;
        public static final int sport_CircleProgressView_sport_progress_stroke_width = 9276;
        public static final int sport_CircleProgressView_sport_soild_arc_color = 9277;

        /**
         * sport_MutiProgress takes 9278 and 9279, the last values in this class and the highest in
         * R2.
         */
        public static final int sport_MutiProgress_sport_nodeColor = 9278;
        public static final int sport_MutiProgress_sport_nodeWidth = 9279;
    }

    /**
     * style holds 283 entries, 6093 through 6375, with each value one above the line before. Its
     * modifier order, final before static, has the same effect as the other classes' static final.
     * The names are ordered so that uppercase letters come before the underscore.
     */
    public final static class style {
        public static final int AlertDialog_AppCompat=6093;
        public static final int AlertDialog_AppCompat_Light=6094;
        public static final int AndroidThemeColorAccentYellow=6095;
        /**
         * AnimationActivity takes 6096, ahead of Animation_AppCompat_Dialog at 6097, because 'A'
         * precedes '_'.
         */
        public static final int AnimationActivity=6096;
        public static final int Animation_AppCompat_Dialog=6097;
        public static final int Animation_AppCompat_DropDownUp=6098;
        public static final int Animation_AppCompat_Tooltip=6099;
        public static final int Animation_Design_BottomSheetDialog=6100;
        public static final int Animation_MaterialComponents_BottomSheetDialog=6101;
        /**
         * AppTheme is 6102, one below Base_AlertDialog_AppCompat. "App" sorts after "Animation"
         * and before "Base".
         */
        public static final int AppTheme=6102;
        /**
         * The Base_ entries span 6103 through 6330, 228 of the class's 283 values.
         */
        public static final int Base_AlertDialog_AppCompat=6103;
        public static final int Base_AlertDialog_AppCompat_Light=6104;
        public static final int Base_Animation_AppCompat_Dialog=6105;
        public static final int Base_Animation_AppCompat_DropDownUp=6106;
        public static final int Base_Animation_AppCompat_Tooltip=6107;
        public static final int Base_CardView=6108;
        /**
         * Base_DialogWindowTitleBackground_AppCompat takes 6109 and
         * Base_DialogWindowTitle_AppCompat takes 6110. The longer name comes first because 'B'
         * precedes '_'.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat=6109;
        public static final int Base_DialogWindowTitle_AppCompat=6110;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon=6111;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel=6112;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text=6113;
        /**
         * The Base_TextAppearance entries run from 6114 to 6165, fifty-two values in name order.
         */
        public static final int Base_TextAppearance_AppCompat=6114;
        public static final int Base_TextAppearance_AppCompat_Body1=6115;
        public static final int Base_TextAppearance_AppCompat_Body2=6116;
        public static final int Base_TextAppearance_AppCompat_Button=6117;
        public static final int Base_TextAppearance_AppCompat_Caption=6118;
        public static final int Base_TextAppearance_AppCompat_Display1=6119;
        public static final int Base_TextAppearance_AppCompat_Display2=6120;
        public static final int Base_TextAppearance_AppCompat_Display3=6121;
        public static final int Base_TextAppearance_AppCompat_Display4=6122;
        public static final int Base_TextAppearance_AppCompat_Headline=6123;
        public static final int Base_TextAppearance_AppCompat_Inverse=6124;
        public static final int Base_TextAppearance_AppCompat_Large=6125;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse=6126;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=6127;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=6128;
        public static final int Base_TextAppearance_AppCompat_Medium=6129;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse=6130;
        public static final int Base_TextAppearance_AppCompat_Menu=6131;
        public static final int Base_TextAppearance_AppCompat_SearchResult=6132;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle=6133;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title=6134;
        public static final int Base_TextAppearance_AppCompat_Small=6135;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse=6136;
        public static final int Base_TextAppearance_AppCompat_Subhead=6137;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse=6138;
        public static final int Base_TextAppearance_AppCompat_Title=6139;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse=6140;
        public static final int Base_TextAppearance_AppCompat_Tooltip=6141;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu=6142;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle=6143;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=6144;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title=6145;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=6146;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle=6147;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title=6148;
        public static final int Base_TextAppearance_AppCompat_Widget_Button=6149;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored=6150;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored=6151;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse=6152;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem=6153;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header=6154;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large=6155;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small=6156;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch=6157;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem=6158;
        public static final int Base_TextAppearance_MaterialComponents_Badge=6159;
        public static final int Base_TextAppearance_MaterialComponents_Button=6160;
        public static final int Base_TextAppearance_MaterialComponents_Headline6=6161;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2=6162;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item=6163;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle=6164;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title=6165;
        /**
         * Base_ThemeOverlay entries (6166 to 6177) come before Base_Theme_ entries (from 6178)
         * because 'O' precedes '_'.
         */
        public static final int Base_ThemeOverlay_AppCompat=6166;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar=6167;
        public static final int Base_ThemeOverlay_AppCompat_Dark=6168;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar=6169;
        public static final int Base_ThemeOverlay_AppCompat_Dialog=6170;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert=6171;
        public static final int Base_ThemeOverlay_AppCompat_Light=6172;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog=6173;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert=6174;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=6175;
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=6176;
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog=6177;
        /**
         * The Base_Theme_ entries run from 6178 to 6210, thirty-three values.
         */
        public static final int Base_Theme_AppCompat=6178;
        public static final int Base_Theme_AppCompat_CompactMenu=6179;
        public static final int Base_Theme_AppCompat_Dialog=6180;
        /**
         * Base_Theme_AppCompat_DialogWhenLarge takes 6181, ahead of
         * Base_Theme_AppCompat_Dialog_Alert at 6182, because 'W' precedes '_'.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge=6181;
        public static final int Base_Theme_AppCompat_Dialog_Alert=6182;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize=6183;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth=6184;
        public static final int Base_Theme_AppCompat_Light=6185;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar=6186;
        public static final int Base_Theme_AppCompat_Light_Dialog=6187;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge=6188;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert=6189;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize=6190;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth=6191;
        public static final int Base_Theme_MaterialComponents=6192;
        public static final int Base_Theme_MaterialComponents_Bridge=6193;
        public static final int Base_Theme_MaterialComponents_CompactMenu=6194;
        public static final int Base_Theme_MaterialComponents_Dialog=6195;
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge=6196;
        public static final int Base_Theme_MaterialComponents_Dialog_Alert=6197;
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge=6198;
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize=6199;
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth=6200;
        public static final int Base_Theme_MaterialComponents_Light=6201;
        public static final int Base_Theme_MaterialComponents_Light_Bridge=6202;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar=6203;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge=6204;
        public static final int Base_Theme_MaterialComponents_Light_Dialog=6205;
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge=6206;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert=6207;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge=6208;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize=6209;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth=6210;
        /**
         * The Base_V entries run from 6211 to 6257 in string order, so V11, V12, V14, V21, V22,
         * V23, V26 and V28 come before V7.
         */
        public static final int Base_V11_Theme_AppCompat_Dialog=6211;
        public static final int Base_V11_Theme_AppCompat_Light_Dialog=6212;
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView=6213;
        public static final int Base_V12_Widget_AppCompat_EditText=6214;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog=6215;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog=6216;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert=6217;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog=6218;
        public static final int Base_V14_Theme_MaterialComponents=6219;
        public static final int Base_V14_Theme_MaterialComponents_Bridge=6220;
        public static final int Base_V14_Theme_MaterialComponents_Dialog=6221;
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge=6222;
        public static final int Base_V14_Theme_MaterialComponents_Light=6223;
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge=6224;
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge=6225;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog=6226;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge=6227;
        public static final int Base_V14_Widget_Design_AppBarLayout=6228;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog=6229;
        public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog=6230;
        public static final int Base_V21_Theme_AppCompat=6231;
        public static final int Base_V21_Theme_AppCompat_Dialog=6232;
        public static final int Base_V21_Theme_AppCompat_Light=6233;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog=6234;
        public static final int Base_V21_Theme_MaterialComponents=6235;
        public static final int Base_V21_Theme_MaterialComponents_Dialog=6236;
        public static final int Base_V21_Theme_MaterialComponents_Light=6237;
        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog=6238;
        public static final int Base_V21_Widget_Design_AppBarLayout=6239;
        public static final int Base_V22_Theme_AppCompat=6240;
        public static final int Base_V22_Theme_AppCompat_Light=6241;
        public static final int Base_V23_Theme_AppCompat=6242;
        public static final int Base_V23_Theme_AppCompat_Light=6243;
        public static final int Base_V26_Theme_AppCompat=6244;
        public static final int Base_V26_Theme_AppCompat_Light=6245;
        public static final int Base_V26_Widget_AppCompat_Toolbar=6246;
        public static final int Base_V26_Widget_Design_AppBarLayout=6247;
        public static final int Base_V28_Theme_AppCompat=6248;
        public static final int Base_V28_Theme_AppCompat_Light=6249;
        /**
         * The Base_V7 entries take 6250 to 6257, after V28, because '7' sorts after '2'.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog=6250;
        public static final int Base_V7_Theme_AppCompat=6251;
        public static final int Base_V7_Theme_AppCompat_Dialog=6252;
        public static final int Base_V7_Theme_AppCompat_Light=6253;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog=6254;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView=6255;
        public static final int Base_V7_Widget_AppCompat_EditText=6256;
        public static final int Base_V7_Widget_AppCompat_Toolbar=6257;
        /**
         * The Base_Widget entries run from 6258 to 6330, seventy-three values, ending with
         * Base_Widget_MaterialComponents_TextView.
         */
        public static final int Base_Widget_AppCompat_ActionBar=6258;
        public static final int Base_Widget_AppCompat_ActionBar_Solid=6259;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar=6260;
        public static final int Base_Widget_AppCompat_ActionBar_TabText=6261;
        public static final int Base_Widget_AppCompat_ActionBar_TabView=6262;
        public static final int Base_Widget_AppCompat_ActionButton=6263;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode=6264;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow=6265;
        public static final int Base_Widget_AppCompat_ActionMode=6266;
        public static final int Base_Widget_AppCompat_ActivityChooserView=6267;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView=6268;
        public static final int Base_Widget_AppCompat_Button=6269;
        public static final int Base_Widget_AppCompat_ButtonBar=6270;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog=6271;
        public static final int Base_Widget_AppCompat_Button_Borderless=6272;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored=6273;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog=6274;
        public static final int Base_Widget_AppCompat_Button_Colored=6275;
        public static final int Base_Widget_AppCompat_Button_Small=6276;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox=6277;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton=6278;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch=6279;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle=6280;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common=6281;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner=6282;
        public static final int Base_Widget_AppCompat_EditText=6283;
        public static final int Base_Widget_AppCompat_ImageButton=6284;
        public static final int Base_Widget_AppCompat_Light_ActionBar=6285;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid=6286;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar=6287;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText=6288;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse=6289;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView=6290;
        public static final int Base_Widget_AppCompat_Light_PopupMenu=6291;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow=6292;
        public static final int Base_Widget_AppCompat_ListMenuView=6293;
        public static final int Base_Widget_AppCompat_ListPopupWindow=6294;
        public static final int Base_Widget_AppCompat_ListView=6295;
        public static final int Base_Widget_AppCompat_ListView_DropDown=6296;
        public static final int Base_Widget_AppCompat_ListView_Menu=6297;
        public static final int Base_Widget_AppCompat_PopupMenu=6298;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow=6299;
        public static final int Base_Widget_AppCompat_PopupWindow=6300;
        public static final int Base_Widget_AppCompat_ProgressBar=6301;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal=6302;
        public static final int Base_Widget_AppCompat_RatingBar=6303;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator=6304;
        public static final int Base_Widget_AppCompat_RatingBar_Small=6305;
        public static final int Base_Widget_AppCompat_SearchView=6306;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar=6307;
        public static final int Base_Widget_AppCompat_SeekBar=6308;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete=6309;
        public static final int Base_Widget_AppCompat_Spinner=6310;
        public static final int Base_Widget_AppCompat_Spinner_Underlined=6311;
        public static final int Base_Widget_AppCompat_TextView=6312;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem=6313;
        public static final int Base_Widget_AppCompat_Toolbar=6314;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation=6315;
        public static final int Base_Widget_Design_AppBarLayout=6316;
        public static final int Base_Widget_Design_TabLayout=6317;
        public static final int Base_Widget_MaterialComponents_AutoCompleteTextView=6318;
        public static final int Base_Widget_MaterialComponents_CheckedTextView=6319;
        public static final int Base_Widget_MaterialComponents_Chip=6320;
        public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton=6321;
        public static final int Base_Widget_MaterialComponents_PopupMenu=6322;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu=6323;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow=6324;
        public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow=6325;
        public static final int Base_Widget_MaterialComponents_Slider=6326;
        public static final int Base_Widget_MaterialComponents_Snackbar=6327;
        public static final int Base_Widget_MaterialComponents_TextInputEditText=6328;
        public static final int Base_Widget_MaterialComponents_TextInputLayout=6329;
        public static final int Base_Widget_MaterialComponents_TextView=6330;
        /**
         * The CardView styles take 6331 to 6333 here. The styleable CardView_ entries are a
         * separate set, at 7254 to 7266.
         */
        public static final int CardView=6331;
        public static final int CardView_Dark=6332;
        public static final int CardView_Light=6333;
        /**
         * CommonEditText (6334) and EmptyTheme (6335) sit between the CardView styles and the
         * ExoMediaButton styles in name order.
         */
        public static final int CommonEditText=6334;
        public static final int EmptyTheme=6335;
        /**
         * ExoMediaButton holds eight styles, 6336 through 6343, with the bare name first.
         */
        public static final int ExoMediaButton=6336;
        public static final int ExoMediaButton_FastForward=6337;
        public static final int ExoMediaButton_Next=6338;
        public static final int ExoMediaButton_Pause=6339;
        public static final int ExoMediaButton_Play=6340;
        public static final int ExoMediaButton_Previous=6341;
        public static final int ExoMediaButton_Rewind=6342;
        public static final int ExoMediaButton_VR=6343;
        /**
         * ExoStyledControls holds twenty-five styles, 6344 through 6368. ExoStyledControls_Button
         * (6345) comes before ExoStyledControls_ButtonText (6346) because it is a prefix of it.
         */
        public static final int ExoStyledControls=6344;
        public static final int ExoStyledControls_Button=6345;
        public static final int ExoStyledControls_ButtonText=6346;
        public static final int ExoStyledControls_Button_Bottom=6347;
        public static final int ExoStyledControls_Button_Bottom_AudioTrack=6348;
        public static final int ExoStyledControls_Button_Bottom_CC=6349;
        public static final int ExoStyledControls_Button_Bottom_FullScreen=6350;
        public static final int ExoStyledControls_Button_Bottom_OverflowHide=6351;
        public static final int ExoStyledControls_Button_Bottom_OverflowShow=6352;
        public static final int ExoStyledControls_Button_Bottom_PlaybackSpeed=6353;
        public static final int ExoStyledControls_Button_Bottom_RepeatToggle=6354;
        public static final int ExoStyledControls_Button_Bottom_Settings=6355;
        public static final int ExoStyledControls_Button_Bottom_Shuffle=6356;
        public static final int ExoStyledControls_Button_Bottom_VR=6357;
        public static final int ExoStyledControls_Button_Center=6358;
        public static final int ExoStyledControls_Button_Center_FfwdWithAmount=6359;
        public static final int ExoStyledControls_Button_Center_Next=6360;
        public static final int ExoStyledControls_Button_Center_PlayPause=6361;
        public static final int ExoStyledControls_Button_Center_Previous=6362;
        public static final int ExoStyledControls_Button_Center_RewWithAmount=6363;
        public static final int ExoStyledControls_TimeBar=6364;
        public static final int ExoStyledControls_TimeText=6365;
        public static final int ExoStyledControls_TimeText_Duration=6366;
        public static final int ExoStyledControls_TimeText_Position=6367;
        public static final int ExoStyledControls_TimeText_Separator=6368;
        /**
         * The two GtOneLogin styles take 6369 and 6370.
         */
        public static final int GtOneLoginDialogTheme=6369;
        public static final int GtOneLoginTheme=6370;
        /**
         * MatchMatch (6371) and MatchWrap (6372) come before the MaterialAlertDialog styles.
         */
        public static final int MatchMatch=6371;
        public static final int MatchWrap=6372;
        /**
         * The MaterialAlertDialog styles take the last three values, 6373 to 6375. They are
         * separate from the styleable MaterialAlertDialog_ entries, 8313 to 8316.
         */
        public static final int MaterialAlertDialog_MaterialComponents=6373;
        public static final int MaterialAlertDialog_MaterialComponents_Body_Text=6374;
        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar=6375;
    }

/**
 * Resource identifier constants of the sport module.
 */
    public static final class id {
        /**
         * id holds 810 entries, 3109 through 3918, one above drawable's last value of 3108. The
         * seventeen names in uppercase or starting with an uppercase letter come first, at 3109 to
         * 3125.
         */
        public static final int BOTTOM_END = 3109;
        public static final int BOTTOM_START = 3110;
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
        /**
         * accessibility_action_clickable_span takes 3127, just before the thirty-two custom action
         * ids at 3128 to 3159.
         */
        public static final int accessibility_action_clickable_span = 3127;
        public static final int accessibility_custom_action_0 = 3128;
        public static final int accessibility_custom_action_1 = 3129;
        /**
         * The custom action names sort as text, so the _10 through _19 ids sit between _1 and _2.
         * For example, accessibility_custom_action_10 is 3130 and accessibility_custom_action_2 is
         * 3140.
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
        public static final int accessibility_custom_action_9 = 3159;
        public static final int accordion = 3160;
        /**
         * action0 takes 3161, ahead of actionDown at 3162, because digits sort before letters.
         */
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
        /**
         * blBatteryValue and blRssi take 3214 and 3215. The names are kept as written.
         */
        public static final int blBatteryValue = 3214;
        public static final int blRssi = 3215;
        public static final int blocking = 3216;
        public static final int bottom = 3217;
        public static final int bottomConfirm = 3218;
        public static final int bottom_sides = 3219;
        public static final int bottom_to_top = 3220;
        public static final int bounce = 3221;
        /**
         * box1 through box6 take 3222 to 3227 in a row.
         */
        public static final int box1 = 3222;
        public static final int box2 = 3223;
        public static final int box3 = 3224;
        public static final int box4 = 3225;
        public static final int box5 = 3226;
        public static final int box6 = 3227;
        public static final int bp_list = 3228;
        public static final int bp_start_time = 3229;
        public static final int bsBubble = 3230;
        /**
         * The btn ids in camel case take 3231 to 3245, and the btn_ ids follow at 3246 to 3248.
         * btnStart (3241) and btn_start (3248) are different ids.
         */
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
        public static final int btnStart6MWT = 3242;
        public static final int btnSubmit = 3243;
        public static final int btnSure = 3244;
        public static final int btnTimeConfirm = 3245;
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
        /**
         * checkBox1 through checkBox6 take 3262 to 3267, ahead of checkbox at 3268, because
         * uppercase 'B' precedes lowercase 'b'.
         */
        public static final int checkBox1 = 3262;
        public static final int checkBox2 = 3263;
        public static final int checkBox3 = 3264;
        public static final int checkBox4 = 3265;
        public static final int checkBox5 = 3266;
        public static final int checkBox6 = 3267;
        public static final int checkbox = 3268;
        public static final int checked = 3269;
        public static final int chip = 3270;
        /**
         * chip1 to chip3 take 3271 to 3273, between chip at 3270 and chip_group at 3274.
         */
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
        /**
         * The four cv ids take 3302 to 3305 in name order: cvBp, cvHR, cvScale, cvSpO2.
         */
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
        /**
         * The six dialogplus ids run from 3324 to 3329, each under the dialogplus_ prefix.
         */
        public static final int dialogplus_content_container = 3324;
        public static final int dialogplus_footer_container = 3325;
        public static final int dialogplus_header_container = 3326;
        public static final int dialogplus_list = 3327;
        public static final int dialogplus_outmost_container = 3328;
        public static final int dialogplus_view_container = 3329;
        public static final int disableHome = 3330;
        public static final int disjoint = 3331;
        public static final int dpDate = 3332;
        /**
         * The eight drag ids run from 3333 to 3340 in name order, from dragAnticlockwise to
         * dragUp.
         */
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
        /**
         * The et ids with digits, from et1mststDIA at 3353 to et6mwtSpO2 at 3360, come before
         * etAddress at 3361. et_input is last at 3377 because '_' follows the uppercase letters.
         */
        public static final int et1mststDIA = 3353;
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
        /**
         * The exo_ ids run from 3378 to 3436, fifty-nine values, from exo_ad_overlay to exo_vr.
         */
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
        /**
         * flAssess takes 3455 here. fl_assess, at 3601, is a separate id.
         */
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
        /**
         * The gt_ ids run from 3477 to 3504. gt_access_agree_btn and gt_access_disagree_btn come
         * first because "access" sorts before "one".
         */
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
         * The iv ids in camel case run from 3542 to 3592, starting with iv6MWTBack because a digit
         * sorts before letters. The iv_ ids follow at 3593 to 3597.
         */
        public static final int iv6MWTBack = 3542;
        public static final int ivAllShow = 3543;
        public static final int ivArrow = 3544;
        public static final int ivArrowInsur = 3545;
        public static final int ivAssessClose = 3546;
        /**
         * ivAvater (3547), ivBack (3548) and ivShare (3583) each have a look-alike with an
         * underscore. Those are iv_avater at 3605, iv_back at 3593 and iv_share at 3609, and each
         * is its own id.
         */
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
        /**
         * ivGuideVideoMark takes 3558. ivGuideVideo_mark, at 3602, is a separate id.
         */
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
         * iv_back through iv_connecting take 3593 to 3597. In name order, the next declared id,
         * btn_go, would sort much earlier, yet it holds 3598.
         */
        public static final int iv_back = 3593;
        public static final int iv_bg = 3594;
        public static final int iv_cancle = 3595;
        public static final int iv_close = 3596;
        public static final int iv_connecting = 3597;
        // The names the code binds that the pieces lacked; they take the free values after 3597.
        public static final int btn_go = 3598;
        public static final int chart = 3599;
        public static final int et1mtstsSYS = 3600;
        public static final int fl_assess = 3601;
        public static final int ivGuideVideo_mark = 3602;
        public static final int ivLeft = 3603;
        public static final int ivTips = 3604;
        public static final int iv_avater = 3605;
        public static final int iv_next_land = 3606;
        public static final int iv_pause_land = 3607;
        public static final int iv_prev_land = 3608;
        public static final int iv_share = 3609;
        public static final int layoutContainer = 3610;
        public static final int listview = 3611;
        /**
         * The ll ids in camel case run from 3612 to 3664. The ll_ ids follow at 3665 to 3683.
         */
        public static final int ll6mtstsIndicators = 3612;
        public static final int llAge = 3613;
        public static final int llArmband = 3614;
        public static final int llAssessPause = 3615;
        public static final int llBG = 3616;
        public static final int llBp = 3617;
        public static final int llChestStrap = 3618;
        public static final int llCourseExplain = 3619;
        public static final int llDistance = 3620;
        public static final int llError = 3621;
        public static final int llFun = 3622;
        public static final int llGenderAndAge = 3623;
        public static final int llHR = 3624;
        public static final int llHeight = 3625;
        public static final int llHeightAndWeight = 3626;
        public static final int llHot = 3627;
        public static final int llImg = 3628;
        public static final int llLa = 3629;
        public static final int llProgress = 3630;
        public static final int llQuan = 3631;
        public static final int llSafetyIndictors = 3632;
        public static final int llScale = 3633;
        public static final int llScanFailedTips = 3634;
        public static final int llScanTips = 3635;
        /**
         * The llScore ids sort as text. llScore0 is 3636, llScore1 is 3637, llScore10 is 3638, and
         * llScore2 is 3639.
         */
        public static final int llScore0 = 3636;
        public static final int llScore1 = 3637;
        public static final int llScore10 = 3638;
        public static final int llScore2 = 3639;
        /**
         * The llScore20_ ids also sort as text, so llScore20_10 (3640) through llScore20_20 (3650)
         * come before llScore20_6 (3651).
         */
        public static final int llScore20_10 = 3640;
        public static final int llScore20_11 = 3641;
        public static final int llScore20_12 = 3642;
        public static final int llScore20_13 = 3643;
        public static final int llScore20_14 = 3644;
        public static final int llScore20_15 = 3645;
        public static final int llScore20_16 = 3646;
        public static final int llScore20_17 = 3647;
        public static final int llScore20_18 = 3648;
        public static final int llScore20_19 = 3649;
        public static final int llScore20_20 = 3650;
        public static final int llScore20_6 = 3651;
        public static final int llScore20_8 = 3652;
        public static final int llScore20_9 = 3653;
        public static final int llScore3 = 3654;
        public static final int llScore4 = 3655;
        public static final int llScore5 = 3656;
        public static final int llScore6 = 3657;
        public static final int llScore7 = 3658;
        public static final int llScore8 = 3659;
        public static final int llScore9 = 3660;
        public static final int llScores10 = 3661;
        public static final int llScores20 = 3662;
        public static final int llSpO2 = 3663;
        public static final int llTips = 3664;
        public static final int ll_6mwt_operation = 3665;
        public static final int ll_6mwt_pause = 3666;
        public static final int ll_chart = 3667;
        public static final int ll_content = 3668;
        public static final int ll_current_sport = 3669;
        public static final int ll_exit_reason = 3670;
        public static final int ll_feed_back = 3671;
        public static final int ll_finish_rate = 3672;
        public static final int ll_high = 3673;
        public static final int ll_in_complete = 3674;
        public static final int ll_jump_round = 3675;
        public static final int ll_low = 3676;
        public static final int ll_normal = 3677;
        public static final int ll_risk = 3678;
        public static final int ll_score = 3679;
        public static final int ll_suggest_keep = 3680;
        public static final int ll_target_heartrate_land = 3681;
        public static final int ll_trend = 3682;
        public static final int ll_warm_target = 3683;
        /**
         * The m ids, mBtnSure to mTvStart, take 3684 to 3688. mPlayerView (3685) is different from
         * playerView (3695) and player_view (3696).
         */
        public static final int mBtnSure = 3684;
        public static final int mPlayerView = 3685;
        public static final int mRecyclerView = 3686;
        public static final int mTvSkip = 3687;
        public static final int mTvStart = 3688;
        public static final int nsv = 3689;
        /**
         * pbDownload (3690) and pb_download (3692), and pbLoading (3691) and pb_loading (3693),
         * are separate pairs of ids.
         */
        public static final int pbDownload = 3690;
        public static final int pbLoading = 3691;
        public static final int pb_download = 3692;
        public static final int pb_loading = 3693;
        public static final int pb_progress = 3694;
        public static final int playerView = 3695;
        public static final int player_view = 3696;
        public static final int progressbar_land = 3697;
        public static final int rbMan = 3698;
        /**
         * The rbScore ids sort as text. rbScore0 is 3699, rbScore05 is 3700, rbScore1 is 3701,
         * rbScore10 is 3702, and rbScore2 is 3712.
         */
        public static final int rbScore0 = 3699;
        public static final int rbScore05 = 3700;
        public static final int rbScore1 = 3701;
        public static final int rbScore10 = 3702;
        public static final int rbScore11 = 3703;
        public static final int rbScore12 = 3704;
        public static final int rbScore13 = 3705;
        public static final int rbScore14 = 3706;
        public static final int rbScore15 = 3707;
        public static final int rbScore16 = 3708;
        public static final int rbScore17 = 3709;
        public static final int rbScore18 = 3710;
        public static final int rbScore19 = 3711;
        public static final int rbScore2 = 3712;
        public static final int rbScore20 = 3713;
        /**
         * rbScore20_10 takes 3714, ahead of rbScore20_6 at 3715, because the character '1' sorts
         * before '6'.
         */
        public static final int rbScore20_10 = 3714;
        public static final int rbScore20_6 = 3715;
        public static final int rbScore20_7 = 3716;
        public static final int rbScore20_8 = 3717;
        public static final int rbScore20_9 = 3718;
        public static final int rbScore3 = 3719;
        public static final int rbScore4 = 3720;
        public static final int rbScore5 = 3721;
        public static final int rbScore6 = 3722;
        public static final int rbScore7 = 3723;
        public static final int rbScore8 = 3724;
        public static final int rbScore9 = 3725;
        public static final int rbWoman = 3726;
        public static final int recyclerView = 3727;
        public static final int rgConfirm = 3728;
        /**
         * The rl ids in camel case run from 3729 to 3748, and the rl_ ids follow at 3749 to 3759.
         */
        public static final int rlCountry = 3729;
        public static final int rlHeartrate = 3730;
        public static final int rlIndictors = 3731;
        public static final int rlInsurance = 3732;
        public static final int rlMotionPreparation = 3733;
        public static final int rlNobleConnect = 3734;
        public static final int rlPrimaryCode = 3735;
        public static final int rlPrimaryName = 3736;
        public static final int rlScore0 = 3737;
        public static final int rlScore05 = 3738;
        public static final int rlScore1 = 3739;
        public static final int rlScore10 = 3740;
        public static final int rlScore2 = 3741;
        public static final int rlScore20_7 = 3742;
        public static final int rlScore3 = 3743;
        public static final int rlScore4 = 3744;
        public static final int rlScore9 = 3745;
        public static final int rlSecondaryCode = 3746;
        public static final int rlSecondaryName = 3747;
        public static final int rlTitle = 3748;
        public static final int rl_bottom = 3749;
        public static final int rl_code = 3750;
        public static final int rl_header = 3751;
        public static final int rl_heartrate_land = 3752;
        public static final int rl_land = 3753;
        public static final int rl_motion_preparation = 3754;
        public static final int rl_noble_connect_land = 3755;
        public static final int rl_other = 3756;
        public static final int rl_other_segment = 3757;
        public static final int rl_skip_reason = 3758;
        public static final int rl_top = 3759;
        /**
         * The three ruler ids take 3760 to 3762. rulerHeight precedes rulerHeightCm because it is
         * a prefix of it.
         */
        public static final int rulerHeight = 3760;
        public static final int rulerHeightCm = 3761;
        public static final int rulerWeight = 3762;
        public static final int score_rate_bar = 3763;
        public static final int scrollView = 3764;
        public static final int seekBar = 3765;
        public static final int seek_bar_land = 3766;
        public static final int spb = 3767;
        /**
         * The tv ids run from 3768 to 3913, starting with the three tv1 ids because digits sort
         * first.
         */
        public static final int tv1DIAUnit = 3768;
        public static final int tv1SYSUnit = 3769;
        public static final int tv1SpO2Unit = 3770;
        public static final int tvActionName = 3771;
        public static final int tvActionPoint = 3772;
        public static final int tvActionPurpose = 3773;
        public static final int tvAge = 3774;
        public static final int tvAgeNum = 3775;
        public static final int tvAssessRecord = 3776;
        public static final int tvBGUnit = 3777;
        public static final int tvBMIDescribe = 3778;
        public static final int tvBMINum = 3779;
        public static final int tvBack = 3780;
        public static final int tvBlu = 3781;
        public static final int tvCountry = 3782;
        public static final int tvCourseAdv = 3783;
        public static final int tvCurrentProgress = 3784;
        public static final int tvDIAUnit = 3785;
        public static final int tvDesc0 = 3786;
        public static final int tvDesc05 = 3787;
        public static final int tvDesc1 = 3788;
        public static final int tvDesc10 = 3789;
        public static final int tvDesc2 = 3790;
        public static final int tvDesc20_11 = 3791;
        public static final int tvDesc20_13 = 3792;
        public static final int tvDesc20_15 = 3793;
        public static final int tvDesc20_17 = 3794;
        public static final int tvDesc20_19 = 3795;
        public static final int tvDesc20_7 = 3796;
        public static final int tvDesc20_9 = 3797;
        public static final int tvDesc3 = 3798;
        public static final int tvDesc4 = 3799;
        public static final int tvDesc5 = 3800;
        public static final int tvDesc6 = 3801;
        public static final int tvDesc7 = 3802;
        public static final int tvDesc8 = 3803;
        public static final int tvDesc9 = 3804;
        public static final int tvDescription = 3805;
        public static final int tvDetail = 3806;
        public static final int tvExerciseRule = 3807;
        public static final int tvExerciseTime = 3808;
        public static final int tvFinish = 3809;
        public static final int tvFold = 3810;
        public static final int tvFunDuration = 3811;
        public static final int tvFunGoalHeart = 3812;
        public static final int tvGps = 3813;
        public static final int tvHeaderTitle = 3814;
        public static final int tvHeartRateState = 3815;
        public static final int tvHeartrate = 3816;
        public static final int tvHeightTitle = 3817;
        public static final int tvHotDuration = 3818;
        public static final int tvHotGoalHeart = 3819;
        public static final int tvIncompleteTitle = 3820;
        public static final int tvInsurance = 3821;
        public static final int tvIntroduce = 3822;
        public static final int tvLa = 3823;
        public static final int tvLaDuration = 3824;
        public static final int tvLaGoalHeart = 3825;
        public static final int tvLocation = 3826;
        public static final int tvMarView = 3827;
        public static final int tvMaxProgress = 3828;
        public static final int tvMsg = 3829;
        public static final int tvPurpose = 3830;
        public static final int tvQuanDuration = 3831;
        public static final int tvQuanGoalHeart = 3832;
        public static final int tvReturn = 3833;
        public static final int tvSYSUnit = 3834;
        /**
         * The tvScore ids run from 3835 to 3861, sorted as text, so tvScore10 to tvScore19 come
         * between tvScore1 and tvScore2.
         */
        public static final int tvScore0 = 3835;
        public static final int tvScore05 = 3836;
        public static final int tvScore1 = 3837;
        public static final int tvScore10 = 3838;
        public static final int tvScore11 = 3839;
        public static final int tvScore12 = 3840;
        public static final int tvScore13 = 3841;
        public static final int tvScore14 = 3842;
        public static final int tvScore15 = 3843;
        public static final int tvScore16 = 3844;
        public static final int tvScore17 = 3845;
        public static final int tvScore18 = 3846;
        public static final int tvScore19 = 3847;
        public static final int tvScore2 = 3848;
        public static final int tvScore20 = 3849;
        public static final int tvScore20_10 = 3850;
        public static final int tvScore20_6 = 3851;
        public static final int tvScore20_7 = 3852;
        public static final int tvScore20_8 = 3853;
        public static final int tvScore20_9 = 3854;
        public static final int tvScore3 = 3855;
        public static final int tvScore4 = 3856;
        public static final int tvScore5 = 3857;
        public static final int tvScore6 = 3858;
        public static final int tvScore7 = 3859;
        public static final int tvScore8 = 3860;
        public static final int tvScore9 = 3861;
        public static final int tvSkip = 3862;
        public static final int tvSpO2Unit = 3863;
        public static final int tvStart = 3864;
        public static final int tvTips = 3865;
        public static final int tvTitle = 3866;
        public static final int tvTotalDuration = 3867;
        public static final int tvUseMethod = 3868;
        /**
         * The tv_ ids run from 3869 to 3913. tv_back (3877) differs from tvBack (3780), and
         * tv_start (3907) differs from tvStart (3864).
         */
        public static final int tv_6mwt_end = 3869;
        public static final int tv_6mwt_operation_end = 3870;
        public static final int tv_6mwt_operation_rest = 3871;
        public static final int tv_6mwt_resume = 3872;
        public static final int tv_action_name = 3873;
        public static final int tv_action_time = 3874;
        public static final int tv_action_value = 3875;
        public static final int tv_average_heart = 3876;
        public static final int tv_back = 3877;
        public static final int tv_connecting = 3878;
        public static final int tv_content = 3879;
        public static final int tv_cur_pos = 3880;
        public static final int tv_date = 3881;
        public static final int tv_days = 3882;
        public static final int tv_desc = 3883;
        public static final int tv_effective_time = 3884;
        public static final int tv_effective_tips = 3885;
        public static final int tv_exit_reason = 3886;
        public static final int tv_finish = 3887;
        public static final int tv_gotoround = 3888;
        public static final int tv_help = 3889;
        public static final int tv_high_label = 3890;
        public static final int tv_high_time = 3891;
        public static final int tv_kcl_units = 3892;
        public static final int tv_keep_heartrate = 3893;
        public static final int tv_low_label = 3894;
        public static final int tv_low_time = 3895;
        public static final int tv_max_heart = 3896;
        public static final int tv_min_heart = 3897;
        public static final int tv_name = 3898;
        public static final int tv_normal_label = 3899;
        public static final int tv_normal_time = 3900;
        public static final int tv_percent = 3901;
        public static final int tv_resume = 3902;
        public static final int tv_risk_label = 3903;
        public static final int tv_risk_time = 3904;
        public static final int tv_score = 3905;
        public static final int tv_sprotkcl = 3906;
        public static final int tv_start = 3907;
        public static final int tv_suggest = 3908;
        public static final int tv_suggest_title = 3909;
        public static final int tv_target_time = 3910;
        public static final int tv_title = 3911;
        public static final int tv_today_time = 3912;
        public static final int tv_total_duration = 3913;
        /**
         * unit, videoPlayerView, videoView and webview lead up to wvSubTitle, which at 3918 is the
         * highest id.
         */
        public static final int unit = 3914;
        public static final int videoPlayerView = 3915;
        public static final int videoView = 3916;
        public static final int webview = 3917;
        public static final int wvSubTitle = 3918;
    }

    /**
     * integer holds thirty-four entries, 4516 through 4549. Each is an identifier in the running
     * sequence, not the numeric amount the name refers to.
     */
    public static final class integer {
        public static final int abc_config_activityDefaultDur = 4516;
        public static final int abc_config_activityShortDur = 4517;
        public static final int abc_max_action_buttons = 4518;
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
         * google_play_services_version is the entry at 4529 in this sequence. The field does not
         * hold a version number.
         */
        public static final int google_play_services_version = 4529;
        public static final int hide_password_duration = 4530;
        /**
         * The seven material_motion entries take 4531 to 4537, and material_motion_path comes last
         * because 'p' follows 'd'.
         */
        public static final int material_motion_duration_long_1 = 4531;
        public static final int material_motion_duration_long_2 = 4532;
        public static final int material_motion_duration_medium_1 = 4533;
        public static final int material_motion_duration_medium_2 = 4534;
        public static final int material_motion_duration_short_1 = 4535;
        public static final int material_motion_duration_short_2 = 4536;
        public static final int material_motion_path = 4537;
        /**
         * The ten mtrl_ entries take 4538 to 4547.
         */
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
        public static final int status_bar_notification_info_maxnum = 4549;
    }

    /**
     * dimen holds 617 entries, 1979 through 2595, one above color's last value of 1978. The four
     * Wheel names start with uppercase letters, so they come first.
     */
    public static final class dimen {
        public static final int WheelIndicatorSize = 1979;
        public static final int WheelItemSpace = 1980;
        public static final int WheelItemTextSize = 1981;
        public static final int WheelMargins = 1982;
        /**
         * The abc_ dimens run from 1983 to 2066, eighty-four entries.
         */
        public static final int abc_action_bar_content_inset_material = 1983;
        public static final int abc_action_bar_content_inset_with_nav = 1984;
        public static final int abc_action_bar_default_height_material = 1985;
        public static final int abc_action_bar_default_padding_end_material = 1986;
        public static final int abc_action_bar_default_padding_start_material = 1987;
        public static final int abc_action_bar_elevation_material = 1988;
        public static final int abc_action_bar_icon_vertical_padding_material = 1989;
        public static final int abc_action_bar_overflow_padding_end_material = 1990;
        public static final int abc_action_bar_overflow_padding_start_material = 1991;
        public static final int abc_action_bar_progress_bar_size = 1992;
        public static final int abc_action_bar_stacked_max_height = 1993;
        public static final int abc_action_bar_stacked_tab_max_width = 1994;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 1995;
        public static final int abc_action_bar_subtitle_top_margin_material = 1996;
        public static final int abc_action_button_min_height_material = 1997;
        public static final int abc_action_button_min_width_material = 1998;
        public static final int abc_action_button_min_width_overflow_material = 1999;
        public static final int abc_alert_dialog_button_bar_height = 2000;
        public static final int abc_alert_dialog_button_dimen = 2001;
        public static final int abc_button_inset_horizontal_material = 2002;
        public static final int abc_button_inset_vertical_material = 2003;
        public static final int abc_button_padding_horizontal_material = 2004;
        public static final int abc_button_padding_vertical_material = 2005;
        public static final int abc_cascading_menus_min_smallest_width = 2006;
        public static final int abc_config_prefDialogWidth = 2007;
        public static final int abc_control_corner_material = 2008;
        public static final int abc_control_inset_material = 2009;
        public static final int abc_control_padding_material = 2010;
        public static final int abc_dialog_corner_radius_material = 2011;
        public static final int abc_dialog_fixed_height_major = 2012;
        public static final int abc_dialog_fixed_height_minor = 2013;
        public static final int abc_dialog_fixed_width_major = 2014;
        public static final int abc_dialog_fixed_width_minor = 2015;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2016;
        public static final int abc_dialog_list_padding_top_no_title = 2017;
        public static final int abc_dialog_list_padding_vertical_material = 2018;
        public static final int abc_dialog_min_width_major = 2019;
        public static final int abc_dialog_min_width_minor = 2020;
        public static final int abc_dialog_padding_material = 2021;
        public static final int abc_dialog_padding_top_material = 2022;
        public static final int abc_dialog_title_divider_material = 2023;
        public static final int abc_disabled_alpha_material_dark = 2024;
        public static final int abc_disabled_alpha_material_light = 2025;
        public static final int abc_dropdownitem_icon_width = 2026;
        public static final int abc_dropdownitem_text_padding_left = 2027;
        public static final int abc_dropdownitem_text_padding_right = 2028;
        public static final int abc_edit_text_inset_bottom_material = 2029;
        public static final int abc_edit_text_inset_horizontal_material = 2030;
        public static final int abc_edit_text_inset_top_material = 2031;
        public static final int abc_floating_window_z = 2032;
        public static final int abc_list_item_height_large_material = 2033;
        public static final int abc_list_item_height_material = 2034;
        public static final int abc_list_item_height_small_material = 2035;
        public static final int abc_list_item_padding_horizontal_material = 2036;
        public static final int abc_panel_menu_list_width = 2037;
        public static final int abc_progress_bar_height_material = 2038;
        public static final int abc_search_view_preferred_height = 2039;
        public static final int abc_search_view_preferred_width = 2040;
        public static final int abc_search_view_text_min_width = 2041;
        public static final int abc_seekbar_track_background_height_material = 2042;
        public static final int abc_seekbar_track_progress_height_material = 2043;
        public static final int abc_select_dialog_padding_start_material = 2044;
        public static final int abc_star_big = 2045;
        public static final int abc_star_medium = 2046;
        public static final int abc_star_small = 2047;
        public static final int abc_switch_padding = 2048;
        public static final int abc_text_size_body_1_material = 2049;
        public static final int abc_text_size_body_2_material = 2050;
        public static final int abc_text_size_button_material = 2051;
        public static final int abc_text_size_caption_material = 2052;
        public static final int abc_text_size_display_1_material = 2053;
        public static final int abc_text_size_display_2_material = 2054;
        public static final int abc_text_size_display_3_material = 2055;
        public static final int abc_text_size_display_4_material = 2056;
        public static final int abc_text_size_headline_material = 2057;
        public static final int abc_text_size_large_material = 2058;
        public static final int abc_text_size_medium_material = 2059;
        public static final int abc_text_size_menu_header_material = 2060;
        public static final int abc_text_size_menu_material = 2061;
        public static final int abc_text_size_small_material = 2062;
        public static final int abc_text_size_subhead_material = 2063;
        public static final int abc_text_size_subtitle_material_toolbar = 2064;
        public static final int abc_text_size_title_material = 2065;
        public static final int abc_text_size_title_material_toolbar = 2066;
        /**
         * action_bar_size (2067) follows abc_text_size_title_material_toolbar (2066). It is a
         * separate constant from abc_action_bar_default_height_material (1985).
         */
        public static final int action_bar_size = 2067;
        public static final int appcompat_dialog_background_inset = 2068;
        public static final int cardview_compat_inset_shadow = 2069;
        public static final int cardview_default_elevation = 2070;
        public static final int cardview_default_radius = 2071;
        public static final int clock_face_margin_start = 2072;
        public static final int common_dialog_default_center_margin = 2073;
        public static final int common_text_size = 2074;
        public static final int compat_button_inset_horizontal_material = 2075;
        public static final int compat_button_inset_vertical_material = 2076;
        public static final int compat_button_padding_horizontal_material = 2077;
        public static final int compat_button_padding_vertical_material = 2078;
        public static final int compat_control_corner_material = 2079;
        public static final int compat_notification_large_icon_max_height = 2080;
        public static final int compat_notification_large_icon_max_width = 2081;
        public static final int def_height = 2082;
        public static final int default_dimension = 2083;
        /**
         * The design_ dimens run from 2084 to 2130.
         */
        public static final int design_appbar_elevation = 2084;
        public static final int design_bottom_navigation_active_item_max_width = 2085;
        public static final int design_bottom_navigation_active_item_min_width = 2086;
        public static final int design_bottom_navigation_active_text_size = 2087;
        public static final int design_bottom_navigation_elevation = 2088;
        public static final int design_bottom_navigation_height = 2089;
        public static final int design_bottom_navigation_icon_size = 2090;
        public static final int design_bottom_navigation_item_max_width = 2091;
        public static final int design_bottom_navigation_item_min_width = 2092;
        public static final int design_bottom_navigation_label_padding = 2093;
        public static final int design_bottom_navigation_margin = 2094;
        public static final int design_bottom_navigation_shadow_height = 2095;
        public static final int design_bottom_navigation_text_size = 2096;
        public static final int design_bottom_sheet_elevation = 2097;
        public static final int design_bottom_sheet_modal_elevation = 2098;
        public static final int design_bottom_sheet_peek_height_min = 2099;
        public static final int design_fab_border_width = 2100;
        public static final int design_fab_elevation = 2101;
        public static final int design_fab_image_size = 2102;
        public static final int design_fab_size_mini = 2103;
        public static final int design_fab_size_normal = 2104;
        public static final int design_fab_translation_z_hovered_focused = 2105;
        public static final int design_fab_translation_z_pressed = 2106;
        public static final int design_navigation_elevation = 2107;
        public static final int design_navigation_icon_padding = 2108;
        public static final int design_navigation_icon_size = 2109;
        public static final int design_navigation_item_horizontal_padding = 2110;
        public static final int design_navigation_item_icon_padding = 2111;
        public static final int design_navigation_max_width = 2112;
        public static final int design_navigation_padding_bottom = 2113;
        public static final int design_navigation_separator_vertical_padding = 2114;
        public static final int design_snackbar_action_inline_max_width = 2115;
        public static final int design_snackbar_action_text_color_alpha = 2116;
        public static final int design_snackbar_background_corner_radius = 2117;
        public static final int design_snackbar_elevation = 2118;
        public static final int design_snackbar_extra_spacing_horizontal = 2119;
        public static final int design_snackbar_max_width = 2120;
        public static final int design_snackbar_min_width = 2121;
        public static final int design_snackbar_padding_horizontal = 2122;
        public static final int design_snackbar_padding_vertical = 2123;
        public static final int design_snackbar_padding_vertical_2lines = 2124;
        public static final int design_snackbar_text_size = 2125;
        public static final int design_tab_max_width = 2126;
        public static final int design_tab_scrollable_min_width = 2127;
        public static final int design_tab_text_size = 2128;
        public static final int design_tab_text_size_2line = 2129;
        public static final int design_textinput_caption_translate_y = 2130;
        public static final int disabled_alpha_material_dark = 2131;
        public static final int disabled_alpha_material_light = 2132;
        /**
         * The dp_ dimens run from 2133 to 2213, eighty-one entries sorted as text. The digits in a
         * name are not its value: dp_1 is 2133, dp_10 is 2134 and dp_100 is 2135.
         */
        public static final int dp_1 = 2133;
        public static final int dp_10 = 2134;
        public static final int dp_100 = 2135;
        public static final int dp_108 = 2136;
        public static final int dp_11 = 2137;
        public static final int dp_110 = 2138;
        public static final int dp_115 = 2139;
        public static final int dp_118 = 2140;
        public static final int dp_12 = 2141;
        public static final int dp_120 = 2142;
        public static final int dp_128 = 2143;
        public static final int dp_13 = 2144;
        public static final int dp_135 = 2145;
        public static final int dp_14 = 2146;
        public static final int dp_140 = 2147;
        public static final int dp_15 = 2148;
        public static final int dp_150 = 2149;
        public static final int dp_16 = 2150;
        public static final int dp_160 = 2151;
        public static final int dp_165 = 2152;
        public static final int dp_17 = 2153;
        public static final int dp_175 = 2154;
        public static final int dp_18 = 2155;
        public static final int dp_180 = 2156;
        public static final int dp_188 = 2157;
        public static final int dp_190 = 2158;
        /**
         * dp_2 takes 2159, after dp_190 at 2158, because names sort character by character.
         */
        public static final int dp_2 = 2159;
        public static final int dp_20 = 2160;
        public static final int dp_200 = 2161;
        public static final int dp_22 = 2162;
        public static final int dp_220 = 2163;
        public static final int dp_23 = 2164;
        public static final int dp_230 = 2165;
        public static final int dp_24 = 2166;
        public static final int dp_240 = 2167;
        public static final int dp_25 = 2168;
        public static final int dp_251 = 2169;
        public static final int dp_258 = 2170;
        public static final int dp_26 = 2171;
        public static final int dp_260 = 2172;
        public static final int dp_27 = 2173;
        public static final int dp_270 = 2174;
        public static final int dp_28 = 2175;
        public static final int dp_280 = 2176;
        public static final int dp_29 = 2177;
        public static final int dp_292 = 2178;
        public static final int dp_3 = 2179;
        public static final int dp_30 = 2180;
        public static final int dp_300 = 2181;
        public static final int dp_32 = 2182;
        public static final int dp_320 = 2183;
        public static final int dp_34 = 2184;
        public static final int dp_36 = 2185;
        public static final int dp_37 = 2186;
        public static final int dp_4 = 2187;
        public static final int dp_40 = 2188;
        public static final int dp_400 = 2189;
        public static final int dp_42 = 2190;
        public static final int dp_420 = 2191;
        public static final int dp_45 = 2192;
        public static final int dp_48 = 2193;
        public static final int dp_5 = 2194;
        public static final int dp_50 = 2195;
        public static final int dp_54 = 2196;
        public static final int dp_55 = 2197;
        public static final int dp_56 = 2198;
        public static final int dp_58 = 2199;
        public static final int dp_6 = 2200;
        public static final int dp_60 = 2201;
        public static final int dp_64 = 2202;
        public static final int dp_68 = 2203;
        public static final int dp_7 = 2204;
        public static final int dp_70 = 2205;
        public static final int dp_72 = 2206;
        public static final int dp_75 = 2207;
        public static final int dp_8 = 2208;
        public static final int dp_80 = 2209;
        public static final int dp_85 = 2210;
        public static final int dp_9 = 2211;
        public static final int dp_90 = 2212;
        public static final int dp_96 = 2213;
        /**
         * The exo_ dimens run from 2214 to 2248, thirty-five entries.
         */
        public static final int exo_error_message_height = 2214;
        public static final int exo_error_message_margin_bottom = 2215;
        public static final int exo_error_message_text_padding_horizontal = 2216;
        public static final int exo_error_message_text_padding_vertical = 2217;
        public static final int exo_error_message_text_size = 2218;
        public static final int exo_icon_horizontal_margin = 2219;
        public static final int exo_icon_padding = 2220;
        public static final int exo_icon_padding_bottom = 2221;
        public static final int exo_icon_size = 2222;
        public static final int exo_icon_text_size = 2223;
        public static final int exo_media_button_height = 2224;
        public static final int exo_media_button_width = 2225;
        public static final int exo_setting_width = 2226;
        public static final int exo_settings_height = 2227;
        public static final int exo_settings_icon_size = 2228;
        public static final int exo_settings_main_text_size = 2229;
        public static final int exo_settings_offset = 2230;
        public static final int exo_settings_sub_text_size = 2231;
        public static final int exo_settings_text_height = 2232;
        public static final int exo_small_icon_height = 2233;
        public static final int exo_small_icon_horizontal_margin = 2234;
        public static final int exo_small_icon_padding_horizontal = 2235;
        public static final int exo_small_icon_padding_vertical = 2236;
        public static final int exo_small_icon_width = 2237;
        public static final int exo_styled_bottom_bar_height = 2238;
        public static final int exo_styled_bottom_bar_margin_top = 2239;
        public static final int exo_styled_bottom_bar_time_padding = 2240;
        public static final int exo_styled_controls_padding = 2241;
        public static final int exo_styled_minimal_controls_margin_bottom = 2242;
        public static final int exo_styled_progress_bar_height = 2243;
        public static final int exo_styled_progress_dragged_thumb_size = 2244;
        public static final int exo_styled_progress_enabled_thumb_size = 2245;
        public static final int exo_styled_progress_layout_height = 2246;
        public static final int exo_styled_progress_margin_bottom = 2247;
        public static final int exo_styled_progress_touch_target_height = 2248;
        public static final int fastscroll_default_thickness = 2249;
        public static final int fastscroll_margin = 2250;
        public static final int fastscroll_minimum_range = 2251;
        public static final int highlight_alpha_material_colored = 2252;
        public static final int highlight_alpha_material_dark = 2253;
        public static final int highlight_alpha_material_light = 2254;
        public static final int hint_alpha_material_dark = 2255;
        public static final int hint_alpha_material_light = 2256;
        public static final int hint_pressed_alpha_material_dark = 2257;
        public static final int hint_pressed_alpha_material_light = 2258;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2259;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2260;
        public static final int item_touch_helper_swipe_escape_velocity = 2261;
        /**
         * The material_ dimens run from 2262 to 2296, thirty-five entries.
         */
        public static final int material_bottom_sheet_max_width = 2262;
        public static final int material_clock_display_padding = 2263;
        public static final int material_clock_face_margin_top = 2264;
        public static final int material_clock_hand_center_dot_radius = 2265;
        public static final int material_clock_hand_padding = 2266;
        public static final int material_clock_hand_stroke_width = 2267;
        public static final int material_clock_number_text_size = 2268;
        public static final int material_clock_period_toggle_height = 2269;
        public static final int material_clock_period_toggle_margin_left = 2270;
        public static final int material_clock_period_toggle_width = 2271;
        public static final int material_clock_size = 2272;
        public static final int material_cursor_inset_bottom = 2273;
        public static final int material_cursor_inset_top = 2274;
        public static final int material_cursor_width = 2275;
        public static final int material_emphasis_disabled = 2276;
        public static final int material_emphasis_high_type = 2277;
        public static final int material_emphasis_medium = 2278;
        public static final int material_filled_edittext_font_1_3_padding_bottom = 2279;
        public static final int material_filled_edittext_font_1_3_padding_top = 2280;
        public static final int material_filled_edittext_font_2_0_padding_bottom = 2281;
        public static final int material_filled_edittext_font_2_0_padding_top = 2282;
        public static final int material_font_1_3_box_collapsed_padding_top = 2283;
        public static final int material_font_2_0_box_collapsed_padding_top = 2284;
        public static final int material_helper_text_default_padding_top = 2285;
        public static final int material_helper_text_font_1_3_padding_horizontal = 2286;
        public static final int material_helper_text_font_1_3_padding_top = 2287;
        public static final int material_input_text_to_prefix_suffix_padding = 2288;
        public static final int material_text_view_test_line_height = 2289;
        public static final int material_text_view_test_line_height_override = 2290;
        public static final int material_textinput_default_width = 2291;
        public static final int material_textinput_max_width = 2292;
        public static final int material_textinput_min_width = 2293;
        public static final int material_time_picker_minimum_screen_height = 2294;
        public static final int material_time_picker_minimum_screen_width = 2295;
        public static final int material_timepicker_dialog_buttons_margin_top = 2296;
        /**
         * The mtrl_ dimens are the largest run in this class, with 195 entries from 2297 to 2491.
         */
        public static final int mtrl_alert_dialog_background_inset_bottom = 2297;
        public static final int mtrl_alert_dialog_background_inset_end = 2298;
        public static final int mtrl_alert_dialog_background_inset_start = 2299;
        public static final int mtrl_alert_dialog_background_inset_top = 2300;
        public static final int mtrl_alert_dialog_picker_background_inset = 2301;
        public static final int mtrl_badge_horizontal_edge_offset = 2302;
        public static final int mtrl_badge_long_text_horizontal_padding = 2303;
        public static final int mtrl_badge_radius = 2304;
        public static final int mtrl_badge_text_horizontal_edge_offset = 2305;
        public static final int mtrl_badge_text_size = 2306;
        public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 2307;
        public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 2308;
        public static final int mtrl_badge_with_text_radius = 2309;
        public static final int mtrl_bottomappbar_fabOffsetEndMode = 2310;
        public static final int mtrl_bottomappbar_fab_bottom_margin = 2311;
        public static final int mtrl_bottomappbar_fab_cradle_margin = 2312;
        public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2313;
        public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2314;
        public static final int mtrl_bottomappbar_height = 2315;
        public static final int mtrl_btn_corner_radius = 2316;
        public static final int mtrl_btn_dialog_btn_min_width = 2317;
        public static final int mtrl_btn_disabled_elevation = 2318;
        public static final int mtrl_btn_disabled_z = 2319;
        public static final int mtrl_btn_elevation = 2320;
        public static final int mtrl_btn_focused_z = 2321;
        public static final int mtrl_btn_hovered_z = 2322;
        public static final int mtrl_btn_icon_btn_padding_left = 2323;
        public static final int mtrl_btn_icon_padding = 2324;
        public static final int mtrl_btn_inset = 2325;
        public static final int mtrl_btn_letter_spacing = 2326;
        public static final int mtrl_btn_max_width = 2327;
        public static final int mtrl_btn_padding_bottom = 2328;
        public static final int mtrl_btn_padding_left = 2329;
        public static final int mtrl_btn_padding_right = 2330;
        public static final int mtrl_btn_padding_top = 2331;
        public static final int mtrl_btn_pressed_z = 2332;
        public static final int mtrl_btn_snackbar_margin_horizontal = 2333;
        public static final int mtrl_btn_stroke_size = 2334;
        public static final int mtrl_btn_text_btn_icon_padding = 2335;
        public static final int mtrl_btn_text_btn_padding_left = 2336;
        public static final int mtrl_btn_text_btn_padding_right = 2337;
        public static final int mtrl_btn_text_size = 2338;
        public static final int mtrl_btn_z = 2339;
        public static final int mtrl_calendar_action_confirm_button_min_width = 2340;
        public static final int mtrl_calendar_action_height = 2341;
        public static final int mtrl_calendar_action_padding = 2342;
        public static final int mtrl_calendar_bottom_padding = 2343;
        public static final int mtrl_calendar_content_padding = 2344;
        public static final int mtrl_calendar_day_corner = 2345;
        public static final int mtrl_calendar_day_height = 2346;
        public static final int mtrl_calendar_day_horizontal_padding = 2347;
        public static final int mtrl_calendar_day_today_stroke = 2348;
        public static final int mtrl_calendar_day_vertical_padding = 2349;
        public static final int mtrl_calendar_day_width = 2350;
        public static final int mtrl_calendar_days_of_week_height = 2351;
        public static final int mtrl_calendar_dialog_background_inset = 2352;
        public static final int mtrl_calendar_header_content_padding = 2353;
        public static final int mtrl_calendar_header_content_padding_fullscreen = 2354;
        public static final int mtrl_calendar_header_divider_thickness = 2355;
        public static final int mtrl_calendar_header_height = 2356;
        public static final int mtrl_calendar_header_height_fullscreen = 2357;
        public static final int mtrl_calendar_header_selection_line_height = 2358;
        public static final int mtrl_calendar_header_text_padding = 2359;
        public static final int mtrl_calendar_header_toggle_margin_bottom = 2360;
        public static final int mtrl_calendar_header_toggle_margin_top = 2361;
        public static final int mtrl_calendar_landscape_header_width = 2362;
        public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2363;
        public static final int mtrl_calendar_month_horizontal_padding = 2364;
        public static final int mtrl_calendar_month_vertical_padding = 2365;
        public static final int mtrl_calendar_navigation_bottom_padding = 2366;
        public static final int mtrl_calendar_navigation_height = 2367;
        public static final int mtrl_calendar_navigation_top_padding = 2368;

        public static final int mtrl_calendar_pre_l_text_clip_padding = 2369;
        public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2370;
        public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2371;
        public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2372;
        public static final int mtrl_calendar_selection_text_baseline_to_top = 2373;
        public static final int mtrl_calendar_text_input_padding_top = 2374;
        public static final int mtrl_calendar_title_baseline_to_top = 2375;
        public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2376;
        public static final int mtrl_calendar_year_corner = 2377;
        public static final int mtrl_calendar_year_height = 2378;
        public static final int mtrl_calendar_year_horizontal_padding = 2379;
        public static final int mtrl_calendar_year_vertical_padding = 2380;
        public static final int mtrl_calendar_year_width = 2381;
        public static final int mtrl_card_checked_icon_margin = 2382;
        public static final int mtrl_card_checked_icon_size = 2383;
        public static final int mtrl_card_corner_radius = 2384;
        public static final int mtrl_card_dragged_z = 2385;
        public static final int mtrl_card_elevation = 2386;
        public static final int mtrl_card_spacing = 2387;
        public static final int mtrl_chip_pressed_translation_z = 2388;
        public static final int mtrl_chip_text_size = 2389;
        public static final int mtrl_edittext_rectangle_top_offset = 2390;
        public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2391;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2392;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2393;
        public static final int mtrl_extended_fab_bottom_padding = 2394;
        public static final int mtrl_extended_fab_corner_radius = 2395;
        public static final int mtrl_extended_fab_disabled_elevation = 2396;
        public static final int mtrl_extended_fab_disabled_translation_z = 2397;
        public static final int mtrl_extended_fab_elevation = 2398;
        public static final int mtrl_extended_fab_end_padding = 2399;
        public static final int mtrl_extended_fab_end_padding_icon = 2400;
        public static final int mtrl_extended_fab_icon_size = 2401;
        public static final int mtrl_extended_fab_icon_text_spacing = 2402;
        public static final int mtrl_extended_fab_min_height = 2403;
        public static final int mtrl_extended_fab_min_width = 2404;
        public static final int mtrl_extended_fab_start_padding = 2405;
        public static final int mtrl_extended_fab_start_padding_icon = 2406;
        public static final int mtrl_extended_fab_top_padding = 2407;
        public static final int mtrl_extended_fab_translation_z_base = 2408;
        public static final int mtrl_extended_fab_translation_z_hovered_focused = 2409;
        public static final int mtrl_extended_fab_translation_z_pressed = 2410;
        public static final int mtrl_fab_elevation = 2411;
        public static final int mtrl_fab_min_touch_target = 2412;
        public static final int mtrl_fab_translation_z_hovered_focused = 2413;
        public static final int mtrl_fab_translation_z_pressed = 2414;
        public static final int mtrl_high_ripple_default_alpha = 2415;
        public static final int mtrl_high_ripple_focused_alpha = 2416;
        public static final int mtrl_high_ripple_hovered_alpha = 2417;
        public static final int mtrl_high_ripple_pressed_alpha = 2418;
        public static final int mtrl_large_touch_target = 2419;
        public static final int mtrl_low_ripple_default_alpha = 2420;
        public static final int mtrl_low_ripple_focused_alpha = 2421;
        public static final int mtrl_low_ripple_hovered_alpha = 2422;
        public static final int mtrl_low_ripple_pressed_alpha = 2423;
        public static final int mtrl_min_touch_target_size = 2424;
        public static final int mtrl_navigation_bar_item_default_icon_size = 2425;
        public static final int mtrl_navigation_bar_item_default_margin = 2426;
        public static final int mtrl_navigation_elevation = 2427;
        public static final int mtrl_navigation_item_horizontal_padding = 2428;
        public static final int mtrl_navigation_item_icon_padding = 2429;
        public static final int mtrl_navigation_item_icon_size = 2430;
        public static final int mtrl_navigation_item_shape_horizontal_margin = 2431;
        public static final int mtrl_navigation_item_shape_vertical_margin = 2432;
        public static final int mtrl_navigation_rail_active_text_size = 2433;
        public static final int mtrl_navigation_rail_compact_width = 2434;
        public static final int mtrl_navigation_rail_default_width = 2435;
        public static final int mtrl_navigation_rail_elevation = 2436;
        public static final int mtrl_navigation_rail_icon_margin = 2437;
        public static final int mtrl_navigation_rail_icon_size = 2438;
        public static final int mtrl_navigation_rail_margin = 2439;
        public static final int mtrl_navigation_rail_text_bottom_margin = 2440;
        public static final int mtrl_navigation_rail_text_size = 2441;
        public static final int mtrl_progress_circular_inset = 2442;
        public static final int mtrl_progress_circular_inset_extra_small = 2443;
        public static final int mtrl_progress_circular_inset_medium = 2444;
        public static final int mtrl_progress_circular_inset_small = 2445;
        public static final int mtrl_progress_circular_radius = 2446;
        public static final int mtrl_progress_circular_size = 2447;
        public static final int mtrl_progress_circular_size_extra_small = 2448;
        public static final int mtrl_progress_circular_size_medium = 2449;
        public static final int mtrl_progress_circular_size_small = 2450;
        public static final int mtrl_progress_circular_track_thickness_extra_small = 2451;
        public static final int mtrl_progress_circular_track_thickness_medium = 2452;
        public static final int mtrl_progress_circular_track_thickness_small = 2453;
        public static final int mtrl_progress_indicator_full_rounded_corner_radius = 2454;
        public static final int mtrl_progress_track_thickness = 2455;
        public static final int mtrl_shape_corner_size_large_component = 2456;
        public static final int mtrl_shape_corner_size_medium_component = 2457;
        public static final int mtrl_shape_corner_size_small_component = 2458;
        public static final int mtrl_slider_halo_radius = 2459;
        public static final int mtrl_slider_label_padding = 2460;
        public static final int mtrl_slider_label_radius = 2461;
        public static final int mtrl_slider_label_square_side = 2462;
        public static final int mtrl_slider_thumb_elevation = 2463;
        public static final int mtrl_slider_thumb_radius = 2464;
        public static final int mtrl_slider_track_height = 2465;
        public static final int mtrl_slider_track_side_padding = 2466;
        public static final int mtrl_slider_track_top = 2467;
        public static final int mtrl_slider_widget_height = 2468;
        public static final int mtrl_snackbar_action_text_color_alpha = 2469;
        public static final int mtrl_snackbar_background_corner_radius = 2470;
        public static final int mtrl_snackbar_background_overlay_color_alpha = 2471;
        public static final int mtrl_snackbar_margin = 2472;
        public static final int mtrl_snackbar_message_margin_horizontal = 2473;
        public static final int mtrl_snackbar_padding_horizontal = 2474;
        public static final int mtrl_switch_thumb_elevation = 2475;
        public static final int mtrl_textinput_box_corner_radius_medium = 2476;
        public static final int mtrl_textinput_box_corner_radius_small = 2477;
        public static final int mtrl_textinput_box_label_cutout_padding = 2478;
        public static final int mtrl_textinput_box_stroke_width_default = 2479;
        public static final int mtrl_textinput_box_stroke_width_focused = 2480;
        public static final int mtrl_textinput_counter_margin_start = 2481;
        public static final int mtrl_textinput_end_icon_margin_start = 2482;
        public static final int mtrl_textinput_outline_box_expanded_padding = 2483;
        public static final int mtrl_textinput_start_icon_margin_end = 2484;
        public static final int mtrl_toolbar_default_height = 2485;
        public static final int mtrl_tooltip_arrowSize = 2486;
        public static final int mtrl_tooltip_cornerSize = 2487;
        public static final int mtrl_tooltip_minHeight = 2488;
        public static final int mtrl_tooltip_minWidth = 2489;
        public static final int mtrl_tooltip_padding = 2490;
        public static final int mtrl_transition_shared_axis_slide_distance = 2491;
        /**
         * The notification_ dimens run from 2492 to 2506, fifteen entries.
         */
        public static final int notification_action_icon_size = 2492;
        public static final int notification_action_text_size = 2493;
        public static final int notification_big_circle_margin = 2494;
        public static final int notification_content_margin_start = 2495;
        public static final int notification_large_icon_height = 2496;
        public static final int notification_large_icon_width = 2497;
        public static final int notification_main_column_padding_top = 2498;
        public static final int notification_media_narrow_margin = 2499;
        public static final int notification_right_icon_size = 2500;
        public static final int notification_right_side_padding_top = 2501;
        public static final int notification_small_icon_background_padding = 2502;
        public static final int notification_small_icon_size_as_large = 2503;
        public static final int notification_subtext_size = 2504;
        public static final int notification_top_pad = 2505;
        public static final int notification_top_pad_large_text = 2506;
        /**
         * The five pickerview_ dimens take 2507 to 2511.
         */
        public static final int pickerview_textsize = 2507;
        public static final int pickerview_topbar_btn_textsize = 2508;
        public static final int pickerview_topbar_height = 2509;
        public static final int pickerview_topbar_padding = 2510;
        public static final int pickerview_topbar_title_textsize = 2511;
        /**
         * The sp_ dimens run from 2512 to 2571, sixty entries sorted as text, so sp_10 is 2512 and
         * sp_100 is 2513.
         */
        public static final int sp_10 = 2512;
        public static final int sp_100 = 2513;
        public static final int sp_11 = 2514;
        public static final int sp_110 = 2515;
        public static final int sp_118 = 2516;
        public static final int sp_12 = 2517;
        public static final int sp_120 = 2518;
        public static final int sp_13 = 2519;
        public static final int sp_135 = 2520;
        public static final int sp_14 = 2521;
        public static final int sp_15 = 2522;
        public static final int sp_150 = 2523;
        public static final int sp_16 = 2524;
        public static final int sp_17 = 2525;
        public static final int sp_18 = 2526;
        public static final int sp_180 = 2527;
        public static final int sp_188 = 2528;
        public static final int sp_190 = 2529;
        /**
         * sp_2 is 2530 and sp_20 is 2531. Names with more digits after a shared prefix come later.
         */
        public static final int sp_2 = 2530;
        public static final int sp_20 = 2531;
        public static final int sp_200 = 2532;
        public static final int sp_22 = 2533;
        public static final int sp_23 = 2534;
        public static final int sp_230 = 2535;
        public static final int sp_24 = 2536;
        public static final int sp_25 = 2537;
        public static final int sp_251 = 2538;
        public static final int sp_258 = 2539;
        public static final int sp_27 = 2540;
        public static final int sp_28 = 2541;
        public static final int sp_280 = 2542;
        public static final int sp_3 = 2543;
        public static final int sp_30 = 2544;
        public static final int sp_300 = 2545;
        public static final int sp_32 = 2546;
        public static final int sp_36 = 2547;
        public static final int sp_37 = 2548;
        public static final int sp_4 = 2549;
        public static final int sp_40 = 2550;
        public static final int sp_400 = 2551;
        public static final int sp_42 = 2552;
        public static final int sp_45 = 2553;
        public static final int sp_48 = 2554;
        public static final int sp_5 = 2555;
        public static final int sp_50 = 2556;
        public static final int sp_54 = 2557;
        public static final int sp_55 = 2558;
        public static final int sp_58 = 2559;
        public static final int sp_6 = 2560;
        public static final int sp_60 = 2561;
        public static final int sp_64 = 2562;
        public static final int sp_68 = 2563;
        public static final int sp_7 = 2564;
        public static final int sp_70 = 2565;
        public static final int sp_75 = 2566;
        public static final int sp_8 = 2567;
        public static final int sp_80 = 2568;
        public static final int sp_85 = 2569;
        public static final int sp_9 = 2570;
        public static final int sp_90 = 2571;
        /**
         * The four subtitle_ dimens take 2572 to 2575.
         */
        public static final int subtitle_corner_radius = 2572;
        public static final int subtitle_outline_width = 2573;
        public static final int subtitle_shadow_offset = 2574;
        public static final int subtitle_shadow_radius = 2575;
        /**
         * The test_ dimens run from 2576 to 2587.
         */
        public static final int test_mtrl_calendar_day_cornerSize = 2576;
        public static final int test_navigation_bar_active_item_max_width = 2577;
        public static final int test_navigation_bar_active_item_min_width = 2578;
        public static final int test_navigation_bar_active_text_size = 2579;
        public static final int test_navigation_bar_elevation = 2580;
        public static final int test_navigation_bar_height = 2581;
        public static final int test_navigation_bar_icon_size = 2582;
        public static final int test_navigation_bar_item_max_width = 2583;
        public static final int test_navigation_bar_item_min_width = 2584;
        public static final int test_navigation_bar_label_padding = 2585;
        public static final int test_navigation_bar_shadow_height = 2586;
        public static final int test_navigation_bar_text_size = 2587;
        /**
         * The tooltip_ dimens run from 2588 to 2595. tooltip_y_offset_touch is last at 2595, the
         * highest dimen.
         */
        public static final int tooltip_corner_radius = 2588;
        public static final int tooltip_horizontal_padding = 2589;
        public static final int tooltip_margin = 2590;
        public static final int tooltip_precise_anchor_extra_offset = 2591;
        public static final int tooltip_precise_anchor_threshold = 2592;
        public static final int tooltip_vertical_padding = 2593;
        public static final int tooltip_y_offset_non_touch = 2594;
        public static final int tooltip_y_offset_touch = 2595;
    }

    /**
     * drawable runs here from 3091 to 3108, eighteen entries. Its last value sits one below the
     * first id, 3109.
     */
    public static final class drawable {
        public static final int sport_ring_gray_bg = 3091;
        public static final int sport_score_rate_bg = 3092;
        public static final int sport_selector_btn_red_all_radius = 3093;
        public static final int sport_selector_iv_sporting_next = 3094;
        public static final int sport_selector_iv_sporting_prev = 3095;
        public static final int sport_selector_iv_video_back = 3096;
        public static final int sport_selector_iv_video_pause = 3097;
        public static final int sport_shape_bg_assessment_finish_action = 3098;
        public static final int sport_share_head_bg = 3099;
        public static final int sport_socre_rate_bg = 3100;
        public static final int start_login_ic_unchecked = 3101;
        public static final int test_custom_background = 3102;
        public static final int tooltip_frame_dark = 3103;
        public static final int tooltip_frame_light = 3104;
        public static final int umcsdk_load_dot_white = 3105;
        public static final int user_profile_photo = 3106;
        public static final int view_wsb_selected_bg = 3107;
        public static final int widget_bottom_navigation_oval_red = 3108;
    }

    /**
     * color holds 484 entries, 1495 through 1978, one above bool's last value of 1494.
     */
    public static final class color {
        public static final int abc_background_cache_hint_selector_material_dark = 1495;
        public static final int abc_background_cache_hint_selector_material_light = 1496;
        public static final int abc_btn_colored_borderless_text_material = 1497;
        public static final int abc_btn_colored_text_material = 1498;
        public static final int abc_color_highlight_material = 1499;
        public static final int abc_decor_view_status_guard = 1500;
        public static final int abc_decor_view_status_guard_light = 1501;
        public static final int abc_hint_foreground_material_dark = 1502;
        public static final int abc_hint_foreground_material_light = 1503;
        public static final int abc_input_method_navigation_guard = 1504;
        public static final int abc_primary_text_disable_only_material_dark = 1505;
        public static final int abc_primary_text_disable_only_material_light = 1506;
        public static final int abc_primary_text_material_dark = 1507;
        public static final int abc_primary_text_material_light = 1508;
        public static final int abc_search_url_text = 1509;
        public static final int abc_search_url_text_normal = 1510;
        public static final int abc_search_url_text_pressed = 1511;
        public static final int abc_search_url_text_selected = 1512;
        public static final int abc_secondary_text_material_dark = 1513;
        public static final int abc_secondary_text_material_light = 1514;
        public static final int abc_tint_btn_checkable = 1515;
        public static final int abc_tint_default = 1516;
        public static final int abc_tint_edittext = 1517;
        public static final int abc_tint_seek_thumb = 1518;
        public static final int abc_tint_spinner = 1519;
        public static final int abc_tint_switch_track = 1520;
        /**
         * The accent_ colors take 1521 and 1522, in dark then light order. Most paired names in
         * this class follow that order.
         */
        public static final int accent_material_dark = 1521;
        public static final int accent_material_light = 1522;
        public static final int action_play_error_bg = 1523;
        public static final int androidx_core_ripple_material_light = 1524;
        public static final int androidx_core_secondary_text_default_material_light = 1525;
        public static final int assess_user_data_gender_text_color = 1526;
        public static final int background_floating_material_dark = 1527;
        public static final int background_floating_material_light = 1528;
        public static final int background_material_dark = 1529;
        public static final int background_material_light = 1530;
        public static final int bright_foreground_disabled_material_dark = 1531;
        public static final int bright_foreground_disabled_material_light = 1532;
        public static final int bright_foreground_inverse_material_dark = 1533;
        public static final int bright_foreground_inverse_material_light = 1534;
        public static final int bright_foreground_material_dark = 1535;
        public static final int bright_foreground_material_light = 1536;
        public static final int button_material_dark = 1537;
        public static final int button_material_light = 1538;
        public static final int cardview_dark_background = 1539;
        public static final int cardview_light_background = 1540;
        public static final int cardview_shadow_end_color = 1541;
        public static final int cardview_shadow_start_color = 1542;
        public static final int checkbox_themeable_attribute_color = 1543;
        public static final int colorPrimary = 1544;
        public static final int colorPrimaryDark = 1545;
        /**
         * common_333333_color (1546) and common_color_666666 (1603) are different constants. So
         * are common_666666_color (1547) and common_color_666666, and common_999999_color (1548)
         * and common_color_999999 (1611).
         */
        public static final int common_333333_color = 1546;
        public static final int common_666666_color = 1547;
        public static final int common_999999_color = 1548;
        /**
         * The thirty-eight common_alpha_ colors run from 1549 to 1586 in black and white pairs.
         * Black takes the odd value and white the even one, for example 1549 and 1550 for step 05.
         */
        public static final int common_alpha_05_black_color = 1549;
        public static final int common_alpha_05_white_color = 1550;
        public static final int common_alpha_10_black_color = 1551;
        public static final int common_alpha_10_white_color = 1552;
        public static final int common_alpha_15_black_color = 1553;
        public static final int common_alpha_15_white_color = 1554;
        public static final int common_alpha_20_black_color = 1555;
        public static final int common_alpha_20_white_color = 1556;
        public static final int common_alpha_25_black_color = 1557;
        public static final int common_alpha_25_white_color = 1558;
        public static final int common_alpha_30_black_color = 1559;
        public static final int common_alpha_30_white_color = 1560;
        public static final int common_alpha_35_black_color = 1561;
        public static final int common_alpha_35_white_color = 1562;
        public static final int common_alpha_40_black_color = 1563;
        public static final int common_alpha_40_white_color = 1564;
        public static final int common_alpha_45_black_color = 1565;
        public static final int common_alpha_45_white_color = 1566;
        public static final int common_alpha_50_black_color = 1567;
        public static final int common_alpha_50_white_color = 1568;
        public static final int common_alpha_55_black_color = 1569;
        public static final int common_alpha_55_white_color = 1570;
        public static final int common_alpha_60_black_color = 1571;
        public static final int common_alpha_60_white_color = 1572;
        public static final int common_alpha_65_black_color = 1573;
        public static final int common_alpha_65_white_color = 1574;
        public static final int common_alpha_70_black_color = 1575;
        public static final int common_alpha_70_white_color = 1576;
        public static final int common_alpha_75_black_color = 1577;
        public static final int common_alpha_75_white_color = 1578;
        public static final int common_alpha_80_black_color = 1579;
        public static final int common_alpha_80_white_color = 1580;
        public static final int common_alpha_85_black_color = 1581;
        public static final int common_alpha_85_white_color = 1582;
        public static final int common_alpha_90_black_color = 1583;
        public static final int common_alpha_90_white_color = 1584;
        public static final int common_alpha_95_black_color = 1585;
        public static final int common_alpha_95_white_color = 1586;
        /**
         * common_black_color is 1587, just before the common_color_ names begin at 1588.
         */
        public static final int common_black_color = 1587;
        /**
         * In the common_color_ names, the hex-like part is not the value: common_color_0076FF is
         * 1588. These names run to common_color_FFFCF2 at 1670.
         */
        public static final int common_color_0076FF = 1588;
        public static final int common_color_007AFF = 1589;
        public static final int common_color_272E2D = 1590;
        public static final int common_color_2A2B2F = 1591;
        public static final int common_color_343434 = 1592;
        public static final int common_color_36363A = 1593;
        public static final int common_color_3AA5FF = 1594;
        public static final int common_color_3C383E = 1595;
        public static final int common_color_3C3C43 = 1596;
        public static final int common_color_3CD1FF = 1597;
        public static final int common_color_3D393F = 1598;
        public static final int common_color_4A4A4E = 1599;
        public static final int common_color_503435 = 1600;
        public static final int common_color_5EB78B = 1601;
        public static final int common_color_65686F = 1602;
        public static final int common_color_666666 = 1603;
        public static final int common_color_6691F0 = 1604;
        public static final int common_color_6D4749 = 1605;
        public static final int common_color_86C648 = 1606;
        public static final int common_color_8C8B8B = 1607;
        public static final int common_color_8D1920 = 1608;
        public static final int common_color_9599A8 = 1609;
        public static final int common_color_979797 = 1610;
        public static final int common_color_999999 = 1611;
        public static final int common_color_A68F78 = 1612;
        public static final int common_color_A7A7A7 = 1613;
        public static final int common_color_A88A70 = 1614;
        public static final int common_color_C0C3CE = 1615;
        public static final int common_color_C6C6C6 = 1616;
        public static final int common_color_C7C7C7 = 1617;
        public static final int common_color_CACACA = 1618;
        public static final int common_color_D0021B = 1619;
        public static final int common_color_D2E62B = 1620;
        public static final int common_color_D9575F = 1621;
        public static final int common_color_DADADA = 1622;
        public static final int common_color_DBDBDB = 1623;
        public static final int common_color_DCDCDC = 1624;
        public static final int common_color_DDDDDD = 1625;
        public static final int common_color_DFDEDE = 1626;
        public static final int common_color_DFE1E3 = 1627;
        public static final int common_color_E0E0E0 = 1628;
        public static final int common_color_E1E1E1 = 1629;
        public static final int common_color_E20000 = 1630;
        public static final int common_color_E2E3E5 = 1631;
        public static final int common_color_E4E5EB = 1632;
        public static final int common_color_EBEBEB = 1633;
        public static final int common_color_ECECEC = 1634;
        public static final int common_color_EDFBFF = 1635;
        public static final int common_color_F2F2F2 = 1636;
        public static final int common_color_F3F3F3 = 1637;
        public static final int common_color_F3F7FE = 1638;
        public static final int common_color_F5A2A7 = 1639;
        public static final int common_color_F5A623 = 1640;
        public static final int common_color_F5F5F5 = 1641;
        public static final int common_color_F5F6F9 = 1642;
        public static final int common_color_F6F6F6 = 1643;
        public static final int common_color_F6F7F8 = 1644;
        public static final int common_color_F6FBF1 = 1645;
        public static final int common_color_F7F7F7 = 1646;
        public static final int common_color_F9D7D7 = 1647;
        public static final int common_color_F9F9F9 = 1648;
        public static final int common_color_FB6B73 = 1649;
        public static final int common_color_FBFBFB = 1650;
        public static final int common_color_FCF0F0 = 1651;
        public static final int common_color_FCFCFC = 1652;
        public static final int common_color_FD6770 = 1653;
        public static final int common_color_FDF5EA = 1654;
        public static final int common_color_FEF1D9 = 1655;
        public static final int common_color_FF3642 = 1656;
        public static final int common_color_FF444 = 1657;
        public static final int common_color_FF662F = 1658;
        public static final int common_color_FF7D2F = 1659;
        public static final int common_color_FFA00B = 1660;
        public static final int common_color_FFA24F = 1661;
        public static final int common_color_FFAA29 = 1662;
        public static final int common_color_FFB215 = 1663;
        public static final int common_color_FFC81E = 1664;
        public static final int common_color_FFD2AB = 1665;
        public static final int common_color_FFD6D6 = 1666;
        public static final int common_color_FFEBE1 = 1667;
        public static final int common_color_FFECEC = 1668;
        public static final int common_color_FFF6F1 = 1669;
        public static final int common_color_FFFCF2 = 1670;
        /**
         * common_color_ababab takes 1671, after all the uppercase names, because lowercase letters
         * sort after uppercase ones.
         */
        public static final int common_color_ababab = 1671;
        /**
         * The common_color_alpha_ entries run from 1672 to 1682, sorted as text, so alpha_4 and
         * alpha_50 fall after alpha_30.
         */
        public static final int common_color_alpha_20_36363A = 1672;
        public static final int common_color_alpha_20_4A90E2 = 1673;
        public static final int common_color_alpha_20_5ADDAF = 1674;
        public static final int common_color_alpha_30_333333 = 1675;
        public static final int common_color_alpha_30_666666 = 1676;
        public static final int common_color_alpha_30_FF6770 = 1677;
        public static final int common_color_alpha_4_4A90E2 = 1678;
        public static final int common_color_alpha_4_5ADDAF = 1679;

		public static final int common_color_alpha_50_A88A70 = 1680;
		public static final int common_color_alpha_95_FF6770 = 1681;
		public static final int common_color_alpha_9_BCA573 = 1682;
		/**
		 * The worded common_color_ entries run from 1683 to 1699, after the alpha entries, because
		 * letters after "common_color_" decide the order.
		 */
		public static final int common_color_bg_default = 1683;
		public static final int common_color_bg_unserviceable = 1684;
		public static final int common_color_division_line = 1685;
		public static final int common_color_pass = 1686;
		public static final int common_color_primary = 1687;
		public static final int common_color_primary_25 = 1688;
		public static final int common_color_primary_85 = 1689;
		public static final int common_color_primary_dark = 1690;
		public static final int common_color_remind = 1691;
		public static final int common_color_selector_white_gray = 1692;
		public static final int common_color_selector_white_red = 1693;
		public static final int common_color_text_subsidiary = 1694;
		public static final int common_color_text_unimportance = 1695;
		public static final int common_color_update_bar_finished = 1696;
		public static final int common_color_update_bar_unfinished = 1697;
		public static final int common_color_update_confirm_text = 1698;
		public static final int common_color_warning = 1699;
		public static final int common_dialog_black_overlay = 1700;
		public static final int common_google_signin_btn_text_dark = 1701;
		public static final int common_google_signin_btn_text_dark_default = 1702;
		public static final int common_google_signin_btn_text_dark_disabled = 1703;
		public static final int common_google_signin_btn_text_dark_focused = 1704;
		public static final int common_google_signin_btn_text_dark_pressed = 1705;
		public static final int common_google_signin_btn_text_light = 1706;
		public static final int common_google_signin_btn_text_light_default = 1707;
		public static final int common_google_signin_btn_text_light_disabled = 1708;
		public static final int common_google_signin_btn_text_light_focused = 1709;
		public static final int common_google_signin_btn_text_light_pressed = 1710;
		public static final int common_google_signin_btn_tint = 1711;
		/**
		 * common_transparent_color (1712) and common_white_color (1713) close the common_ run.
		 */
		public static final int common_transparent_color = 1712;
		public static final int common_white_color = 1713;
		/**
		 * The design_ colors run from 1714 to 1752.
		 */
		public static final int design_bottom_navigation_shadow_color = 1714;
		public static final int design_box_stroke_color = 1715;
		public static final int design_dark_default_color_background = 1716;
		public static final int design_dark_default_color_error = 1717;
		public static final int design_dark_default_color_on_background = 1718;
		public static final int design_dark_default_color_on_error = 1719;
		public static final int design_dark_default_color_on_primary = 1720;
		public static final int design_dark_default_color_on_secondary = 1721;
		public static final int design_dark_default_color_on_surface = 1722;
		public static final int design_dark_default_color_primary = 1723;
		public static final int design_dark_default_color_primary_dark = 1724;
		public static final int design_dark_default_color_primary_variant = 1725;
		public static final int design_dark_default_color_secondary = 1726;
		public static final int design_dark_default_color_secondary_variant = 1727;
		public static final int design_dark_default_color_surface = 1728;
		public static final int design_default_color_background = 1729;
		public static final int design_default_color_error = 1730;
		public static final int design_default_color_on_background = 1731;
		public static final int design_default_color_on_error = 1732;
		public static final int design_default_color_on_primary = 1733;
		public static final int design_default_color_on_secondary = 1734;
		public static final int design_default_color_on_surface = 1735;
		public static final int design_default_color_primary = 1736;
		public static final int design_default_color_primary_dark = 1737;
		public static final int design_default_color_primary_variant = 1738;
		public static final int design_default_color_secondary = 1739;
		public static final int design_default_color_secondary_variant = 1740;
		public static final int design_default_color_surface = 1741;
		public static final int design_error = 1742;
		public static final int design_fab_shadow_end_color = 1743;
		public static final int design_fab_shadow_mid_color = 1744;
		public static final int design_fab_shadow_start_color = 1745;
		public static final int design_fab_stroke_end_inner_color = 1746;
		public static final int design_fab_stroke_end_outer_color = 1747;
		public static final int design_fab_stroke_top_inner_color = 1748;
		public static final int design_fab_stroke_top_outer_color = 1749;
		public static final int design_icon_tint = 1750;
		public static final int design_snackbar_background_color = 1751;
		public static final int design_tint_password_toggle = 1752;
		public static final int dialogplus_card_shadow = 1753;
		public static final int dim_foreground_disabled_material_dark = 1754;
		public static final int dim_foreground_disabled_material_light = 1755;
		public static final int dim_foreground_material_dark = 1756;
		public static final int dim_foreground_material_light = 1757;
		public static final int error_color_material = 1758;
		public static final int error_color_material_dark = 1759;
		public static final int error_color_material_light = 1760;
		/**
		 * The exo_ colors take 1761 to 1768.
		 */
		public static final int exo_black_opacity_60 = 1761;
		public static final int exo_black_opacity_70 = 1762;
		public static final int exo_bottom_bar_background = 1763;
		public static final int exo_edit_mode_background_color = 1764;
		public static final int exo_error_message_background_color = 1765;
		public static final int exo_styled_error_message_background = 1766;
		public static final int exo_white = 1767;
		public static final int exo_white_opacity_70 = 1768;
		public static final int foreground_material_dark = 1769;
		public static final int foreground_material_light = 1770;
		/**
		 * The gt_one_login_ colors take 1771 to 1782, twelve entries.
		 */
		public static final int gt_one_login_auth_dialog_disagree_btn_normal = 1771;
		public static final int gt_one_login_auth_dialog_disagree_btn_pressed = 1772;
		public static final int gt_one_login_bg_color = 1773;
		public static final int gt_one_login_btn_normal_color = 1774;
		public static final int gt_one_login_btn_pressed_color = 1775;
		public static final int gt_one_login_btn_unchecked_normal_color = 1776;
		public static final int gt_one_login_btn_unchecked_pressed_color = 1777;
		public static final int gt_one_login_nav_color = 1778;
		public static final int gt_one_login_nav_text_color = 1779;
		public static final int gt_one_login_number_color = 1780;
		public static final int gt_one_login_slogan_text_color = 1781;
		public static final int gt_one_login_switch_text_color = 1782;
		public static final int highlighted_text_material_dark = 1783;
		public static final int highlighted_text_material_light = 1784;
		public static final int hint_foreground_material_dark = 1785;
		public static final int hint_foreground_material_light = 1786;
		/**
		 * The material_ colors run from 1787 to 1820, thirty-four entries.
		 */
		public static final int material_blue_grey_800 = 1787;
		public static final int material_blue_grey_900 = 1788;
		public static final int material_blue_grey_950 = 1789;
		public static final int material_cursor_color = 1790;
		public static final int material_deep_teal_200 = 1791;
		public static final int material_deep_teal_500 = 1792;
		public static final int material_grey_100 = 1793;
		public static final int material_grey_300 = 1794;
		public static final int material_grey_50 = 1795;
		public static final int material_grey_600 = 1796;
		public static final int material_grey_800 = 1797;
		public static final int material_grey_850 = 1798;
		public static final int material_grey_900 = 1799;
		public static final int material_on_background_disabled = 1800;
		public static final int material_on_background_emphasis_high_type = 1801;
		public static final int material_on_background_emphasis_medium = 1802;
		public static final int material_on_primary_disabled = 1803;
		public static final int material_on_primary_emphasis_high_type = 1804;
		public static final int material_on_primary_emphasis_medium = 1805;
		public static final int material_on_surface_disabled = 1806;
		public static final int material_on_surface_emphasis_high_type = 1807;
		public static final int material_on_surface_emphasis_medium = 1808;
		public static final int material_on_surface_stroke = 1809;
		public static final int material_slider_active_tick_marks_color = 1810;
		public static final int material_slider_active_track_color = 1811;
		public static final int material_slider_halo_color = 1812;
		public static final int material_slider_inactive_tick_marks_color = 1813;
		public static final int material_slider_inactive_track_color = 1814;
		public static final int material_slider_thumb_color = 1815;
		public static final int material_timepicker_button_background = 1816;
		public static final int material_timepicker_button_stroke = 1817;
		public static final int material_timepicker_clock_text_color = 1818;
		public static final int material_timepicker_clockface = 1819;
		public static final int material_timepicker_modebutton_tint = 1820;
		/**
		 * The mtrl_ colors run from 1821 to 1875, fifty-five entries.
		 */
		public static final int mtrl_bottom_nav_colored_item_tint = 1821;
		public static final int mtrl_bottom_nav_colored_ripple_color = 1822;
		public static final int mtrl_bottom_nav_item_tint = 1823;
		public static final int mtrl_bottom_nav_ripple_color = 1824;
		public static final int mtrl_btn_bg_color_selector = 1825;
		public static final int mtrl_btn_ripple_color = 1826;
		public static final int mtrl_btn_stroke_color_selector = 1827;
		public static final int mtrl_btn_text_btn_bg_color_selector = 1828;
		public static final int mtrl_btn_text_btn_ripple_color = 1829;
		public static final int mtrl_btn_text_color_disabled = 1830;
		public static final int mtrl_btn_text_color_selector = 1831;
		public static final int mtrl_btn_transparent_bg_color = 1832;
		public static final int mtrl_calendar_item_stroke_color = 1833;
		public static final int mtrl_calendar_selected_range = 1834;
		public static final int mtrl_card_view_foreground = 1835;
		public static final int mtrl_card_view_ripple = 1836;
		public static final int mtrl_chip_background_color = 1837;
		public static final int mtrl_chip_close_icon_tint = 1838;
		public static final int mtrl_chip_surface_color = 1839;
		public static final int mtrl_chip_text_color = 1840;
		public static final int mtrl_choice_chip_background_color = 1841;
		public static final int mtrl_choice_chip_ripple_color = 1842;
		public static final int mtrl_choice_chip_text_color = 1843;
		public static final int mtrl_error = 1844;
		public static final int mtrl_fab_bg_color_selector = 1845;
		public static final int mtrl_fab_icon_text_color_selector = 1846;
		public static final int mtrl_fab_ripple_color = 1847;
		public static final int mtrl_filled_background_color = 1848;
		public static final int mtrl_filled_icon_tint = 1849;
		public static final int mtrl_filled_stroke_color = 1850;
		public static final int mtrl_indicator_text_color = 1851;
		public static final int mtrl_navigation_bar_colored_item_tint = 1852;
		public static final int mtrl_navigation_bar_colored_ripple_color = 1853;
		public static final int mtrl_navigation_bar_item_tint = 1854;
		public static final int mtrl_navigation_bar_ripple_color = 1855;
		public static final int mtrl_navigation_item_background_color = 1856;
		public static final int mtrl_navigation_item_icon_tint = 1857;
		public static final int mtrl_navigation_item_text_color = 1858;
		public static final int mtrl_on_primary_text_btn_text_color_selector = 1859;
		public static final int mtrl_on_surface_ripple_color = 1860;
		public static final int mtrl_outlined_icon_tint = 1861;
		public static final int mtrl_outlined_stroke_color = 1862;
		public static final int mtrl_popupmenu_overlay_color = 1863;
		public static final int mtrl_scrim_color = 1864;
		public static final int mtrl_tabs_colored_ripple_color = 1865;
		public static final int mtrl_tabs_icon_color_selector = 1866;
		public static final int mtrl_tabs_icon_color_selector_colored = 1867;
		public static final int mtrl_tabs_legacy_text_color_selector = 1868;
		public static final int mtrl_tabs_ripple_color = 1869;
		public static final int mtrl_text_btn_text_color_selector = 1870;
		public static final int mtrl_textinput_default_box_stroke_color = 1871;
		public static final int mtrl_textinput_disabled_color = 1872;
		public static final int mtrl_textinput_filled_box_default_background_color = 1873;
		public static final int mtrl_textinput_focused_box_stroke_color = 1874;
		public static final int mtrl_textinput_hovered_box_stroke_color = 1875;
		public static final int notification_action_color_filter = 1876;
		public static final int notification_icon_bg_color = 1877;
		public static final int notification_material_background_media_default_color = 1878;
		/**
		 * The nine pickerview_ colors take 1879 to 1887.
		 */
		public static final int pickerview_bgColor_default = 1879;
		public static final int pickerview_bgColor_overlay = 1880;
		public static final int pickerview_bg_topbar = 1881;
		public static final int pickerview_timebtn_nor = 1882;
		public static final int pickerview_timebtn_pre = 1883;
		public static final int pickerview_topbar_title = 1884;
		public static final int pickerview_wheelview_textcolor_center = 1885;
		public static final int pickerview_wheelview_textcolor_divider = 1886;
		public static final int pickerview_wheelview_textcolor_out = 1887;
		public static final int primary_dark_material_dark = 1888;
		public static final int primary_dark_material_light = 1889;
		public static final int primary_material_dark = 1890;
		public static final int primary_material_light = 1891;
		public static final int primary_text_default_material_dark = 1892;
		public static final int primary_text_default_material_light = 1893;
		public static final int primary_text_disabled_material_dark = 1894;
		public static final int primary_text_disabled_material_light = 1895;
		public static final int radiobutton_themeable_attribute_color = 1896;
		public static final int ripple_material_dark = 1897;
		public static final int ripple_material_light = 1898;
		public static final int secondary_text_default_material_dark = 1899;
		public static final int secondary_text_default_material_light = 1900;
		public static final int secondary_text_disabled_material_dark = 1901;
		public static final int secondary_text_disabled_material_light = 1902;
		/**
		 * The sport_ colors run from 1903 to 1968, sixty-six entries. sport_0074FF is first
		 * because digits sort before letters. sport_A88A70 (1907) is separate from
		 * common_color_A88A70 (1614).
		 */
		public static final int sport_0074FF = 1903;
		public static final int sport_56C66A = 1904;
		public static final int sport_607D8B = 1905;
		public static final int sport_777777 = 1906;
		public static final int sport_A88A70 = 1907;
		public static final int sport_BEBEBE = 1908;
		public static final int sport_E85A66 = 1909;
		public static final int sport_EBEBEB = 1910;
		public static final int sport_F37D58 = 1911;
		public static final int sport_F5A2A7 = 1912;
		public static final int sport_FF6770 = 1913;
		public static final int sport_FF7575 = 1914;
		public static final int sport_FF8289 = 1915;
		public static final int sport_FFF7EA = 1916;
		public static final int sport_alpha_green_5db78a = 1917;
		public static final int sport_black = 1918;
		public static final int sport_black_29242B = 1919;
		public static final int sport_black_34495E = 1920;
		public static final int sport_black_3B363D = 1921;
		public static final int sport_black_3d393f = 1922;
		public static final int sport_black_48434a = 1923;
		public static final int sport_black_66000000 = 1924;
		public static final int sport_black_f229242b = 1925;
		public static final int sport_c3c3c3 = 1926;
		public static final int sport_cdcdcd = 1927;
		public static final int sport_color_main_orange = 1928;
		public static final int sport_color_main_red = 1929;
		public static final int sport_color_main_red_D2005A = 1930;
		public static final int sport_color_main_red_pre = 1931;
		public static final int sport_d8d8d8 = 1932;
		public static final int sport_f2f2f2 = 1933;
		public static final int sport_fa6100 = 1934;
		public static final int sport_feedback_checkbox_text_color = 1935;
		public static final int sport_feedback_score_checkbox_color = 1936;
		public static final int sport_gray_514C52 = 1937;
		public static final int sport_gray_636166 = 1938;
		public static final int sport_gray_7 = 1939;
		public static final int sport_gray_70 = 1940;
		public static final int sport_gray_7C8495 = 1941;
		public static final int sport_gray_80 = 1942;
		public static final int sport_gray_d = 1943;
		public static final int sport_gray_e3 = 1944;
		public static final int sport_gray_f1 = 1945;
		public static final int sport_gray_f1_alpha_30 = 1946;
		public static final int sport_gray_f5 = 1947;
		public static final int sport_green_5EB78B = 1948;
		public static final int sport_green_62dfb3 = 1949;
		public static final int sport_heart_gray = 1950;
		public static final int sport_heart_green = 1951;
		public static final int sport_heart_orange = 1952;
		public static final int sport_heart_red = 1953;
		public static final int sport_heart_white = 1954;
		public static final int sport_orange_CA4D4D = 1955;
		public static final int sport_orange_FD6770 = 1956;
		public static final int sport_orange_e6371a = 1957;
		public static final int sport_orange_f07613 = 1958;
		public static final int sport_orange_ffa00b = 1959;
		public static final int sport_questionnaire_divider = 1960;
		public static final int sport_red_D84E43 = 1961;
		public static final int sport_red_FDE8F1 = 1962;
		public static final int sport_red_e50263 = 1963;
		public static final int sport_red_e91e74 = 1964;
		public static final int sport_red_ff7592 = 1965;
		public static final int sport_yellow_D1A000 = 1966;
		public static final int sport_yellow_E3CA7A = 1967;
		public static final int sport_yellow_FFE2B1 = 1968;
		/**
		 * The switch_thumb_ colors take 1969 to 1974. tooltip_background_light then ends the class
		 * at 1978.
		 */
		public static final int switch_thumb_disabled_material_dark = 1969;
		public static final int switch_thumb_disabled_material_light = 1970;
		public static final int switch_thumb_material_dark = 1971;
		public static final int switch_thumb_material_light = 1972;
		public static final int switch_thumb_normal_material_dark = 1973;
		public static final int switch_thumb_normal_material_light = 1974;
		public static final int test_mtrl_calendar_day = 1975;
		public static final int test_mtrl_calendar_day_selected = 1976;
		public static final int tooltip_background_dark = 1977;
		public static final int tooltip_background_light = 1978;
    }

	/**
	 * bool holds thirteen entries, 1482 through 1494. Its last value sits one below the first
	 * color, 1495.
	 */
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 1482;
		public static final int abc_action_bar_embed_tabs_pre_jb = 1483;
		public static final int abc_action_bar_expanded_action_views_exclusive = 1484;
		public static final int abc_allow_stacked_button_bar = 1485;
		public static final int abc_config_actionMenuItemAllCaps = 1486;
		public static final int abc_config_allowActionMenuItemTextWithIcon = 1487;
		public static final int abc_config_closeDialogWhenTouchOutside = 1488;
		public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1489;
		/**
		 * The three enable_system_ entries take 1490 to 1492, between the abc_ entries and
		 * mtrl_btn_textappearance_all_caps.
		 */
		public static final int enable_system_alarm_service_default = 1490;
		public static final int enable_system_foreground_service_default = 1491;
		public static final int enable_system_job_service_default = 1492;
		public static final int mtrl_btn_textappearance_all_caps = 1493;
		public static final int workmanager_test_configuration = 1494;
	}

	/**
	 * attr holds 111 entries, 77 through 187, the lowest values shown in R2. Names that start with
	 * an uppercase letter come first: ConstraintRotate, the Easy_ block and SharedValue.
	 */
	public static final class attr {
		public static final int ConstraintRotate = 77;
		/**
		 * The Easy_ attrs take 78 to 105, the same twenty-eight names in the same order as the
		 * styleable EasyBottomNavigationView_Easy_ entries at 7942 to 7969.
		 */
		public static final int Easy_addAlignBottom = 78;
		public static final int Easy_addAsFragment = 79;
		public static final int Easy_addIconSize = 80;
		public static final int Easy_addLayoutBottom = 81;
		public static final int Easy_addLayoutHeight = 82;
		public static final int Easy_addLayoutRule = 83;
		public static final int Easy_addNormalTextColor = 84;
		public static final int Easy_addSelectTextColor = 85;
		public static final int Easy_addTextSize = 86;
		public static final int Easy_addTextTopMargin = 87;
		public static final int Easy_hasPadding = 88;
		public static final int Easy_hintPointLeft = 89;
		public static final int Easy_hintPointSize = 90;
		public static final int Easy_hintPointTop = 91;
		public static final int Easy_lineColor = 92;
		public static final int Easy_lineHeight = 93;
		public static final int Easy_msgPointLeft = 94;
		public static final int Easy_msgPointSize = 95;
		public static final int Easy_msgPointTextSize = 96;
		public static final int Easy_msgPointTop = 97;
		public static final int Easy_navigitionBackground = 98;
		public static final int Easy_navigitionHeight = 99;
		public static final int Easy_scaleType = 100;
		public static final int Easy_tabIconSize = 101;
		public static final int Easy_tabNormalColor = 102;
		public static final int Easy_tabSelectColor = 103;
		public static final int Easy_tabTextSize = 104;
		public static final int Easy_tabTextTop = 105;
		/**
		 * SharedValue and SharedValueId take 106 and 107. The styleable ViewTransition_ entries
		 * with these names are 9220 and 9221.
		 */
		public static final int SharedValue = 106;
		public static final int SharedValueId = 107;
		/**
		 * The lowercase attrs start at 108 with actionBarDivider and run in name order to
		 * attributeName at 187.
		 */
		public static final int actionBarDivider = 108;
		public static final int actionBarItemBackground = 109;
		public static final int actionBarPopupTheme = 110;
		public static final int actionBarSize = 111;
		public static final int actionBarSplitStyle = 112;
		public static final int actionBarStyle = 113;
		public static final int actionBarTabBarStyle = 114;
		public static final int actionBarTabStyle = 115;
		public static final int actionBarTabTextStyle = 116;
		public static final int actionBarTheme = 117;
		public static final int actionBarWidgetTheme = 118;
		public static final int actionButtonStyle = 119;
		public static final int actionDropDownStyle = 120;
		public static final int actionLayout = 121;
		public static final int actionMenuTextAppearance = 122;
		public static final int actionMenuTextColor = 123;
		public static final int actionModeBackground = 124;
		public static final int actionModeCloseButtonStyle = 125;
		public static final int actionModeCloseContentDescription = 126;
		public static final int actionModeCloseDrawable = 127;
		public static final int actionModeCopyDrawable = 128;
		public static final int actionModeCutDrawable = 129;
		public static final int actionModeFindDrawable = 130;
		public static final int actionModePasteDrawable = 131;
		public static final int actionModePopupWindowStyle = 132;
		public static final int actionModeSelectAllDrawable = 133;
		public static final int actionModeShareDrawable = 134;
		public static final int actionModeSplitBackground = 135;
		public static final int actionModeStyle = 136;
		public static final int actionModeTheme = 137;
		public static final int actionModeWebSearchDrawable = 138;
		public static final int actionOverflowButtonStyle = 139;
		public static final int actionOverflowMenuStyle = 140;
		public static final int actionProviderClass = 141;
		public static final int actionTextColorAlpha = 142;
		public static final int actionViewClass = 143;
		public static final int activityChooserViewStyle = 144;
		/**
		 * ad_marker_color (145) and ad_marker_width (146) come before the aeb entries because 'd'
		 * precedes 'e'.
		 */
		public static final int ad_marker_color = 145;
		public static final int ad_marker_width = 146;
		/**
		 * The aeb attrs take 147 to 166, in the same order as SectorMenuButton's styleable entries
		 * at 8658 to 8677.
		 */
		public static final int aebAnimDurationMillis = 147;
		public static final int aebBlurBackground = 148;
		public static final int aebBlurRadius = 149;
		public static final int aebButtonElevation = 150;
		public static final int aebButtonGapDp = 151;
		public static final int aebButtonTextPd = 152;
		public static final int aebEndAngleDegree = 153;
		public static final int aebIsSelectionMode = 154;
		public static final int aebMainButtonRotateAnimDurationMillis = 155;
		public static final int aebMainButtonRotateDegree = 156;
		public static final int aebMainButtonSizeDp = 157;
		public static final int aebMainButtonTextColor = 158;
		public static final int aebMainButtonTextSizeSp = 159;
		public static final int aebMaskBackgroundColor = 160;
		public static final int aebRippleColor = 161;
		public static final int aebRippleEffect = 162;
		public static final int aebStartAngleDegree = 163;
		public static final int aebSubButtonSizeDp = 164;
		public static final int aebSubButtonTextColor = 165;
		public static final int aebSubButtonTextSizeSp = 166;
		public static final int alertDialogButtonGroupStyle = 167;
		public static final int alertDialogCenterButtons = 168;
		public static final int alertDialogStyle = 169;
		public static final int alertDialogTheme = 170;
		public static final int alignContent = 171;
		public static final int alignItems = 172;
		public static final int allowStacking = 173;
		/**
		 * alpha is 174 and alphabeticModifiers is 175, so the shorter name comes first. The attr
		 * alpha is separate from the styleable alpha entries, such as ColorStateListItem_alpha at
		 * 7366.
		 */
		public static final int alpha = 174;
		public static final int alphabeticModifiers = 175;
		public static final int altSrc = 176;
		/**
		 * animateCircleAngleTo (177), animateRelativeTo (178) and animate_relativeTo (179) show
		 * the order used here: 'C' before 'R' before '_'.
		 */
		public static final int animateCircleAngleTo = 177;
		public static final int animateRelativeTo = 178;
		public static final int animate_relativeTo = 179;
		public static final int animationMode = 180;
		public static final int animation_enabled = 181;
		public static final int appBarLayoutStyle = 182;
		public static final int applyMotionScene = 183;
		public static final int arcMode = 184;
		public static final int arrowHeadLength = 185;
		public static final int arrowShaftLength = 186;
		/**
		 * attributeName is 187, the last attr. CustomAttribute_attributeName in styleable is 7887.
		 */
		public static final int attributeName = 187;
	}
}
