package com.ralreno.yiwen_expert;

public final class R {

	public static final class styleable 
	{
	    
		public static final int[] gridview=new int[] {
            2130772037, 2130772038};
        public static final int gridview_mi_textColor = 0x00000000;
        public static final int gridview_mi_textSize = 0x00000001;
	
		
		public static final int[] RoundAngleImageView = new int[] { 
			2130771982, 2130771983 };
		public static final int RoundAngleImageView_roundWidth = 0;
		public static final int RoundAngleImageView_roundHeight = 1;
		
		public static final int[] PullToRefresh = new int[] { 
			2130772003, 2130772004, 2130772005, 2130772006, 
			2130772007, 2130772008, 2130772009, 2130772010, 
			2130772011, 2130772012, 2130772013, 2130772014, 
			2130772015, 2130772016, 2130772017, 2130772018, 
			2130772019, 2130772020, 2130772021 };
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int[] AvatarWithShadow = new int[] { 
			2130771991 };
		public static final int AvatarWithShadow_picture = 0;
		public static final int[] SlidingDrawer = new int[] { 2130771988,
				2130771989, 2130771990 };
		public static final int SlidingDrawer_direction = 0;
		public static final int SlidingDrawer_handle = 1;
		public static final int SlidingDrawer_content = 2;
		public static final int[] TempImageView = new int[] { 2130771968 };
		public static final int TempImageView_animat_id = 0;
		public static final int[] FlowLayout = { android.R.attr.gravity,
				android.R.attr.orientation, 2130772022,
				2130772023, 2130772024 };
		public static final int FlowLayout_android_gravity = 0;
		public static final int FlowLayout_android_orientation = 1;
		public static final int FlowLayout_layoutDirection = 2;
		public static final int FlowLayout_debugDraw = 3;
		public static final int FlowLayout_weightDefault = 4;

		public static final int[] FocusImageView = new int[] {
				2130771969, 2130771970,
				2130771971 };
		public static final int FocusImageView_focus_focusing_id = 0;
		public static final int FocusImageView_focus_success_id = 1;
		public static final int FocusImageView_focus_fail_id = 2;

		/**
		 * 
		 * Those attributes that are meant to be used with a FlowLayout.
		 * FlowLayout must be used in your layout whenever you use any of
		 * children attributes
		 * 
		 * 
		 */
		public static final int[] FlowLayout_LayoutParams = {
				android.R.attr.layout_gravity, 2130772025,
				2130772026 };
		public static final int FlowLayout_LayoutParams_android_layout_gravity = 0;
		public static final int FlowLayout_LayoutParams_layout_newLine = 1;
		public static final int FlowLayout_LayoutParams_layout_weight = 2;

		public static final int[] TitleViewAttrs = new int[] {
				2130771975, 2130771976, 2130771977,
				2130771978, 2130771979, 2130771980,
				2130771981 };

		public static final int TitleViewAttrs_rightImageSrc = 0;
		public static final int TitleViewAttrs_leftImageSrc = 1;
		public static final int TitleViewAttrs_centerValue = 2;
		public static final int TitleViewAttrs_rightValue = 3;
		public static final int TitleViewAttrs_rightValue2 = 4;
		public static final int TitleViewAttrs_leftValue = 5;
		public static final int TitleViewAttrs_leftValue2 = 6;

		public static final int[] EditableSpinnerAttrs = new int[] { 2130771972,
		    2130771973, 2130771974 };
		public static final int EditableSpinnerAttrs_hint = 0;
		public static final int EditableSpinnerAttrs_width = 1;
		public static final int EditableSpinnerAttrs_height = 2;
		
		public static final int[] LockPatternView = new int[] {
				2130772002 };

		public static final int LockPatternView_aspect = 0;
		
		  public static final int[] com_casee_adsdk_CaseeAdView = {
				  		2130772032,2130772033, 2130772034,2130772035,2130772036
        				};
        public static final int com_casee_adsdk_CaseeAdView_backgroundColor = 0;
        public static final int com_casee_adsdk_CaseeAdView_keywords = 2;
        public static final int com_casee_adsdk_CaseeAdView_refreshInterval = 3;
		public static final int com_casee_adsdk_CaseeAdView_textColor = 1;
        public static final int com_casee_adsdk_CaseeAdView_vertical = 4;
		
		public static final int []ViewFlow=new int[]{2130771992};
		public static final int ViewFlow_sidebuffer = 0;

		public static final int[] CircleFlowIndicator = new int[] {
			2130771993, 2130771994, 2130771995,
			2130771996, 2130771997, 2130771998,
			2130771999, 2130772000, 2130772001
		};
		public static final int CircleFlowIndicator_activeColor = 0;
		public static final int CircleFlowIndicator_inactiveColor = 1;
		public static final int CircleFlowIndicator_radius = 2;
		public static final int CircleFlowIndicator_centered = 3;
		public static final int CircleFlowIndicator_fadeOut = 4;
		public static final int CircleFlowIndicator_inactiveType = 5;
		public static final int CircleFlowIndicator_activeType = 6;
		public static final int CircleFlowIndicator_circleSeparation = 7;
		public static final int CircleFlowIndicator_activeRadius = 8;

		public static final int[] RoundSpinView=new int[]{2130772039}; 
		public static final int RoundSpinView_menuStart=0;
		public static final int[] gifView=new int[]{2130771985,2130771986, 2130771987};
		public static final int gifView_src=0;
		public static final int gifView_delay=1;
		public static final int gifView_stop=2;

		public static final int[] CircleImageView=new int[]{2130772031};
		public static final int CircleImageView_name=0;

		public static final int[] Circlegrogress=new int[]{2130772040,2130772041,2130772042};
		public static final int Circlegrogress_radiustype=0;
		public static final int Circlegrogress_backlinecolor=1;
		public static final int Circlegrogress_coverlinecolor=2;

		public static final int[] Initcircletype={2130772043};
		public static final int Initcircletype_circletype=0;

		public static final int[] Circle = new int[] { 2130772027, 2130772028,2130772029, 2130772030 };
		  public static final int Circle_circleBackground = 0;
		  public static final int Circle_firstChildPosition = 1;
		  public static final int Circle_rotateToCenter = 2;
		  public static final int Circle_isRotating = 3;
		  
	}
	
}
