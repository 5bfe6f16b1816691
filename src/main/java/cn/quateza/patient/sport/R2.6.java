package cn.quateza.patient.sport;

// Styleable attribute ids for the sport progress views and style ids for themes and widgets.
public final class R2 {
    /**
     * Every field here is a static final int with a constant initializer, so Java treats it as a
     * compile-time constant and copies the value into each class that reads it. A changed number
     * reaches callers only when they are recompiled. Because they are constants, these fields can
     * also serve as annotation arguments and as case labels in a switch.
     */
    public final static class styleable {

        /**
         * The five CircleProgressView attributes take the consecutive ids 9273 to 9277. Each name
         * joins the view name and the attribute name with an underscore, and the attribute part
         * keeps its own sport_ prefix.
         */
        public static final int sport_CircleProgressView_sport_max_progress = 9273;
        public static final int sport_CircleProgressView_sport_min_progress = 9274;
        public static final int sport_CircleProgressView_sport_progress_color = 9275;
        public static final int sport_CircleProgressView_sport_progress_stroke_width = 9276;
        public static final int sport_CircleProgressView_sport_soild_arc_color = 9277;

        /**
         * These two ids continue straight on from 9277, so the seven styleable ids form one run
         * with no gaps. If an attribute were added to the group above in name order and the run
         * kept unbroken, both of these would move up by one.
         */
        public static final int sport_MutiProgress_sport_nodeColor = 9278;
        public static final int sport_MutiProgress_sport_nodeWidth = 9279;
    }

    /**
     * Style ids run from 6093 to 6375, one per line, which gives 283 entries (6375 - 6093 + 1).
     * The whole range lies below the styleable run that starts at 9273, so no style id equals a
     * styleable id here. Every value in both classes is distinct, so any of them can share one
     * switch. Two fields with the same value would make such a switch fail to compile.
     */
    public final static class style {
        /**
         * Names are sorted by plain character code, and the ids rise by one in that order. An
         * uppercase letter sorts before an underscore, so AnimationActivity at 6096 comes ahead of
         * Animation_AppCompat_Dialog at 6097. If an entry is inserted in its sorted place and the
         * run is kept contiguous, every later id shifts up by one. Any copy of an old number
         * elsewhere would then point at a different style.
         */
        public static final int AlertDialog_AppCompat=6093;
        public static final int AlertDialog_AppCompat_Light=6094;
        public static final int AndroidThemeColorAccentYellow=6095;
        public static final int AnimationActivity=6096;
        public static final int Animation_AppCompat_Dialog=6097;
        public static final int Animation_AppCompat_DropDownUp=6098;
        public static final int Animation_AppCompat_Tooltip=6099;
        public static final int Animation_Design_BottomSheetDialog=6100;
        public static final int Animation_MaterialComponents_BottomSheetDialog=6101;
        public static final int AppTheme=6102;
        public static final int Base_AlertDialog_AppCompat=6103;
        public static final int Base_AlertDialog_AppCompat_Light=6104;
        public static final int Base_Animation_AppCompat_Dialog=6105;
        public static final int Base_Animation_AppCompat_DropDownUp=6106;
        public static final int Base_Animation_AppCompat_Tooltip=6107;
        public static final int Base_CardView=6108;
        public static final int Base_DialogWindowTitleBackground_AppCompat=6109;
        public static final int Base_DialogWindowTitle_AppCompat=6110;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon=6111;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel=6112;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text=6113;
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
         * ThemeOverlay entries come before the Theme_ entries at 6178 for the same reason: the
         * letter O sorts before an underscore.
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
        public static final int Base_Theme_AppCompat=6178;
        public static final int Base_Theme_AppCompat_CompactMenu=6179;
        /**
         * A shorter name comes before any longer name that extends it. Among the longer names, a
         * letter sorts before an underscore. That gives Dialog at 6180, then DialogWhenLarge at
         * 6181, then Dialog_Alert at 6182.
         */
        public static final int Base_Theme_AppCompat_Dialog=6180;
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
         * API-level markers sort as text, not as numbers. V11, V12, V14, V21, V22, V23, V26 and
         * V28 all come before V7, which holds 6250 to 6257.
         */
        public static final int Base_V11_Theme_AppCompat_Dialog=6211;
        public static final int Base_V11_Theme_AppCompat_Light_Dialog=6212;
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView=6213;
        public static final int Base_V12_Widget_AppCompat_EditText=6214;
        /**
         * Within one API marker, ThemeOverlay entries again precede Theme_ entries, and Widget
         * entries come last. This follows the same character order as the unversioned Base_ names.
         */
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
         * V7 sorts after V28 because the character 7 is greater than 2. These ids are therefore
         * not ordered by API level.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog=6250;
        public static final int Base_V7_Theme_AppCompat=6251;
        public static final int Base_V7_Theme_AppCompat_Dialog=6252;
        public static final int Base_V7_Theme_AppCompat_Light=6253;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog=6254;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView=6255;
        public static final int Base_V7_Widget_AppCompat_EditText=6256;
        public static final int Base_V7_Widget_AppCompat_Toolbar=6257;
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
        /**
         * ButtonBar at 6270 and ButtonBar_AlertDialog at 6271 sit ahead of Button_Borderless at
         * 6272. After the shared Button prefix, B sorts before an underscore.
         */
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
         * The Base_ group ends at 6330. The remaining styles, starting with CardView at 6331,
         * continue the same sequence without a break.
         */
        public static final int CardView=6331;
        public static final int CardView_Dark=6332;
        public static final int CardView_Light=6333;
        public static final int CommonEditText=6334;
        public static final int EmptyTheme=6335;
        public static final int ExoMediaButton=6336;
        public static final int ExoMediaButton_FastForward=6337;
        public static final int ExoMediaButton_Next=6338;
        public static final int ExoMediaButton_Pause=6339;
        public static final int ExoMediaButton_Play=6340;
        public static final int ExoMediaButton_Previous=6341;
        public static final int ExoMediaButton_Rewind=6342;
        public static final int ExoMediaButton_VR=6343;
        /**
         * The bare ExoStyledControls_Button at 6345 precedes ExoStyledControls_ButtonText at 6346.
         * Both precede ExoStyledControls_Button_Bottom at 6347, because T sorts before an
         * underscore.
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
         * These two entries keep the shared sort order: Dialog sorts before the shorter name's end
         * only because GtOneLoginDialogTheme and GtOneLoginTheme differ at D versus T.
         */
        public static final int GtOneLoginDialogTheme=6369;
        public static final int GtOneLoginTheme=6370;
        /**
         * MatchMatch and MatchWrap come before MaterialAlertDialog because c sorts before e at the
         * fourth character.
         */
        public static final int MatchMatch=6371;
        public static final int MatchWrap=6372;
        public static final int MaterialAlertDialog_MaterialComponents=6373;
        public static final int MaterialAlertDialog_MaterialComponents_Body_Text=6374;
        /**
         * This is the highest style id, 6375. Any style appended after it in sorted order would
         * take 6376 and stay below the styleable run at 9273.
         */
        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar=6375;
    }
}
