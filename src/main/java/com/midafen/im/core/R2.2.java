package com.midafen.im.core;

/**
 * Styleable attribute constants.
 */
public final class R2 {
    /**
     * Each constant is a compile-time constant, so callers get the number copied in when they
     * compile. After changing a value here, recompile every class that uses it, or the old number
     * stays in effect.
     */
    public static final class styleable {
        /**
         * The numbers mostly rise by one per constant, but name order and number order do not
         * always match. Look up a value by its name, not by its position in this list.
         */
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 5620;

        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 5621;

        public static final int CollapsingToolbarLayout_statusBarScrim = 5622;

        public static final int CollapsingToolbarLayout_title = 5623;

        public static final int CollapsingToolbarLayout_titleEnabled = 5624;

        public static final int CollapsingToolbarLayout_toolbarId = 5625;

        /**
         * The numbering skips from 5625 to 5628 here. Nothing in this class uses 5626 or 5627, so
         * this step is not one past the entry above.
         */
        public static final int ColorStateListItem_alpha = 5628;

        public static final int ColorStateListItem_android_alpha = 5629;

        public static final int ColorStateListItem_android_color = 5630;

        public static final int CompoundButton_android_button = 5631;

        public static final int CompoundButton_buttonCompat = 5632;

        public static final int CompoundButton_buttonTint = 5633;

        public static final int CompoundButton_buttonTintMode = 5634;

        public static final int ConstraintLayout_Layout_android_maxHeight = 5635;

        public static final int ConstraintLayout_Layout_android_maxWidth = 5636;

        public static final int ConstraintLayout_Layout_android_minHeight = 5637;

        public static final int ConstraintLayout_Layout_android_minWidth = 5638;

        public static final int ConstraintLayout_Layout_android_orientation = 5639;

        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 5640;

        public static final int ConstraintLayout_Layout_barrierDirection = 5641;

        public static final int ConstraintLayout_Layout_chainUseRtl = 5642;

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

        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 5694;

        /**
         * The placeholder constants continue the ConstraintLayout_Layout run without a break. 5694
         * is followed by 5695 even though the name prefix changes.
         */
        public static final int ConstraintLayout_placeholder_content = 5695;

        public static final int ConstraintLayout_placeholder_emptyVisibility = 5696;

        /**
         * ConstraintSet repeats many ConstraintLayout_Layout attribute names with its own numbers.
         * For example, ConstraintLayout_Layout_chainUseRtl is 5642 while ConstraintSet_chainUseRtl
         * is 5726, so use the constant that matches the styleable prefix being read.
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

        public static final int ConstraintSet_layout_goneMarginTop = 5776;

        /**
         * The CoordinatorLayout_Layout entries (5779 to 5785) come before
         * CoordinatorLayout_keylines and statusBarBackground in the text but have higher numbers.
         * Those two take 5777 and 5778, right after ConstraintSet_layout_goneMarginTop at 5776.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 5779;

        public static final int CoordinatorLayout_Layout_layout_anchor = 5780;

        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 5781;

        public static final int CoordinatorLayout_Layout_layout_behavior = 5782;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 5783;

        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5784;

        public static final int CoordinatorLayout_Layout_layout_keyline = 5785;

        /**
         * 5777 is lower than the CoordinatorLayout_Layout constants listed just above. Do not
         * assume the list is sorted by value when adding entries.
         */
        public static final int CoordinatorLayout_keylines = 5777;

        public static final int CoordinatorLayout_statusBarBackground = 5778;

        public static final int DesignTheme_bottomSheetDialogTheme = 5786;

        public static final int DesignTheme_bottomSheetStyle = 5787;

        /**
         * DialogPreference has both android_-prefixed and unprefixed names for dialogIcon,
         * dialogLayout, dialogMessage, dialogTitle, negativeButtonText and positiveButtonText.
         * Each pair has its own distinct number (for example 5788 and 5794), so the two cannot be
         * swapped for each other.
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

        public static final int DrawerArrowToggle_arrowHeadLength = 5800;

        public static final int DrawerArrowToggle_arrowShaftLength = 5801;

        public static final int DrawerArrowToggle_barLength = 5802;

        public static final int DrawerArrowToggle_color = 5803;

        public static final int DrawerArrowToggle_drawableSize = 5804;

        public static final int DrawerArrowToggle_gapBetweenBars = 5805;

        public static final int DrawerArrowToggle_spinBars = 5806;

        public static final int DrawerArrowToggle_thickness = 5807;

        public static final int EpoxyRecyclerView_itemSpacing = 5808;

        /**
         * This entry sits first among the FloatingActionButton constants but holds 5829. That is
         * one past FloatingActionButton_useCompatPadding at 5828, not one past
         * EpoxyRecyclerView_itemSpacing at 5808.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 5829;

        /**
         * The FloatingActionButton run starts at 5809 and ends at 5828 with useCompatPadding,
         * which is 20 consecutive values.
         */
        public static final int FloatingActionButton_backgroundTint = 5809;

        public static final int FloatingActionButton_backgroundTintMode = 5810;

        public static final int FloatingActionButton_borderWidth = 5811;

        public static final int FloatingActionButton_elevation = 5812;

        public static final int FloatingActionButton_fabCustomSize = 5813;

        public static final int FloatingActionButton_fabSize = 5814;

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

        public static final int FloatingActionButton_useCompatPadding = 5828;

        /**
         * FloatingActionsMenu resumes at 5830, right after the Behavior_Layout entry at 5829. So
         * 5829 sits between the two runs by number, even though it appears earlier in the text.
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
         * FlowLayout_itemSpacing (5838) and EpoxyRecyclerView_itemSpacing (5808) share an
         * attribute name but have different values. The prefix decides which one applies.
         */
        public static final int FlowLayout_itemSpacing = 5838;

        public static final int FlowLayout_lineSpacing = 5839;

        public static final int FontFamily_fontProviderAuthority = 5840;

        public static final int FontFamily_fontProviderCerts = 5841;

        public static final int FontFamily_fontProviderFetchStrategy = 5842;

        public static final int FontFamily_fontProviderFetchTimeout = 5843;

        public static final int FontFamily_fontProviderPackage = 5844;

        public static final int FontFamily_fontProviderQuery = 5845;

        /**
         * FontFamilyFont likewise pairs android_-prefixed and unprefixed names, such as
         * android_font at 5846 and font at 5851. Each one is a separate constant.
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

        public static final int ForegroundLinearLayout_android_foreground = 5856;

        public static final int ForegroundLinearLayout_android_foregroundGravity = 5857;

        public static final int ForegroundLinearLayout_foregroundInsidePadding = 5858;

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
         * The GradientColorItem entries (5900, 5901) appear before GradientColor in the text but
         * come after it by number. GradientColor runs from 5888 to 5899.
         */
        public static final int GradientColorItem_android_color = 5900;

        public static final int GradientColorItem_android_offset = 5901;

        /**
         * The GradientColor run covers 5888 to 5899, which is 12 values, and ends one below
         * GradientColorItem_android_color at 5900.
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
         * LinearConstraintLayout_android_orientation takes 5902, the value right after
         * GradientColorItem_android_offset at 5901.
         */
        public static final int LinearConstraintLayout_android_orientation = 5902;

        /**
         * The LinearLayoutCompat_Layout entries (5912 to 5915) come first in the text but follow
         * the plain LinearLayoutCompat entries by number. Those run from 5903 to 5911.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 5912;

        public static final int LinearLayoutCompat_Layout_android_layout_height = 5913;

        public static final int LinearLayoutCompat_Layout_android_layout_weight = 5914;

        public static final int LinearLayoutCompat_Layout_android_layout_width = 5915;

        /**
         * The plain LinearLayoutCompat run starts at 5903 and ends at 5911 with showDividers. The
         * _Layout entries above then pick up at 5912.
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
         * ListPopupWindow continues at 5916, one past
         * LinearLayoutCompat_Layout_android_layout_width at 5915.
         */
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 5916;

        public static final int ListPopupWindow_android_dropDownVerticalOffset = 5917;

        /**
         * ListPreference pairs android_entries (5918) with entries (5920), and android_entryValues
         * (5919) with entryValues (5921). These are four separate values.
         */
        public static final int ListPreference_android_entries = 5918;

        public static final int ListPreference_android_entryValues = 5919;

        public static final int ListPreference_entries = 5920;

        public static final int ListPreference_entryValues = 5921;

        /**
         * The MaterialButton run starts at 5922, one past ListPreference_entryValues at 5921. The
         * last constant here, MaterialButton_iconPadding, holds 5931.
         */
        public static final int MaterialButton_android_insetBottom = 5922;

        public static final int MaterialButton_android_insetLeft = 5923;

        public static final int MaterialButton_android_insetRight = 5924;

        public static final int MaterialButton_android_insetTop = 5925;

        public static final int MaterialButton_backgroundTint = 5926;

        public static final int MaterialButton_backgroundTintMode = 5927;

        public static final int MaterialButton_cornerRadius = 5928;

        public static final int MaterialButton_icon = 5929;

        public static final int MaterialButton_iconGravity = 5930;

        public static final int MaterialButton_iconPadding = 5931;

    }
}
