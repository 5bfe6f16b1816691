package cn.quateza.patient.sport;

/**
 * Every field in this class and its nested classes is a public static final int set to a literal,
 * so each is a constant variable that javac copies into any class that reads it. Changing a number
 * here does not reach classes compiled against the old number until they are recompiled too. Such
 * constants also qualify as switch case labels and annotation values, which a plain static field
 * would not.
 */
public final class R2 {
    /**
     * Entries run in sorted name order, and their values climb by exactly one from each line to
     * the next, from 1495 to 1679. That makes 185 names with no gaps and no repeats. The number is
     * tied to position, not to anything in the name, so slotting a new name into the middle would
     * shift every value below it.
     */
    public static final class color {
        /**
         * First value of this group. Nothing in the shown code fixes 1495 as a base, so any code
         * comparing against a literal range must be kept in step with this line and the last one.
         */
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
         * Names sort by character code, so every abc_ entry comes before accent_ because 'b' comes
         * before 'c', and its value is lower: 1520 here is followed by 1521.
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
        /**
         * colorPrimary falls between checkbox_themeable_attribute_color (1543) and
         * common_333333_color (1546) because "col" sorts before "com". The capital P in the name
         * does not move it.
         */
        public static final int colorPrimary = 1544;
        public static final int colorPrimaryDark = 1545;
        /**
         * The digits in these names play no part in the value: common_333333_color is 1546,
         * common_666666_color is 1547 and common_999999_color is 1548, one apart purely by order.
         */
        public static final int common_333333_color = 1546;
        public static final int common_666666_color = 1547;
        public static final int common_999999_color = 1548;
        /**
         * Alpha steps alternate black then white for each level from 05 to 95. That gives 19
         * levels times 2, or 38 values, from 1549 to 1586. The leading zero in 05 keeps it ahead
         * of 10 in string order.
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
         * common_black_color comes after all the common_alpha_ entries ('a' before 'b') and before
         * every common_color_ entry. So 1587 sits between the last alpha value, 1586, and the
         * first color value, 1588.
         */
        public static final int common_black_color = 1587;
        /**
         * The hex-like suffixes are ordered as text, with digits before capital letters. So
         * common_color_0076FF (1588) precedes common_color_3AA5FF (1594), which precedes
         * common_color_A68F78 (1612).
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
        /**
         * This name has five characters after the prefix where its neighbours have six. Its value
         * is still just its slot in sorted order, one more than common_color_FF3642.
         */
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
         * The lowercase suffix sorts after every uppercase one, because lowercase letters have
         * higher character codes. That puts common_color_ababab at 1671, after common_color_FFFCF2
         * at 1670, instead of among the A entries.
         */
        public static final int common_color_ababab = 1671;
        /**
         * The common_color_alpha_ names follow common_color_ababab because "ab" sorts before "al".
         * Within them, "20" comes before "30", and "30" comes before "4":
         * common_color_alpha_4_4A90E2 (1678) lands after common_color_alpha_30_FF6770 (1677), not
         * first.
         */
        public static final int common_color_alpha_20_36363A = 1672;
        public static final int common_color_alpha_20_4A90E2 = 1673;
        public static final int common_color_alpha_20_5ADDAF = 1674;
        public static final int common_color_alpha_30_333333 = 1675;
        public static final int common_color_alpha_30_666666 = 1676;
        public static final int common_color_alpha_30_FF6770 = 1677;
        public static final int common_color_alpha_4_4A90E2 = 1678;
        /**
         * Last value of this group. The dimen group starts at 2369, so the two ranges do not
         * overlap, and a value read from one group is never equal to a value in the other.
         */
        public static final int common_color_alpha_4_5ADDAF = 1679;
    }

    /**
     * Same pattern as the color group: sorted names with consecutive values, 2369 through 2595,
     * which is 227 entries. Moving, adding or removing a name renumbers everything after it.
     */
    public static final class dimen {
        /**
         * First value of this group.
         */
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
        /**
         * Mixed-case suffixes such as arrowSize and cornerSize are placed by character code like
         * the rest. Capital S is lower than any lowercase letter, but here the order is already
         * settled by the 'a' and 'c' that come first.
         */
        public static final int mtrl_tooltip_arrowSize = 2486;
        public static final int mtrl_tooltip_cornerSize = 2487;
        public static final int mtrl_tooltip_minHeight = 2488;
        public static final int mtrl_tooltip_minWidth = 2489;
        public static final int mtrl_tooltip_padding = 2490;
        public static final int mtrl_transition_shared_axis_slide_distance = 2491;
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
        public static final int pickerview_textsize = 2507;
        public static final int pickerview_topbar_btn_textsize = 2508;
        public static final int pickerview_topbar_height = 2509;
        public static final int pickerview_topbar_padding = 2510;
        public static final int pickerview_topbar_title_textsize = 2511;
        /**
         * The sp_ entries are sorted as text, not as numbers. sp_10 is 2512, sp_100 is 2513 and
         * sp_11 is 2514, so the number in a name says nothing about its value or about the value
         * of the next size.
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
         * sp_2 (2530) comes after sp_190 (2529) and before sp_20 (2531), because "2" is a prefix
         * of "20" and '1' sorts before '2'. Code that steps through these values expecting rising
         * sizes would get them out of size order.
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
        /**
         * Same effect for single digits: sp_3 (2543) sits between sp_280 (2542) and sp_30 (2544).
         */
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
         * subtitle_ entries follow the sp_ block because "su" sorts after "sp". They continue the
         * count without a gap: 2571 for sp_90, then 2572.
         */
        public static final int subtitle_corner_radius = 2572;
        public static final int subtitle_outline_width = 2573;
        public static final int subtitle_shadow_offset = 2574;
        public static final int subtitle_shadow_radius = 2575;
        /**
         * test_ entries are ordinary constants in the same sequence. Their values are interleaved
         * by name with the rest, not kept in a separate range.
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
        public static final int tooltip_corner_radius = 2588;
        public static final int tooltip_horizontal_padding = 2589;
        public static final int tooltip_margin = 2590;
        public static final int tooltip_precise_anchor_extra_offset = 2591;
        public static final int tooltip_precise_anchor_threshold = 2592;
        public static final int tooltip_vertical_padding = 2593;
        public static final int tooltip_y_offset_non_touch = 2594;
        /**
         * Last value of this group and the highest in the class. Any new entry that sorts after
         * this name would take 2596.
         */
        public static final int tooltip_y_offset_touch = 2595;
    }
}
