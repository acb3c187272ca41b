/*
 * Shows a three-page, swipeable screen of expert lists, with a department-tree search over the
 * same data, and lets the user pick contacts and invite them to a chat group. onCreate builds the
 * pages and cursor, then starts background loads through MusicTaskQueue with ExpertByIdsCallback,
 * ExpertListCallback or ExpertOnlineCallback; those helpers and FindExpertHandler reach back into
 * the activity through the public static accessors below. The lists, the department and member
 * maps and the flags are shared state between the activity and those helpers, and the handler's
 * numbered messages trigger redraws. applySearch reads deptIdToChildDepts and deptIdToMembers, so
 * it needs them filled by the loaders first.
 */
package com.ralreno.oncon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.api.core.im.network.NetworkStatusCheck;
import com.ralreno.oncon.app.im.contact.ChooserSelectedListView;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.DeptUserTreeData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.TitleTopCenterData;
import com.ralreno.oncon.data.db.DepartmentHelper;
import com.ralreno.oncon.data.db.ExpertsHelper;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.ContactListAdapter;
import unnamed.ContactNameResolver;
import unnamed.DeptMemberAdapter;
import unnamed.ExpertByIdsCallback;
import unnamed.ExpertListCallback;
import unnamed.ExpertLoadThread;
import unnamed.ExpertOnlineCallback;
import unnamed.ExpertRefreshCallback;
import unnamed.ExtendedGroupInfo;
import unnamed.FindExpertCancelListener;
import unnamed.FindExpertClickListener;
import unnamed.FindExpertExitListener;
import unnamed.FindExpertGroupPickListener;
import unnamed.FindExpertHandler;
import unnamed.FindExpertInviteTask;
import unnamed.FindExpertSearchListener;
import unnamed.ImageLoader3;
import unnamed.MessageSessionManager;
import unnamed.MusicTaskQueue;
import unnamed.ScrollLoadListener;
import unnamed.SelectionManager;
import unnamed.SelectionPopup;
import unnamed.StringUtils2;

/**
 * Activity serving as its own item, child, group, pull-to-refresh and popup-cancel listener; the
 * state below is mutated both here and by the handler and callback classes that receive this
 * instance.
 */
public class FindExpertActivity extends BaseActivity implements AdapterView.OnItemClickListener,ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener,PullToRefreshBase.OnRefreshListener<ListView>,SelectionPopup.SelectionCancelCallback {
	/**
	 * Public page size of 5, exposed for other classes.
	 */
	public static int defaultPageSize = 5;
	/**
	 * Whether a pull-up (load more) request is running; onRefresh checks it when refreshMode is 2.
	 */
	public enum RefreshState {
		LOADING,
		IDLE;
	}
	/**
	 * Tab kinds set by onPageSelected: pager page 0 maps to PROFESSIONAL, page 1 to DEPARTMENT and
	 * page 2 to EXPERTS.
	 */
	public enum TabType {
		EXPERTS, DEPARTMENT, PROFESSIONAL;
	}
	/**
	 * These static getters and setters give the handler, listener and callback classes outside
	 * this class read and write access to its private fields; each simply forwards to the named
	 * field of the given activity.
	 */
	public static ViewPager getViewPager(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.viewPager;
	}
	public static TextView getTabTextOne(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.tabTextOne;
	}
	public static TextView getTabTextTwo(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.tabTextTwo;
	}
	public static TextView getTabTextThree(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.tabTextThree;
	}
	public static ExpertsHelper getExpertsHelper(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.expertsHelper;
	}
	/**
	 * Returns null for any argument, so callers must cope with a null adapter.
	 */
	public static ContactListAdapter getPlaceholder(FindExpertActivity paramFindExpertActivity)
	{
	    return null;
	}
	public static DeptMemberAdapter getSearchAdapter(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.searchAdapter;
	}
	public static void setExpertMembers(FindExpertActivity paramFindExpertActivity, ArrayList<MemberData> paramArrayList)
	{
	    paramFindExpertActivity.expertMembers = paramArrayList;
	}
	public static ArrayList<MemberData> getExpertMembers(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.expertMembers;
	}
	public static void setDepartmentMembers(FindExpertActivity paramFindExpertActivity, ArrayList<MemberData> paramArrayList)
	{
	    paramFindExpertActivity.departmentMembers = paramArrayList;
	}
	public static ArrayList<MemberData> getDepartmentMembers(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.departmentMembers;
	}
	public static void setDepartments(FindExpertActivity paramFindExpertActivity, ArrayList<DepartmentData> paramArrayList)
	{
	    paramFindExpertActivity.departments = paramArrayList;
	}
	public static ArrayList<DepartmentData> getDepartments(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.departments;
	}
	public static void setExpertDepartments(FindExpertActivity paramFindExpertActivity, ArrayList<DepartmentData> paramArrayList)
	{
	    paramFindExpertActivity.expertDepartments = paramArrayList;
	}
	public static ArrayList<DepartmentData> getExpertDepartments(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.expertDepartments;
	}
	public static ArrayList<TitleTopCenterData> getAllDeptGroups(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.allDeptGroups;
	}
	public static void setAllDeptGroups(FindExpertActivity paramFindExpertActivity, ArrayList<TitleTopCenterData> paramArrayList)
	{
	    paramFindExpertActivity.allDeptGroups = paramArrayList;
	}
	public static PullToRefreshListView getListViewOne(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.listViewOne;
	}
	public static PullToRefreshListView getListViewTwo(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.listViewTwo;
	}
	public static PullToRefreshListView getListViewThree(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.listViewThree;
	}
	public static LinearLayout getSearchLayout(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.searchLayout;
	}
	public static TitleView getTitleView(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.titleView;
	}
	public static ChooserSelectedListView getSelectedContactList(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.selectedContactList;
	}
	public static String getDefaultDeptGroupId(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.defaultDeptGroupId;
	}
	public static void setDefaultDeptGroupId(FindExpertActivity paramFindExpertActivity, String paramString)
	{
	    paramFindExpertActivity.defaultDeptGroupId = paramString;
	}
	/**
	 * Sets dataLoaded to true whatever paramBoolean holds; no code here sets it back to false.
	 */
	public static void markDataLoaded(FindExpertActivity paramFindExpertActivity, boolean paramBoolean)
	{
	    paramFindExpertActivity.dataLoaded = true;
	}
	public static boolean isDataLoaded(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.dataLoaded;
	}
	public static ContactListAdapter getPlaceholderTwo(FindExpertActivity paramFindExpertActivity)
	{
	    return null;
	}
	public static void setDeptAdapter(FindExpertActivity paramFindExpertActivity, DeptMemberAdapter paramDeptMemberAdapter)
	{
	    paramFindExpertActivity.deptAdapter = paramDeptMemberAdapter;
	}
	public static DeptMemberAdapter getDeptAdapter(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.deptAdapter;
	}
	public static SelectionPopup getPopupWindow(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.popupWindow2;
	}
	public static LinearLayout getTipsLayout(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.tipsLayout;
	}
	/**
	 * Sets tipsShown to true whatever paramBoolean holds.
	 */
	public static void markTipsShown(FindExpertActivity paramFindExpertActivity, boolean paramBoolean)
	{
	    paramFindExpertActivity.tipsShown = true;
	}
	public static boolean isTipsShown(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.tipsShown;
	}
	public static boolean isPendingRefresh(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.pendingRefresh;
	}
	public static void setPendingRefresh(FindExpertActivity paramFindExpertActivity, boolean paramBoolean)
	{
	    paramFindExpertActivity.pendingRefresh = paramBoolean;
	}
	/**
	 * Sets dataReady to true whatever paramBoolean holds; handleRefreshStart is the only code here
	 * that sets it to false, and onClick reads it to decide whether the group popup may open.
	 */
	public static void markDataReady(FindExpertActivity paramFindExpertActivity, boolean paramBoolean)
	{
	    paramFindExpertActivity.dataReady = true;
	}
	public static HashMap<String, ArrayList<DepartmentData>> getDeptIdToChildDepts(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.deptIdToChildDepts;
	}
	public static HashMap<String, ArrayList<MemberData>> getDeptIdToMembers(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.deptIdToMembers;
	}
	public static HashMap<String, Integer> getPositionMap(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.positionMap;
	}
	public static void setPositionMap(FindExpertActivity paramFindExpertActivity, HashMap<String, Integer> paramHashMap)
	{
	    paramFindExpertActivity.positionMap = paramHashMap;
	}
	public static void setTreeData(FindExpertActivity paramFindExpertActivity, ArrayList<DeptUserTreeData> paramArrayList)
	{
	    paramFindExpertActivity.treeData = paramArrayList;
	}
	public static ArrayList<DeptUserTreeData> getTreeData(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.treeData;
	}
	/**
	 * Hands out the one shared buffer itself, so anything appended by a caller stays there for the
	 * next caller.
	 */
	public static StringBuffer getGroupIdBuffer(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.groupIdBuffer;
	}
	public static String getLastKeyword(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.lastKeyword;
	}
	public static void setLastKeyword(FindExpertActivity paramFindExpertActivity, String paramString)
	{
	    paramFindExpertActivity.lastKeyword = paramString;
	}

	/**
	 * Click listener for a tab label that switches the pager to the page index given at
	 * construction (0, 1 or 2).
	 */
	public final class TabClickListener implements View.OnClickListener{
		private int index = 0;
		FindExpertActivity activity;
		public TabClickListener(int i) {
			super();
			this.activity = FindExpertActivity.this;
			this.index = i;
		}
		@Override
		final public void onClick(View v) {
			FindExpertActivity.getViewPager(activity).setCurrentItem(index);
		}
	}

	/**
	 * Reacts to page changes: records the tab type, posts handler messages to redraw that page,
	 * and slides the cursor image from the old tab position to the new one.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		FindExpertActivity activity;
		/**
		 * The offsets are read when the listener is built, so it must be created after onCreate
		 * computes cursorOffset and cursorWidth. Example: a 1080 px wide screen with a 120 px
		 * cursor gives cursorOffset (360 - 120) / 2 = 120, one = 120 * 2 + 120 = 360 (a third of
		 * the screen) and two = 720.
		 */
		private int one = cursorOffset * 2 + cursorWidth;// 页卡1 -> 页卡2 偏移量
		private int two = one * 2;// 页卡1 -> 页卡3 偏移量
		public PageChangeListener() {
			super();
			this.activity = FindExpertActivity.this;
		}
		@Override
		final public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
			case 0:
				activity.currentTab = TabType.PROFESSIONAL;
				FindExpertActivity.getUiHandler(activity).sendEmptyMessage(1011);
				if (currentPage == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currentPage == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				if(null !=FindExpertActivity.getExpertDepartments(activity)
						&& FindExpertActivity.getExpertDepartments(activity).size() > 0){
					Message msg = new Message();
					msg.what = 1003;
					FindExpertActivity.getUiHandler(activity).sendMessage(msg);
				}
				break;
			case 1:// 页卡2
				activity.currentTab = TabType.DEPARTMENT;
				FindExpertActivity.getUiHandler(activity).sendEmptyMessage(1012);
				if (currentPage == 0) {
					animation = new TranslateAnimation(cursorOffset, one, 0, 0);
				} else if (currentPage == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				if(null !=FindExpertActivity.getDepartments(activity)
						&& FindExpertActivity.getDepartments(activity).size() > 0){
					Message msg = new Message();
					msg.what = 1002;
					FindExpertActivity.getUiHandler(activity).sendMessage(msg);
				}
				break;
			case 2:// 页卡3
				activity.currentTab = TabType.EXPERTS;
				FindExpertActivity.getUiHandler(activity).sendEmptyMessage(1013);
				if (currentPage == 0) {
					animation = new TranslateAnimation(cursorOffset, two, 0, 0);
				} else if (currentPage == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				if(null !=FindExpertActivity.getExpertMembers(activity)
						&& FindExpertActivity.getExpertMembers(activity).size() > 0){
					Message msg = new Message();
					msg.what = 1001;
					FindExpertActivity.getUiHandler(activity).sendMessage(msg);
				}
				break;
			}
			// Updated only after the switch so the cases above can read where the cursor was
			// coming from.
			currentPage = arg0;
			animation.setFillAfter(true);// true:图片停在动画结束位置
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Pager adapter over a fixed list of prebuilt page views; the view itself is the key object,
	 * so isViewFromObject is a plain identity check.
	 */
	public class ExpertsPagerAdapter extends PagerAdapter {
		private ArrayList<View> pageViews;
		public ExpertsPagerAdapter(ArrayList<View> pageViews) {
			super();
			this.pageViews = pageViews;
		}

		/**
		 * Removes the page view for the position from the pager; the view stays in pageViews and
		 * is re-added by instantiateItem.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Left margin that centres the cursor image inside the first third of the screen; computed in
	 * onCreate and used as the start x of animations leaving page 0.
	 */
	private int cursorOffset = 0;
	private ImageView cursorImage;
	private TextView tabTextOne;
	private TextView tabTextTwo;
	private TextView tabTextThree;
	/**
	 * Width in pixels of the tab cursor drawable, read from the decoded bitmap in onCreate.
	 */
	private int cursorWidth;

	/**
	 * Index of the selected pager page, 0 to 2; read by onRefresh, onLoadMore and onActivityResult
	 * to pick the list or load to act on.
	 */
	private int currentPage = 0;

	private TitleView titleView;
	private ViewPager viewPager;
	/**
	 * Pages handed to the pager adapter; their insertion order in onCreate decides which page view
	 * appears at each pager index.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	private View pageOne;
	private View pageTwo;
	private View pageThree;

	private PullToRefreshListView listViewOne;
	private PullToRefreshListView listViewTwo;
	private PullToRefreshListView listViewThree;
	private DeptMemberAdapter deptAdapter;
	private DeptMemberAdapter searchAdapter;
	/** 三个tab 对应的 专家、部门专家、专业专家数据源**/
	private ArrayList<MemberData> expertMembers;
	private ArrayList<MemberData> departmentMembers;
	private ArrayList<DepartmentData> departments;
	private ArrayList<DepartmentData> expertDepartments;
	private ArrayList<DeptUserTreeData> treeData;
	/**
	 * Top-level departments whose search level is non-empty after a search, in the order of
	 * departments.
	 */
	private ArrayList<DeptUserTreeData> filteredTree;
	/**
	 * The same departments as filteredTree reordered for display: all level "3" first, then "2",
	 * then "1".
	 */
	private ArrayList<DeptUserTreeData> sortedTree;
	/**
	 * Department id to its members. applySearch and filterMembers iterate the list for each
	 * top-level and child department id, so every such id must map to a non-null list.
	 */
	private HashMap<String, ArrayList<MemberData>> deptIdToMembers = null;
	/**
	 * Top-level department id to its child departments; every top-level id reached by applySearch
	 * must map to a non-null list.
	 */
	private HashMap<String, ArrayList<DepartmentData>> deptIdToChildDepts = null;
	/**
	 * Search results per department: key deptid holds children ranked "3" then "2", key "E_" +
	 * deptid holds the rest. searchMemberResults uses the same keys for members.
	 */
	private HashMap<String, ArrayList<DepartmentData>> searchDeptResults = null;
	private HashMap<String, ArrayList<MemberData>> searchMemberResults = null;
	private LinearLayout searchLayout;
	private ListView searchListView;
	private SearchBar searchBar;
	private ChooserSelectedListView selectedContactList;
	/**
	 * Default department group id read from expertsHelper in onCreate; used as the load argument
	 * and as the preselected entry of the group popup.
	 */
	private String defaultDeptGroupId = "";
	private MemberHelper memberHelper;
	private DepartmentHelper departmentHelper;
	private ExpertsHelper expertsHelper;
	/**
	 * Package-visible so other classes in the package can set it; updated by onPageSelected and
	 * onItemClick.
	 */
	TabType currentTab = TabType.EXPERTS;
	private LinearLayout tipsLayout;
	private SelectionPopup popupWindow2;
	private ArrayList<TitleTopCenterData> allDeptGroups;
	private HashMap<String, Integer> positionMap = null;

	private StringBuffer groupIdBuffer = new StringBuffer();
	private boolean dataLoaded;
	private boolean tipsShown;
	private boolean pendingRefresh;
	private String lastKeyword = "";
	private LoadState pageLoadState = LoadState.IDLE;
	private RefreshState refreshLoadState = RefreshState.IDLE;
	private int refreshMode = 0;
	/**
	 * Starts true, so pressing the title's right button only shows a wait toast until
	 * handleRefreshStart sets this to false.
	 */
	private boolean dataReady = true;
	/**
	 * FindExpertHandler receives this activity and handles the numbered messages sent from here
	 * (1001 to 1003, 1009, 1011 to 1013); SuppressLint silences the inner-handler leak lint
	 * warning.
	 */
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new FindExpertHandler(this);
	@Override
	public void onCreate(Bundle savedVisibilityState) {
		super.onCreate(savedVisibilityState);
		deptIdToMembers = new HashMap<String, ArrayList<MemberData>>();
		deptIdToChildDepts = new HashMap<String, ArrayList<DepartmentData>>();
		positionMap = new HashMap<String, Integer>();
		setContentView(R.layout.activity_tab_winter_main);
		titleView = (TitleView)findViewById(R.id.title);
		findViewById(R.id.progressbar);
		tabTextOne = (TextView)findViewById(R.id.text1);
		tabTextTwo = (TextView)findViewById(R.id.text2);
		tabTextThree = (TextView)findViewById(R.id.text3);
		tabTextOne.setOnClickListener(new TabClickListener(0));
		tabTextTwo.setOnClickListener(new TabClickListener(1));
		tabTextThree.setOnClickListener(new TabClickListener(2));
		viewPager = (ViewPager) findViewById(R.id.vPager);
		tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
		tabTextOne.setTextColor(getResources().getColor(R.color.findexpert_pager));
		tabTextTwo.setTextColor(getResources().getColor(R.color.black));
		tabTextThree.setTextColor(getResources().getColor(R.color.black));
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		searchListView = (ListView) findViewById(R.id.search_lv);
		searchBar = (SearchBar) findViewById(R.id.search_bar);
		// The search bar reports its search action to FindExpertSearchListener, which holds this
		// activity.
		searchBar.listener = new FindExpertSearchListener(this);
		selectedContactList = (ChooserSelectedListView) findViewById(R.id.im_contactchooser_selectedlist);
		// The OK button of the selected-contacts strip is handled by FindExpertClickListener.
		selectedContactList.getOkButton().setOnClickListener(new FindExpertClickListener(this));
		titleView.hideLeftTexts();
		// Each helper is built only once per instance and keyed by the logged-in username, so its
		// data is per account.
		if (departmentHelper == null) {
			departmentHelper = new DepartmentHelper(AccountData.getInstance().getUsername());
		}
		if (memberHelper == null) {
			memberHelper = new MemberHelper(AccountData.getInstance().getUsername());
		}
		if (expertsHelper == null) {
			expertsHelper = new ExpertsHelper(AccountData.getInstance().getUsername());
		}
		cursorImage = (ImageView) findViewById(R.id.cursor);
		// Decodes the whole drawable just to learn its width in pixels.
		cursorWidth = BitmapFactory.decodeResource(getResources(),R.drawable.icon_tab_winter_a).getWidth();// 获取图片宽度
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);// 获取分辨率
		int screenW = displayMetrics.widthPixels;
		// Centres the cursor in a third of the screen: a 720 px screen and 100 px cursor give (240
		// - 100) / 2 = 70.
		cursorOffset = (screenW / 3 - cursorWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);// 设置动画初始位置
		LayoutInflater inflater=getLayoutInflater();
		pageOne=inflater.inflate(R.layout.activity_tab_winter_lay1, null);
		pageTwo=inflater.inflate(R.layout.activity_tab_winter_lay1, null);
		pageThree=inflater.inflate(R.layout.activity_tab_winter_lay1, null);
		listViewThree = (PullToRefreshListView) pageThree.findViewById(R.id.zj_experts_listview);
		// Pages are added as pageThree, pageTwo, pageOne, so pager index 0 shows pageThree and
		// listViewThree, and index 2 shows pageOne and listViewOne. All three inflate the same
		// layout, so their lists share the id zj_experts_listview.
		pageViews.add(pageThree);
		listViewThree.setOnRefreshListener(this);
		// The scroll listener gets the shared ImageLoader3 instance and two true flags.
		listViewThree.setOnScrollListener(new ScrollLoadListener(ImageLoader3.getInstance(),true,true));
		listViewTwo = (PullToRefreshListView) pageTwo.findViewById(R.id.zj_experts_listview);
		pageViews.add(pageTwo);
		listViewTwo.setOnRefreshListener(this);
		listViewTwo.setOnScrollListener(new ScrollLoadListener(ImageLoader3.getInstance(),true,true));
		listViewOne = (PullToRefreshListView) pageOne.findViewById(R.id.zj_experts_listview);
		pageViews.add(pageOne);
		listViewOne.setOnRefreshListener(this);
		listViewOne.setOnScrollListener(new ScrollLoadListener(ImageLoader3.getInstance(),true,true));
		viewPager.setAdapter(new ExpertsPagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		// The page listener is built here, after cursorOffset and cursorWidth are known, because
		// its offsets are computed once at construction.
		viewPager.setOnPageChangeListener(new PageChangeListener());
		// Clears the shared selection singleton so picks from a previous screen do not carry over;
		// onDestroy clears it again.
		SelectionManager.getInstance().clearSelection();
		listViewOne.setOnItemClickListener(this);
		defaultDeptGroupId = expertsHelper.findDefaultDepgroupid();
		String updatetime = expertsHelper.findUpdateTime();
		fetchMemberList(AccountData.getInstance().getBindphonenumber(), false);
		if (StringUtils2.isNullOrEmpty(updatetime)) {
			loadDepartmentData(defaultDeptGroupId);
		} else {
			// The stored update time must use this pattern, for example "2020-01-31 08:15:00", to
			// be parsed.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				date = formatter.parse(updatetime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long preSyndTime = date.getTime();
			long lcurrentMilliSecs = System.currentTimeMillis();
			// 1000 * 3600 * 24 is 86,400,000 ms, one day; it fits in an int, so the product does
			// not overflow.
			if (lcurrentMilliSecs - preSyndTime > 1000*3600*24) {
				loadDepartmentData(defaultDeptGroupId);
			}else{
				loadExpertTree(false);
			}
		}
	}
	/*
	 * 搜索
	 */
	public static void applySearch(FindExpertActivity activity){ 
		if (activity.filteredTree == null) {
			activity.filteredTree = new ArrayList<DeptUserTreeData>();
		} else {
			activity.filteredTree.clear();
		}
		// Whitespace is removed and the text upper-cased; contains is case-sensitive, so letters
		// only match upper-case text in the data.
		String keyword = StringUtils2.removeWhitespace(activity.searchBar.searchWord.getText().toString()).toUpperCase();
		if (!StringUtils2.isNullOrEmpty(keyword)) {
			// The progress dialog is shown only for a non-empty keyword and dismissed at the end
			// of this branch.
			activity.showProgress(R.string.wait, false);
			if (activity.departments != null) {
				for (int i = 0; i < activity.departments.size(); ++i) {
					// Levels are reset before matching so marks from an earlier keyword do not
					// survive into this search.
					activity.departments.get(i).setSearchLevel("");
					activity.departments.get(i).setSearchExpanded(false);
					String deptname;
					String deptdesc;
					String match = "";
					if (activity.departments.get(i).getDeptname() != null) {
						deptname = activity.departments.get(i).getDeptname();
					} else {
						deptname = "";
					}
					if (activity.departments.get(i).getDesc() != null) {
						deptdesc = activity.departments.get(i).getDesc();
					} else {
						deptdesc = "";
					}
					if (deptname.contains(keyword) || deptdesc.contains(keyword)) {
						activity.departments.get(i).setSearchLevel("1");
						match = "1";
					}
					for (DepartmentData deptLevel1 : activity.deptIdToChildDepts.get(activity.departments.get(i).getDeptid())) {
						deptLevel1.setSearchLevel("");
						deptLevel1.setSearchExpanded(false);
						String deptName1;
						String deptDesc1;
						if (deptLevel1.getDeptname() != null) {
							deptName1 = deptLevel1.getDeptname();
						}else{
							deptName1= "";
						}
						if (deptLevel1.getDesc() != null) {
							deptDesc1 = deptLevel1.getDesc();
						}else{
							deptDesc1= "";
						}
						if (deptName1.contains(keyword) || deptDesc1.contains(keyword)) {
							// Members are examined only after this loop, so match is never "3"
							// here; a child-department hit raises the top-level level from "1" or
							// "" to "2".
							if (!"3".equals(match)) {
								match = "2";
								activity.departments.get(i).setSearchLevel("2");
							}
							deptLevel1.setSearchLevel("2");
						}
					}
					// Second pass over child departments: a member match marks the member, its
					// child department and the top-level department as "3".
					for (DepartmentData deptLevel1 : activity.deptIdToChildDepts.get(activity.departments.get(i).getDeptid())) {
						for (MemberData memberData : activity.deptIdToMembers.get(deptLevel1.getDeptid())) {
							memberData.setSearchLevel("");
							String memberSearchField1 = memberData.getMobile() != null?memberData.getMobile():"";
							String memberSearchField2 = memberData.getName() != null?memberData.getName():"";
							String memberSearchField3 = memberData.getDesc() != null?memberData.getDesc():"";
							if (memberSearchField1.contains(keyword) || memberSearchField2.contains(keyword) || memberSearchField3.contains(keyword)) {
								match = "3";
								activity.departments.get(i).setSearchLevel("3");
								deptLevel1.setSearchLevel("3");
								memberData.setSearchLevel("3");
							}
						}
					}
					String memberSearchField3;
					String memberSearchField2;
					String memberSearchField1;
					// Members directly under the top-level department: a hit marks the member and
					// the department "3", a miss clears the member's level.
					for (MemberData memberData : activity.deptIdToMembers.get(activity.departments.get(i).getDeptid())) {
						if (memberData.getMobile() != null) {
							memberSearchField1 = memberData.getMobile();
						} else {
							memberSearchField1 = "";
						}
						if (memberData.getName() != null) {
							memberSearchField2 = memberData.getName();
						} else {
							memberSearchField2 = "";
						}
						if (memberData.getDesc() != null) {
							memberSearchField3 = memberData.getDesc();
						} else {
							memberSearchField3 = "";
						}
						if (memberSearchField1.contains(keyword) || memberSearchField2.contains(keyword) || memberSearchField3.contains(keyword)) {
							if (!"3".equals(match)) {
								match = "3";
							}
							memberData.setSearchLevel("3");
							activity.departments.get(i).setSearchLevel("3");
						} else {
							memberData.setSearchLevel("");
						}
					}
					// Any non-empty match puts the department into the filtered results.
					if (!StringUtils2.isNullOrEmpty(match)) {
						activity.filteredTree.add(activity.departments.get(i));
					}
				}
			}
			// Three passes over filteredTree append level "3", then "2", then "1" departments to
			// sortedTree, and for each build the child and member result maps used by the search
			// adapter.
			activity.sortedTree = new ArrayList<DeptUserTreeData>();
			activity.searchDeptResults = new HashMap<String, ArrayList<DepartmentData>>();
			activity.searchMemberResults = new HashMap<String, ArrayList<MemberData>>();
			for (int i = 0; i < activity.filteredTree.size(); i++) {
				if ("3".equals(((DepartmentData) activity.filteredTree.get(i)).getSearchLevel())) {
					activity.sortedTree.add(activity.filteredTree.get(i));
					activity.filterDepartments((DepartmentData) activity.filteredTree.get(i),false);
					activity.filterMembers((DepartmentData) activity.filteredTree.get(i));
				}
			}
			for (int i = 0; i < activity.filteredTree.size(); i++) {
				if ("2".equals(((DepartmentData) activity.filteredTree.get(i)).getSearchLevel())) {
					activity.sortedTree.add(activity.filteredTree.get(i));
					activity.filterDepartments((DepartmentData) activity.filteredTree.get(i),false);
					activity.filterMembers((DepartmentData) activity.filteredTree.get(i));
				}
			}
			for (int i = 0; i < activity.filteredTree.size(); i++) {
				if ("1".equals(((DepartmentData) activity.filteredTree.get(i)).getSearchLevel())) {
					activity.sortedTree.add(activity.filteredTree.get(i));
					activity.filterDepartments((DepartmentData) activity.filteredTree.get(i),false);
					activity.filterMembers((DepartmentData) activity.filteredTree.get(i));
				}
			}
			// Results always open on page 0; when anything matched, the search layout replaces the
			// pager and the title's right button is made visible.
			activity.viewPager.setCurrentItem(0);
			HashMap<String, ArrayList<DepartmentData>> paramHashMap = activity.searchDeptResults;
			HashMap<String, ArrayList<MemberData>> paramHashMap2 = activity.searchMemberResults;
			if (activity.filteredTree != null && activity.filteredTree.size() > 0) {
				// The adapter gets the ranked list plus the two result maps, which it reads by
				// department id and "E_" keys.
				activity.searchAdapter = new DeptMemberAdapter(activity, activity.sortedTree, null, true,0,5,activity.uiHandler);
				activity.searchAdapter.setDepartmentMap(paramHashMap);
				activity.searchAdapter.setMemberMap(paramHashMap2);
				activity.searchListView.setAdapter(activity.searchAdapter);
				AppConstants.counter = 1;
				activity.titleView.setRightVisible(true);
				activity.searchLayout.setVisibility(View.VISIBLE);
				activity.viewPager.setVisibility(View.GONE);
			} else {
				activity.showToast(R.string.no_search_data);
			}
			activity.dismissProgress();
		} else {
			activity.showToast(R.string.no_search_word);
		}
	}
	/**
	 * Splits a department's children for display: levels "3" then "2" go to the first list, levels
	 * "1" then "" to the second, and filterMembers runs for each child. b becomes true when the
	 * second list gets any child and is stored with setHidePro. Example: children A "3", B "", C
	 * "2" give [A, C] and [B], and b is true.
	 */
	private boolean filterDepartments(DepartmentData departmentData,boolean b) {
		ArrayList<DepartmentData> level1 = new ArrayList<DepartmentData>();
		ArrayList<DepartmentData> level2 = new ArrayList<DepartmentData>();
		for (DepartmentData deptLevel1 : deptIdToChildDepts.get(departmentData.getDeptid())) {
			if ("3".equals(deptLevel1.getSearchLevel())) {
				level1.add(deptLevel1);
				filterMembers(deptLevel1);
			}
		}
		for (DepartmentData deptLevel1 : deptIdToChildDepts.get(departmentData.getDeptid())) {
			if ("2".equals(deptLevel1.getSearchLevel())) {
				level1.add(deptLevel1);
				filterMembers(deptLevel1);
			}
		}
		for (DepartmentData deptLevel1 : deptIdToChildDepts.get(departmentData.getDeptid())) {
			if ("1".equals(deptLevel1.getSearchLevel())) {
				level2.add(deptLevel1);
				filterMembers(deptLevel1);
				b = true;
			}
		}
		for (DepartmentData deptLevel1 : deptIdToChildDepts.get(departmentData.getDeptid())) {
			if ("".equals(deptLevel1.getSearchLevel())) {
				level2.add(deptLevel1);
				filterMembers(deptLevel1);
				b = true;
			}
		}
		departmentData.setHidePro(b);
		// The two lists are stored under the department id and under "E_" plus that id.
		searchDeptResults.put(departmentData.getDeptid(), level1);
		searchDeptResults.put("E_" + departmentData.getDeptid(), level2);
		return b;
	}
	/**
	 * Same split for a department's members: levels "3" then "2" into the first list, "1" then ""
	 * into the second, stored under deptid and "E_" + deptid. setHideMem receives true when any
	 * member lands in the second list. Example: members M1 "3", M2 "" give [M1] and [M2], and the
	 * flag true.
	 */
	private void filterMembers(DepartmentData departmentData) {
		ArrayList<MemberData> level1 = new ArrayList<MemberData>();
		ArrayList<MemberData> level2 = new ArrayList<MemberData>();
		boolean b = false;
		for (MemberData memberData : deptIdToMembers.get(departmentData.getDeptid())) {
			if ("3".equals(memberData.getSearchLevel())) {
				level1.add(memberData);
			}
		}
		for (MemberData memberData : deptIdToMembers.get(departmentData.getDeptid())) {
			if ("2".equals(memberData.getSearchLevel())) {
				level1.add(memberData);
			}
		}
		for (MemberData memberData : deptIdToMembers.get(departmentData.getDeptid())) {
			if ("1".equals(memberData.getSearchLevel())) {
				level2.add(memberData);
				b = true;
			}
		}
		for (MemberData memberData : deptIdToMembers.get(departmentData.getDeptid())) {
			if ("".equals(memberData.getSearchLevel())) {
				level2.add(memberData);
				b = true;
			}
		}
		departmentData.setHideMem(b);
		searchMemberResults.put(departmentData.getDeptid(), level1);
		searchMemberResults.put("E_" + departmentData.getDeptid(), level2);
	}
	/**
	 * Joins the keys of the selection name map, separated by paramString or by a comma when it is
	 * null or empty, for example keys a and b with ";" giving "a;b", in the map's iteration order.
	 * The selection manager is reset after joining, so this both reads and resets the selection.
	 */
	public static String joinSelectedIds(FindExpertActivity paramFindExpertActivity, String paramString)
	{
	    StringBuffer localStringBuffer = new StringBuffer();
	    int i = 0;
	    for (Map.Entry<String,String> localEntry : SelectionManager.getInstance().getNameMap().entrySet()) {
	        if (i > 0) {
		        if (StringUtils2.isNullOrEmpty(paramString)){
		            localStringBuffer.append(",");
		        }else{
		            localStringBuffer.append(paramString);
		        }
	        }
	        localStringBuffer.append(localEntry.getKey());
	        i++;
	    }
	    SelectionManager.getInstance().reset();
	    return localStringBuffer.toString();
	}
	public static void requestDepartmentData(FindExpertActivity paramFindExpertActivity, String paramString)
	{
	    paramFindExpertActivity.loadDepartmentData(paramString);
	}
	/**
	 * Submits a department load for the group id; ExpertListCallback receives the result and the
	 * same id. Exceptions raised while submitting are caught and not rethrown.
	 */
	private void loadDepartmentData(String paramString) {
	    try {
	        new MusicTaskQueue(FindExpertActivity.this,new ExpertListCallback(FindExpertActivity.this,paramString)).submitFlagged(paramString,false);
	    } catch (Exception localException) {
	        localException.getStackTrace();
	    }
	}
	public static void requestExpertTree(FindExpertActivity paramFindExpertActivity, boolean paramBoolean)
	{
	    paramFindExpertActivity.loadExpertTree(false);
	}
	/**
	 * Submits an expert-tree load; the flag reaches ExpertOnlineCallback, and onRefresh passes
	 * true for the pull-down on page 2.
	 */
	private void loadExpertTree(boolean paramBoolean) {
	    try {
	        new MusicTaskQueue(FindExpertActivity.this,new ExpertOnlineCallback(FindExpertActivity.this,paramBoolean)).submitToggle(false);
	    } catch (Exception localException) {
	        localException.getStackTrace();
	    }
	}
	/**
	 * Starts a new ExpertLoadThread on each call; nothing here prevents two from running at once.
	 */
	public static void startSyncThread(FindExpertActivity paramFindExpertActivity) {
	    new ExpertLoadThread(paramFindExpertActivity).start();
	}
	public static void fetchMembersFor(FindExpertActivity paramFindExpertActivity, String paramString, Boolean paramBoolean)
	{
	    paramFindExpertActivity.fetchMemberList(paramString, paramBoolean);
	}
	/**
	 * Submits a member request for the given number; the flag goes with the request, and
	 * onActivityResult passes true only when page 2 is showing.
	 */
	private void fetchMemberList(String paramString, Boolean paramBoolean) {
	    try {
	        new MusicTaskQueue(FindExpertActivity.this,new ExpertByIdsCallback(FindExpertActivity.this)).submitBooleanFlag(paramString,paramBoolean);
	    } catch (Exception localException) {
	        localException.getStackTrace();
	    }
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SelectionManager.getInstance().clearSelection();
	}
	
	/**
	 * Back finishes the activity and is consumed; any other key returns false without calling
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			result = true;
		}
		return result;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_TV_left:
			finish();
			break;
		case R.id.common_title_TV_right:
			if(!dataReady){
				if (this.allDeptGroups == null) {
					this.allDeptGroups = expertsHelper.findAllDepGroup(MyApplication.dbName);
					if(allDeptGroups == null){
						StringUtils2.restartSynService(false);
					}
				}
				if (this.allDeptGroups != null) {
					if ((this.allDeptGroups != null) && (this.allDeptGroups.size() > 0)) {
				    	new ExpertRefreshCallback(FindExpertActivity.this);
				        popupWindow2 = new SelectionPopup(FindExpertActivity.this,this);
				        popupWindow2.showGrid(this.allDeptGroups, this.defaultDeptGroupId);
				        popupWindow2.gridView.setOnItemClickListener(new FindExpertGroupPickListener(FindExpertActivity.this));
				        if ((this.popupWindow2 != null) && (!this.popupWindow2.isShowing())) {
				        	titleView.setRightBackground(R.drawable.findexpert_right_press);
				          	View localView = LayoutInflater.from(this).inflate(R.layout.message_news_top, null);
				          	this.popupWindow2.showAtLocation(localView, Gravity.TOP, 0, StringUtils2.dpToPx(this, 74));
				        }
					}
				}
			}else{
				Toast.makeText(this, "正在努力加载，请稍候！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Records which tab a tapped list belongs to, going by the list's view id.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.zj_experts_listview:
			currentTab = TabType.EXPERTS;
			break;
		case R.id.zj_department_listview:
			currentTab = TabType.DEPARTMENT;
			break;
		case R.id.professional_listview:
			currentTab = TabType.PROFESSIONAL;
			break;
		default:
			break;
		}
	}
	public static Handler getUiHandler(FindExpertActivity paramFindExpertActivity)
	{
	    return paramFindExpertActivity.uiHandler;
	}
	/**
	 * Marks data as not ready, which lets the title popup open, ends the pull indicator on
	 * listViewThree (pager page 0) and posts message 1009.
	 */
	public static void handleRefreshStart(FindExpertActivity paramFindExpertActivity)
	{
	    paramFindExpertActivity.dataReady = false;
	    paramFindExpertActivity.listViewThree.onRefreshComplete();
	    paramFindExpertActivity.uiHandler.sendEmptyMessage(1009);
	}
	/**
	 * Splits the selected contact ids for a group: the user's own IM name (matched ignoring case)
	 * and existing members count as invited, the rest as not invited. Only the not-invited ids go
	 * to FindExpertInviteTask on a new thread. Example: selection {me, a, b} with group members
	 * [a] sends [b]. An unknown group or empty selection sends an empty list.
	 */
	public static void syncGroupMembers(FindExpertActivity paramFindExpertActivity, String paramString)
	{
		ExtendedGroupInfo localGroup = MessageSessionManager.getInstance().getGroup(paramString);
		new ContactNameResolver(MyApplication.getInstance().getApplicationContext());
		ArrayList<String> notInvited = new ArrayList<String>();
		ArrayList<String> invited = new ArrayList<String>();
		if (localGroup != null) {
			HashMap<String, Object> selectedMap = SelectionManager.getInstance().getSelected();
			if (selectedMap != null) {
				Iterator<String> iterator = selectedMap.keySet().iterator();
				ArrayList<String> list = localGroup.getAllMembers();
				while (iterator.hasNext()) {
					String contactId = iterator.next();
					if (contactId.equalsIgnoreCase(AccountData.getInstance().getIMUsername())) {
						invited.add(contactId);
					} else if (list.contains(contactId)) {
						invited.add(contactId);
					} else {
						notInvited.add(contactId);
					}
				}
			}
		}
		// Without a network connection only a warning toast is shown and no thread starts.
		if (!NetworkStatusCheck.isNetworkConnected(paramFindExpertActivity)) {
			paramFindExpertActivity.showToast(R.string.im_warning_network_check2);
		} else {
			// The loading dialog is shown only if the base class has one and it is not already
			// showing.
			if ((paramFindExpertActivity.progressDialog != null) && (!paramFindExpertActivity.progressDialog.isShowing())) {
				paramFindExpertActivity.progressDialog.setMessage(paramFindExpertActivity.getString(R.string.loading));
				paramFindExpertActivity.progressDialog.show();
			}
			new Thread(new FindExpertInviteTask(paramFindExpertActivity, paramString, notInvited)).start();
		}
	}
	@Override
	protected Dialog onCreateDialog(int tag) {
		if (tag == 1) {
			return new AlertDialog.Builder(this)
			.setTitle(com.renvoria.cameralibrary.R.string.app_name)
			.setMessage(R.string.not_yixin_user_info)
			.setPositiveButton(R.string.confirm, new FindExpertExitListener(FindExpertActivity.this))
			.setNegativeButton(R.string.dialog_cancel,new FindExpertCancelListener(FindExpertActivity.this)).create();
		}
		return super.onCreateDialog(tag);
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
		return false;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
		if(currentTab == TabType.DEPARTMENT){
			Toast.makeText(this, ((MemberData) ((List) ((ArrayList) null).get(groupPosition)).get(childPosition)).getName(), Toast.LENGTH_LONG).show();
		} else if(currentTab == TabType.PROFESSIONAL){
			Toast.makeText(this, ((MemberData) ((List) ((ArrayList) null).get(groupPosition)).get(childPosition)).getName(), Toast.LENGTH_LONG).show();
		}
		return false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			if(currentPage == 2){
		    	fetchMemberList(AccountData.getInstance().getBindphonenumber(), true);
			} else {
		    	fetchMemberList(AccountData.getInstance().getBindphonenumber(), false);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public final void onRefresh() {
		this.refreshMode = 1;
		if (currentPage == 0) {
			listViewOne.setMode(PullToRefreshBase.Mode.BOTH);
		} else if (currentPage == 1) {
			listViewTwo.setMode(PullToRefreshBase.Mode.BOTH);
		} else if (currentPage == 2) {
			listViewThree.setMode(PullToRefreshBase.Mode.BOTH);
		}
		if (this.refreshMode == 2) {
			if (this.refreshLoadState == RefreshState.LOADING) {
				if (currentPage == 0) {
					listViewOne.onRefreshComplete();
				} else if (currentPage == 1) {
					listViewTwo.onRefreshComplete();
				} else if (currentPage == 2) {
					listViewThree.onRefreshComplete();
				}
				return;
			}
			this.refreshLoadState = RefreshState.LOADING;
		} else if (pageLoadState == LoadState.LOADING) {
			if (currentPage == 0) {
				listViewOne.onRefreshComplete();
			} else if (currentPage == 1) {
				listViewTwo.onRefreshComplete();
			} else if (currentPage == 2) {
				listViewThree.onRefreshComplete();
			}
			return;
		} else {
			pageLoadState = LoadState.LOADING;
		}
		pageLoadState = LoadState.IDLE;
		refreshLoadState = RefreshState.IDLE;
		if (currentPage == 0) {
			loadDepartmentData(defaultDeptGroupId);
		} else if (currentPage == 1) {
			loadDepartmentData(defaultDeptGroupId);
		} else if (currentPage == 2) {
			loadExpertTree(true);
		}
	}
	@Override
	public final void onLoadMore() {
		refreshMode = 2;
		if (currentPage == 0) {
			uiHandler.sendEmptyMessage(1003);
		} else if (currentPage == 1) {
			uiHandler.sendEmptyMessage(1002);
		} else if (currentPage == 2) {
			uiHandler.sendEmptyMessage(1001);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {
	    paramBundle.putSerializable("memeberList",expertMembers);
	    super.onSaveInstanceState(paramBundle);
	}
	@Override
	public final void onCancel() {
	}
	/**
	 * Whether a pull-down page load is running; onRefresh checks it when refreshMode is not 2.
	 */
	public enum LoadState 
	{
		LOADING,
		IDLE;
	}

}
