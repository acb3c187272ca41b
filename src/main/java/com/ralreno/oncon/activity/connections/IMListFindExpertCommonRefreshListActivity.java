/*
 * Shows two pull-to-refresh expert lists inside a ViewPager: the not-closed tab at position 0 and
 * the closed tab at position 1. onCreate inflates both tab layouts and puts each into its loading
 * hint. It then wires the pager, the pull listeners and the tab headers. updateNotClosedList and
 * updateClosedList take a fetched page and either replace or append rows in that tab's backing
 * list, then push the list to a FindExpertListAdapter. onRefresh sets the shared field loadMode to
 * 1 and onLoadMore sets it to 2, and loadMode decides replace versus append. requestData submits a
 * fetch through a MusicTaskQueue with a FindExpertJoinCallback.
 */
package com.ralreno.oncon.activity.connections;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.data.ImlistFindExpertTabListData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.FindExpertItemClickListener;
import unnamed.FindExpertEvaluationClickListener;
import unnamed.FindExpertJoinCallback;
import unnamed.FindExpertListAdapter;
import unnamed.ImageLoader3;
import unnamed.MusicTaskQueue;
import unnamed.ScrollLoadListener;

/**
 * Both list views report to this activity as their OnRefreshListener, so a single
 * onRefresh/onLoadMore pair serves both tabs and tells them apart by tabIndex.
 */
public abstract class IMListFindExpertCommonRefreshListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	public enum ClosedLoadState {
		LOADING, IDLE
	};

	public enum NotClosedLoadState {
		LOADING, IDLE
	};
		

	protected PullToRefreshListView notClosedListView;
	protected PullToRefreshListView closedListView;

	/**
	 * Backing lists stay null until the first non-empty page arrives; after that the same instance
	 * is cleared or extended and handed to the adapter again.
	 */
	private ArrayList<ImlistFindExpertTabListData> notClosedData;
	private ArrayList<ImlistFindExpertTabListData> closedData;

	private FindExpertListAdapter notClosedAdapter;
	private FindExpertListAdapter closedAdapter;

	protected ViewPager pager;// Tab内容页面容器相关对象
	protected int tabIndex = 0; // 默认显示的Tab为未关闭

	// 界面上提示语的
	private View notClosedView; // 未关闭Tab
	private View closedView; // 已关闭Tab

	private String emptyText;
	private String initText;

	protected TextView notClosedTab;
	protected TextView closedTab;
	private TextView emptyTextView;// 空白提示
	private View emptyView;
	private ProgressBar progressBar;
	
	
	private TextView closedEmptyText;// 空白提示	
	private ProgressBar cloudProgressBar;
	
	// Tab内容页面
	private ArrayList<View> pages = new ArrayList<View>();

	// 这里开始网络相关
	private volatile boolean isLoading = false;
	/**
	 * For a non-empty page, the update methods read this field rather than their refreshType
	 * argument: 1 clears the old rows first, and any other value appends.
	 */
	protected int loadMode = 0; // 1：刷新；2：加载更多

	private View closedEmptyView;


	/**
	 * refreshType 1 completes the closed list's pull indicator; any other value, including 0,
	 * completes the not-closed list's.
	 */
	protected final void stopRefreshing(final int refreshType) {
		if (refreshType == 1) {
			closedListView.onRefreshComplete();
		} else {
			notClosedListView.onRefreshComplete();
		}
	}

	@SuppressWarnings("unchecked")
	protected final void updateNotClosedList(
			final ArrayList<ImlistFindExpertTabListData> notClosedList, final int refreshType) {
		// An empty or null page adds no rows. If nothing is shown yet, the tab shows emptyText;
		// otherwise a refreshType of 1 clears the old rows. In both cases the adapter is then
		// created or told to redraw.
		if (notClosedList == null || notClosedList.size() == 0) {
			if (notClosedData == null || notClosedData.size() == 0) {
				String emptyText = this.emptyText;
				showEmptyState(emptyText,emptyTextView, emptyView,progressBar);
			} else {
			    if ((refreshType == 1) && (notClosedData != null)) { // 刷新先清空List数据
			        notClosedData.clear();
				}
				// PULL_FROM_START leaves only pull-down refresh, which stops pull-up loading after
				// an empty page until onRefresh sets BOTH again.
				notClosedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			// When no adapter exists yet, it is built around the incoming page rather than
			// notClosedData.
			if (notClosedAdapter == null) {
				notClosedAdapter = new FindExpertListAdapter(this, notClosedList,0);
				notClosedListView.setAdapter(notClosedAdapter);
			} else {
				notClosedAdapter.setData(notClosedData);
				notClosedAdapter.notifyDataSetChanged();
			}
			return;
		}

		if (notClosedData == null) {
			notClosedData = new ArrayList<ImlistFindExpertTabListData>();
		}

		// Example: with 20 rows shown, a 10-row page under loadMode 2 leaves 30 rows, while under
		// loadMode 1 it leaves 10.
		if (loadMode == 1) { // 刷新先清空List数据
			notClosedData.clear();
		} 
		notClosedData.addAll(notClosedList);
		emptyView.setVisibility(View.GONE);
		notClosedListView.setVisibility(View.VISIBLE);
		if (notClosedAdapter == null) {
			notClosedAdapter = new FindExpertListAdapter(this, notClosedData,0);
			notClosedListView.setAdapter(notClosedAdapter);
		} else {
			notClosedAdapter.setData(notClosedData);
			notClosedAdapter.notifyDataSetChanged();
		}
		// A new item click listener is set on every non-empty update.
		notClosedListView.setOnItemClickListener(new FindExpertItemClickListener(this));
	}

	
    /**
     * Same steps as updateNotClosedList on the closed tab's views and data, except that the
     * adapter flag is 1 and row clicks go to FindExpertEvaluationClickListener.
     */
    @SuppressWarnings("unchecked")
	protected final void updateClosedList(
			final ArrayList<ImlistFindExpertTabListData> closedList, final int refreshType) {
		if (closedList == null || closedList.size() == 0) {
			if (closedData == null || closedData.size() == 0) {
				showEmptyState(
						emptyText,
						this.closedEmptyText,
						this.closedEmptyView,
						this.cloudProgressBar);
			} else {
				// Here the mode is narrowed before the optional clear; for the not-closed tab the
				// order is reversed, but the outcome is the same.
				closedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				if ((refreshType == 1) && (closedData != null)) { // 刷新先清空List数据
				    closedData.clear();
				}
			}
			if (closedAdapter == null) {
				closedAdapter = new FindExpertListAdapter(this, closedList,1);
				closedListView.setAdapter(closedAdapter);
			} else {
				closedAdapter.setData(closedData);
				closedAdapter.notifyDataSetChanged();
			}
			return;
		}

		if (closedData == null) {
			closedData = new ArrayList<ImlistFindExpertTabListData>();
		}

		if (loadMode == 1) { // 刷新先清空List数据
			closedData.clear();
		} 
		closedData.addAll(closedList);
		closedEmptyView.setVisibility(View.GONE);
		closedListView.setVisibility(View.VISIBLE);
		if (closedAdapter == null) {
			closedAdapter = new FindExpertListAdapter(this, closedData,1);
			closedListView.setAdapter(closedAdapter);
		} else {
			closedAdapter.setData(closedData);
			closedAdapter.notifyDataSetChanged();
		}

		closedListView.setOnItemClickListener(new FindExpertEvaluationClickListener(this));

	}

	// 显示空白提示
	private void showEmptyState(String exception,
			TextView textView, View emptyView,
			ProgressBar progressBar) {
		// A null textView makes the whole call do nothing, including for emptyView. A null or
		// empty message falls back to emptyText.
		if (textView != null) {
			if (TextUtils.isEmpty(exception)) {
				exception = emptyText;
			}
			textView.setText(exception);
			
			// The spinner shows only for the initial hint. onCreate passes initText, so the
			// spinner is visible; later empty results pass emptyText, so it is hidden.
			if (exception.equals(initText)) {
				if(progressBar!=null)progressBar.setVisibility(View.VISIBLE);
			} else {
				if(progressBar!=null)progressBar.setVisibility(View.GONE);
			}

			textView.setVisibility(View.VISIBLE);
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	
	/**
	 * Hides the soft keyboard for v's window. A null view, context or InputMethodManager leaves
	 * the keyboard as it is.
	 */
	public void closeInputMethod(View v) {
		if (v != null && v.getContext() != null) {
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}



	/**
	 * Returns the field itself, which is null before the first non-empty page; callers share the
	 * same list the adapter shows.
	 */
	public static ArrayList getNotClosedData(IMListFindExpertCommonRefreshListActivity examine) {
		return examine.notClosedData;
	}
	public static ArrayList getClosedData(IMListFindExpertCommonRefreshListActivity examine) {
		return examine.closedData;
	}
	

	/**
	 * Binds the callback to this activity and qid and submits pageNo, qid and apps with the flag
	 * false. Any exception raised here is caught and not passed on.
	 */
	public static void requestData(IMListFindExpertCommonRefreshListActivity imListActivity, final String pageNo, final String qid, final String apps){

		
		try {
			MusicTaskQueue taskQueue = new MusicTaskQueue(imListActivity,
					new  FindExpertJoinCallback(imListActivity,qid));
			taskQueue.submitThreeWithFlag(pageNo,qid,apps,false);
		} catch (Exception e) {

			e.getStackTrace();
		}
		
	}

	/**
	 * One instance per tab header, holding its pager position; a click only moves the pager and
	 * leaves the activity's tabIndex unchanged.
	 */
	public final class TabClickListener implements
			View.OnClickListener {

		private IMListFindExpertCommonRefreshListActivity outer = IMListFindExpertCommonRefreshListActivity.this;
		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public final void onClick(View v) {
			outer.pager.setCurrentItem(tabIndex);
		}

	}

	// 'Tab内容'适配器
	public final class TabPagerAdapter extends PagerAdapter {

		/**
		 * Keeps the caller's list reference, so the activity's pages list decides both the page
		 * count and the page order.
		 */
		private ArrayList<View> pages;

		public TabPagerAdapter(ArrayList<View> pages) {
			this.pages = pages;
		}

		@Override
		public final int getCount() {
			return pages.size();
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			// Each page is its own key, because instantiateItem returns the view itself, so an
			// identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public final void startUpdate(View container) {
		}


		/**
		 * Attaches the stored view to the pager and returns that same view as the page key for
		 * isViewFromObject.
		 */
		@Override
		public final Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public final void destroyItem(View container, int position, Object obj) {
			((ViewPager) container).removeView(pages.get(position));
		}

		@Override
		public final void finishUpdate(View container) {
		}

		/**
		 * Nothing is saved, so restoreState has nothing to read back.
		 */
		@Override
		public final Parcelable saveState() {
			return null;
		}

		@Override
		public final void restoreState(Parcelable state, ClassLoader loader) {
		}
	}


	/**
	 * Order matters. initText and emptyText must be loaded before the showEmptyState calls,
	 * because the spinner decision compares against initText. The list views must exist before
	 * they go into pages and get their listeners.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		NotClosedLoadState notClosedLoadState = NotClosedLoadState.IDLE;
		ClosedLoadState closedLoadState = ClosedLoadState.IDLE;
		setContentView(R.layout.activity_findexpert_listview);
				
		initText = this.getResources().getString(R.string.list_init_text);
		emptyText = this.getResources().getString(R.string.list_empty_text);
		this.getResources().getString(R.string.network_error_empty_list);
		this.getResources().getString(R.string.network_error_refresh);
		this.getResources().getString(R.string.network_error_retry_on_touch);
		
		//初始化未关闭的Tab
		LayoutInflater flater = getLayoutInflater();
		// Both tab layouts are inflated with no parent, and each lookup below searches only its
		// own tab, so the shared ids resolve separately per tab.
		notClosedView = flater.inflate(R.layout.activity_question_common_pager_not_closed_tab, null);
		closedView = flater.inflate(R.layout.activity_question_common_pager_closed_tab, null);
		
		notClosedListView = (PullToRefreshListView)notClosedView.findViewById(R.id.noclosed_pull_to_refresh_list_view);
		
		emptyView = notClosedView.findViewById(R.id.pull_to_refresh_list_empty);
		emptyTextView = (TextView) notClosedView.findViewById(R.id.emptyText);
		notClosedView.findViewById(R.id.emptyIcon);
		progressBar = (ProgressBar) notClosedView.findViewById(R.id.progressbar);
        // 初始化显示
        showEmptyState(initText, emptyTextView, emptyView, progressBar);
        
		//初始化已关闭Tab
		closedListView = (PullToRefreshListView)closedView.findViewById(R.id.closed_pull_to_refresh_list_view);
		
		closedEmptyView = closedView.findViewById(R.id.pull_to_refresh_list_empty);
		closedEmptyText = (TextView) closedView.findViewById(R.id.emptyText);
		closedView.findViewById(R.id.emptyIcon);
		cloudProgressBar = (ProgressBar) closedView.findViewById(R.id.progressbar);
        // 初始化显示
        showEmptyState(initText, closedEmptyText, closedEmptyView, cloudProgressBar);
        
        // 整体初始化
        pages.add(notClosedListView);
        // The pager's pages are the two list views, in order 0 not-closed and 1 closed, matching
        // the TabClickListener indexes and stopRefreshing's refreshType.
        pages.add(closedListView);
        pager = (ViewPager)findViewById(R.id.vPager);
        pager.setAdapter(new TabPagerAdapter(pages));
		pager.setCurrentItem(0);
		
		notClosedListView.setOnRefreshListener(this);
		notClosedListView.setOnScrollListener(new ScrollLoadListener(ImageLoader3.getInstance(), true, true));
		// Gives the list its empty view, which the pull-to-refresh list uses while its adapter has
		// no rows.
		notClosedListView.setEmptyView(emptyView);
		// Context menus are registered on the inner ListView from getRefreshableView, not on the
		// pull-to-refresh wrapper.
		registerForContextMenu(notClosedListView.getRefreshableView());
		closedListView.setOnRefreshListener(this);
		closedListView.setOnScrollListener(new ScrollLoadListener(ImageLoader3.getInstance(), true, true));
		closedListView.setEmptyView(closedEmptyView);
		registerForContextMenu(closedListView.getRefreshableView());
		
		notClosedTab = (TextView)findViewById(R.id.im_thread_list_not_close);
		closedTab = (TextView)findViewById(R.id.im_thread_list_close);

		notClosedTab.setOnClickListener(new TabClickListener(0));
		closedTab.setOnClickListener(new TabClickListener(1));
		
	}

	// 下拉刷新
	@Override
	public final void onRefresh() {
		// Marks the next update as a replacement and restores BOTH modes on the current tab, which
		// reopens pull-up after an empty page; the indicator is then completed at once.
		loadMode = 1;
		if (tabIndex == 1) {
			closedListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			notClosedListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		stopRefreshing(tabIndex);
	}

	// 加载更多
	@Override
	public final void onLoadMore() {
		// Marks the next update as an append; as with refresh, the current tab's indicator is
		// completed straight away.
		loadMode = 2;
		stopRefreshing(tabIndex);
	}
	

}
