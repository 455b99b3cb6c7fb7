/*
 * Holds fixed int constants in three nested groups, styleable, style and string, which other code
 * reads by a qualified name such as R2.string.cancel. Each field is a static final int set from a
 * literal, so it is a compile-time constant. javac copies the value into every class that reads
 * it, and the field can stand where Java demands a constant, such as an annotation element or a
 * switch label. There are no methods, no mutable state and no call order. The one rule that
 * matters is that a changed value reaches a reader only when that reader is recompiled.
 */
package com.midafen.im.core;

/**
 * Integer constants for styleable attributes, style and string names (butterknife R2 ids).
 */
public final class R2 {
  /**
   * In this group the values run from 5290 (ActionBar_background) to 6496
   * (ViewStubCompat_android_layout). Each entry is a single int, not an int array, so a reader
   * gets exactly one number per name and no list of related values.
   */
  public static final class styleable {
    /**
     * It is listed first, yet its value is one above ActionBar_titleTextStyle (5318) further down.
     * Position in this list does not predict value here, so a value must be read from its own
     * field and never computed from a neighbour's.
     */
    public static final int ActionBarLayout_android_layout_gravity = 5319;

    /**
     * The ActionBar_ names from here to ActionBar_titleTextStyle take 5290 through 5318, one per
     * name in text order: 29 names for 29 consecutive values.
     */
    public static final int ActionBar_background = 5290;

    public static final int ActionBar_backgroundSplit = 5291;

    public static final int ActionBar_backgroundStacked = 5292;

    /**
     * The Toolbar_ group has the same contentInset names. For the six contentInset constants the
     * Toolbar_ value is 1118 higher (5293 here, 6411 there). ActionBar_popupTheme is 5312 against
     * Toolbar_popupTheme 6423, only 1111 apart, so no single shift maps one prefix onto the other.
     */
    public static final int ActionBar_contentInsetEnd = 5293;

    public static final int ActionBar_contentInsetEndWithActions = 5294;

    public static final int ActionBar_contentInsetLeft = 5295;

    public static final int ActionBar_contentInsetRight = 5296;

    public static final int ActionBar_contentInsetStart = 5297;

    public static final int ActionBar_contentInsetStartWithNavigation = 5298;

    public static final int ActionBar_customNavigationLayout = 5299;

    public static final int ActionBar_displayOptions = 5300;

    public static final int ActionBar_divider = 5301;

    /**
     * The same suffix carries a different number under each prefix: elevation is 5302 here, 5358
     * under AppBarLayout_, 5536 under BottomNavigationView_ and 5812 under FloatingActionButton_.
     * A reader must always use the full prefixed name.
     */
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

    /**
     * Title constants are also separate per prefix: 5317 here, 5623 for
     * CollapsingToolbarLayout_title and 6427 for Toolbar_title.
     */
    public static final int ActionBar_title = 5317;

    /**
     * This is the top of the ActionBar_ run. The next value, 5319, sits on
     * ActionBarLayout_android_layout_gravity at the head of the group, and 5320 follows on the
     * next field.
     */
    public static final int ActionBar_titleTextStyle = 5318;

    /**
     * The value continues the count straight after 5319, so the ActionBar, ActionBarLayout and
     * ActionMenuItemView names together fill 5290 to 5320 without a break.
     */
    public static final int ActionMenuItemView_android_minWidth = 5320;

    /**
     * Shares the word background with ActionBar_background but has its own value: 5321 against
     * 5290, 31 apart.
     */
    public static final int ActionMode_background = 5321;

    public static final int ActionMode_backgroundSplit = 5322;

    public static final int ActionMode_closeItemLayout = 5323;

    /**
     * ActionMode_height (5324) and ActionBar_height (5303) differ by 21. The ActionMode_ names
     * from background to titleTextStyle fill 5321 to 5326.
     */
    public static final int ActionMode_height = 5324;

    public static final int ActionMode_subtitleTextStyle = 5325;

    public static final int ActionMode_titleTextStyle = 5326;

    /**
     * These two ActivityChooserView_ constants take 5327 and 5328 in text order.
     */
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5327;

    public static final int ActivityChooserView_initialActivityCount = 5328;

    /**
     * A single-name prefix at 5329. Its name resembles
     * FloatingActionsMenu_fab_addButtonPlusIconColor (5832), but the two are unrelated numbers.
     */
    public static final int AddFloatingActionButton_fab_plusIconColor = 5329;

    /**
     * The four Alert_ names take 5330 to 5333 and come before AlertDialog_ in both text and value.
     */
    public static final int Alert_alertBackgroundColor = 5330;

    public static final int Alert_alertIcon = 5331;

    public static final int Alert_alertText = 5332;

    public static final int Alert_alertTitle = 5333;

    /**
     * The eight AlertDialog_ names take 5334 to 5341, beginning with the android_ entry and then
     * the plain names.
     */
    public static final int AlertDialog_android_layout = 5334;

    public static final int AlertDialog_buttonIconDimen = 5335;

    public static final int AlertDialog_buttonPanelSideLayout = 5336;

    public static final int AlertDialog_listItemLayout = 5337;

    public static final int AlertDialog_listLayout = 5338;

    public static final int AlertDialog_multiChoiceItemLayout = 5339;

    public static final int AlertDialog_showTitle = 5340;

    public static final int AlertDialog_singleChoiceItemLayout = 5341;

    /**
     * Alert_, AlertDialog_ and Alerter_ are three distinct prefixes. Alerter_alertStyle is 5342,
     * while the alert-named attributes under Alert_ sit at 5330 to 5333.
     */
    public static final int Alerter_alertStyle = 5342;

    /**
     * The six Compat entries take 5343 to 5348. Item follows with 5349 and 5350, and Transition
     * with 5351 to 5354, so the three AnimatedStateListDrawable prefixes form one unbroken block.
     */
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 5343;

    public static final int AnimatedStateListDrawableCompat_android_dither = 5344;

    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 5345;

    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5346;

    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 5347;

    public static final int AnimatedStateListDrawableCompat_android_visible = 5348;

    public static final int AnimatedStateListDrawableItem_android_drawable = 5349;

    /**
     * The android_id suffix takes a different value under each prefix: 5350 here, 5699 for
     * ConstraintSet_android_id and 6494 for ViewStubCompat_android_id.
     */
    public static final int AnimatedStateListDrawableItem_android_id = 5350;

    public static final int AnimatedStateListDrawableTransition_android_drawable = 5351;

    public static final int AnimatedStateListDrawableTransition_android_fromId = 5352;

    public static final int AnimatedStateListDrawableTransition_android_reversible = 5353;

    public static final int AnimatedStateListDrawableTransition_android_toId = 5354;

    /**
     * The AppBarLayoutStates values 5361 to 5364 appear above AppBarLayout_android_background
     * (5355) even though they are numerically higher. The AppBarLayout names with their Layout and
     * States sub-prefixes fill 5355 to 5366 overall.
     */
    public static final int AppBarLayoutStates_state_collapsed = 5361;

    public static final int AppBarLayoutStates_state_collapsible = 5362;

    public static final int AppBarLayoutStates_state_liftable = 5363;

    public static final int AppBarLayoutStates_state_lifted = 5364;

    /**
     * The two Layout entries, 5365 and 5366, are the highest numbers under the AppBarLayout
     * prefix, one above AppBarLayoutStates_state_lifted (5364).
     */
    public static final int AppBarLayout_Layout_layout_scrollFlags = 5365;

    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 5366;

    /**
     * This is the lowest AppBarLayout value. It and the next five names take 5355 to 5360, which
     * lie between AnimatedStateListDrawableTransition_android_toId (5354) and
     * AppBarLayoutStates_state_collapsed (5361).
     */
    public static final int AppBarLayout_android_background = 5355;

    public static final int AppBarLayout_android_keyboardNavigationCluster = 5356;

    public static final int AppBarLayout_android_touchscreenBlocksFocus = 5357;

    public static final int AppBarLayout_elevation = 5358;

    public static final int AppBarLayout_expanded = 5359;

    public static final int AppBarLayout_liftOnScroll = 5360;

    /**
     * The four AppCompatImageView_ names take 5367 to 5370 in text order, straight after the
     * AppBarLayout block.
     */
    public static final int AppCompatImageView_android_src = 5367;

    public static final int AppCompatImageView_srcCompat = 5368;

    /**
     * AppCompatImageView_tint is 5369. The tint-like names under other prefixes, such as
     * AppCompatSeekBar_tickMarkTint (5373) and AppCompatTextView_drawableTint (5393), each carry
     * their own number.
     */
    public static final int AppCompatImageView_tint = 5369;

    public static final int AppCompatImageView_tintMode = 5370;

    /**
     * The SeekBar names take 5371 to 5374 in text order.
     */
    public static final int AppCompatSeekBar_android_thumb = 5371;

    public static final int AppCompatSeekBar_tickMark = 5372;

    public static final int AppCompatSeekBar_tickMarkTint = 5373;

    public static final int AppCompatSeekBar_tickMarkTintMode = 5374;

    /**
     * The seven AppCompatTextHelper_ names take 5375 to 5381, with the six drawable entries
     * ordered Bottom, End, Left, Right, Start, Top rather than by position on screen.
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 5375;

    public static final int AppCompatTextHelper_android_drawableEnd = 5376;

    public static final int AppCompatTextHelper_android_drawableLeft = 5377;

    public static final int AppCompatTextHelper_android_drawableRight = 5378;

    public static final int AppCompatTextHelper_android_drawableStart = 5379;

    public static final int AppCompatTextHelper_android_drawableTop = 5380;

    /**
     * The android_textAppearance suffix is 5381 here, 5382 for AppCompatTextView, 5574 for Chip
     * and 6403 for ThemeEnforcement, so neighbouring prefixes differ by as little as one.
     */
    public static final int AppCompatTextHelper_android_textAppearance = 5381;

    /**
     * The AppCompatTextView_ names from here to textLocale take 5382 to 5402: 21 names, one value
     * each, in text order.
     */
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
     * The AppCompatTheme_ run from actionBarDivider to windowNoTitle covers 5403 to 5527, which is
     * 125 consecutive values (5527 − 5403 + 1).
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

    /**
     * This android_ entry is not grouped apart. It sits between alertDialogTheme (5437) and
     * autoCompleteTextViewStyle (5440) in both text and value, taking 5438, with the next android_
     * name at 5439.
     */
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

    /**
     * The Theme_ group repeats this name at 6343, which is 892 above 5451.
     */
    public static final int AppCompatTheme_colorAccent = 5451;

    /**
     * Theme_ has no colorBackgroundFloating: there colorAccent (6343) is followed at once by
     * colorButtonNormal (6344). The distance therefore drops from 892 for colorAccent to 891 for
     * colorButtonNormal (5453 against 6344).
     */
    public static final int AppCompatTheme_colorBackgroundFloating = 5452;

    public static final int AppCompatTheme_colorButtonNormal = 5453;

    public static final int AppCompatTheme_colorControlActivated = 5454;

    public static final int AppCompatTheme_colorControlHighlight = 5455;

    public static final int AppCompatTheme_colorControlNormal = 5456;

    /**
     * Theme_ also lacks colorError. So Theme_colorPrimary (6348) is 890 above
     * AppCompatTheme_colorPrimary (5458), one less than the 891 seen two names earlier.
     */
    public static final int AppCompatTheme_colorError = 5457;

    public static final int AppCompatTheme_colorPrimary = 5458;

    public static final int AppCompatTheme_colorPrimaryDark = 5459;

    public static final int AppCompatTheme_colorSwitchThumbNormal = 5460;

    public static final int AppCompatTheme_controlBackground = 5461;

    /**
     * dialogCornerRadius is another name missing under Theme_. As a result dialogPreferredPadding
     * is 5463 here and 6352 there, 889 apart, and the gap keeps shrinking as more such names pass.
     */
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

    public static final int AppCompatTheme_homeAsUpIndicator = 5472;

    public static final int AppCompatTheme_imageButtonStyle = 5473;

    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 5474;

    /**
     * This and listChoiceIndicatorSingleAnimated (5476) have no Theme_ twin. So
     * listDividerAlertDialog is 5477 here against 6363, 886 apart, while
     * listChoiceBackgroundIndicator just before it is 888 apart (5474 against 6362).
     */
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

    /**
     * By this point the distance to the Theme_ copy is 875: windowActionBar is 5518 here and 6393
     * there.
     */
    public static final int AppCompatTheme_windowActionBar = 5518;

    public static final int AppCompatTheme_windowActionBarOverlay = 5519;

    public static final int AppCompatTheme_windowActionModeOverlay = 5520;

    public static final int AppCompatTheme_windowFixedHeightMajor = 5521;

    public static final int AppCompatTheme_windowFixedHeightMinor = 5522;

    public static final int AppCompatTheme_windowFixedWidthMajor = 5523;

    public static final int AppCompatTheme_windowFixedWidthMinor = 5524;

    public static final int AppCompatTheme_windowMinWidthMajor = 5525;

    public static final int AppCompatTheme_windowMinWidthMinor = 5526;

    /**
     * This is the last AppCompatTheme_ value, 5527. Theme_windowNoTitle is 6402, still 875 away,
     * so the tail of the two runs is aligned even though their heads are not.
     */
    public static final int AppCompatTheme_windowNoTitle = 5527;

    /**
     * The android_ form (5528) comes one below the plain form (5529). That is the same order as in
     * CheckBoxPreference and DialogPreference, but the reverse of ColorStateListItem.
     */
    public static final int BackgroundStyle_android_selectableItemBackground = 5528;

    public static final int BackgroundStyle_selectableItemBackground = 5529;

    /**
     * The six BottomAppBar_ names take 5530 to 5535. BottomAppBar_backgroundTint is a different
     * constant from MaterialButton_backgroundTint (5926) and FloatingActionButton_backgroundTint
     * (5809).
     */
    public static final int BottomAppBar_backgroundTint = 5530;

    public static final int BottomAppBar_fabAlignmentMode = 5531;

    public static final int BottomAppBar_fabCradleMargin = 5532;

    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 5533;

    public static final int BottomAppBar_fabCradleVerticalOffset = 5534;

    public static final int BottomAppBar_hideOnScroll = 5535;

    /**
     * The ten BottomNavigationView_ names take 5536 to 5545 in text order.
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

    /**
     * BottomNavigationView_menu (5545) and Toolbar_menu (6420) share a suffix but are 875 apart.
     */
    public static final int BottomNavigationView_menu = 5545;

    /**
     * The four behavior_ names under BottomSheetBehavior_Layout take 5546 to 5549.
     */
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 5546;

    public static final int BottomSheetBehavior_Layout_behavior_hideable = 5547;

    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 5548;

    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 5549;

    /**
     * This prefix has a single name at 5550, between the BottomSheet block and
     * CardView_android_minHeight (5551).
     */
    public static final int ButtonBarLayout_allowStacking = 5550;

    /**
     * The thirteen CardView_ names take 5551 to 5563, with the two android_ entries first.
     * R2.style.CardView is an unrelated number.
     */
    public static final int CardView_android_minHeight = 5551;

    public static final int CardView_android_minWidth = 5552;

    public static final int CardView_cardBackgroundColor = 5553;

    public static final int CardView_cardCornerRadius = 5554;

    public static final int CardView_cardElevation = 5555;

    public static final int CardView_cardMaxElevation = 5556;

    public static final int CardView_cardPreventCornerOverlap = 5557;

    public static final int CardView_cardUseCompatPadding = 5558;

    /**
     * contentPadding (5559) and the four side-specific names (5560 to 5563) are five independent
     * constants. Reading one says nothing about the others' values.
     */
    public static final int CardView_contentPadding = 5559;

    public static final int CardView_contentPaddingBottom = 5560;

    public static final int CardView_contentPaddingLeft = 5561;

    public static final int CardView_contentPaddingRight = 5562;

    public static final int CardView_contentPaddingTop = 5563;

    /**
     * The three android_ names take 5564 to 5566 and their plain twins 5567 to 5569. Each plain
     * name is exactly 3 above its android_ twin: summaryOff is 5565 here and 5568 without the
     * prefix.
     */
    public static final int CheckBoxPreference_android_disableDependentsState = 5564;

    public static final int CheckBoxPreference_android_summaryOff = 5565;

    public static final int CheckBoxPreference_android_summaryOn = 5566;

    public static final int CheckBoxPreference_disableDependentsState = 5567;

    public static final int CheckBoxPreference_summaryOff = 5568;

    public static final int CheckBoxPreference_summaryOn = 5569;

    /**
     * The Chip_ names from here to textStartPadding fill 5570 to 5603, which is 34 values, with
     * the five android_ entries at the front.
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

    /**
     * The seven closeIcon names take 5590 to 5596, directly after chipStrokeWidth (5589).
     */
    public static final int Chip_closeIcon = 5590;

    public static final int Chip_closeIconEnabled = 5591;

    public static final int Chip_closeIconEndPadding = 5592;

    public static final int Chip_closeIconSize = 5593;

    public static final int Chip_closeIconStartPadding = 5594;

    public static final int Chip_closeIconTint = 5595;

    public static final int Chip_closeIconVisible = 5596;

    /**
     * The motion-spec names repeat across prefixes with different numbers: Chip_hideMotionSpec is
     * 5597 and FloatingActionButton_hideMotionSpec is 5822, and the show variants are 5601 and
     * 5827.
     */
    public static final int Chip_hideMotionSpec = 5597;

    public static final int Chip_iconEndPadding = 5598;

    public static final int Chip_iconStartPadding = 5599;

    /**
     * Chip_rippleColor is 5600 and FloatingActionButton_rippleColor is 5826, 226 apart.
     */
    public static final int Chip_rippleColor = 5600;

    public static final int Chip_showMotionSpec = 5601;

    public static final int Chip_textEndPadding = 5602;

    public static final int Chip_textStartPadding = 5603;

    /**
     * ChipGroup_ follows Chip_ in value as well as in text, taking 5604 to 5609 straight after
     * textStartPadding (5603).
     */
    public static final int ChipGroup_checkedChip = 5604;

    public static final int ChipGroup_chipSpacing = 5605;

    public static final int ChipGroup_chipSpacingHorizontal = 5606;

    public static final int ChipGroup_chipSpacingVertical = 5607;

    public static final int ChipGroup_singleLine = 5608;

    public static final int ChipGroup_singleSelection = 5609;

    /**
     * The two Layout entries, 5626 and 5627, are listed before the plain CollapsingToolbarLayout
     * names even though they are the highest two of the prefix.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 5626;

    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 5627;

    /**
     * The plain names from collapsedTitleGravity down to toolbarId take 5610 to 5625, sixteen
     * values in text order.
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

    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 5619;
        /**
         * The deeper indentation from here on has no meaning to Java, and the values keep climbing
         * in the same way.
         */
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 5620;

        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 5621;

        public static final int CollapsingToolbarLayout_statusBarScrim = 5622;

        public static final int CollapsingToolbarLayout_title = 5623;

        public static final int CollapsingToolbarLayout_titleEnabled = 5624;

        /**
         * After 5625 comes 5626, which belongs to
         * CollapsingToolbarLayout_Layout_layout_collapseMode listed further up. The prefix as a
         * whole fills 5610 to 5627.
         */
        public static final int CollapsingToolbarLayout_toolbarId = 5625;

        /**
         * Here the plain alpha (5628) comes before android_alpha (5629), the reverse of the
         * android_-first order under BackgroundStyle and CheckBoxPreference. Which twin is lower
         * cannot be assumed.
         */
        public static final int ColorStateListItem_alpha = 5628;

        public static final int ColorStateListItem_android_alpha = 5629;

        public static final int ColorStateListItem_android_color = 5630;

        /**
         * The four CompoundButton_ names take 5631 to 5634.
         */
        public static final int CompoundButton_android_button = 5631;

        public static final int CompoundButton_buttonCompat = 5632;

        public static final int CompoundButton_buttonTint = 5633;

        public static final int CompoundButton_buttonTintMode = 5634;

        /**
         * The ConstraintLayout_Layout names from android_maxHeight to layout_optimizationLevel
         * take 5635 to 5694, which is 60 consecutive values.
         */
        public static final int ConstraintLayout_Layout_android_maxHeight = 5635;

        public static final int ConstraintLayout_Layout_android_maxWidth = 5636;

        public static final int ConstraintLayout_Layout_android_minHeight = 5637;

        public static final int ConstraintLayout_Layout_android_minWidth = 5638;

        public static final int ConstraintLayout_Layout_android_orientation = 5639;

        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 5640;

        public static final int ConstraintLayout_Layout_barrierDirection = 5641;

        public static final int ConstraintLayout_Layout_chainUseRtl = 5642;

        /**
         * This entry has no twin under ConstraintSet_. Before it, Layout names sit 84 below their
         * ConstraintSet_ copies: barrierDirection is 5641 against 5725. After it the distance is
         * 83: constraint_referenced_ids is 5644 against 5727.
         */
        public static final int ConstraintLayout_Layout_constraintSet = 5643;

        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 5644;

        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 5645;

        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 5646;

        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 5647;

        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 5648;

        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 5649;

        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 5650;

        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 5651;

        public static final int ConstraintLayout_Layout_layout_constraintCircle = 5652;

        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 5653;

        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 5654;

        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 5655;

        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 5656;

        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 5657;

        /**
         * constraintGuide_begin is 5658 here and 5741 under ConstraintSet_, 83 apart, matching the
         * shift that follows the constraintSet entry.
         */
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 5658;

        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 5659;

        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 5660;

        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 5661;

        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 5662;

        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 5663;

        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 5664;

        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 5665;

        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 5666;

        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 5667;

        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 5668;

        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 5669;

        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 5670;

        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 5671;

        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 5672;

        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 5673;

        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 5674;

        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 5675;

        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 5676;

        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 5677;

        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 5678;

        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 5679;

        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 5680;

        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 5681;

        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 5682;

        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 5683;

        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 5684;

        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 5685;

        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 5686;

        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 5687;

        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 5688;

        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 5689;

        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 5690;

        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 5691;

        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 5692;

        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 5693;

        /**
         * This is the top of the ConstraintLayout_Layout run, at 5694. No ConstraintSet_ name
         * carries this suffix.
         */
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 5694;

        /**
         * The two placeholder names take 5695 and 5696. They share the ConstraintLayout prefix but
         * sit after the Layout run, not inside it.
         */
        public static final int ConstraintLayout_placeholder_content = 5695;

        public static final int ConstraintLayout_placeholder_emptyVisibility = 5696;

        /**
         * ConstraintSet_ covers 5697 to 5776, 80 values. The first 27 of them (5697 to 5723) are
         * android_ names.
         */
        public static final int ConstraintSet_android_alpha = 5697;

        public static final int ConstraintSet_android_elevation = 5698;

        public static final int ConstraintSet_android_id = 5699;

        public static final int ConstraintSet_android_layout_height = 5700;

        public static final int ConstraintSet_android_layout_marginBottom = 5701;

        public static final int ConstraintSet_android_layout_marginEnd = 5702;

        public static final int ConstraintSet_android_layout_marginLeft = 5703;

        public static final int ConstraintSet_android_layout_marginRight = 5704;

        public static final int ConstraintSet_android_layout_marginStart = 5705;

        public static final int ConstraintSet_android_layout_marginTop = 5706;

        public static final int ConstraintSet_android_layout_width = 5707;

        public static final int ConstraintSet_android_maxHeight = 5708;

        public static final int ConstraintSet_android_maxWidth = 5709;

        public static final int ConstraintSet_android_minHeight = 5710;

        public static final int ConstraintSet_android_minWidth = 5711;

        public static final int ConstraintSet_android_orientation = 5712;

        public static final int ConstraintSet_android_rotation = 5713;

        public static final int ConstraintSet_android_rotationX = 5714;

        public static final int ConstraintSet_android_rotationY = 5715;

        public static final int ConstraintSet_android_scaleX = 5716;

        public static final int ConstraintSet_android_scaleY = 5717;

        public static final int ConstraintSet_android_transformPivotX = 5718;

        public static final int ConstraintSet_android_transformPivotY = 5719;

        public static final int ConstraintSet_android_translationX = 5720;

        public static final int ConstraintSet_android_translationY = 5721;

        public static final int ConstraintSet_android_translationZ = 5722;

        public static final int ConstraintSet_android_visibility = 5723;

        /**
         * barrierAllowsGoneWidgets is 5724 here and 5640 under ConstraintLayout_Layout_, 84 apart,
         * which is the offset that holds before the constraintSet entry.
         */
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 5724;

        public static final int ConstraintSet_barrierDirection = 5725;

        public static final int ConstraintSet_chainUseRtl = 5726;

        public static final int ConstraintSet_constraint_referenced_ids = 5727;

        public static final int ConstraintSet_layout_constrainedHeight = 5728;

        public static final int ConstraintSet_layout_constrainedWidth = 5729;

        public static final int ConstraintSet_layout_constraintBaseline_creator = 5730;

        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 5731;

        public static final int ConstraintSet_layout_constraintBottom_creator = 5732;

        public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 5733;

        public static final int ConstraintSet_layout_constraintBottom_toTopOf = 5734;

        public static final int ConstraintSet_layout_constraintCircle = 5735;

        public static final int ConstraintSet_layout_constraintCircleAngle = 5736;

        public static final int ConstraintSet_layout_constraintCircleRadius = 5737;

        public static final int ConstraintSet_layout_constraintDimensionRatio = 5738;

        public static final int ConstraintSet_layout_constraintEnd_toEndOf = 5739;

        public static final int ConstraintSet_layout_constraintEnd_toStartOf = 5740;

        public static final int ConstraintSet_layout_constraintGuide_begin = 5741;

        public static final int ConstraintSet_layout_constraintGuide_end = 5742;

        public static final int ConstraintSet_layout_constraintGuide_percent = 5743;

        public static final int ConstraintSet_layout_constraintHeight_default = 5744;

        public static final int ConstraintSet_layout_constraintHeight_max = 5745;

        public static final int ConstraintSet_layout_constraintHeight_min = 5746;

        public static final int ConstraintSet_layout_constraintHeight_percent = 5747;

        public static final int ConstraintSet_layout_constraintHorizontal_bias = 5748;

        public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 5749;

        public static final int ConstraintSet_layout_constraintHorizontal_weight = 5750;

        public static final int ConstraintSet_layout_constraintLeft_creator = 5751;

        public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 5752;

        public static final int ConstraintSet_layout_constraintLeft_toRightOf = 5753;

        public static final int ConstraintSet_layout_constraintRight_creator = 5754;

        public static final int ConstraintSet_layout_constraintRight_toLeftOf = 5755;

        public static final int ConstraintSet_layout_constraintRight_toRightOf = 5756;

        public static final int ConstraintSet_layout_constraintStart_toEndOf = 5757;

        public static final int ConstraintSet_layout_constraintStart_toStartOf = 5758;

        public static final int ConstraintSet_layout_constraintTop_creator = 5759;

        public static final int ConstraintSet_layout_constraintTop_toBottomOf = 5760;

        public static final int ConstraintSet_layout_constraintTop_toTopOf = 5761;

        public static final int ConstraintSet_layout_constraintVertical_bias = 5762;

        public static final int ConstraintSet_layout_constraintVertical_chainStyle = 5763;

        public static final int ConstraintSet_layout_constraintVertical_weight = 5764;

        public static final int ConstraintSet_layout_constraintWidth_default = 5765;

        public static final int ConstraintSet_layout_constraintWidth_max = 5766;

        public static final int ConstraintSet_layout_constraintWidth_min = 5767;

        public static final int ConstraintSet_layout_constraintWidth_percent = 5768;

        public static final int ConstraintSet_layout_editor_absoluteX = 5769;

        public static final int ConstraintSet_layout_editor_absoluteY = 5770;

        public static final int ConstraintSet_layout_goneMarginBottom = 5771;

        public static final int ConstraintSet_layout_goneMarginEnd = 5772;

        public static final int ConstraintSet_layout_goneMarginLeft = 5773;

        public static final int ConstraintSet_layout_goneMarginRight = 5774;

        public static final int ConstraintSet_layout_goneMarginStart = 5775;

        /**
         * This is the last ConstraintSet_ value, 5776.
         * ConstraintLayout_Layout_layout_goneMarginTop is 5693, so the tail of the two runs is 83
         * apart.
         */
        public static final int ConstraintSet_layout_goneMarginTop = 5776;

        /**
         * The seven Layout names take 5779 to 5785 and appear before CoordinatorLayout_keylines
         * (5777) and statusBarBackground (5778), which are lower.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 5779;

        public static final int CoordinatorLayout_Layout_layout_anchor = 5780;

        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 5781;

        public static final int CoordinatorLayout_Layout_layout_behavior = 5782;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 5783;

        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5784;

        /**
         * CoordinatorLayout_Layout_layout_keyline (5785) and CoordinatorLayout_keylines (5777)
         * differ only in wording and plural, but they are separate numbers 8 apart.
         */
        public static final int CoordinatorLayout_Layout_layout_keyline = 5785;

        /**
         * keylines (5777) and statusBarBackground (5778) are the two lowest numbers under the
         * CoordinatorLayout prefix, directly after ConstraintSet_layout_goneMarginTop (5776).
         */
        public static final int CoordinatorLayout_keylines = 5777;

        public static final int CoordinatorLayout_statusBarBackground = 5778;

        /**
         * The two DesignTheme_ names take 5786 and 5787.
         */
        public static final int DesignTheme_bottomSheetDialogTheme = 5786;

        public static final int DesignTheme_bottomSheetStyle = 5787;

        /**
         * The six android_ names take 5788 to 5793 and the plain twins 5794 to 5799. Each plain
         * name is exactly 6 above its android_ twin: dialogIcon is 5788 here and 5794 without the
         * prefix.
         */
        public static final int DialogPreference_android_dialogIcon = 5788;

        public static final int DialogPreference_android_dialogLayout = 5789;

        public static final int DialogPreference_android_dialogMessage = 5790;

        public static final int DialogPreference_android_dialogTitle = 5791;

        public static final int DialogPreference_android_negativeButtonText = 5792;

        public static final int DialogPreference_android_positiveButtonText = 5793;

        public static final int DialogPreference_dialogIcon = 5794;

        public static final int DialogPreference_dialogLayout = 5795;

        public static final int DialogPreference_dialogMessage = 5796;

        public static final int DialogPreference_dialogTitle = 5797;

        public static final int DialogPreference_negativeButtonText = 5798;

        public static final int DialogPreference_positiveButtonText = 5799;

        /**
         * The eight DrawerArrowToggle_ names take 5800 to 5807 in text order.
         */
        public static final int DrawerArrowToggle_arrowHeadLength = 5800;

        public static final int DrawerArrowToggle_arrowShaftLength = 5801;

        public static final int DrawerArrowToggle_barLength = 5802;

        public static final int DrawerArrowToggle_color = 5803;

        public static final int DrawerArrowToggle_drawableSize = 5804;

        public static final int DrawerArrowToggle_gapBetweenBars = 5805;

        public static final int DrawerArrowToggle_spinBars = 5806;

        public static final int DrawerArrowToggle_thickness = 5807;

        /**
         * A single name at 5808. FlowLayout_itemSpacing shares the suffix at 5838, 30 higher.
         */
        public static final int EpoxyRecyclerView_itemSpacing = 5808;

        /**
         * Listed first, yet its value, 5829, is one above FloatingActionButton_useCompatPadding
         * (5828). The FloatingActionButton prefix fills 5809 to 5829 overall.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 5829;

        /**
         * From here to useCompatPadding the names take 5809 to 5828, twenty values in text order.
         */
        public static final int FloatingActionButton_backgroundTint = 5809;

        public static final int FloatingActionButton_backgroundTintMode = 5810;

        public static final int FloatingActionButton_borderWidth = 5811;

        public static final int FloatingActionButton_elevation = 5812;

        public static final int FloatingActionButton_fabCustomSize = 5813;

        /**
         * fabSize (5814) and fab_size (5819) are two different names with two different numbers.
         * Picking the wrong spelling yields a different constant, not a compile error.
         */
        public static final int FloatingActionButton_fabSize = 5814;

        /**
         * The fab_ names take 5815 to 5821 and sit between fabSize (5814) and hideMotionSpec
         * (5822), because the text order places the underscore forms after fabSize.
         */
        public static final int FloatingActionButton_fab_colorDisabled = 5815;

        public static final int FloatingActionButton_fab_colorNormal = 5816;

        public static final int FloatingActionButton_fab_colorPressed = 5817;

        public static final int FloatingActionButton_fab_icon = 5818;

        public static final int FloatingActionButton_fab_size = 5819;

        public static final int FloatingActionButton_fab_stroke_visible = 5820;

        public static final int FloatingActionButton_fab_title = 5821;

        public static final int FloatingActionButton_hideMotionSpec = 5822;

        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 5823;

        public static final int FloatingActionButton_maxImageSize = 5824;

        public static final int FloatingActionButton_pressedTranslationZ = 5825;

        public static final int FloatingActionButton_rippleColor = 5826;

        public static final int FloatingActionButton_showMotionSpec = 5827;

        /**
         * FloatingActionButton_useCompatPadding (5828) and CardView_cardUseCompatPadding (5558)
         * are 270 apart.
         */
        public static final int FloatingActionButton_useCompatPadding = 5828;

        /**
         * The eight FloatingActionsMenu_ names take 5830 to 5837, straight after the Behavior
         * entry at 5829.
         */
        public static final int FloatingActionsMenu_fab_addButtonColorNormal = 5830;

        public static final int FloatingActionsMenu_fab_addButtonColorPressed = 5831;

        public static final int FloatingActionsMenu_fab_addButtonPlusIconColor = 5832;

        public static final int FloatingActionsMenu_fab_addButtonSize = 5833;

        public static final int FloatingActionsMenu_fab_addButtonStrokeVisible = 5834;

        public static final int FloatingActionsMenu_fab_expandDirection = 5835;

        public static final int FloatingActionsMenu_fab_labelStyle = 5836;

        public static final int FloatingActionsMenu_fab_labelsPosition = 5837;

        /**
         * FlowLayout_itemSpacing (5838) and lineSpacing (5839) follow FloatingActionsMenu
         * directly.
         */
        public static final int FlowLayout_itemSpacing = 5838;

        public static final int FlowLayout_lineSpacing = 5839;

        /**
         * The six FontFamily_ names take 5840 to 5845.
         */
        public static final int FontFamily_fontProviderAuthority = 5840;

        public static final int FontFamily_fontProviderCerts = 5841;

        public static final int FontFamily_fontProviderFetchStrategy = 5842;

        public static final int FontFamily_fontProviderFetchTimeout = 5843;

        public static final int FontFamily_fontProviderPackage = 5844;

        public static final int FontFamily_fontProviderQuery = 5845;

        /**
         * The five android_ names take 5846 to 5850 and the plain twins 5851 to 5855. Each plain
         * name is 5 above its android_ twin: fontWeight is 5849 here and 5854 without the prefix.
         */
        public static final int FontFamilyFont_android_font = 5846;

        public static final int FontFamilyFont_android_fontStyle = 5847;

        public static final int FontFamilyFont_android_fontVariationSettings = 5848;

        public static final int FontFamilyFont_android_fontWeight = 5849;

        public static final int FontFamilyFont_android_ttcIndex = 5850;

        public static final int FontFamilyFont_font = 5851;

        public static final int FontFamilyFont_fontStyle = 5852;

        public static final int FontFamilyFont_fontVariationSettings = 5853;

        public static final int FontFamilyFont_fontWeight = 5854;

        public static final int FontFamilyFont_ttcIndex = 5855;

        /**
         * The three ForegroundLinearLayout_ names take 5856 to 5858.
         */
        public static final int ForegroundLinearLayout_android_foreground = 5856;

        public static final int ForegroundLinearLayout_android_foregroundGravity = 5857;

        public static final int ForegroundLinearLayout_foregroundInsidePadding = 5858;

        /**
         * The GenericDraweeHierarchy_ names from here to viewAspectRatio fill 5859 to 5887, which
         * is 29 values.
         */
        public static final int GenericDraweeHierarchy_actualImageScaleType = 5859;

        public static final int GenericDraweeHierarchy_backgroundImage = 5860;

        public static final int GenericDraweeHierarchy_fadeDuration = 5861;

        public static final int GenericDraweeHierarchy_failureImage = 5862;

        public static final int GenericDraweeHierarchy_failureImageScaleType = 5863;

        public static final int GenericDraweeHierarchy_overlayImage = 5864;

        public static final int GenericDraweeHierarchy_placeholderImage = 5865;

        public static final int GenericDraweeHierarchy_placeholderImageScaleType = 5866;

        public static final int GenericDraweeHierarchy_pressedStateOverlayImage = 5867;

        public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = 5868;

        public static final int GenericDraweeHierarchy_progressBarImage = 5869;

        public static final int GenericDraweeHierarchy_progressBarImageScaleType = 5870;

        public static final int GenericDraweeHierarchy_retryImage = 5871;

        public static final int GenericDraweeHierarchy_retryImageScaleType = 5872;

        /**
         * The round and rounding names run from 5873 to 5886. Each corner is its own constant, for
         * example roundTopLeft is 5879 and roundBottomLeft is 5875.
         */
        public static final int GenericDraweeHierarchy_roundAsCircle = 5873;

        public static final int GenericDraweeHierarchy_roundBottomEnd = 5874;

        public static final int GenericDraweeHierarchy_roundBottomLeft = 5875;

        public static final int GenericDraweeHierarchy_roundBottomRight = 5876;

        public static final int GenericDraweeHierarchy_roundBottomStart = 5877;

        public static final int GenericDraweeHierarchy_roundTopEnd = 5878;

        public static final int GenericDraweeHierarchy_roundTopLeft = 5879;

        public static final int GenericDraweeHierarchy_roundTopRight = 5880;

        public static final int GenericDraweeHierarchy_roundTopStart = 5881;

        public static final int GenericDraweeHierarchy_roundWithOverlayColor = 5882;

        public static final int GenericDraweeHierarchy_roundedCornerRadius = 5883;

        public static final int GenericDraweeHierarchy_roundingBorderColor = 5884;

        public static final int GenericDraweeHierarchy_roundingBorderPadding = 5885;

        public static final int GenericDraweeHierarchy_roundingBorderWidth = 5886;

        public static final int GenericDraweeHierarchy_viewAspectRatio = 5887;

        /**
         * The two Item names take 5900 and 5901 and are listed above GradientColor_ (5888 to
         * 5899), although they are higher.
         */
        public static final int GradientColorItem_android_color = 5900;

        public static final int GradientColorItem_android_offset = 5901;

        /**
         * The twelve GradientColor_ names take 5888 to 5899.
         */
        public static final int GradientColor_android_centerColor = 5888;

        public static final int GradientColor_android_centerX = 5889;

        public static final int GradientColor_android_centerY = 5890;

        public static final int GradientColor_android_endColor = 5891;

        public static final int GradientColor_android_endX = 5892;

        public static final int GradientColor_android_endY = 5893;

        public static final int GradientColor_android_gradientRadius = 5894;

        public static final int GradientColor_android_startColor = 5895;

        public static final int GradientColor_android_startX = 5896;

        public static final int GradientColor_android_startY = 5897;

        public static final int GradientColor_android_tileMode = 5898;

        public static final int GradientColor_android_type = 5899;

        /**
         * The android_orientation suffix differs per prefix: 5902 here, 5906 for
         * LinearLayoutCompat, 5639 for ConstraintLayout_Layout and 5712 for ConstraintSet.
         */
        public static final int LinearConstraintLayout_android_orientation = 5902;

        /**
         * The four Layout names take 5912 to 5915 and are listed before the LinearLayoutCompat_
         * names (5903 to 5911), although they are higher.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 5912;

        public static final int LinearLayoutCompat_Layout_android_layout_height = 5913;

        public static final int LinearLayoutCompat_Layout_android_layout_weight = 5914;

        public static final int LinearLayoutCompat_Layout_android_layout_width = 5915;

        /**
         * The nine LinearLayoutCompat_ names take 5903 to 5911, with the five android_ entries
         * first.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 5903;

        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 5904;

        public static final int LinearLayoutCompat_android_gravity = 5905;

        public static final int LinearLayoutCompat_android_orientation = 5906;

        public static final int LinearLayoutCompat_android_weightSum = 5907;

        public static final int LinearLayoutCompat_divider = 5908;

        public static final int LinearLayoutCompat_dividerPadding = 5909;

        public static final int LinearLayoutCompat_measureWithLargestChild = 5910;

        public static final int LinearLayoutCompat_showDividers = 5911;

        /**
         * The two ListPopupWindow_ names take 5916 and 5917.
         */
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 5916;

        public static final int ListPopupWindow_android_dropDownVerticalOffset = 5917;

        /**
         * The two android_ names take 5918 and 5919 and the plain twins 5920 and 5921, so each
         * plain name is 2 above its android_ twin.
         */
        public static final int ListPreference_android_entries = 5918;

        public static final int ListPreference_android_entryValues = 5919;

        public static final int ListPreference_entries = 5920;

        public static final int ListPreference_entryValues = 5921;

        /**
         * The ten MaterialButton_ names take 5922 to 5931.
         */
        public static final int MaterialButton_android_insetBottom = 5922;

        public static final int MaterialButton_android_insetLeft = 5923;

        public static final int MaterialButton_android_insetRight = 5924;

        public static final int MaterialButton_android_insetTop = 5925;

        /**
         * The backgroundTint suffix is 5926 here, 5530 for BottomAppBar, 5809 for
         * FloatingActionButton and 6492 for ViewBackgroundHelper.
         */
        public static final int MaterialButton_backgroundTint = 5926;

        public static final int MaterialButton_backgroundTintMode = 5927;

        public static final int MaterialButton_cornerRadius = 5928;

        public static final int MaterialButton_icon = 5929;

        public static final int MaterialButton_iconGravity = 5930;

        public static final int MaterialButton_iconPadding = 5931;


        /**
         * The value jumps to 6286, which is 355 above MaterialButton_iconPadding (5931), so a
         * value here cannot be derived by counting lines from the previous block.
         */
        public static final int TextInputLayout_helperTextTextAppearance = 6286;
        public static final int TextInputLayout_hintAnimationEnabled = 6287;
        public static final int TextInputLayout_hintEnabled = 6288;
        public static final int TextInputLayout_hintTextAppearance = 6289;
        /**
         * The passwordToggle names take 6290 to 6294. They follow hintTextAppearance (6289), and
         * the TextInputLayout names here end at 6294.
         */
        public static final int TextInputLayout_passwordToggleContentDescription = 6290;
        public static final int TextInputLayout_passwordToggleDrawable = 6291;
        public static final int TextInputLayout_passwordToggleEnabled = 6292;
        public static final int TextInputLayout_passwordToggleTint = 6293;
        public static final int TextInputLayout_passwordToggleTintMode = 6294;
        /**
         * Theme_ runs from actionBarDivider (6295) to windowNoTitle (6402), 108 values. That is 17
         * fewer than the 125 under AppCompatTheme_, so the offset between same-named entries
         * changes along the list.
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
         * Here the offset to the AppCompatTheme_ copy is 892 (6330 against 5438), the same as for
         * colorAccent further on.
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
        /**
         * dialogPreferredPadding is 6352 here and 5463 under AppCompatTheme_, 889 apart, after
         * three AppCompatTheme_ colour and dialog names with no twin here.
         */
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
        /**
         * listChoiceBackgroundIndicator (6362) is 888 above its AppCompatTheme_ twin.
         * listDividerAlertDialog, on the next line, is 886 above.
         */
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
        /**
         * The window names are 875 above their AppCompatTheme_ twins, for example windowActionBar
         * is 6393 against 5518.
         */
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
         * The three ThemeEnforcement_ names take 6403 to 6405, directly after Theme_windowNoTitle
         * (6402).
         */
        public static final int ThemeEnforcement_android_textAppearance = 6403;
        public static final int ThemeEnforcement_enforceMaterialTheme = 6404;
        public static final int ThemeEnforcement_enforceTextAppearance = 6405;
        /**
         * Toolbar_ runs from android_gravity (6406) to titleTextColor (6435), 30 values.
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
        /**
         * titleMargin (6428), the four side-specific margins (6429 to 6432) and titleMargins
         * (6433) are six separate constants.
         */
        public static final int Toolbar_titleMargin = 6428;
        public static final int Toolbar_titleMarginBottom = 6429;
        public static final int Toolbar_titleMarginEnd = 6430;
        public static final int Toolbar_titleMarginStart = 6431;
        public static final int Toolbar_titleMarginTop = 6432;
        public static final int Toolbar_titleMargins = 6433;
        public static final int Toolbar_titleTextAppearance = 6434;
        /**
         * This is the top of the Toolbar_ run at 6435. The next value, 6436, is on
         * VectorStyles_vctr_activity_bottom_gradient_color below.
         */
        public static final int Toolbar_titleTextColor = 6435;
        /**
         * The five View_ names take 6486 to 6490. They are listed above VectorStyles_ (6436 to
         * 6485), although numerically they follow it.
         */
        public static final int View_android_focusable = 6486;
        public static final int View_android_theme = 6487;
        public static final int View_paddingEnd = 6488;
        public static final int View_paddingStart = 6489;
        /**
         * View_theme (6490) and View_android_theme (6487) are 3 apart, with the two padding names
         * between them.
         */
        public static final int View_theme = 6490;
        /**
         * The VectorStyles_ names from here to vctr_widget_banner_background take 6436 to 6485,
         * which is 50 values in text order.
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
        /**
         * This last VectorStyles_ value, 6485, is directly below View_android_focusable (6486)
         * listed above.
         */
        public static final int VectorStyles_vctr_widget_banner_background = 6485;
        /**
         * The three ViewStubCompat_ names take 6494 to 6496. They are listed before
         * ViewBackgroundHelper_ (6491 to 6493), although they are higher.
         */
        public static final int ViewStubCompat_android_id = 6494;
        public static final int ViewStubCompat_android_inflatedId = 6495;
        public static final int ViewStubCompat_android_layout = 6496;
        /**
         * The three ViewBackgroundHelper_ names take 6491 to 6493, between View_theme (6490) and
         * ViewStubCompat_android_id (6494).
         */
        public static final int ViewBackgroundHelper_android_background = 6491;
        public static final int ViewBackgroundHelper_backgroundTint = 6492;
        public static final int ViewBackgroundHelper_backgroundTintMode = 6493;
  }


  /**
   * This group holds 416 fields covering 4677 to 5092 exactly once each, one per field in text
   * order. The first 113 are written in decimal (4677 to 4789) and the rest in hexadecimal from
   * 0x12b6.
   */
  public static final class style {
        public static final int ActionBarSubTitleText = 4677;
        public static final int ActionBarTitleText = 4678;
        /**
         * AlertButton (4679) and AlerterButton (4687) differ by one letter in name and by 8 in
         * value.
         */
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
        /**
         * Base_CardView is 4699, while CardView further down is 0x1319, which is 4889, 190 higher.
         */
        public static final int Base_CardView = 4699;
        public static final int Base_DialogWindowTitleBackground_AppCompat = 4700;
        public static final int Base_DialogWindowTitle_AppCompat = 4701;
        /**
         * Most Base_TextAppearance_AppCompat names are 274 below the same name without Base_. This
         * one is 4702 against 0x1370, which is 4976.
         */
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
        /**
         * Here the distance to the non-Base twin grows to 276: 4715 against 0x137f, which is 4991.
         * The non-Base list carries two Light_SearchResult names earlier that Base_ lacks.
         */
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
        /**
         * Base_ThemeOverlay_ (4750 to 4758) comes before Base_Theme_ (from 4759) in both text and
         * value.
         */
        public static final int Base_ThemeOverlay_AppCompat = 4750;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 4751;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 4752;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 4753;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 4754;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 4755;
        public static final int Base_ThemeOverlay_AppCompat_Light = 4756;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 4757;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 4758;
        /**
         * Base_Theme_AppCompat (4759) and Theme_AppCompat (0x13df, which is 5087) are 328 apart.
         */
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
         * This is the last decimal literal, 4789. The hexadecimal list that follows continues the
         * same sequence.
         */
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 4789;

        /**
         * 0x12b6 is 1·4096 + 2·256 + 11·16 + 6 = 4790, exactly one above the 4789 just before it,
         * so the change of notation leaves no break in the numbering.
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
         * Base_V7 names come after Base_V28 in text, and their values follow that text order:
         * V28_Theme_AppCompat_Light is 0x12d0 and V7_ThemeOverlay_AppCompat_Dialog is 0x12d1,
         * which is 4817.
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
         * 0x12d9 is 4825. The Base_Widget_AppCompat_ names continue one by one from here.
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
        /**
         * 0x1300 (4864) directly follows 0x12ff (4863). The carry into the third hex digit does
         * not skip any value.
         */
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
        /**
         * Base_Widget_Design_TabLayout is 0x1313, which is 4883, the first Base_Widget_ name
         * outside the AppCompat family here.
         */
        public static final int Base_Widget_Design_TabLayout=0x1313;
        public static final int Base_Widget_MaterialComponents_Chip=0x1314;
        public static final int Base_Widget_MaterialComponents_TextInputEditText=0x1315;
        public static final int Base_Widget_MaterialComponents_TextInputLayout=0x1316;
        public static final int CalendarDatePickerDialog=0x1317;
        public static final int CalendarDatePickerStyle=0x1318;
        /**
         * 0x1319 is 4889. CardView_Dark and CardView_Light take the next two values.
         */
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
        /**
         * Preference is 0x133a, which is 4922. The Fragment and ThemeOverlay names come next, and
         * the Preference_ sub-names follow them.
         */
        public static final int Preference=0x133a;
        public static final int PreferenceFragment=0x133b;
        public static final int PreferenceFragmentList=0x133c;
        public static final int PreferenceFragmentList_Material=0x133d;
        public static final int PreferenceFragment_Material=0x133e;
        public static final int PreferenceThemeOverlay=0x133f;
        public static final int PreferenceThemeOverlay_v14=0x1340;
        public static final int PreferenceThemeOverlay_v14_Material=0x1341;
        /**
         * Preference_Category (0x1342) comes after PreferenceThemeOverlay_v14_Material (0x1341).
         * The underscore names come last in both text and value.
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
         * The RtlOverlay names start at 0x1359, which is 4953, and RtlUnderlay follows at 0x1369.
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
        /**
         * TextAppearance_AppCompat is 0x1370, which is 4976, 274 above
         * Base_TextAppearance_AppCompat (4702).
         */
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
        /**
         * 0x13a0 is 5024. The ten Compat_Notification names take 0x13a0 to 0x13a9.
         */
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
        /**
         * The MaterialComponents text appearances take 0x13b2 (5042) to 0x13c0 (5056).
         */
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
         * The bare name Theme is 0x13c9, which is 5065. The styleable group's Theme_ prefix is
         * unrelated to this constant.
         */
        public static final int Theme=0x13c9;
        /**
         * The ThemeOverlay_ names (0x13ca to 0x13de) come before Theme_AppCompat (0x13df) in both
         * text and value.
         */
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
        public static final int Theme_AppCompat=0x13df;
        public static final int Theme_AppCompat_CompactMenu=0x13e0;
        public static final int Theme_AppCompat_DayNight=0x13e1;
        public static final int Theme_AppCompat_DayNight_DarkActionBar=0x13e2;
        public static final int Theme_AppCompat_DayNight_Dialog=0x13e3;
        /**
         * 0x13e4 is 5092, the top of this group. 5092 − 4677 + 1 = 416, the number of fields
         * listed.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge=0x13e4;
  }


  /**
   * This group runs from 3377 to 3811, one value per field in text order: 435 names. The public
   * final static order used here has the same meaning as public static final elsewhere.
   */
  public static final class string {
    public final static int call_failed_no_ice_use_alt=3377;
    public final static int call_in_progress=3378;
    public final static int call_ring=3379;
    public final static int cancel=3380;
    public final static int cannot_start_call=3381;
    public final static int catalyst_copy_button=3382;
    /**
     * The catalyst_ names take 3382 to 3405, 24 values.
     */
    public final static int catalyst_debugjs=3383;
    public final static int catalyst_debugjs_nuclide=3384;
    public final static int catalyst_debugjs_nuclide_failure=3385;
    public final static int catalyst_debugjs_off=3386;
    public final static int catalyst_dismiss_button=3387;
    public final static int catalyst_element_inspector=3388;
    public final static int catalyst_heap_capture=3389;
    public final static int catalyst_hot_module_replacement=3390;
    public final static int catalyst_hot_module_replacement_off=3391;
    public final static int catalyst_jsload_error=3392;
    public final static int catalyst_live_reload=3393;
    public final static int catalyst_live_reload_off=3394;
    public final static int catalyst_loading_from_url=3395;
    public final static int catalyst_perf_monitor=3396;
    public final static int catalyst_perf_monitor_off=3397;
    public final static int catalyst_poke_sampling_profiler=3398;
    public final static int catalyst_reload_button=3399;
    public final static int catalyst_reloadjs=3400;
    public final static int catalyst_remotedbg_error=3401;
    public final static int catalyst_remotedbg_message=3402;
    public final static int catalyst_report_button=3403;
    public final static int catalyst_settings=3404;
    public final static int catalyst_settings_title=3405;
    public final static int change_identity_server=3406;
    public final static int change_room_directory_network=3407;
    public final static int character_counter_content_description=3408;
    public final static int character_counter_pattern=3409;
    public final static int clear=3410;
    public final static int combobox_description=3411;
    /**
     * The thirteen command_description_ names take 3412 to 3424, followed by command_error (3425)
     * and command_problem_with_parameters (3426).
     */
    public final static int command_description_ban_user=3412;
    public final static int command_description_clear_scalar_token=3413;
    public final static int command_description_deop_user=3414;
    public final static int command_description_emote=3415;
    public final static int command_description_invite_user=3416;
    public final static int command_description_join_room=3417;
    public final static int command_description_kick_user=3418;
    public final static int command_description_markdown=3419;
    public final static int command_description_nick=3420;
    public final static int command_description_op_user=3421;
    public final static int command_description_part_room=3422;
    public final static int command_description_topic=3423;
    public final static int command_description_unban_user=3424;
    public final static int command_error=3425;
    public final static int command_problem_with_parameters=3426;
    public final static int community_id=3427;
    public final static int community_id_hint=3428;
    public final static int community_name=3429;
    public final static int community_name_hint=3430;
    public final static int compression_opt_list_choose=3431;
    public final static int compression_opt_list_large=3432;
    public final static int compression_opt_list_medium=3433;
    public final static int compression_opt_list_original=3434;
    public final static int compression_opt_list_small=3435;
    public final static int compression_options=3436;
    public final static int conference_call_warning_message=3437;
    public final static int conference_call_warning_title=3438;
    public final static int confirm_device_credential_password=3439;
    public final static int copied_to_clipboard=3440;
    /**
     * copy is 3441 and copied_to_clipboard is 3440. link_copied_to_clipboard is a separate
     * constant at 3745.
     */
    public final static int copy=3441;
    public final static int could_not_redact=3442;
    public final static int create=3443;
    public final static int create_account=3444;
    public final static int create_community=3445;
    public final static int create_new_room=3446;
    public final static int create_room_action_create=3447;
    public final static int create_room_directory_description=3448;
    public final static int create_room_directory_title=3449;
    public final static int create_room_name_hint=3450;
    public final static int create_room_public_description=3451;
    public final static int create_room_public_title=3452;
    public final static int create_room_title=3453;
    public final static int creating_direct_room=3454;
    public final static int dark_theme=3455;
    public final static int deactivate_account_content=3456;
    public final static int deactivate_account_delete_checkbox=3457;
    public final static int deactivate_account_prompt_password=3458;
    public final static int deactivate_account_submit=3459;
    public final static int deactivate_account_title=3460;
    public final static int debug_screen=3461;
    public final static int decline=3462;
    public final static int default_error_msg=3463;
    public final static int delete=3464;
    public final static int device_information=3465;
    public final static int device_name_warning=3466;
    public final static int devices_delete_dialog_text=3467;
    public final static int devices_delete_dialog_title=3468;
    public final static int devices_delete_pswd=3469;
    public final static int devices_delete_submit_button_label=3470;
    public final static int devices_details_device_name=3471;
    public final static int devices_details_dialog_title=3472;
    public final static int devices_details_id_title=3473;
    public final static int devices_details_last_seen_format=3474;
    public final static int devices_details_last_seen_title=3475;
    public final static int devices_details_name_title=3476;
    /**
     * The four dialog_title_ names take 3477 to 3480.
     */
    public final static int dialog_title_confirmation=3477;
    public final static int dialog_title_error=3478;
    public final static int dialog_title_third_party_licences=3479;
    public final static int dialog_title_warning=3480;
    public final static int dialog_user_consent_content=3481;
    public final static int dialog_user_consent_submit=3482;
    public final static int direct_chats_header=3483;
    public final static int direct_room_filter_hint=3484;
    public final static int direct_room_no_known_users=3485;
    public final static int direct_room_start_search=3486;
    public final static int directory_search_results_title=3487;
    public final static int directory_searching_title=3488;
    public final static int directory_server_all_rooms_on_server=3489;
    public final static int directory_server_fail_to_retrieve_server=3490;
    public final static int directory_server_native_rooms=3491;
    public final static int directory_server_placeholder=3492;
    public final static int directory_server_type_homeserver=3493;
    public final static int directory_title=3494;
    public final static int disable=3495;
    public final static int disconnect=3496;
    public final static int disconnect_identity_server=3497;
    public final static int done=3498;
    public final static int download=3499;
    public final static int downloaded_file=3500;
    public final static int downloading_file=3501;
    public final static int e2e_enabling_on_app_update=3502;
    public final static int e2e_need_log_in_again=3503;
    public final static int e2e_re_request_encryption_key=3504;
    public final static int e2e_re_request_encryption_key_dialog_content=3505;
    public final static int e2e_re_request_encryption_key_dialog_title=3506;
    public final static int e2e_re_request_encryption_key_sent=3507;
    public final static int edit=3508;
    public final static int edited_suffix=3509;
    public final static int encrypted_message=3510;
    public final static int encryption_export_e2e_room_keys=3511;
    public final static int encryption_export_export=3512;
    public final static int encryption_export_notice=3513;
    public final static int encryption_export_room_keys=3514;
    public final static int encryption_export_room_keys_summary=3515;
    public final static int encryption_export_saved_as=3516;
    public final static int encryption_import_e2e_room_keys=3517;
    public final static int encryption_import_import=3518;
    public final static int encryption_import_room_keys=3519;
    public final static int encryption_import_room_keys_success=3520;
    public final static int encryption_import_room_keys_summary=3521;
    /**
     * The encryption_information_ names take 3522 to 3551, 30 values.
     */
    public final static int encryption_information_algorithm=3522;
    public final static int encryption_information_block=3523;
    public final static int encryption_information_blocked=3524;
    public final static int encryption_information_claimed_ed25519_fingerprint_key=3525;
    public final static int encryption_information_curve25519_identity_key=3526;
    public final static int encryption_information_decryption_error=3527;
    public final static int encryption_information_device_id=3528;
    public final static int encryption_information_device_info=3529;
    public final static int encryption_information_device_key=3530;
    public final static int encryption_information_device_name=3531;
    public final static int encryption_information_device_name_with_warning=3532;
    public final static int encryption_information_ed25519_fingerprint=3533;
    public final static int encryption_information_name=3534;
    public final static int encryption_information_none=3535;
    public final static int encryption_information_not_verified=3536;
    public final static int encryption_information_sender_device_information=3537;
    public final static int encryption_information_session_id=3538;
    public final static int encryption_information_title=3539;
    public final static int encryption_information_unblock=3540;
    public final static int encryption_information_unknown_device=3541;
    public final static int encryption_information_unknown_ip=3542;
    public final static int encryption_information_unverify=3543;
    public final static int encryption_information_user_id=3544;
    public final static int encryption_information_verification=3545;
    public final static int encryption_information_verified=3546;
    public final static int encryption_information_verify=3547;
    public final static int encryption_information_verify_device=3548;
    public final static int encryption_information_verify_device_warning=3549;
    public final static int encryption_information_verify_device_warning2=3550;
    public final static int encryption_information_verify_key_match=3551;
    public final static int encryption_message_recovery=3552;
    public final static int encryption_never_send_to_unverified_devices_summary=3553;
    public final static int encryption_never_send_to_unverified_devices_title=3554;
    public final static int encryption_settings_manage_message_recovery_summary=3555;
    /**
     * The error_ names take 3556 to 3564. login_error_network_error (3759) and network_error
     * (3808) are different constants.
     */
    public final static int error_empty_field_enter_user_name=3556;
    public final static int error_empty_field_your_password=3557;
    public final static int error_jitsi_not_supported=3558;
    public final static int error_jitsi_not_supported_on_old_device=3559;
    public final static int error_lazy_loading_not_supported_by_home_server=3560;
    public final static int error_no_external_application_found=3561;
    public final static int error_no_external_application_found_job=3562;
    public final static int error_no_network=3563;
    public final static int error_user_already_logged_in=3564;
    public final static int event_formatter_widget_added=3565;
    public final static int event_formatter_widget_removed=3566;
    public final static int event_redacted_by_admin_reason=3567;
    public final static int event_redacted_by_user_reason=3568;
    public final static int expand_button_title=3569;
    public final static int fab_menu_create_chat=3570;
    public final static int fab_menu_create_room=3571;
    public final static int fab_transformation_scrim_behavior=3572;
    public final static int fab_transformation_sheet_behavior=3573;
    public final static int failed_to_load_timeline_position=3574;
    public final static int filter_group_members=3575;
    public final static int filter_group_rooms=3576;
    public final static int fingerprint_dialog_touch_sensor=3577;
    public final static int fingerprint_error_hw_not_available=3578;
    public final static int fingerprint_error_hw_not_present=3579;
    public final static int fingerprint_error_lockout=3580;
    public final static int fingerprint_error_no_fingerprints=3581;
    public final static int fingerprint_error_user_canceled=3582;
    public final static int fingerprint_not_recognized=3583;
    public final static int font_size=3584;
    public final static int forget_room=3585;
    public final static int forward=3586;
    public final static int ga_trackingId=3587;
    public final static int generic_error_user_canceled=3588;
    public final static int generic_label=3589;
    public final static int generic_label_and_value=3590;
    public final static int git_olm_revision=3591;
    public final static int git_olm_revision_date=3592;
    public final static int git_olm_revision_unix_date=3593;
    public final static int git_sdk_revision=3594;
    public final static int git_sdk_revision_date=3595;
    public final static int git_sdk_revision_unix_date=3596;
    public final static int global_retry=3597;
    public final static int go_on_with=3598;
    public final static int group_all_communities=3599;
    public final static int group_details_home=3600;
    public final static int group_details_people=3601;
    public final static int group_details_rooms=3602;
    public final static int group_no_long_description=3603;
    public final static int groups_header=3604;
    public final static int groups_invite_header=3605;
    public final static int groups_list=3606;
    public final static int has_been_banned=3607;
    public final static int has_been_kicked=3608;
    public final static int header_description=3609;
    public final static int hide_bottom_view_on_scroll_behavior=3610;
    public final static int historical_placeholder=3611;
    public final static int home_filter_placeholder_favorites=3612;
    public final static int home_filter_placeholder_groups=3613;
    public final static int home_filter_placeholder_home=3614;
    public final static int home_filter_placeholder_logs=3615;
    public final static int home_filter_placeholder_people=3616;
    public final static int home_filter_placeholder_rooms=3617;
    public final static int home_filter_placeholder_settings=3618;
    /**
     * hs_url (3619), identity_server_url (3624) and identity_url (3625) are three separate numbers
     * with similar names.
     */
    public final static int hs_url=3619;
    public final static int huge=3620;
    public final static int identity_server=3621;
    public final static int identity_server_not_defined=3622;
    public final static int identity_server_not_defined_for_password_reset=3623;
    public final static int identity_server_url=3624;
    public final static int identity_url=3625;
    public final static int ignore=3626;
    public final static int ignore_request=3627;
    public final static int ignore_request_short_label=3628;
    public final static int image_description=3629;
    public final static int imagebutton_description=3630;
    public final static int import_e2e_keys_from_file=3631;
    public final static int incoming_call=3632;
    public final static int incoming_video_call=3633;
    public final static int incoming_voice_call=3634;
    public final static int integration_manager_not_configured=3635;
    public final static int integrations_jitsi_widget_url=3636;
    public final static int integrations_rest_url=3637;
    public final static int integrations_ui_url=3638;
    public final static int invalid_or_expired_credentials=3639;
    public final static int invitations_header=3640;
    public final static int invite=3641;
    public final static int invite_no_identity_server_error=3642;
    public final static int invited=3643;
    public final static int invited_by=3644;
    /**
     * join (3645), join_room (3646), joined (3647) and joining_room (3648) are consecutive but
     * separate constants.
     */
    public final static int join=3645;
    public final static int join_room=3646;
    public final static int joined=3647;
    public final static int joining_room=3648;
    public final static int key_share_request=3649;
    /**
     * The keys_backup_ names from here to keys_backup_unlock_button take 3650 to 3735, 86 values.
     */
    public final static int keys_backup_activate=3650;
    public final static int keys_backup_banner_in_progress=3651;
    public final static int keys_backup_banner_recover_line1=3652;
    public final static int keys_backup_banner_recover_line2=3653;
    public final static int keys_backup_banner_setup_line1=3654;
    public final static int keys_backup_banner_setup_line2=3655;
    public final static int keys_backup_banner_update_line1=3656;
    public final static int keys_backup_banner_update_line2=3657;
    public final static int keys_backup_get_trust_error=3658;
    public final static int keys_backup_get_version_error=3659;
    public final static int keys_backup_info_keys_all_backup_up=3660;
    public final static int keys_backup_info_title_algorithm=3661;
    public final static int keys_backup_info_title_signature=3662;
    public final static int keys_backup_info_title_version=3663;
    public final static int keys_backup_is_not_finished_please_wait=3664;
    public final static int keys_backup_no_keysbackup_sdk_error=3665;
    public final static int keys_backup_no_session_error=3666;
    public final static int keys_backup_passphrase_error_decrypt=3667;
    public final static int keys_backup_passphrase_not_empty_error_message=3668;
    public final static int keys_backup_recovery_code_empty_error_message=3669;
    public final static int keys_backup_recovery_code_error_decrypt=3670;
    public final static int keys_backup_restore_is_getting_backup_version=3671;
    public final static int keys_backup_restore_key_enter_hint=3672;
    public final static int keys_backup_restore_setup_recovery_key=3673;
    public final static int keys_backup_restore_success_description=3674;
    public final static int keys_backup_restore_success_title=3675;
    public final static int keys_backup_restore_use_recovery_key=3676;
    public final static int keys_backup_restore_with_key_helper=3677;
    public final static int keys_backup_restore_with_passphrase=3678;
    public final static int keys_backup_restore_with_passphrase_helper_with_link=3679;
    public final static int keys_backup_restore_with_recovery_key=3680;
    public final static int keys_backup_restoring_computing_key_waiting_message=3681;
    public final static int keys_backup_restoring_downloading_backup_waiting_message=3682;
    public final static int keys_backup_restoring_importing_keys_waiting_message=3683;
    public final static int keys_backup_restoring_waiting_message=3684;
    public final static int keys_backup_settings_checking_backup_state=3685;
    public final static int keys_backup_settings_delete_backup_button=3686;
    public final static int keys_backup_settings_delete_backup_error=3687;
    public final static int keys_backup_settings_delete_confirm_message=3688;
    public final static int keys_backup_settings_delete_confirm_title=3689;
    public final static int keys_backup_settings_deleting_backup=3690;
    public final static int keys_backup_settings_invalid_signature_from_unverified_device=3691;
    public final static int keys_backup_settings_invalid_signature_from_verified_device=3692;
    public final static int keys_backup_settings_restore_backup_button=3693;
    public final static int keys_backup_settings_signature_from_unknown_device=3694;
    public final static int keys_backup_settings_status_ko=3695;
    public final static int keys_backup_settings_status_not_setup=3696;
    public final static int keys_backup_settings_status_ok=3697;
    public final static int keys_backup_settings_untrusted_backup=3698;
    public final static int keys_backup_settings_valid_signature_from_this_device=3699;
    public final static int keys_backup_settings_valid_signature_from_unverified_device=3700;
    public final static int keys_backup_settings_valid_signature_from_verified_device=3701;
    /**
     * keys_backup_setup and its sub-names take 3702 to 3732, with each step's names grouped in
     * text order.
     */
    public final static int keys_backup_setup=3702;
    public final static int keys_backup_setup_backup_started_message=3703;
    public final static int keys_backup_setup_backup_started_title=3704;
    public final static int keys_backup_setup_creating_backup=3705;
    public final static int keys_backup_setup_override_backup_prompt_description=3706;
    public final static int keys_backup_setup_override_backup_prompt_tile=3707;
    public final static int keys_backup_setup_override_replace=3708;
    public final static int keys_backup_setup_override_stop=3709;
    public final static int keys_backup_setup_skip_msg=3710;
    public final static int keys_backup_setup_skip_title=3711;
    public final static int keys_backup_setup_step1_advanced=3712;
    public final static int keys_backup_setup_step1_description=3713;
    public final static int keys_backup_setup_step1_manual_export=3714;
    public final static int keys_backup_setup_step1_recovery_key_alternative=3715;
    public final static int keys_backup_setup_step1_title=3716;
    public final static int keys_backup_setup_step2_button_title=3717;
    public final static int keys_backup_setup_step2_skip_button_title=3718;
    public final static int keys_backup_setup_step2_text_description=3719;
    public final static int keys_backup_setup_step2_text_title=3720;
    public final static int keys_backup_setup_step3_button_title=3721;
    public final static int keys_backup_setup_step3_button_title_no_passphrase=3722;
    public final static int keys_backup_setup_step3_copy_button_title=3723;
    public final static int keys_backup_setup_step3_generating_key_status=3724;
    public final static int keys_backup_setup_step3_please_make_copy=3725;
    public final static int keys_backup_setup_step3_save_button_title=3726;
    public final static int keys_backup_setup_step3_share_intent_chooser_title=3727;
    public final static int keys_backup_setup_step3_share_recovery_file=3728;
    public final static int keys_backup_setup_step3_success_title=3729;
    public final static int keys_backup_setup_step3_text_line1=3730;
    public final static int keys_backup_setup_step3_text_line2=3731;
    public final static int keys_backup_setup_step3_text_line2_no_passphrase=3732;
    public final static int keys_backup_unable_to_get_keys_backup_data=3733;
    public final static int keys_backup_unable_to_get_trust_info=3734;
    public final static int keys_backup_unlock_button=3735;
    public final static int labs_swipe_to_reply_in_timeline=3736;
    /**
     * large (3737), larger (3738) and largest (3739) are consecutive, while huge sits far below at
     * 3620.
     */
    public final static int large=3737;
    public final static int larger=3738;
    public final static int largest=3739;
    public final static int last_edited_info_message=3740;
    public final static int later=3741;
    public final static int leave=3742;
    public final static int lib_name=3743;
    public final static int light_theme=3744;
    public final static int link_copied_to_clipboard=3745;
    public final static int link_description=3746;
    public final static int list_members=3747;
    public final static int loading=3748;
    public final static int local_address_book_header=3749;
    public final static int lock_screen_hint=3750;
    /**
     * login is 3751, and the seventeen login_error_ names take 3752 to 3768.
     */
    public final static int login=3751;
    public final static int login_error_bad_json=3752;
    public final static int login_error_forbidden=3753;
    public final static int login_error_homeserver_not_found=3754;
    public final static int login_error_invalid_home_server=3755;
    public final static int login_error_limit_exceeded=3756;
    public final static int login_error_login_email_not_yet=3757;
    public final static int login_error_must_start_http=3758;
    public final static int login_error_network_error=3759;
    public final static int login_error_not_json=3760;
    public final static int login_error_registration_network_error=3761;
    public final static int login_error_ssl_handshake=3762;
    public final static int login_error_unable_login=3763;
    public final static int login_error_unable_register=3764;
    public final static int login_error_unable_register_mail_ownership=3765;
    public final static int login_error_unknown_host=3766;
    public final static int login_error_unknown_token=3767;
    public final static int login_error_user_in_use=3768;
    public final static int login_mobile_device=3769;
    public final static int logout=3770;
    public final static int low_priority_header=3771;
    public final static int malformed_id=3772;
    public final static int malformed_message=3773;
    public final static int markdown_has_been_disabled=3774;
    public final static int markdown_has_been_enabled=3775;
    public final static int matrix_error=3776;
    public final static int matrix_only_filter=3777;
    public final static int media_picker_both_capture_title=3778;
    public final static int media_picker_cannot_record_video=3779;
    /**
     * The four media_saving_period_ names take 3780 to 3783.
     */
    public final static int media_saving_period_1_month=3780;
    public final static int media_saving_period_1_week=3781;
    public final static int media_saving_period_3_days=3782;
    public final static int media_saving_period_forever=3783;
    public final static int media_slider_saved=3784;
    public final static int media_slider_saved_message=3785;
    public final static int media_source_choose=3786;
    public final static int medium_email=3787;
    public final static int medium_phone_number=3788;
    public final static int menu_description=3789;
    public final static int menubar_description=3790;
    public final static int menuitem_description=3791;
    public final static int merged_events_collapse=3792;
    public final static int merged_events_expand=3793;
    /**
     * The message_ names take 3794 to 3799.
     */
    public final static int message_add_reaction=3794;
    public final static int message_edits=3795;
    public final static int message_failed_to_upload=3796;
    public final static int message_reply_to_prefix=3797;
    public final static int message_view_edit_history=3798;
    public final static int message_view_reaction=3799;
    public final static int missing_permissions_error=3800;
    public final static int missing_permissions_title_to_start_conf_call=3801;
    public final static int missing_permissions_to_start_conf_call=3802;
    public final static int missing_permissions_warning=3803;
    public final static int msg_alert_cleared=3804;
    public final static int msg_no_alert_showing=3805;
    public final static int mtrl_chip_close_icon_content_description=3806;
    public final static int navigate_to_room_when_already_in_the_room=3807;
    public final static int network_error=3808;
    public final static int network_error_please_check_and_retry=3809;
    public final static int new_recovery_method_popup_description=3810;
    /**
     * This is the last value in the group, 3811, which is 3377 + 434, matching its place as the
     * 435th name.
     */
    public final static int new_recovery_method_popup_title=3811;
  }
}
