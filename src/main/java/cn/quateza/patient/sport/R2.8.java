package cn.quateza.patient.sport;

/**
 * Holds compile-time int constants grouped by resource kind in nested classes. Every field is
 * static final and set from a literal, so each one is a constant expression. Java copies such
 * values into the class files of code that reads them. Any change to a value therefore needs every
 * class compiled against this one to be rebuilt, or those classes keep the old number.
 */
public final class R2 {
    /**
     * Ids here run as one gapless sequence from 1979 up to 2368, one per line in name order. That
     * gives 390 entries (2368 - 1979 + 1). Adding or removing a name in the middle shifts every
     * later value by one, and inlining means callers pick up the shift only when they are
     * recompiled.
     */
    public static final class dimen {
        /**
         * Names are ordered by plain string comparison, so capitalised names sort before every
         * lowercase name. That puts the four Wheel entries first and gives them 1979 to 1982 ahead
         * of the abc_ group.
         */
        public static final int WheelIndicatorSize = 1979;
        public static final int WheelItemSpace = 1980;
        public static final int WheelItemTextSize = 1981;
        public static final int WheelMargins = 1982;
        /**
         * The lowercase run starts here at 1983, directly after WheelMargins at 1982. A new
         * capitalised name would land above this line and push every abc_ value up.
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
        /**
         * This value lies in the same dense run as its neighbours. Nothing in the class treats
         * 2000 as a boundary, so it can move like any other entry.
         */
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
         * The names after the abc_ group keep the string order (action_bar_size, appcompat_,
         * cardview_, ...) with no gap in values. The run stays in name order and in value order at
         * the same time.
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
         * The dp_ names sort as text, not as numbers. Examples: dp_10 (2134) comes before dp_100
         * (2135) and dp_108 (2136), and dp_11 follows at 2137. A new dp_ entry belongs at its
         * string position, not its numeric one.
         */
        public static final int dp_1 = 2133;
        public static final int dp_10 = 2134;
        /**
         * dp_100 sits between dp_10 and dp_108 because after the shared prefix "dp_10" the
         * comparison runs out on dp_10 first. After that it compares the next character, '0'
         * against '8'.
         */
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
         * dp_2 follows dp_190 (2158 then 2159) because '2' sorts after '1' in the character right
         * after "dp_". The whole dp_1xx block therefore sits before it.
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
        /**
         * dp_4 at 2187 follows dp_37 at 2186 by the same text rule. The single-digit names are
         * spread through the dp_ block, not gathered at its start.
         */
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
         * The exo_ group continues the sequence at 2214, one past dp_96 at 2213. No value is
         * skipped where one name prefix gives way to the next.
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
         * The material_ entries follow the hint_ and item_ entries at 2262. Like the rest of this
         * class, they are placed by name, not by the library that uses them.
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
        /**
         * Digits inside names such as font_1_3 and font_2_0 sort as characters. That is why 1_3
         * (2279, 2280) comes before 2_0 (2281, 2282).
         */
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
         * mtrl_ sorts after material_ because 't' follows 'a' in the second letter. The mtrl_ run
         * therefore starts at 2297, right after material_timepicker_dialog_buttons_margin_top at
         * 2296.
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
        /**
         * This is the highest dimen value, 2368. It stays below the first drawable value, 3091, so
         * no number in this file belongs to two entries of different kinds.
         */
        public static final int mtrl_calendar_navigation_top_padding = 2368;
    }

    /**
     * Drawable ids form their own gapless run from 3091 to 3108, which is 18 entries (3108 - 3091
     * + 1). They keep the same name-order rule as dimen, so inserting a name shifts every later
     * drawable value.
     */
    public static final class drawable {
        /**
         * Each value is a plain int. Code that mixes a drawable id with a dimen id gets no type
         * error, and only the numeric range tells the two kinds apart.
         */
        public static final int sport_ring_gray_bg = 3091;
        /**
         * sport_score_rate_bg (3092) and sport_socre_rate_bg (3100) are separate entries with
         * separate ids. Neither stands in for the other, and each name keeps its own position in
         * the string order.
         */
        public static final int sport_score_rate_bg = 3092;
        public static final int sport_selector_btn_red_all_radius = 3093;
        public static final int sport_selector_iv_sporting_next = 3094;
        public static final int sport_selector_iv_sporting_prev = 3095;
        /**
         * The sport_selector_iv_ names sort on the character after the shared prefix:
         * sporting_next, then sporting_prev, then video_back, then video_pause. Each gets the next
         * id in turn, 3094 to 3097.
         */
        public static final int sport_selector_iv_video_back = 3096;
        public static final int sport_selector_iv_video_pause = 3097;
        public static final int sport_shape_bg_assessment_finish_action = 3098;
        public static final int sport_share_head_bg = 3099;
        /**
         * sport_socre_rate_bg comes after sport_share_head_bg (3099) because "so" sorts after
         * "sh". It therefore takes 3100 rather than a value next to sport_score_rate_bg.
         */
        public static final int sport_socre_rate_bg = 3100;
        /**
         * The sport_ block ends at 3100. The remaining drawable names (start_, test_, tooltip_,
         * umcsdk_, user_, view_, widget_) continue the sequence in string order.
         */
        public static final int start_login_ic_unchecked = 3101;
        public static final int test_custom_background = 3102;
        public static final int tooltip_frame_dark = 3103;
        public static final int tooltip_frame_light = 3104;
        public static final int umcsdk_load_dot_white = 3105;
        public static final int user_profile_photo = 3106;
        public static final int view_wsb_selected_bg = 3107;
        /**
         * This is the highest drawable value, 3108. Since all values are constant expressions,
         * they can be used directly in switch case labels and annotation elements, and each such
         * use is inlined too.
         */
        public static final int widget_bottom_navigation_oval_red = 3108;
    }
}
