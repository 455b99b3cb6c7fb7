package com.midafen.im.core;

/**
 * Every field in this class is a static final int with a literal value, so Java treats it as a
 * compile-time constant. Callers get the number copied into their own class files. After changing
 * a value here, recompile every class that reads it, or those classes will keep the old number.
 */
public final class R2 {

    /**
     * Values here run without a gap from 4677 to 4789. That is 4789 - 4677 + 1 = 113 entries, one
     * per line, in the same order as the names.
     */
    public static final class style {
        /**
         * This is the lowest value in the style block. Nothing in this class depends on the block
         * starting at this number, only on each value being distinct.
         */
        public static final int ActionBarSubTitleText = 4677;
        public static final int ActionBarTitleText = 4678;
        public static final int AlertButton = 4679;
        public static final int AlertDialog_AppCompat = 4680;
        public static final int AlertDialog_AppCompat_Light = 4681;
        public static final int AlertStyle = 4682;
        public static final int AlertTextAppearance = 4683;
        public static final int AlertTextAppearance_Text = 4684;
        public static final int AlertTextAppearance_Title = 4685;
        public static final int AlertTheme = 4686;
        public static final int AlerterButton = 4687;
        public static final int Animation_AppCompat_Dialog = 4688;
        public static final int Animation_AppCompat_DropDownUp = 4689;
        public static final int Animation_AppCompat_Tooltip = 4690;
        public static final int Animation_Catalyst_RedBox = 4691;
        public static final int Animation_Design_BottomSheetDialog = 4692;
        public static final int AppTheme = 4693;
        public static final int Base_AlertDialog_AppCompat = 4694;
        public static final int Base_AlertDialog_AppCompat_Light = 4695;
        public static final int Base_Animation_AppCompat_Dialog = 4696;
        public static final int Base_Animation_AppCompat_DropDownUp = 4697;
        public static final int Base_Animation_AppCompat_Tooltip = 4698;
        public static final int Base_CardView = 4699;
        public static final int Base_DialogWindowTitleBackground_AppCompat = 4700;
        public static final int Base_DialogWindowTitle_AppCompat = 4701;
        public static final int Base_TextAppearance_AppCompat = 4702;
        public static final int Base_TextAppearance_AppCompat_Body1 = 4703;
        public static final int Base_TextAppearance_AppCompat_Body2 = 4704;
        public static final int Base_TextAppearance_AppCompat_Button = 4705;
        public static final int Base_TextAppearance_AppCompat_Caption = 4706;
        public static final int Base_TextAppearance_AppCompat_Display1 = 4707;
        public static final int Base_TextAppearance_AppCompat_Display2 = 4708;
        public static final int Base_TextAppearance_AppCompat_Display3 = 4709;
        public static final int Base_TextAppearance_AppCompat_Display4 = 4710;
        public static final int Base_TextAppearance_AppCompat_Headline = 4711;
        public static final int Base_TextAppearance_AppCompat_Inverse = 4712;
        public static final int Base_TextAppearance_AppCompat_Large = 4713;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 4714;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 4715;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 4716;
        public static final int Base_TextAppearance_AppCompat_Medium = 4717;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 4718;
        public static final int Base_TextAppearance_AppCompat_Menu = 4719;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 4720;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 4721;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 4722;
        public static final int Base_TextAppearance_AppCompat_Small = 4723;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 4724;
        public static final int Base_TextAppearance_AppCompat_Subhead = 4725;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 4726;
        public static final int Base_TextAppearance_AppCompat_Title = 4727;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 4728;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 4729;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 4730;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 4731;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 4732;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 4733;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 4734;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 4735;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 4736;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 4737;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 4738;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 4739;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 4740;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 4741;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 4742;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 4743;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 4744;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 4745;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 4746;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 4747;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 4748;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 4749;
        public static final int Base_ThemeOverlay_AppCompat = 4750;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 4751;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 4752;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 4753;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 4754;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 4755;
        public static final int Base_ThemeOverlay_AppCompat_Light = 4756;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 4757;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 4758;
        public static final int Base_Theme_AppCompat = 4759;
        public static final int Base_Theme_AppCompat_CompactMenu = 4760;
        public static final int Base_Theme_AppCompat_Dialog = 4761;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 4762;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 4763;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 4764;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 4765;
        public static final int Base_Theme_AppCompat_Light = 4766;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 4767;
        public static final int Base_Theme_AppCompat_Light_Dialog = 4768;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 4769;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 4770;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 4771;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 4772;
        public static final int Base_Theme_MaterialComponents = 4773;
        public static final int Base_Theme_MaterialComponents_Bridge = 4774;
        public static final int Base_Theme_MaterialComponents_CompactMenu = 4775;
        public static final int Base_Theme_MaterialComponents_Dialog = 4776;
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 4777;
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 4778;
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 4779;
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 4780;
        public static final int Base_Theme_MaterialComponents_Light = 4781;
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 4782;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 4783;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 4784;
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 4785;
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 4786;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 4787;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 4788;
        /**
         * This is the highest value in the style block, 4789. The style block ends 1497 below the
         * first styleable value (6286 - 4789 = 1497), so the two ranges cannot collide.
         */
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 4789;
    }

    /**
     * Values in this block are unique, but their order does not follow the order of declaration.
     * View_* (6486-6490) is declared before VectorStyles_* (6436-6485). ViewStubCompat_*
     * (6494-6496) is declared before ViewBackgroundHelper_* (6491-6493). Anything that walks these
     * fields in declaration order must not assume the values increase.
     */
    public static final class styleable {
        /**
         * The TextInputLayout_* entries shown here occupy 6286 through 6294, which is 9 values.
         * Theme_* continues directly from 6295.
         */
        public static final int TextInputLayout_helperTextTextAppearance = 6286;
        public static final int TextInputLayout_hintAnimationEnabled = 6287;
        public static final int TextInputLayout_hintEnabled = 6288;
        public static final int TextInputLayout_hintTextAppearance = 6289;
        public static final int TextInputLayout_passwordToggleContentDescription = 6290;
        public static final int TextInputLayout_passwordToggleDrawable = 6291;
        public static final int TextInputLayout_passwordToggleEnabled = 6292;
        public static final int TextInputLayout_passwordToggleTint = 6293;
        public static final int TextInputLayout_passwordToggleTintMode = 6294;
        /**
         * Theme_* entries run from 6295 to 6402, which is 6402 - 6295 + 1 = 108 values, in the
         * same order as the names listed.
         */
        public static final int Theme_actionBarDivider = 6295;
        public static final int Theme_actionBarItemBackground = 6296;
        public static final int Theme_actionBarPopupTheme = 6297;
        public static final int Theme_actionBarSize = 6298;
        public static final int Theme_actionBarSplitStyle = 6299;
        public static final int Theme_actionBarStyle = 6300;
        public static final int Theme_actionBarTabBarStyle = 6301;
        public static final int Theme_actionBarTabStyle = 6302;
        public static final int Theme_actionBarTabTextStyle = 6303;
        public static final int Theme_actionBarTheme = 6304;
        public static final int Theme_actionBarWidgetTheme = 6305;
        public static final int Theme_actionButtonStyle = 6306;
        public static final int Theme_actionDropDownStyle = 6307;
        public static final int Theme_actionMenuTextAppearance = 6308;
        public static final int Theme_actionMenuTextColor = 6309;
        public static final int Theme_actionModeBackground = 6310;
        public static final int Theme_actionModeCloseButtonStyle = 6311;
        public static final int Theme_actionModeCloseDrawable = 6312;
        public static final int Theme_actionModeCopyDrawable = 6313;
        public static final int Theme_actionModeCutDrawable = 6314;
        public static final int Theme_actionModeFindDrawable = 6315;
        public static final int Theme_actionModePasteDrawable = 6316;
        public static final int Theme_actionModePopupWindowStyle = 6317;
        public static final int Theme_actionModeSelectAllDrawable = 6318;
        public static final int Theme_actionModeShareDrawable = 6319;
        public static final int Theme_actionModeSplitBackground = 6320;
        public static final int Theme_actionModeStyle = 6321;
        public static final int Theme_actionModeWebSearchDrawable = 6322;
        public static final int Theme_actionOverflowButtonStyle = 6323;
        public static final int Theme_actionOverflowMenuStyle = 6324;
        public static final int Theme_activityChooserViewStyle = 6325;
        public static final int Theme_alertDialogButtonGroupStyle = 6326;
        public static final int Theme_alertDialogCenterButtons = 6327;
        public static final int Theme_alertDialogStyle = 6328;
        public static final int Theme_alertDialogTheme = 6329;
        /**
         * Names with an android_ part sit in the same numbering sequence as the other Theme_*
         * entries. They use the next free number, like any other entry.
         */
        public static final int Theme_android_windowAnimationStyle = 6330;
        public static final int Theme_android_windowIsFloating = 6331;
        public static final int Theme_autoCompleteTextViewStyle = 6332;
        public static final int Theme_borderlessButtonStyle = 6333;
        public static final int Theme_buttonBarButtonStyle = 6334;
        public static final int Theme_buttonBarNegativeButtonStyle = 6335;
        public static final int Theme_buttonBarNeutralButtonStyle = 6336;
        public static final int Theme_buttonBarPositiveButtonStyle = 6337;
        public static final int Theme_buttonBarStyle = 6338;
        public static final int Theme_buttonStyle = 6339;
        public static final int Theme_buttonStyleSmall = 6340;
        public static final int Theme_checkboxStyle = 6341;
        public static final int Theme_checkedTextViewStyle = 6342;
        public static final int Theme_colorAccent = 6343;
        public static final int Theme_colorButtonNormal = 6344;
        public static final int Theme_colorControlActivated = 6345;
        public static final int Theme_colorControlHighlight = 6346;
        public static final int Theme_colorControlNormal = 6347;
        public static final int Theme_colorPrimary = 6348;
        public static final int Theme_colorPrimaryDark = 6349;
        public static final int Theme_colorSwitchThumbNormal = 6350;
        public static final int Theme_controlBackground = 6351;
        public static final int Theme_dialogPreferredPadding = 6352;
        public static final int Theme_dialogTheme = 6353;
        public static final int Theme_dividerHorizontal = 6354;
        public static final int Theme_dividerVertical = 6355;
        public static final int Theme_dropDownListViewStyle = 6356;
        public static final int Theme_dropdownListPreferredItemHeight = 6357;
        public static final int Theme_editTextBackground = 6358;
        public static final int Theme_editTextColor = 6359;
        public static final int Theme_editTextStyle = 6360;
        public static final int Theme_homeAsUpIndicator = 6361;
        public static final int Theme_listChoiceBackgroundIndicator = 6362;
        public static final int Theme_listDividerAlertDialog = 6363;
        public static final int Theme_listPopupWindowStyle = 6364;
        public static final int Theme_listPreferredItemHeight = 6365;
        public static final int Theme_listPreferredItemHeightLarge = 6366;
        public static final int Theme_listPreferredItemHeightSmall = 6367;
        public static final int Theme_listPreferredItemPaddingLeft = 6368;
        public static final int Theme_listPreferredItemPaddingRight = 6369;
        public static final int Theme_panelBackground = 6370;
        public static final int Theme_panelMenuListTheme = 6371;
        public static final int Theme_panelMenuListWidth = 6372;
        public static final int Theme_popupMenuStyle = 6373;
        public static final int Theme_popupWindowStyle = 6374;
        public static final int Theme_radioButtonStyle = 6375;
        public static final int Theme_ratingBarStyle = 6376;
        public static final int Theme_searchViewStyle = 6377;
        public static final int Theme_selectableItemBackground = 6378;
        public static final int Theme_selectableItemBackgroundBorderless = 6379;
        public static final int Theme_spinnerDropDownItemStyle = 6380;
        public static final int Theme_spinnerStyle = 6381;
        public static final int Theme_switchStyle = 6382;
        public static final int Theme_textAppearanceLargePopupMenu = 6383;
        public static final int Theme_textAppearanceListItem = 6384;
        public static final int Theme_textAppearanceListItemSmall = 6385;
        public static final int Theme_textAppearanceSearchResultSubtitle = 6386;
        public static final int Theme_textAppearanceSearchResultTitle = 6387;
        public static final int Theme_textAppearanceSmallPopupMenu = 6388;
        public static final int Theme_textColorAlertDialogListItem = 6389;
        public static final int Theme_textColorSearchUrl = 6390;
        public static final int Theme_toolbarNavigationButtonStyle = 6391;
        public static final int Theme_toolbarStyle = 6392;
        public static final int Theme_windowActionBar = 6393;
        public static final int Theme_windowActionBarOverlay = 6394;
        public static final int Theme_windowActionModeOverlay = 6395;
        public static final int Theme_windowFixedHeightMajor = 6396;
        public static final int Theme_windowFixedHeightMinor = 6397;
        public static final int Theme_windowFixedWidthMajor = 6398;
        public static final int Theme_windowFixedWidthMinor = 6399;
        public static final int Theme_windowMinWidthMajor = 6400;
        public static final int Theme_windowMinWidthMinor = 6401;
        public static final int Theme_windowNoTitle = 6402;
        /**
         * ThemeEnforcement_* takes 6403 through 6405, right after the last Theme_* value, 6402.
         */
        public static final int ThemeEnforcement_android_textAppearance = 6403;
        public static final int ThemeEnforcement_enforceMaterialTheme = 6404;
        public static final int ThemeEnforcement_enforceTextAppearance = 6405;
        /**
         * Toolbar_* takes 6406 through 6435, which is 30 values. The next number, 6436, goes to
         * the VectorStyles_* entries declared further down, not to View_*.
         */
        public static final int Toolbar_android_gravity = 6406;
        public static final int Toolbar_android_minHeight = 6407;
        public static final int Toolbar_buttonGravity = 6408;
        public static final int Toolbar_collapseContentDescription = 6409;
        public static final int Toolbar_collapseIcon = 6410;
        public static final int Toolbar_contentInsetEnd = 6411;
        public static final int Toolbar_contentInsetEndWithActions = 6412;
        public static final int Toolbar_contentInsetLeft = 6413;
        public static final int Toolbar_contentInsetRight = 6414;
        public static final int Toolbar_contentInsetStart = 6415;
        public static final int Toolbar_contentInsetStartWithNavigation = 6416;
        public static final int Toolbar_logo = 6417;
        public static final int Toolbar_logoDescription = 6418;
        public static final int Toolbar_maxButtonHeight = 6419;
        public static final int Toolbar_menu = 6420;
        public static final int Toolbar_navigationContentDescription = 6421;
        public static final int Toolbar_navigationIcon = 6422;
        public static final int Toolbar_popupTheme = 6423;
        public static final int Toolbar_subtitle = 6424;
        public static final int Toolbar_subtitleTextAppearance = 6425;
        public static final int Toolbar_subtitleTextColor = 6426;
        public static final int Toolbar_title = 6427;
        public static final int Toolbar_titleMargin = 6428;
        public static final int Toolbar_titleMarginBottom = 6429;
        public static final int Toolbar_titleMarginEnd = 6430;
        public static final int Toolbar_titleMarginStart = 6431;
        public static final int Toolbar_titleMarginTop = 6432;
        public static final int Toolbar_titleMargins = 6433;
        public static final int Toolbar_titleTextAppearance = 6434;
        public static final int Toolbar_titleTextColor = 6435;
        /**
         * These five View_* values (6486-6490) come numerically after the VectorStyles_* range,
         * even though they are declared before it. If entries are inserted, check the numbers, not
         * their position in the file.
         */
        public static final int View_android_focusable = 6486;
        public static final int View_android_theme = 6487;
        public static final int View_paddingEnd = 6488;
        public static final int View_paddingStart = 6489;
        public static final int View_theme = 6490;
        /**
         * VectorStyles_* runs from 6436 to 6485, which is 6485 - 6436 + 1 = 50 values, one per
         * line in declaration order.
         */
        public static final int VectorStyles_vctr_activity_bottom_gradient_color = 6436;
        public static final int VectorStyles_vctr_bottom_nav_background_color = 6437;
        public static final int VectorStyles_vctr_default_text_hint_color = 6438;
        public static final int VectorStyles_vctr_direct_chat_circle = 6439;
        public static final int VectorStyles_vctr_encrypting_message_text_color = 6440;
        public static final int VectorStyles_vctr_highlighted_message_text_color = 6441;
        public static final int VectorStyles_vctr_highlighted_searched_message_text_color = 6442;
        public static final int VectorStyles_vctr_home_navigation_icon_color = 6443;
        public static final int VectorStyles_vctr_icon_tint_on_dark_action_bar_color = 6444;
        public static final int VectorStyles_vctr_icon_tint_on_light_action_bar_color = 6445;
        public static final int VectorStyles_vctr_line_divider = 6446;
        public static final int VectorStyles_vctr_list_divider_color = 6447;
        public static final int VectorStyles_vctr_list_header_background_color = 6448;
        public static final int VectorStyles_vctr_list_header_primary_text_color = 6449;
        public static final int VectorStyles_vctr_list_header_secondary_text_color = 6450;
        public static final int VectorStyles_vctr_markdown_block_background_color = 6451;
        public static final int VectorStyles_vctr_message_text_color = 6452;
        public static final int VectorStyles_vctr_multi_selection_background_color = 6453;
        public static final int VectorStyles_vctr_notice_secondary = 6454;
        public static final int VectorStyles_vctr_notice_text_color = 6455;
        public static final int VectorStyles_vctr_pending_outgoing_view_background_color = 6456;
        public static final int VectorStyles_vctr_pill_background_room_alias = 6457;
        public static final int VectorStyles_vctr_pill_background_user_id = 6458;
        public static final int VectorStyles_vctr_pill_text_color_room_alias = 6459;
        public static final int VectorStyles_vctr_pill_text_color_user_id = 6460;
        public static final int VectorStyles_vctr_preference_divider_color = 6461;
        public static final int VectorStyles_vctr_primary_hint_text_color = 6462;
        public static final int VectorStyles_vctr_room_activity_divider_color = 6463;
        public static final int VectorStyles_vctr_room_notification_text_color = 6464;
        public static final int VectorStyles_vctr_search_mode_room_name_text_color = 6465;
        public static final int VectorStyles_vctr_sending_message_text_color = 6466;
        public static final int VectorStyles_vctr_settings_icon_tint_color = 6467;
        public static final int VectorStyles_vctr_shadow_bottom = 6468;
        public static final int VectorStyles_vctr_shadow_top = 6469;
        public static final int VectorStyles_vctr_tab_bar_inverted_background_color = 6470;
        public static final int VectorStyles_vctr_tab_bar_selected_background_color = 6471;
        public static final int VectorStyles_vctr_tab_bar_unselected_background_color = 6472;
        public static final int VectorStyles_vctr_tab_home = 6473;
        public static final int VectorStyles_vctr_tab_home_secondary = 6474;
        public static final int VectorStyles_vctr_tabbar_background = 6475;
        public static final int VectorStyles_vctr_tabbar_selected_background = 6476;
        public static final int VectorStyles_vctr_tabbar_unselected_background = 6477;
        public static final int VectorStyles_vctr_toolbar_link_text_color = 6478;
        public static final int VectorStyles_vctr_toolbar_primary_text_color = 6479;
        public static final int VectorStyles_vctr_toolbar_secondary_text_color = 6480;
        public static final int VectorStyles_vctr_unread_marker_line_color = 6481;
        public static final int VectorStyles_vctr_unread_room_indent_color = 6482;
        public static final int VectorStyles_vctr_unsent_message_text_color = 6483;
        public static final int VectorStyles_vctr_waiting_background_color = 6484;
        public static final int VectorStyles_vctr_widget_banner_background = 6485;
        /**
         * ViewStubCompat_* (6494-6496) holds the three highest values in the class. It is declared
         * before ViewBackgroundHelper_* (6491-6493), so the last line of the block is not the
         * highest value.
         */
        public static final int ViewStubCompat_android_id = 6494;
        public static final int ViewStubCompat_android_inflatedId = 6495;
        public static final int ViewStubCompat_android_layout = 6496;
        /**
         * These three values fill the gap between View_theme (6490) and ViewStubCompat_android_id
         * (6494). Without them, 6491 through 6493 would go unused.
         */
        public static final int ViewBackgroundHelper_android_background = 6491;
        public static final int ViewBackgroundHelper_backgroundTint = 6492;
        public static final int ViewBackgroundHelper_backgroundTintMode = 6493;
    }
}
