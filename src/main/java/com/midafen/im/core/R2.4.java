package com.midafen.im.core;

/** Holds the nested style constants, which are resource IDs for theme and widget style names. */
public final class R2 {

    /**
     * Every field here is a compile-time constant, so Java copies its value into any class that
     * reads it. A class compiled against an older value keeps that old number until it is
     * recompiled. Change a value here only together with a rebuild of every user. Because they are
     * constants, these fields can also serve as switch case labels and annotation arguments, which
     * plain static fields cannot.
     */
    public static final class style {
        /**
         * Values run without gaps, one step per line, from 0x12b6 here to 0x13e4 on the last
         * entry. That makes 0x13e4 - 0x12b6 + 1 = 303 entries. Inserting or dropping a line
         * without renumbering the rest breaks that run. It can also make two names share one
         * value, which the compiler does not reject for plain int fields.
         */
        public static final int Base_V11_Theme_AppCompat_Dialog=0x12b6;
        public static final int Base_V11_Theme_AppCompat_Light_Dialog=0x12b7;
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView=0x12b8;
        public static final int Base_V12_Widget_AppCompat_EditText=0x12b9;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog=0x12ba;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert=0x12bb;
        public static final int Base_V14_Theme_MaterialComponents=0x12bc;
        public static final int Base_V14_Theme_MaterialComponents_Bridge=0x12bd;
        public static final int Base_V14_Theme_MaterialComponents_Dialog=0x12be;
        public static final int Base_V14_Theme_MaterialComponents_Light=0x12bf;
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge=0x12c0;
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge=0x12c1;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog=0x12c2;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog=0x12c3;
        public static final int Base_V21_Theme_AppCompat=0x12c4;
        public static final int Base_V21_Theme_AppCompat_Dialog=0x12c5;
        public static final int Base_V21_Theme_AppCompat_Light=0x12c6;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog=0x12c7;
        public static final int Base_V22_Theme_AppCompat=0x12c8;
        public static final int Base_V22_Theme_AppCompat_Light=0x12c9;
        public static final int Base_V23_Theme_AppCompat=0x12ca;
        public static final int Base_V23_Theme_AppCompat_Light=0x12cb;
        public static final int Base_V26_Theme_AppCompat=0x12cc;
        public static final int Base_V26_Theme_AppCompat_Light=0x12cd;
        public static final int Base_V26_Widget_AppCompat_Toolbar=0x12ce;
        public static final int Base_V28_Theme_AppCompat=0x12cf;
        public static final int Base_V28_Theme_AppCompat_Light=0x12d0;
        /**
         * Base_V7 comes after Base_V28 because the names sort by character code, not by number:
         * the character '7' sorts after '2'. Keep that ordering if entries are added, or the value
         * run stops following the names.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog=0x12d1;
        public static final int Base_V7_Theme_AppCompat=0x12d2;
        public static final int Base_V7_Theme_AppCompat_Dialog=0x12d3;
        public static final int Base_V7_Theme_AppCompat_Light=0x12d4;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog=0x12d5;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView=0x12d6;
        public static final int Base_V7_Widget_AppCompat_EditText=0x12d7;
        public static final int Base_V7_Widget_AppCompat_Toolbar=0x12d8;
        /**
         * The value run continues straight from the versioned Base entries into the Base_Widget
         * block, 0x12d8 then 0x12d9. No gap marks the change of prefix.
         */
        public static final int Base_Widget_AppCompat_ActionBar=0x12d9;
        public static final int Base_Widget_AppCompat_ActionBar_Solid=0x12da;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar=0x12db;
        public static final int Base_Widget_AppCompat_ActionBar_TabText=0x12dc;
        public static final int Base_Widget_AppCompat_ActionBar_TabView=0x12dd;
        public static final int Base_Widget_AppCompat_ActionButton=0x12de;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode=0x12df;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow=0x12e0;
        public static final int Base_Widget_AppCompat_ActionMode=0x12e1;
        public static final int Base_Widget_AppCompat_ActivityChooserView=0x12e2;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView=0x12e3;
        public static final int Base_Widget_AppCompat_Button=0x12e4;
        public static final int Base_Widget_AppCompat_ButtonBar=0x12e5;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog=0x12e6;
        public static final int Base_Widget_AppCompat_Button_Borderless=0x12e7;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored=0x12e8;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog=0x12e9;
        public static final int Base_Widget_AppCompat_Button_Colored=0x12ea;
        public static final int Base_Widget_AppCompat_Button_Small=0x12eb;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox=0x12ec;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton=0x12ed;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch=0x12ee;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle=0x12ef;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common=0x12f0;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner=0x12f1;
        public static final int Base_Widget_AppCompat_EditText=0x12f2;
        public static final int Base_Widget_AppCompat_ImageButton=0x12f3;
        public static final int Base_Widget_AppCompat_Light_ActionBar=0x12f4;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid=0x12f5;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar=0x12f6;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText=0x12f7;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x12f8;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView=0x12f9;
        public static final int Base_Widget_AppCompat_Light_PopupMenu=0x12fa;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow=0x12fb;
        public static final int Base_Widget_AppCompat_ListMenuView=0x12fc;
        public static final int Base_Widget_AppCompat_ListPopupWindow=0x12fd;
        public static final int Base_Widget_AppCompat_ListView=0x12fe;
        public static final int Base_Widget_AppCompat_ListView_DropDown=0x12ff;
        public static final int Base_Widget_AppCompat_ListView_Menu=0x1300;
        public static final int Base_Widget_AppCompat_PopupMenu=0x1301;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow=0x1302;
        public static final int Base_Widget_AppCompat_PopupWindow=0x1303;
        public static final int Base_Widget_AppCompat_ProgressBar=0x1304;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal=0x1305;
        public static final int Base_Widget_AppCompat_RatingBar=0x1306;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator=0x1307;
        public static final int Base_Widget_AppCompat_RatingBar_Small=0x1308;
        public static final int Base_Widget_AppCompat_SearchView=0x1309;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar=0x130a;
        public static final int Base_Widget_AppCompat_SeekBar=0x130b;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete=0x130c;
        public static final int Base_Widget_AppCompat_Spinner=0x130d;
        public static final int Base_Widget_AppCompat_Spinner_Underlined=0x130e;
        public static final int Base_Widget_AppCompat_TextView=0x130f;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem=0x1310;
        public static final int Base_Widget_AppCompat_Toolbar=0x1311;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation=0x1312;
        public static final int Base_Widget_Design_TabLayout=0x1313;
        public static final int Base_Widget_MaterialComponents_Chip=0x1314;
        public static final int Base_Widget_MaterialComponents_TextInputEditText=0x1315;
        public static final int Base_Widget_MaterialComponents_TextInputLayout=0x1316;
        /**
         * Entries without a library prefix sit in the same sorted run, so each value depends on
         * its place among all names, not just its neighbours with a similar prefix.
         */
        public static final int CalendarDatePickerDialog=0x1317;
        public static final int CalendarDatePickerStyle=0x1318;
        public static final int CardView=0x1319;
        public static final int CardView_Dark=0x131a;
        public static final int CardView_Light=0x131b;
        public static final int ClockTimePickerDialog=0x131c;
        public static final int ClockTimePickerStyle=0x131d;
        public static final int DeviceCredentialHandlerTheme=0x131e;
        public static final int DialogAnimationFade=0x131f;
        public static final int DialogAnimationSlide=0x1320;
        public static final int Floating_Action_Button=0x1321;
        public static final int Floating_Actions_Menu=0x1322;
        public static final int Floating_Actions_Menu_Light=0x1323;
        public static final int ListHeader=0x1324;
        public static final int LoginEditTextStyle=0x1325;
        public static final int NavigationViewStyle=0x1326;
        public static final int Platform_AppCompat=0x1327;
        public static final int Platform_AppCompat_Light=0x1328;
        public static final int Platform_MaterialComponents=0x1329;
        public static final int Platform_MaterialComponents_Dialog=0x132a;
        public static final int Platform_MaterialComponents_Light=0x132b;
        public static final int Platform_MaterialComponents_Light_Dialog=0x132c;
        public static final int Platform_ThemeOverlay_AppCompat=0x132d;
        public static final int Platform_ThemeOverlay_AppCompat_Dark=0x132e;
        public static final int Platform_ThemeOverlay_AppCompat_Light=0x132f;
        public static final int Platform_V11_AppCompat=0x1330;
        public static final int Platform_V11_AppCompat_Light=0x1331;
        public static final int Platform_V14_AppCompat=0x1332;
        public static final int Platform_V14_AppCompat_Light=0x1333;
        public static final int Platform_V21_AppCompat=0x1334;
        public static final int Platform_V21_AppCompat_Light=0x1335;
        public static final int Platform_V25_AppCompat=0x1336;
        public static final int Platform_V25_AppCompat_Light=0x1337;
        public static final int Platform_Widget_AppCompat_Spinner=0x1338;
        public static final int PopMenuStyle=0x1339;
        public static final int Preference=0x133a;
        /**
         * PreferenceFragmentList sorts ahead of PreferenceFragment_Material because 'L' has a
         * lower character code than '_'. The same rule puts PreferenceThemeOverlay before
         * Preference_Category further down.
         */
        public static final int PreferenceFragment=0x133b;
        public static final int PreferenceFragmentList=0x133c;
        public static final int PreferenceFragmentList_Material=0x133d;
        public static final int PreferenceFragment_Material=0x133e;
        public static final int PreferenceThemeOverlay=0x133f;
        public static final int PreferenceThemeOverlay_v14=0x1340;
        public static final int PreferenceThemeOverlay_v14_Material=0x1341;
        /**
         * Preference_Category follows PreferenceThemeOverlay_v14_Material at 0x1341 → 0x1342. That
         * is because '_' sorts after every uppercase letter, including the 'T' of Theme.
         */
        public static final int Preference_Category=0x1342;
        public static final int Preference_Category_Material=0x1343;
        public static final int Preference_CheckBoxPreference=0x1344;
        public static final int Preference_CheckBoxPreference_Material=0x1345;
        public static final int Preference_DialogPreference=0x1346;
        public static final int Preference_DialogPreference_EditTextPreference=0x1347;
        public static final int Preference_DialogPreference_EditTextPreference_Material=0x1348;
        public static final int Preference_DialogPreference_Material=0x1349;
        public static final int Preference_DropDown=0x134a;
        public static final int Preference_DropDown_Material=0x134b;
        public static final int Preference_Information=0x134c;
        public static final int Preference_Information_Material=0x134d;
        public static final int Preference_Material=0x134e;
        public static final int Preference_PreferenceScreen=0x134f;
        public static final int Preference_PreferenceScreen_Material=0x1350;
        public static final int Preference_SeekBarPreference=0x1351;
        public static final int Preference_SeekBarPreference_Material=0x1352;
        public static final int Preference_SwitchPreference=0x1353;
        public static final int Preference_SwitchPreferenceCompat=0x1354;
        public static final int Preference_SwitchPreferenceCompat_Material=0x1355;
        public static final int Preference_SwitchPreference_Material=0x1356;
        public static final int Preference_TextAppearanceMaterialBody2=0x1357;
        public static final int Preference_TextAppearanceMaterialSubhead=0x1358;
        /**
         * The RtlOverlay and RtlUnderlay names share the 'Rtl' prefix and sort by the next
         * character, 'O' before 'U'. That is why every Overlay entry precedes both Underlay
         * entries.
         */
        public static final int RtlOverlay_DialogWindowTitle_AppCompat=0x1359;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem=0x135a;
        public static final int RtlOverlay_Widget_AppCompat_ActionButton_Overflow=0x135b;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon=0x135c;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem=0x135d;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup=0x135e;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut=0x135f;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow=0x1360;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text=0x1361;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title=0x1362;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon=0x1363;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown=0x1364;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1=0x1365;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2=0x1366;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query=0x1367;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text=0x1368;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton=0x1369;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow=0x136a;
        public static final int SpinnerDatePickerDialog=0x136b;
        public static final int SpinnerDatePickerStyle=0x136c;
        public static final int SpinnerTheme=0x136d;
        public static final int SpinnerTimePickerDialog=0x136e;
        public static final int SpinnerTimePickerStyle=0x136f;
        public static final int TextAppearance_AppCompat=0x1370;
        public static final int TextAppearance_AppCompat_Body1=0x1371;
        public static final int TextAppearance_AppCompat_Body2=0x1372;
        public static final int TextAppearance_AppCompat_Button=0x1373;
        public static final int TextAppearance_AppCompat_Caption=0x1374;
        public static final int TextAppearance_AppCompat_Display1=0x1375;
        public static final int TextAppearance_AppCompat_Display2=0x1376;
        public static final int TextAppearance_AppCompat_Display3=0x1377;
        public static final int TextAppearance_AppCompat_Display4=0x1378;
        public static final int TextAppearance_AppCompat_Headline=0x1379;
        public static final int TextAppearance_AppCompat_Inverse=0x137a;
        public static final int TextAppearance_AppCompat_Large=0x137b;
        public static final int TextAppearance_AppCompat_Large_Inverse=0x137c;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=0x137d;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title=0x137e;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x137f;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x1380;
        public static final int TextAppearance_AppCompat_Medium=0x1381;
        public static final int TextAppearance_AppCompat_Medium_Inverse=0x1382;
        public static final int TextAppearance_AppCompat_Menu=0x1383;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle=0x1384;
        public static final int TextAppearance_AppCompat_SearchResult_Title=0x1385;
        public static final int TextAppearance_AppCompat_Small=0x1386;
        public static final int TextAppearance_AppCompat_Small_Inverse=0x1387;
        public static final int TextAppearance_AppCompat_Subhead=0x1388;
        public static final int TextAppearance_AppCompat_Subhead_Inverse=0x1389;
        public static final int TextAppearance_AppCompat_Title=0x138a;
        public static final int TextAppearance_AppCompat_Title_Inverse=0x138b;
        public static final int TextAppearance_AppCompat_Tooltip=0x138c;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=0x138d;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x138e;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x138f;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=0x1390;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x1391;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x1392;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=0x1393;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=0x1394;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=0x1395;
        public static final int TextAppearance_AppCompat_Widget_Button=0x1396;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored=0x1397;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored=0x1398;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse=0x1399;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem=0x139a;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header=0x139b;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=0x139c;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=0x139d;
        public static final int TextAppearance_AppCompat_Widget_Switch=0x139e;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem=0x139f;
        public static final int TextAppearance_Compat_Notification=0x13a0;
        public static final int TextAppearance_Compat_Notification_Info=0x13a1;
        public static final int TextAppearance_Compat_Notification_Info_Media=0x13a2;
        public static final int TextAppearance_Compat_Notification_Line2=0x13a3;
        public static final int TextAppearance_Compat_Notification_Line2_Media=0x13a4;
        public static final int TextAppearance_Compat_Notification_Media=0x13a5;
        public static final int TextAppearance_Compat_Notification_Time=0x13a6;
        public static final int TextAppearance_Compat_Notification_Time_Media=0x13a7;
        public static final int TextAppearance_Compat_Notification_Title=0x13a8;
        public static final int TextAppearance_Compat_Notification_Title_Media=0x13a9;
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded=0x13aa;
        public static final int TextAppearance_Design_Counter=0x13ab;
        public static final int TextAppearance_Design_Counter_Overflow=0x13ac;
        public static final int TextAppearance_Design_Error=0x13ad;
        public static final int TextAppearance_Design_HelperText=0x13ae;
        public static final int TextAppearance_Design_Hint=0x13af;
        public static final int TextAppearance_Design_Snackbar_Message=0x13b0;
        public static final int TextAppearance_Design_Tab=0x13b1;
        public static final int TextAppearance_MaterialComponents_Body1=0x13b2;
        public static final int TextAppearance_MaterialComponents_Body2=0x13b3;
        public static final int TextAppearance_MaterialComponents_Button=0x13b4;
        public static final int TextAppearance_MaterialComponents_Caption=0x13b5;
        public static final int TextAppearance_MaterialComponents_Chip=0x13b6;
        public static final int TextAppearance_MaterialComponents_Headline1=0x13b7;
        public static final int TextAppearance_MaterialComponents_Headline2=0x13b8;
        public static final int TextAppearance_MaterialComponents_Headline3=0x13b9;
        public static final int TextAppearance_MaterialComponents_Headline4=0x13ba;
        public static final int TextAppearance_MaterialComponents_Headline5=0x13bb;
        public static final int TextAppearance_MaterialComponents_Headline6=0x13bc;
        public static final int TextAppearance_MaterialComponents_Overline=0x13bd;
        public static final int TextAppearance_MaterialComponents_Subtitle1=0x13be;
        public static final int TextAppearance_MaterialComponents_Subtitle2=0x13bf;
        public static final int TextAppearance_MaterialComponents_Tab=0x13c0;
        public static final int TextAppearance_StatusBar_EventContent=0x13c1;
        public static final int TextAppearance_StatusBar_EventContent_Info=0x13c2;
        public static final int TextAppearance_StatusBar_EventContent_Line2=0x13c3;
        public static final int TextAppearance_StatusBar_EventContent_Time=0x13c4;
        public static final int TextAppearance_StatusBar_EventContent_Title=0x13c5;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x13c6;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x13c7;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=0x13c8;
        /**
         * The bare name Theme comes before every longer name that starts with it, because a
         * shorter prefix sorts first. ThemeOverlay then precedes Theme_ because 'O' sorts before
         * '_'.
         */
        public static final int Theme=0x13c9;
        public static final int ThemeOverlay_AppCompat=0x13ca;
        public static final int ThemeOverlay_AppCompat_ActionBar=0x13cb;
        public static final int ThemeOverlay_AppCompat_Dark=0x13cc;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar=0x13cd;
        public static final int ThemeOverlay_AppCompat_DayNight=0x13ce;
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar=0x13cf;
        public static final int ThemeOverlay_AppCompat_Dialog=0x13d0;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert=0x13d1;
        public static final int ThemeOverlay_AppCompat_Light=0x13d2;
        public static final int ThemeOverlay_MaterialComponents=0x13d3;
        public static final int ThemeOverlay_MaterialComponents_ActionBar=0x13d4;
        public static final int ThemeOverlay_MaterialComponents_Dark=0x13d5;
        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar=0x13d6;
        public static final int ThemeOverlay_MaterialComponents_Dialog=0x13d7;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert=0x13d8;
        public static final int ThemeOverlay_MaterialComponents_Light=0x13d9;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText=0x13da;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox=0x13db;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense=0x13dc;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox=0x13dd;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense=0x13de;
        /**
         * Theme_AppCompat at 0x13df follows the last ThemeOverlay entry at 0x13de, keeping the
         * one-step run across the change of prefix.
         */
        public static final int Theme_AppCompat=0x13df;
        public static final int Theme_AppCompat_CompactMenu=0x13e0;
        public static final int Theme_AppCompat_DayNight=0x13e1;
        public static final int Theme_AppCompat_DayNight_DarkActionBar=0x13e2;
        public static final int Theme_AppCompat_DayNight_Dialog=0x13e3;
        /**
         * This is the highest value in the class. A name added after it in sort order would take
         * 0x13e5, and one sorting earlier would shift every value below its position.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge=0x13e4;
    }
}
