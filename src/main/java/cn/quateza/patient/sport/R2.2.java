package cn.quateza.patient.sport;

/**
 * Every field in this class is a static final int with a literal initializer, so it is a
 * compile-time constant. Java copies its value into each class that reads it when that class is
 * compiled. Changing a number here has no effect on already-compiled callers until they are
 * recompiled too.
 */
public final class R2 {

  /**
   * These constants are constant expressions, so they can be used as switch case labels and
   * annotation arguments. Across this nested class, no two fields share a value: they fill 7512 to
   * 7528 and 7878 to 8199 with no repeats. Any switch that lists two of them therefore compiles.
   * Giving a new field an existing value would make such a switch fail with a duplicate case
   * label.
   */
  public static final class styleable {
    /**
     * Fields are not declared in value order, so the next field's value cannot be assumed to be
     * this value plus one. This first run is contiguous from 7512 to 7528. It is followed by a
     * jump of 350 to 7878, and nothing in this class uses 7529 to 7877.
     */
    public static final int Constraint_layout_goneMarginRight = 7512;

    public static final int Constraint_layout_goneMarginStart = 7513;

    public static final int Constraint_layout_goneMarginTop = 7514;

    public static final int Constraint_layout_marginBaseline = 7515;

    public static final int Constraint_layout_wrapBehaviorInParent = 7516;

    public static final int Constraint_motionProgress = 7517;

    public static final int Constraint_motionStagger = 7518;

    public static final int Constraint_pathMotionArc = 7519;

    public static final int Constraint_pivotAnchor = 7520;

    public static final int Constraint_polarRelativeTo = 7521;

    public static final int Constraint_quantizeMotionInterpolator = 7522;

    public static final int Constraint_quantizeMotionPhase = 7523;

    public static final int Constraint_quantizeMotionSteps = 7524;

    public static final int Constraint_transformPivotTarget = 7525;

    public static final int Constraint_transitionEasing = 7526;

    public static final int Constraint_transitionPathRotate = 7527;

    public static final int Constraint_visibilityMode = 7528;

    /**
     * The CoordinatorLayout_Layout_ group is declared before CoordinatorLayout_keylines and
     * CoordinatorLayout_statusBarBackground, but its values come after theirs. The seven fields
     * here take 7880 to 7886, while the two below take 7878 and 7879.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 7880;

    public static final int CoordinatorLayout_Layout_layout_anchor = 7881;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 7882;

    public static final int CoordinatorLayout_Layout_layout_behavior = 7883;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 7884;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 7885;

    public static final int CoordinatorLayout_Layout_layout_keyline = 7886;

    /**
     * This is the lowest value after the gap, 7878, even though it is declared after 7880 to 7886.
     * Code that needs the smallest or largest value of a group has to compare the values, not take
     * the first or last declared field.
     */
    public static final int CoordinatorLayout_keylines = 7878;

    public static final int CoordinatorLayout_statusBarBackground = 7879;

    /**
     * From here the values are contiguous across group boundaries. CustomAttribute_ ends at 7897
     * and CustomerMarqueeView_ starts at 7898. The same pattern continues for each group down to
     * 8199.
     */
    public static final int CustomAttribute_attributeName = 7887;

    public static final int CustomAttribute_customBoolean = 7888;

    public static final int CustomAttribute_customColorDrawableValue = 7889;

    public static final int CustomAttribute_customColorValue = 7890;

    public static final int CustomAttribute_customDimension = 7891;

    public static final int CustomAttribute_customFloatValue = 7892;

    public static final int CustomAttribute_customIntegerValue = 7893;

    public static final int CustomAttribute_customPixelDimension = 7894;

    public static final int CustomAttribute_customReference = 7895;

    public static final int CustomAttribute_customStringValue = 7896;

    public static final int CustomAttribute_methodName = 7897;

    public static final int CustomerMarqueeView_content_text_color = 7898;

    public static final int CustomerMarqueeView_content_text_size = 7899;

    public static final int CustomerMarqueeView_next_pause_duration = 7900;

    public static final int CustomerMarqueeView_switch_item_duration = 7901;

    public static final int DecimalScaleRulerProgressBar_dsrAdvanceRate = 7902;

    public static final int DecimalScaleRulerProgressBar_dsrDefaultValue = 7903;

    public static final int DecimalScaleRulerProgressBar_dsrItemSpacing = 7904;

    public static final int DecimalScaleRulerProgressBar_dsrLineColor = 7905;

    public static final int DecimalScaleRulerProgressBar_dsrLineWidth = 7906;

    public static final int DecimalScaleRulerProgressBar_dsrMaxLineHeight = 7907;

    public static final int DecimalScaleRulerProgressBar_dsrMaxValue = 7908;

    public static final int DecimalScaleRulerProgressBar_dsrMiddleLineHeight = 7909;

    public static final int DecimalScaleRulerProgressBar_dsrMinLineHeight = 7910;

    public static final int DecimalScaleRulerProgressBar_dsrMinValue = 7911;

    public static final int DecimalScaleRulerProgressBar_dsrPerSpanValue = 7912;

    public static final int DecimalScaleRulerProgressBar_dsrSelectColor = 7913;

    public static final int DecimalScaleRulerProgressBar_dsrSelectWidth = 7914;

    public static final int DecimalScaleRulerProgressBar_dsrTextMarginTop = 7915;

    public static final int DecimalScaleRulerProgressBar_dsrTextSize = 7916;

    public static final int DefaultTimeBar_ad_marker_color = 7917;

    public static final int DefaultTimeBar_ad_marker_width = 7918;

    public static final int DefaultTimeBar_bar_gravity = 7919;

    public static final int DefaultTimeBar_bar_height = 7920;

    public static final int DefaultTimeBar_buffered_color = 7921;

    public static final int DefaultTimeBar_played_ad_marker_color = 7922;

    public static final int DefaultTimeBar_played_color = 7923;

    public static final int DefaultTimeBar_scrubber_color = 7924;

    public static final int DefaultTimeBar_scrubber_disabled_size = 7925;

    public static final int DefaultTimeBar_scrubber_dragged_size = 7926;

    public static final int DefaultTimeBar_scrubber_drawable = 7927;

    public static final int DefaultTimeBar_scrubber_enabled_size = 7928;

    public static final int DefaultTimeBar_touch_target_height = 7929;

    public static final int DefaultTimeBar_unplayed_color = 7930;

    public static final int DesignTheme_bottomSheetDialogTheme = 7931;

    public static final int DesignTheme_bottomSheetStyle = 7932;

    public static final int DesignTheme_textColorError = 7933;

    public static final int DrawerArrowToggle_arrowHeadLength = 7934;

    public static final int DrawerArrowToggle_arrowShaftLength = 7935;

    public static final int DrawerArrowToggle_barLength = 7936;

    public static final int DrawerArrowToggle_color = 7937;

    public static final int DrawerArrowToggle_drawableSize = 7938;

    public static final int DrawerArrowToggle_gapBetweenBars = 7939;

    public static final int DrawerArrowToggle_spinBars = 7940;

    public static final int DrawerArrowToggle_thickness = 7941;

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

    public static final int EasyBottomNavigationView_Easy_navigitionBackground = 7962;

    public static final int EasyBottomNavigationView_Easy_navigitionHeight = 7963;

    public static final int EasyBottomNavigationView_Easy_scaleType = 7964;

    public static final int EasyBottomNavigationView_Easy_tabIconSize = 7965;

    public static final int EasyBottomNavigationView_Easy_tabNormalColor = 7966;

    public static final int EasyBottomNavigationView_Easy_tabSelectColor = 7967;

    public static final int EasyBottomNavigationView_Easy_tabTextSize = 7968;

    public static final int EasyBottomNavigationView_Easy_tabTextTop = 7969;

    /**
     * The two Behavior_Layout_ fields, 7976 and 7977, are declared ahead of the rest of their
     * group but numbered after it. The group as a whole covers 7970 to 7977, eight values for
     * eight fields.
     */
    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 7976;

    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 7977;

    public static final int ExtendedFloatingActionButton_collapsedSize = 7970;

    public static final int ExtendedFloatingActionButton_elevation = 7971;

    public static final int ExtendedFloatingActionButton_extendMotionSpec = 7972;

    public static final int ExtendedFloatingActionButton_hideMotionSpec = 7973;

    public static final int ExtendedFloatingActionButton_showMotionSpec = 7974;

    public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 7975;

    /**
     * The FlexboxLayout_Layout_ fields, 7990 to 7999, are declared before the FlexboxLayout_
     * fields, 7978 to 7989, but sit above them in value. Together the two runs cover 7978 to 7999
     * with no gap, 22 values for 22 fields.
     */
    public static final int FlexboxLayout_Layout_layout_alignSelf = 7990;

    public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 7991;

    public static final int FlexboxLayout_Layout_layout_flexGrow = 7992;

    public static final int FlexboxLayout_Layout_layout_flexShrink = 7993;

    public static final int FlexboxLayout_Layout_layout_maxHeight = 7994;

    public static final int FlexboxLayout_Layout_layout_maxWidth = 7995;

    public static final int FlexboxLayout_Layout_layout_minHeight = 7996;

    public static final int FlexboxLayout_Layout_layout_minWidth = 7997;

    public static final int FlexboxLayout_Layout_layout_order = 7998;

    public static final int FlexboxLayout_Layout_layout_wrapBefore = 7999;

    public static final int FlexboxLayout_alignContent = 7978;

    public static final int FlexboxLayout_alignItems = 7979;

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
     * This field, 8017, is the highest value of the FloatingActionButton_ group even though it is
     * declared first. The remaining fields run from 8000 to 8016, for 18 values in all.
     */
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 8017;

    public static final int FloatingActionButton_android_enabled = 8000;

    public static final int FloatingActionButton_backgroundTint = 8001;

    public static final int FloatingActionButton_backgroundTintMode = 8002;

    public static final int FloatingActionButton_borderWidth = 8003;

    public static final int FloatingActionButton_elevation = 8004;

    public static final int FloatingActionButton_ensureMinTouchTargetSize = 8005;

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

    public static final int FlowLayout_itemSpacing = 8018;

    public static final int FlowLayout_lineSpacing = 8019;

    /**
     * FontFamilyFont_ fields, 8027 to 8036, are declared before FontFamily_ fields, 8020 to 8026,
     * but numbered after them. The two groups share one contiguous run from 8020 to 8036.
     */
    public static final int FontFamilyFont_android_font = 8027;

    public static final int FontFamilyFont_android_fontStyle = 8028;

    /**
     * Both an android_-prefixed and an unprefixed field exist for fontVariationSettings. The same
     * holds for font, fontStyle, fontWeight and ttcIndex. They are separate constants with
     * distinct values, 8029 and 8034 here, so one cannot be substituted for the other.
     */
    public static final int FontFamilyFont_android_fontVariationSettings = 8029;

    public static final int FontFamilyFont_android_fontWeight = 8030;

    public static final int FontFamilyFont_android_ttcIndex = 8031;

    public static final int FontFamilyFont_font = 8032;

    public static final int FontFamilyFont_fontStyle = 8033;

    public static final int FontFamilyFont_fontVariationSettings = 8034;

    public static final int FontFamilyFont_fontWeight = 8035;

    public static final int FontFamilyFont_ttcIndex = 8036;

    /**
     * This is the lowest value of the combined font run, 8020, even though this group is declared
     * after FontFamilyFont_.
     */
    public static final int FontFamily_fontProviderAuthority = 8020;

    public static final int FontFamily_fontProviderCerts = 8021;

    public static final int FontFamily_fontProviderFetchStrategy = 8022;

    public static final int FontFamily_fontProviderFetchTimeout = 8023;

    public static final int FontFamily_fontProviderPackage = 8024;

    public static final int FontFamily_fontProviderQuery = 8025;

    public static final int FontFamily_fontProviderSystemFontFamily = 8026;

    public static final int ForegroundLinearLayout_android_foreground = 8037;

    public static final int ForegroundLinearLayout_android_foregroundGravity = 8038;

    public static final int ForegroundLinearLayout_foregroundInsidePadding = 8039;

    /**
     * Fragment_ holds 8040 to 8042 and FragmentContainerView_ holds 8043 to 8044. Unlike the font
     * groups above, here declaration order and value order agree.
     */
    public static final int Fragment_android_id = 8040;

    public static final int Fragment_android_name = 8041;

    public static final int Fragment_android_tag = 8042;

    public static final int FragmentContainerView_android_name = 8043;

    public static final int FragmentContainerView_android_tag = 8044;

    /**
     * GradientColor_ spans 12 values, 8045 to 8056, and GradientColorItem_ follows directly at
     * 8057 and 8058.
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

    public static final int GradientColorItem_android_color = 8057;

    public static final int GradientColorItem_android_offset = 8058;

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

    public static final int Insets_paddingBottomSystemWindowInsets = 8100;

    public static final int Insets_paddingLeftSystemWindowInsets = 8101;

    public static final int Insets_paddingRightSystemWindowInsets = 8102;

    public static final int Insets_paddingTopSystemWindowInsets = 8103;

    /**
     * The KeyAttribute_, KeyCycle_, KeyPosition_, KeyTimeCycle_ and KeyTrigger_ groups reuse many
     * suffixes, such as framePosition, motionTarget and transitionEasing. Each prefix carries its
     * own value, for example 8117, 8134, 8146, 8167 and 8177 for framePosition. A lookup keyed on
     * the suffix alone would conflate them.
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

    public static final int KeyCycle_waveOffset = 8139;

    public static final int KeyCycle_wavePeriod = 8140;

    public static final int KeyCycle_wavePhase = 8141;

    public static final int KeyCycle_waveShape = 8142;

    public static final int KeyCycle_waveVariesBy = 8143;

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

    public static final int KeyTrigger_framePosition = 8177;

    public static final int KeyTrigger_motionTarget = 8178;

    public static final int KeyTrigger_motion_postLayoutCollision = 8179;

    public static final int KeyTrigger_motion_triggerOnCollision = 8180;

    public static final int KeyTrigger_onCross = 8181;

    public static final int KeyTrigger_onNegativeCross = 8182;

    public static final int KeyTrigger_onPositiveCross = 8183;

    public static final int KeyTrigger_triggerId = 8184;

    public static final int KeyTrigger_triggerReceiver = 8185;

    public static final int KeyTrigger_triggerSlack = 8186;

    public static final int KeyTrigger_viewTransitionOnCross = 8187;

    public static final int KeyTrigger_viewTransitionOnNegativeCross = 8188;

    public static final int KeyTrigger_viewTransitionOnPositiveCross = 8189;

    public static final int LandscapeCircleSeekBarView_sport_bottomDescSize = 8190;

    public static final int LandscapeCircleSeekBarView_sport_bottomTextSize = 8191;

    public static final int LandscapeCircleSeekBarView_sport_circleTextSize = 8192;

    /**
     * The Layout_ fields here run from 8193 to 8199. The last one is the highest value in this
     * class.
     */
    public static final int Layout_android_layout_height = 8193;

    public static final int Layout_android_layout_marginBottom = 8194;

    public static final int Layout_android_layout_marginEnd = 8195;

    public static final int Layout_android_layout_marginLeft = 8196;

    public static final int Layout_android_layout_marginRight = 8197;

    public static final int Layout_android_layout_marginStart = 8198;

    /**
     * This is the largest value declared here, 8199. A new field given the next free number above
     * it, 8200, would not collide with any existing field in this class.
     */
    public static final int Layout_android_layout_marginTop = 8199;
  }
}
