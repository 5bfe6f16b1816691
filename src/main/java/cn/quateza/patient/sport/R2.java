package cn.quateza.patient.sport;

/**
 * Holds only compile-time int constants, so Java folds each value into every class that reads it.
 * Changing a number here does not reach already-compiled callers until they are rebuilt too.
 */
public final class R2 {

    /**
     * Each name is a group prefix, an underscore, then an attribute name, as in
     * CardView_cardCornerRadius. This class has 302 fields, from 7231 to 7656. Code should compare
     * only the int values. The names carry meaning for readers alone.
     */
    public static final class styleable {
        /**
         * Within each run, a value is one more than the line above. For example, the
         * BottomSheetBehavior_Layout entries span 7231 to 7245, which is 15 fields. No two fields
         * share a value. That lets any mix of them serve as case labels in one switch, where a
         * duplicate would be a compile error.
         */
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 7231;
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 7232;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 7233;
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 7234;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 7235;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 7236;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 7237;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 7238;
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 7239;
        public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 7240;
        public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 7241;
        public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 7242;
        public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 7243;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 7244;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 7245;
        /**
         * A group can hold a single entry. ButtonBarLayout has only allowStacking, at 7246, and
         * the next group starts straight after at 7247.
         */
        public static final int ButtonBarLayout_allowStacking = 7246;
        public static final int CameraView_captureMode = 7247;
        public static final int CameraView_flash = 7248;
        public static final int CameraView_lensFacing = 7249;
        public static final int CameraView_pinchToZoomEnabled = 7250;
        public static final int CameraView_scaleType = 7251;
        public static final int Capability_queryPatterns = 7252;
        public static final int Capability_shortcutMatchRequired = 7253;
        /**
         * Names with an android_ segment share the same numbering as the other names.
         * CardView_android_minHeight is 7254 and CardView_android_minWidth is 7255. The next
         * entry, cardBackgroundColor, follows at 7256.
         */
        public static final int CardView_android_minHeight = 7254;
        public static final int CardView_android_minWidth = 7255;
        public static final int CardView_cardBackgroundColor = 7256;
        public static final int CardView_cardCornerRadius = 7257;
        public static final int CardView_cardElevation = 7258;
        public static final int CardView_cardMaxElevation = 7259;
        public static final int CardView_cardPreventCornerOverlap = 7260;
        public static final int CardView_cardUseCompatPadding = 7261;
        public static final int CardView_contentPadding = 7262;
        public static final int CardView_contentPaddingBottom = 7263;
        public static final int CardView_contentPaddingLeft = 7264;
        public static final int CardView_contentPaddingRight = 7265;
        public static final int CardView_contentPaddingTop = 7266;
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
        public static final int Chip_android_checkable = 7277;
        public static final int Chip_android_ellipsize = 7278;
        public static final int Chip_android_maxWidth = 7279;
        public static final int Chip_android_text = 7280;
        public static final int Chip_android_textAppearance = 7281;
        public static final int Chip_android_textColor = 7282;
        public static final int Chip_android_textSize = 7283;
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
        public static final int ChipGroup_checkedChip = 7319;
        public static final int ChipGroup_chipSpacing = 7320;
        public static final int ChipGroup_chipSpacingHorizontal = 7321;
        public static final int ChipGroup_chipSpacingVertical = 7322;
        public static final int ChipGroup_selectionRequired = 7323;
        public static final int ChipGroup_singleLine = 7324;
        public static final int ChipGroup_singleSelection = 7325;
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
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 7336;
        public static final int CircularProgressIndicator_indicatorInset = 7337;
        public static final int CircularProgressIndicator_indicatorSize = 7338;
        public static final int ClockFaceView_clockFaceBackgroundColor = 7339;
        public static final int ClockFaceView_clockNumberTextColor = 7340;
        public static final int ClockHandView_clockHandColor = 7341;
        public static final int ClockHandView_materialCircleRadius = 7342;
        public static final int ClockHandView_selectorSize = 7343;
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 7344;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 7345;
        public static final int CollapsingToolbarLayout_contentScrim = 7346;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 7347;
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
         * These entries follow CollapsingToolbarLayout_toolbarId directly, 7363 then 7364. They
         * still form their own group. A name-prefix test for CollapsingToolbarLayout_ would
         * wrongly match them as well.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 7364;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 7365;
        /**
         * ColorStateListItem_alpha and ColorStateListItem_android_alpha are separate fields, 7366
         * and 7367. The names differ only by the android_ segment, so always pick by the full
         * name.
         */
        public static final int ColorStateListItem_alpha = 7366;
        public static final int ColorStateListItem_android_alpha = 7367;
        public static final int ColorStateListItem_android_color = 7368;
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
        public static final int CommonSportProgressBar_common_progressHeight = 7398;
        public static final int CommonSportProgressBar_common_reachColor = 7399;
        public static final int CommonSportProgressBar_common_unReachColor = 7400;
        public static final int CompoundButton_android_button = 7401;
        public static final int CompoundButton_buttonCompat = 7402;
        public static final int CompoundButton_buttonTint = 7403;
        public static final int CompoundButton_buttonTintMode = 7404;
        /**
         * The numbering jumps here from 7404 to 7529. No value may be derived from another by
         * adding an offset across this point. A loop over 7231 to 7656 would meet 124 numbers,
         * 7405 to 7528, that no field in this class holds.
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
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 7554;
        public static final int ConstraintLayout_Layout_barrierDirection = 7555;
        public static final int ConstraintLayout_Layout_barrierMargin = 7556;
        public static final int ConstraintLayout_Layout_chainUseRtl = 7557;
        public static final int ConstraintLayout_Layout_circularflow_angles = 7558;
        public static final int ConstraintLayout_Layout_circularflow_defaultAngle = 7559;
        public static final int ConstraintLayout_Layout_circularflow_defaultRadius = 7560;
        public static final int ConstraintLayout_Layout_circularflow_radiusInDP = 7561;
        public static final int ConstraintLayout_Layout_circularflow_viewCenter = 7562;
        public static final int ConstraintLayout_Layout_constraintSet = 7563;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 7564;
        public static final int ConstraintLayout_Layout_constraint_referenced_tags = 7565;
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
        public static final int ConstraintLayout_Layout_layoutDescription = 7584;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 7585;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 7586;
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
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 7600;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 7601;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 7602;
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
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 7631;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 7632;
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
         * Like the Layout entries above, ConstraintLayout_ReactiveGuide and
         * ConstraintLayout_placeholder names start with ConstraintLayout_. Matching on the first
         * segment alone would lump all three groups together.
         */
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_animateChange = 7643;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToAllConstraintSets = 7644;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToConstraintSet = 7645;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_valueId = 7646;
        public static final int ConstraintLayout_placeholder_content = 7647;
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 7648;
        /**
         * ConstraintOverride_android_alpha is 7649, while ColorStateListItem_android_alpha is
         * 7367. The same attribute name under two groups gets two values, so a value picks out the
         * group and the attribute together.
         */
        public static final int ConstraintOverride_android_alpha = 7649;
        public static final int ConstraintOverride_android_elevation = 7650;
        public static final int ConstraintOverride_android_id = 7651;
        public static final int ConstraintOverride_android_layout_height = 7652;
        public static final int ConstraintOverride_android_layout_marginBottom = 7653;
        public static final int ConstraintOverride_android_layout_marginEnd = 7654;
        public static final int ConstraintOverride_android_layout_marginLeft = 7655;
        public static final int ConstraintOverride_android_layout_marginRight = 7656;
    }
}
