package com.midafen.im.core;

/**
 * Integer constants for styleable attributes, from the ActionBar through the
 * CollapsingToolbarLayout attribute groups.
 */
public final class R2 {
  /**
   * Each value is a compile-time constant, so it can be used in annotation arguments and switch
   * case labels. A value that had to be read at run time could not. Changing a number changes what
   * every such use refers to.
   */
  public static final class styleable {
    /**
     * The numbers are not in declaration order. This group sorts before the plain ActionBar group
     * by name, yet it takes 5319, right after ActionBar_titleTextStyle at 5318. Code should look
     * values up by name and never assume they follow the order of declaration.
     */
    public static final int ActionBarLayout_android_layout_gravity = 5319;

    /**
     * The ActionBar attributes run without a break from 5290 to 5318, in the same alphabetical
     * order as their names.
     */
    public static final int ActionBar_background = 5290;

    public static final int ActionBar_backgroundSplit = 5291;

    public static final int ActionBar_backgroundStacked = 5292;

    public static final int ActionBar_contentInsetEnd = 5293;

    public static final int ActionBar_contentInsetEndWithActions = 5294;

    public static final int ActionBar_contentInsetLeft = 5295;

    public static final int ActionBar_contentInsetRight = 5296;

    public static final int ActionBar_contentInsetStart = 5297;

    public static final int ActionBar_contentInsetStartWithNavigation = 5298;

    public static final int ActionBar_customNavigationLayout = 5299;

    public static final int ActionBar_displayOptions = 5300;

    public static final int ActionBar_divider = 5301;

    public static final int ActionBar_elevation = 5302;

    public static final int ActionBar_height = 5303;

    public static final int ActionBar_hideOnContentScroll = 5304;

    public static final int ActionBar_homeAsUpIndicator = 5305;

    public static final int ActionBar_homeLayout = 5306;

    public static final int ActionBar_icon = 5307;

    public static final int ActionBar_indeterminateProgressStyle = 5308;

    public static final int ActionBar_itemPadding = 5309;

    public static final int ActionBar_logo = 5310;

    public static final int ActionBar_navigationMode = 5311;

    public static final int ActionBar_popupTheme = 5312;

    public static final int ActionBar_progressBarPadding = 5313;

    public static final int ActionBar_progressBarStyle = 5314;

    public static final int ActionBar_subtitle = 5315;

    public static final int ActionBar_subtitleTextStyle = 5316;

    public static final int ActionBar_title = 5317;

    public static final int ActionBar_titleTextStyle = 5318;

    /**
     * From here the numbering carries on from 5319, one per attribute: ActionMenuItemView takes
     * 5320, and the ActionMode group takes 5321 to 5326.
     */
    public static final int ActionMenuItemView_android_minWidth = 5320;

    public static final int ActionMode_background = 5321;

    public static final int ActionMode_backgroundSplit = 5322;

    public static final int ActionMode_closeItemLayout = 5323;

    public static final int ActionMode_height = 5324;

    public static final int ActionMode_subtitleTextStyle = 5325;

    public static final int ActionMode_titleTextStyle = 5326;

    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5327;

    public static final int ActivityChooserView_initialActivityCount = 5328;

    /**
     * AddFloatingActionButton_fab_plusIconColor, at 5329, sits between the ActivityChooserView and
     * Alert groups in both name and number.
     */
    public static final int AddFloatingActionButton_fab_plusIconColor = 5329;

    /**
     * Alert (5330 to 5333), AlertDialog (5334 to 5341) and Alerter (5342) are three separate
     * groups. They are told apart only by their prefixes.
     */
    public static final int Alert_alertBackgroundColor = 5330;

    public static final int Alert_alertIcon = 5331;

    public static final int Alert_alertText = 5332;

    public static final int Alert_alertTitle = 5333;

    public static final int AlertDialog_android_layout = 5334;

    public static final int AlertDialog_buttonIconDimen = 5335;

    public static final int AlertDialog_buttonPanelSideLayout = 5336;

    public static final int AlertDialog_listItemLayout = 5337;

    public static final int AlertDialog_listLayout = 5338;

    public static final int AlertDialog_multiChoiceItemLayout = 5339;

    public static final int AlertDialog_showTitle = 5340;

    public static final int AlertDialog_singleChoiceItemLayout = 5341;

    public static final int Alerter_alertStyle = 5342;

    /**
     * The AnimatedStateListDrawable groups run on without a break: Compat takes 5343 to 5348, Item
     * takes 5349 to 5350, and Transition takes 5351 to 5354.
     */
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 5343;

    public static final int AnimatedStateListDrawableCompat_android_dither = 5344;

    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 5345;

    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5346;

    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 5347;

    public static final int AnimatedStateListDrawableCompat_android_visible = 5348;

    public static final int AnimatedStateListDrawableItem_android_drawable = 5349;

    public static final int AnimatedStateListDrawableItem_android_id = 5350;

    public static final int AnimatedStateListDrawableTransition_android_drawable = 5351;

    public static final int AnimatedStateListDrawableTransition_android_fromId = 5352;

    public static final int AnimatedStateListDrawableTransition_android_reversible = 5353;

    public static final int AnimatedStateListDrawableTransition_android_toId = 5354;

    /**
     * AppBarLayoutStates (5361 to 5364) and AppBarLayout_Layout (5365 to 5366) are declared before
     * the plain AppBarLayout attributes. They still number after them, because plain AppBarLayout
     * holds 5355 to 5360. A sequence read top to bottom jumps back at this point.
     */
    public static final int AppBarLayoutStates_state_collapsed = 5361;

    public static final int AppBarLayoutStates_state_collapsible = 5362;

    public static final int AppBarLayoutStates_state_liftable = 5363;

    public static final int AppBarLayoutStates_state_lifted = 5364;

    public static final int AppBarLayout_Layout_layout_scrollFlags = 5365;

    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 5366;

    /**
     * The plain AppBarLayout group starts again at 5355, below the states group declared above it.
     * Its last value, 5360, comes right before AppBarLayoutStates_state_collapsed.
     */
    public static final int AppBarLayout_android_background = 5355;

    public static final int AppBarLayout_android_keyboardNavigationCluster = 5356;

    public static final int AppBarLayout_android_touchscreenBlocksFocus = 5357;

    public static final int AppBarLayout_elevation = 5358;

    public static final int AppBarLayout_expanded = 5359;

    public static final int AppBarLayout_liftOnScroll = 5360;

    /**
     * From AppCompatImageView onward, declaration order and numeric order agree again, one step at
     * a time, up to the end of the ChipGroup group at 5609.
     */
    public static final int AppCompatImageView_android_src = 5367;

    public static final int AppCompatImageView_srcCompat = 5368;

    public static final int AppCompatImageView_tint = 5369;

    public static final int AppCompatImageView_tintMode = 5370;

    public static final int AppCompatSeekBar_android_thumb = 5371;

    public static final int AppCompatSeekBar_tickMark = 5372;

    public static final int AppCompatSeekBar_tickMarkTint = 5373;

    public static final int AppCompatSeekBar_tickMarkTintMode = 5374;

    /**
     * AppCompatTextHelper_android_textAppearance (5381) and
     * AppCompatTextView_android_textAppearance (5382) have the same attribute suffix but different
     * numbers. The group prefix is part of what tells them apart.
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 5375;

    public static final int AppCompatTextHelper_android_drawableEnd = 5376;

    public static final int AppCompatTextHelper_android_drawableLeft = 5377;

    public static final int AppCompatTextHelper_android_drawableRight = 5378;

    public static final int AppCompatTextHelper_android_drawableStart = 5379;

    public static final int AppCompatTextHelper_android_drawableTop = 5380;

    public static final int AppCompatTextHelper_android_textAppearance = 5381;

    public static final int AppCompatTextView_android_textAppearance = 5382;

    public static final int AppCompatTextView_autoSizeMaxTextSize = 5383;

    public static final int AppCompatTextView_autoSizeMinTextSize = 5384;

    public static final int AppCompatTextView_autoSizePresetSizes = 5385;

    public static final int AppCompatTextView_autoSizeStepGranularity = 5386;

    public static final int AppCompatTextView_autoSizeTextType = 5387;

    public static final int AppCompatTextView_drawableBottomCompat = 5388;

    public static final int AppCompatTextView_drawableEndCompat = 5389;

    public static final int AppCompatTextView_drawableLeftCompat = 5390;

    public static final int AppCompatTextView_drawableRightCompat = 5391;

    public static final int AppCompatTextView_drawableStartCompat = 5392;

    public static final int AppCompatTextView_drawableTint = 5393;

    public static final int AppCompatTextView_drawableTintMode = 5394;

    public static final int AppCompatTextView_drawableTopCompat = 5395;

    public static final int AppCompatTextView_firstBaselineToTopHeight = 5396;

    public static final int AppCompatTextView_fontFamily = 5397;

    public static final int AppCompatTextView_fontVariationSettings = 5398;

    public static final int AppCompatTextView_lastBaselineToBottomHeight = 5399;

    public static final int AppCompatTextView_lineHeight = 5400;

    public static final int AppCompatTextView_textAllCaps = 5401;

    public static final int AppCompatTextView_textLocale = 5402;

    /**
     * AppCompatTheme is the largest group, running without a break from 5403 to 5527. Its two
     * android_-prefixed entries, at 5438 and 5439, sit in alphabetical place among the others
     * rather than being grouped apart.
     */
    public static final int AppCompatTheme_actionBarDivider = 5403;

    public static final int AppCompatTheme_actionBarItemBackground = 5404;

    public static final int AppCompatTheme_actionBarPopupTheme = 5405;

    public static final int AppCompatTheme_actionBarSize = 5406;

    public static final int AppCompatTheme_actionBarSplitStyle = 5407;

    public static final int AppCompatTheme_actionBarStyle = 5408;

    public static final int AppCompatTheme_actionBarTabBarStyle = 5409;

    public static final int AppCompatTheme_actionBarTabStyle = 5410;

    public static final int AppCompatTheme_actionBarTabTextStyle = 5411;

    public static final int AppCompatTheme_actionBarTheme = 5412;

    public static final int AppCompatTheme_actionBarWidgetTheme = 5413;

    public static final int AppCompatTheme_actionButtonStyle = 5414;

    public static final int AppCompatTheme_actionDropDownStyle = 5415;

    public static final int AppCompatTheme_actionMenuTextAppearance = 5416;

    public static final int AppCompatTheme_actionMenuTextColor = 5417;

    public static final int AppCompatTheme_actionModeBackground = 5418;

    public static final int AppCompatTheme_actionModeCloseButtonStyle = 5419;

    public static final int AppCompatTheme_actionModeCloseDrawable = 5420;

    public static final int AppCompatTheme_actionModeCopyDrawable = 5421;

    public static final int AppCompatTheme_actionModeCutDrawable = 5422;

    public static final int AppCompatTheme_actionModeFindDrawable = 5423;

    public static final int AppCompatTheme_actionModePasteDrawable = 5424;

    public static final int AppCompatTheme_actionModePopupWindowStyle = 5425;

    public static final int AppCompatTheme_actionModeSelectAllDrawable = 5426;

    public static final int AppCompatTheme_actionModeShareDrawable = 5427;

    public static final int AppCompatTheme_actionModeSplitBackground = 5428;

    public static final int AppCompatTheme_actionModeStyle = 5429;

    public static final int AppCompatTheme_actionModeWebSearchDrawable = 5430;

    public static final int AppCompatTheme_actionOverflowButtonStyle = 5431;

    public static final int AppCompatTheme_actionOverflowMenuStyle = 5432;

    public static final int AppCompatTheme_activityChooserViewStyle = 5433;

    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 5434;

    public static final int AppCompatTheme_alertDialogCenterButtons = 5435;

    public static final int AppCompatTheme_alertDialogStyle = 5436;

    public static final int AppCompatTheme_alertDialogTheme = 5437;

    public static final int AppCompatTheme_android_windowAnimationStyle = 5438;

    public static final int AppCompatTheme_android_windowIsFloating = 5439;

    public static final int AppCompatTheme_autoCompleteTextViewStyle = 5440;

    public static final int AppCompatTheme_borderlessButtonStyle = 5441;

    public static final int AppCompatTheme_buttonBarButtonStyle = 5442;

    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 5443;

    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 5444;

    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 5445;

    public static final int AppCompatTheme_buttonBarStyle = 5446;

    public static final int AppCompatTheme_buttonStyle = 5447;

    public static final int AppCompatTheme_buttonStyleSmall = 5448;

    public static final int AppCompatTheme_checkboxStyle = 5449;

    public static final int AppCompatTheme_checkedTextViewStyle = 5450;

    public static final int AppCompatTheme_colorAccent = 5451;

    public static final int AppCompatTheme_colorBackgroundFloating = 5452;

    public static final int AppCompatTheme_colorButtonNormal = 5453;

    public static final int AppCompatTheme_colorControlActivated = 5454;

    public static final int AppCompatTheme_colorControlHighlight = 5455;

    public static final int AppCompatTheme_colorControlNormal = 5456;

    public static final int AppCompatTheme_colorError = 5457;

    public static final int AppCompatTheme_colorPrimary = 5458;

    public static final int AppCompatTheme_colorPrimaryDark = 5459;

    public static final int AppCompatTheme_colorSwitchThumbNormal = 5460;

    public static final int AppCompatTheme_controlBackground = 5461;

    public static final int AppCompatTheme_dialogCornerRadius = 5462;

    public static final int AppCompatTheme_dialogPreferredPadding = 5463;

    public static final int AppCompatTheme_dialogTheme = 5464;

    public static final int AppCompatTheme_dividerHorizontal = 5465;

    public static final int AppCompatTheme_dividerVertical = 5466;

    public static final int AppCompatTheme_dropDownListViewStyle = 5467;

    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 5468;

    public static final int AppCompatTheme_editTextBackground = 5469;

    public static final int AppCompatTheme_editTextColor = 5470;

    public static final int AppCompatTheme_editTextStyle = 5471;

    /**
     * AppCompatTheme_homeAsUpIndicator (5472) and ActionBar_homeAsUpIndicator (5305) share a
     * suffix but are separate constants with separate values.
     */
    public static final int AppCompatTheme_homeAsUpIndicator = 5472;

    public static final int AppCompatTheme_imageButtonStyle = 5473;

    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 5474;

    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 5475;

    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 5476;

    public static final int AppCompatTheme_listDividerAlertDialog = 5477;

    public static final int AppCompatTheme_listMenuViewStyle = 5478;

    public static final int AppCompatTheme_listPopupWindowStyle = 5479;

    public static final int AppCompatTheme_listPreferredItemHeight = 5480;

    public static final int AppCompatTheme_listPreferredItemHeightLarge = 5481;

    public static final int AppCompatTheme_listPreferredItemHeightSmall = 5482;

    public static final int AppCompatTheme_listPreferredItemPaddingEnd = 5483;

    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 5484;

    public static final int AppCompatTheme_listPreferredItemPaddingRight = 5485;

    public static final int AppCompatTheme_listPreferredItemPaddingStart = 5486;

    public static final int AppCompatTheme_panelBackground = 5487;

    public static final int AppCompatTheme_panelMenuListTheme = 5488;

    public static final int AppCompatTheme_panelMenuListWidth = 5489;

    public static final int AppCompatTheme_popupMenuStyle = 5490;

    public static final int AppCompatTheme_popupWindowStyle = 5491;

    public static final int AppCompatTheme_radioButtonStyle = 5492;

    public static final int AppCompatTheme_ratingBarStyle = 5493;

    public static final int AppCompatTheme_ratingBarStyleIndicator = 5494;

    public static final int AppCompatTheme_ratingBarStyleSmall = 5495;

    public static final int AppCompatTheme_searchViewStyle = 5496;

    public static final int AppCompatTheme_seekBarStyle = 5497;

    public static final int AppCompatTheme_selectableItemBackground = 5498;

    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 5499;

    public static final int AppCompatTheme_spinnerDropDownItemStyle = 5500;

    public static final int AppCompatTheme_spinnerStyle = 5501;

    public static final int AppCompatTheme_switchStyle = 5502;

    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 5503;

    public static final int AppCompatTheme_textAppearanceListItem = 5504;

    public static final int AppCompatTheme_textAppearanceListItemSecondary = 5505;

    public static final int AppCompatTheme_textAppearanceListItemSmall = 5506;

    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 5507;

    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 5508;

    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 5509;

    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 5510;

    public static final int AppCompatTheme_textColorAlertDialogListItem = 5511;

    public static final int AppCompatTheme_textColorSearchUrl = 5512;

    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 5513;

    public static final int AppCompatTheme_toolbarStyle = 5514;

    public static final int AppCompatTheme_tooltipForegroundColor = 5515;

    public static final int AppCompatTheme_tooltipFrameBackground = 5516;

    public static final int AppCompatTheme_viewInflaterClass = 5517;

    public static final int AppCompatTheme_windowActionBar = 5518;

    public static final int AppCompatTheme_windowActionBarOverlay = 5519;

    public static final int AppCompatTheme_windowActionModeOverlay = 5520;

    public static final int AppCompatTheme_windowFixedHeightMajor = 5521;

    public static final int AppCompatTheme_windowFixedHeightMinor = 5522;

    public static final int AppCompatTheme_windowFixedWidthMajor = 5523;

    public static final int AppCompatTheme_windowFixedWidthMinor = 5524;

    public static final int AppCompatTheme_windowMinWidthMajor = 5525;

    public static final int AppCompatTheme_windowMinWidthMinor = 5526;

    public static final int AppCompatTheme_windowNoTitle = 5527;

    /**
     * BackgroundStyle has both an android_-prefixed and a plain selectableItemBackground entry, at
     * 5528 and 5529. They are distinct constants, so code must not treat them as interchangeable.
     */
    public static final int BackgroundStyle_android_selectableItemBackground = 5528;

    public static final int BackgroundStyle_selectableItemBackground = 5529;

    public static final int BottomAppBar_backgroundTint = 5530;

    public static final int BottomAppBar_fabAlignmentMode = 5531;

    public static final int BottomAppBar_fabCradleMargin = 5532;

    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 5533;

    public static final int BottomAppBar_fabCradleVerticalOffset = 5534;

    public static final int BottomAppBar_hideOnScroll = 5535;

    /**
     * BottomNavigationView_elevation (5536) is distinct from ActionBar_elevation (5302) and
     * AppBarLayout_elevation (5358), even though all three share the same suffix.
     */
    public static final int BottomNavigationView_elevation = 5536;

    public static final int BottomNavigationView_itemBackground = 5537;

    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 5538;

    public static final int BottomNavigationView_itemIconSize = 5539;

    public static final int BottomNavigationView_itemIconTint = 5540;

    public static final int BottomNavigationView_itemTextAppearanceActive = 5541;

    public static final int BottomNavigationView_itemTextAppearanceInactive = 5542;

    public static final int BottomNavigationView_itemTextColor = 5543;

    public static final int BottomNavigationView_labelVisibilityMode = 5544;

    public static final int BottomNavigationView_menu = 5545;

    /**
     * The BottomSheetBehavior_Layout group covers 5546 to 5549, with behavior_ as part of each
     * attribute name.
     */
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 5546;

    public static final int BottomSheetBehavior_Layout_behavior_hideable = 5547;

    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 5548;

    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 5549;

    public static final int ButtonBarLayout_allowStacking = 5550;

    public static final int CardView_android_minHeight = 5551;

    public static final int CardView_android_minWidth = 5552;

    public static final int CardView_cardBackgroundColor = 5553;

    public static final int CardView_cardCornerRadius = 5554;

    public static final int CardView_cardElevation = 5555;

    public static final int CardView_cardMaxElevation = 5556;

    public static final int CardView_cardPreventCornerOverlap = 5557;

    public static final int CardView_cardUseCompatPadding = 5558;

    public static final int CardView_contentPadding = 5559;

    public static final int CardView_contentPaddingBottom = 5560;

    public static final int CardView_contentPaddingLeft = 5561;

    public static final int CardView_contentPaddingRight = 5562;

    public static final int CardView_contentPaddingTop = 5563;

    /**
     * CheckBoxPreference declares each of disableDependentsState, summaryOff and summaryOn twice:
     * once with the android_ prefix (5564 to 5566) and once without (5567 to 5569).
     */
    public static final int CheckBoxPreference_android_disableDependentsState = 5564;

    public static final int CheckBoxPreference_android_summaryOff = 5565;

    public static final int CheckBoxPreference_android_summaryOn = 5566;

    public static final int CheckBoxPreference_disableDependentsState = 5567;

    public static final int CheckBoxPreference_summaryOff = 5568;

    public static final int CheckBoxPreference_summaryOn = 5569;

    /**
     * The Chip group runs without a break from 5570 to 5603. ChipGroup follows at 5604 to 5609,
     * ordered as if "Chip_" sorts before "ChipGroup".
     */
    public static final int Chip_android_checkable = 5570;

    public static final int Chip_android_ellipsize = 5571;

    public static final int Chip_android_maxWidth = 5572;

    public static final int Chip_android_text = 5573;

    public static final int Chip_android_textAppearance = 5574;

    public static final int Chip_checkedIcon = 5575;

    public static final int Chip_checkedIconEnabled = 5576;

    public static final int Chip_checkedIconVisible = 5577;

    public static final int Chip_chipBackgroundColor = 5578;

    public static final int Chip_chipCornerRadius = 5579;

    public static final int Chip_chipEndPadding = 5580;

    public static final int Chip_chipIcon = 5581;

    public static final int Chip_chipIconEnabled = 5582;

    public static final int Chip_chipIconSize = 5583;

    public static final int Chip_chipIconTint = 5584;

    public static final int Chip_chipIconVisible = 5585;

    public static final int Chip_chipMinHeight = 5586;

    public static final int Chip_chipStartPadding = 5587;

    public static final int Chip_chipStrokeColor = 5588;

    public static final int Chip_chipStrokeWidth = 5589;

    public static final int Chip_closeIcon = 5590;

    public static final int Chip_closeIconEnabled = 5591;

    public static final int Chip_closeIconEndPadding = 5592;

    public static final int Chip_closeIconSize = 5593;

    public static final int Chip_closeIconStartPadding = 5594;

    public static final int Chip_closeIconTint = 5595;

    public static final int Chip_closeIconVisible = 5596;

    public static final int Chip_hideMotionSpec = 5597;

    public static final int Chip_iconEndPadding = 5598;

    public static final int Chip_iconStartPadding = 5599;

    public static final int Chip_rippleColor = 5600;

    public static final int Chip_showMotionSpec = 5601;

    public static final int Chip_textEndPadding = 5602;

    public static final int Chip_textStartPadding = 5603;

    public static final int ChipGroup_checkedChip = 5604;

    public static final int ChipGroup_chipSpacing = 5605;

    public static final int ChipGroup_chipSpacingHorizontal = 5606;

    public static final int ChipGroup_chipSpacingVertical = 5607;

    public static final int ChipGroup_singleLine = 5608;

    public static final int ChipGroup_singleSelection = 5609;

    /**
     * As with AppBarLayout, the nested _Layout group is declared first but numbered higher. It
     * takes 5626 and 5627, while the plain CollapsingToolbarLayout entries below start at 5610.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 5626;

    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 5627;

    /**
     * The plain CollapsingToolbarLayout attributes count up from 5610 in alphabetical order.
     * expandedTitleMargin (5614) and its four side-specific forms (5615 to 5618) are separate
     * constants.
     */
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 5610;

    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 5611;

    public static final int CollapsingToolbarLayout_contentScrim = 5612;

    public static final int CollapsingToolbarLayout_expandedTitleGravity = 5613;

    public static final int CollapsingToolbarLayout_expandedTitleMargin = 5614;

    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 5615;

    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 5616;

    public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 5617;

    public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 5618;

    /**
     * expandedTitleTextAppearance, at 5619, is the highest-numbered plain CollapsingToolbarLayout
     * entry declared here.
     */
    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 5619;
  }
}
