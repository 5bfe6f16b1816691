package cn.quateza.patient.sport;

/**
 * Holds only nested classes of int constants. Every field is static final and set from a literal,
 * so each one is a compile-time constant. It can therefore appear in annotation attributes and
 * switch case labels, which a non-final or computed field could not. Java also copies such values
 * into every class that reads them when that class is compiled. After a value here changes, those
 * callers keep the old number until they are recompiled too.
 */
public final class R2 {
	/**
	 * The name bool is not a Java keyword (boolean is), so it is legal as a nested class name.
	 * Callers refer to these constants as R2.bool.NAME.
	 */
	public static final class bool {
		/**
		 * Values in this class run one by one from 1482 to 1494, which gives 13 entries (1494 -
		 * 1482 + 1 = 13). They follow the ASCII order of the names. A new name sorted into the
		 * middle keeps that pattern only if every later value moves up by one.
		 */
		public static final int abc_action_bar_embed_tabs = 1482;
		public static final int abc_action_bar_embed_tabs_pre_jb = 1483;
		public static final int abc_action_bar_expanded_action_views_exclusive = 1484;
		public static final int abc_allow_stacked_button_bar = 1485;
		public static final int abc_config_actionMenuItemAllCaps = 1486;
		public static final int abc_config_allowActionMenuItemTextWithIcon = 1487;
		public static final int abc_config_closeDialogWhenTouchOutside = 1488;
		public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1489;
		/**
		 * Names here use only lowercase letters and underscores after the first few abc_ entries.
		 * ASCII order still puts abc_ before enable_, and enable_ before mtrl_ and workmanager_.
		 */
		public static final int enable_system_alarm_service_default = 1490;
		public static final int enable_system_foreground_service_default = 1491;
		public static final int enable_system_job_service_default = 1492;
		public static final int mtrl_btn_textappearance_all_caps = 1493;
		/**
		 * Last bool value. The next range shown starts at 1680 in color, so the numbers 1495 to
		 * 1679 are not used by any of the three classes here.
		 */
		public static final int workmanager_test_configuration = 1494;
	}

	/**
	 * Values in this class run one by one from 1680 to 1978, which gives 299 entries (1978 - 1680
	 * + 1 = 299). No value repeats. Because these are case labels' candidates, two equal values
	 * would make one switch reject the other as a duplicate label.
	 */
	public static final class color {
		/**
		 * The hex-like tail of a name is part of the identifier only. It is a plain name segment
		 * and plays no part in the int value beside it.
		 */
		public static final int common_color_alpha_50_A88A70 = 1680;
		/**
		 * These names sort by ASCII character, not by numeric size. So alpha_50 comes before
		 * alpha_95, and alpha_95 comes before alpha_9_, because '5' (0x35) sorts below '_' (0x5F).
		 */
		public static final int common_color_alpha_95_FF6770 = 1681;
		public static final int common_color_alpha_9_BCA573 = 1682;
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
		public static final int common_transparent_color = 1712;
		public static final int common_white_color = 1713;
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
		 * Digits sort before letters in ASCII, so sport_0074FF comes before sport_56C66A. Both
		 * come before any sport_ name that continues with a letter, such as
		 * sport_alpha_green_5db78a at 1917.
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
		/**
		 * Another case of character order, not numeric order. gray_7 (1939) comes before gray_70
		 * (1940), because a shorter name sorts first when it is a prefix of a longer one. gray_70
		 * comes before gray_7C8495 (1941), because '0' sorts below 'C'.
		 */
		public static final int sport_gray_7 = 1939;
		public static final int sport_gray_70 = 1940;
		public static final int sport_gray_7C8495 = 1941;
		public static final int sport_gray_80 = 1942;
		public static final int sport_gray_d = 1943;
		/**
		 * Uppercase letters sort before lowercase ones in ASCII. That is why each group is ordered
		 * by its exact characters and not by any case-folded form.
		 */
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
		public static final int switch_thumb_disabled_material_dark = 1969;
		public static final int switch_thumb_disabled_material_light = 1970;
		public static final int switch_thumb_material_dark = 1971;
		public static final int switch_thumb_material_light = 1972;
		public static final int switch_thumb_normal_material_dark = 1973;
		public static final int switch_thumb_normal_material_light = 1974;
		public static final int test_mtrl_calendar_day = 1975;
		public static final int test_mtrl_calendar_day_selected = 1976;
		public static final int tooltip_background_dark = 1977;
		/**
		 * Last color value. It sits far above the attr range, so none of the 299 color values can
		 * equal any attr value shown.
		 */
		public static final int tooltip_background_light = 1978;
	}

	/**
	 * Values in this class run one by one from 77 to 187, which gives 111 entries (187 - 77 + 1 =
	 * 111). This is the lowest range of the three shown and stays below both bool (from 1482) and
	 * color (from 1680). Across all three classes, an int alone therefore picks out at most one
	 * entry.
	 */
	public static final class attr {
		/**
		 * Names starting with an uppercase letter come first, because ASCII uppercase (0x41 to
		 * 0x5A) sorts below lowercase (0x61 to 0x7A). ConstraintRotate, every Easy_ name and the
		 * two SharedValue names all take values before actionBarDivider at 108.
		 */
		public static final int ConstraintRotate = 77;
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
		 * SharedValue (106) and SharedValueId (107) are two separate constants. The shorter name
		 * sorts first because it is a prefix of the longer one.
		 */
		public static final int SharedValue = 106;
		public static final int SharedValueId = 107;
		/**
		 * From here on the names start with lowercase letters, so every later value is higher than
		 * every uppercase-initial entry above.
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
		public static final int ad_marker_color = 145;
		public static final int ad_marker_width = 146;
		/**
		 * The aeb names form one contiguous block from 147 to 166, which is 20 entries. Inside the
		 * block they still follow character order: aebAnim comes before aebBlur, and
		 * aebBlurBackground comes before aebBlurRadius.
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
		 * A one-word name such as alpha sorts before alphabeticModifiers because it is a prefix of
		 * it. That gives alpha 174 and alphabeticModifiers 175.
		 */
		public static final int alpha = 174;
		public static final int alphabeticModifiers = 175;
		public static final int altSrc = 176;
		public static final int animateCircleAngleTo = 177;
		/**
		 * animateRelativeTo (178) and animate_relativeTo (179) differ only in letter case and one
		 * underscore. Java identifiers are case-sensitive and count underscores, so these are two
		 * distinct fields with distinct values. Replacing one with the other compiles without
		 * error but yields a different number.
		 */
		public static final int animateRelativeTo = 178;
		/**
		 * The underscore sorts after the uppercase 'R' of the entry above ('_' is 0x5F, 'R' is
		 * 0x52). It sorts before the lowercase 'i' of animationMode, which is why this entry sits
		 * between them.
		 */
		public static final int animate_relativeTo = 179;
		public static final int animationMode = 180;
		/**
		 * animation_enabled follows animationMode because '_' (0x5F) sorts below 'M' only in
		 * reverse. In ASCII 'M' is 0x4D, so animationMode comes first and animation_enabled
		 * second.
		 */
		public static final int animation_enabled = 181;
		public static final int appBarLayoutStyle = 182;
		public static final int applyMotionScene = 183;
		public static final int arcMode = 184;
		public static final int arrowHeadLength = 185;
		public static final int arrowShaftLength = 186;
		/**
		 * Last attr value. Values 188 to 1481 are not used by any of the three classes shown.
		 */
		public static final int attributeName = 187;
	}
}
