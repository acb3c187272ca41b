/*
 * Runs two paged, pull-to-refresh question lists inside a ViewPager: not-closed at position 0 and
 * closed at position 1. Subclasses supply fetchTabData. A pull calls onRefresh or onLoadMore; each
 * sets loadMode and calls loadData. loadData checks the network and a LOADING/IDLE guard, then
 * starts a QuestionRefreshRunnable on a new thread for the tab named by refreshType.
 * updateNotClosedList and updateClosedList take a fetched page, replace or append rows according
 * to loadMode, and move that tab's page counter. Without a network, the tab shows emptyText and
 * its empty view gets a click listener.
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
import com.ralreno.oncon.data.ImlistQuestionTabListData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ImageLoader3;
import unnamed.NetworkHelper;
import unnamed.QuestionListAltItemClickListener;
import unnamed.QuestionListItemClickListener;
import unnamed.QuestionReloadClickListener;
import unnamed.QuestionRefreshClickListener2;
import unnamed.QuestionRefreshRunnable;
import unnamed.QuestionThreadAdapter;
import unnamed.ScrollLoadListener;

/**
 * A single onRefresh/onLoadMore pair serves both list views, and tabIndex decides which tab each
 * call acts on.
 */
public abstract class IMListQuestionCommonRefreshListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private TextView emptyTextView;// 空白提示
	private TextView closedEmptyText;// 空白提示
	private View emptyView;
	private ProgressBar progressBar;
	private ProgressBar cloudProgressBar;
	
	
	public enum ClosedLoadState{
		LOADING, IDLE
	};
	public enum NotClosedLoadState{

		LOADING, IDLE
	};
	// 页面请求数据状态，防止页面重复请求
	protected IMListQuestionCommonRefreshListActivity.NotClosedLoadState notClosedLoadState = IMListQuestionCommonRefreshListActivity.NotClosedLoadState.IDLE;
	/**
	 * loadData sets these to LOADING before starting a background fetch, and onCreate sets them to
	 * IDLE. While one is LOADING, loadData drops the requests it guards.
	 */
	protected IMListQuestionCommonRefreshListActivity.ClosedLoadState closedLoadState = IMListQuestionCommonRefreshListActivity.ClosedLoadState.IDLE;
	
	protected  PullToRefreshListView notClosedListView;
	protected  PullToRefreshListView closedListView;
	
	private ArrayList<ImlistQuestionTabListData> notClosedData;
	private ArrayList<ImlistQuestionTabListData> closedData;
	
	private QuestionThreadAdapter notClosedAdapter;
	private QuestionThreadAdapter closedAdapter;
	
	protected ViewPager pager;// Tab内容页面容器相关对象
	protected int tabIndex = 0; // 默认显示的Tab为未关闭
	/**
	 * Page counter per tab. onRefresh resets it to 1, a non-empty refresh result sets it to 2, and
	 * each non-empty load-more result adds 1.
	 */
	protected int  notClosedPage = 1;
	protected int closedPage = 1;
	
	// 界面上提示语的
	private View notClosedView; // 未关闭Tab
	private View closedView; // 已关闭Tab
	
	private String emptyText;
	private String initText;

	protected TextView notClosedTab;
	protected TextView closedTab;
	
	// Tab内容页面
	private ArrayList<View> pages = new ArrayList<View>();
	
	// 这里开始网络相关
	private volatile boolean isLoading = false;
	/**
	 * onRefresh and onLoadMore set this before calling loadData, and the update methods read it,
	 * so it must still hold the triggering mode when the fetched page is applied.
	 */
	protected int loadMode = 0; // 1：刷新；2：加载更多

	private View closedEmptyView;
	/**
	 * 加载当前的Tab数据到页面上
	 * @param loadMode
	 *            1：刷新；2：加载更多
	 * @param refreshType
	 *            0：未关闭List刷新；1：已关闭List刷新
	 */
	protected final void loadData(final int loadMode, final int refreshType) {
		if (NetworkHelper.isNetworkAvailable(getApplicationContext())) {
			// The guard is chosen by loadMode, not by tab: load-more requests check
			// closedLoadState, and every other mode checks notClosedLoadState.
			if (loadMode == 2) {
				// 已在加载中，不重复请求
				if (closedLoadState == IMListQuestionCommonRefreshListActivity.ClosedLoadState.LOADING) {
					// A dropped request still completes the tab's pull indicator, so the header
					// does not stay in its refreshing state.
					if(refreshType==1){
						closedListView.onRefreshComplete();
						return;
					}else{
						notClosedListView.onRefreshComplete();
						return;
					}
				} else {
					closedLoadState = IMListQuestionCommonRefreshListActivity.ClosedLoadState.LOADING;
				}
			} else {
				if (notClosedLoadState == IMListQuestionCommonRefreshListActivity.NotClosedLoadState.LOADING) {

					if(refreshType==1){
						closedListView.onRefreshComplete();
						return;
					}else{
						notClosedListView.onRefreshComplete();
						return;
					}
				} else {
					notClosedLoadState = IMListQuestionCommonRefreshListActivity.NotClosedLoadState.LOADING;
				}
			}
			// The fetch runs off the UI thread; the runnable receives this activity and
			// refreshType.
			Thread thread = new Thread(new QuestionRefreshRunnable(IMListQuestionCommonRefreshListActivity.this, refreshType));
			thread.start();
			
			
		} else {
			// Offline: the indicator is completed and emptyText is shown with the spinner hidden.
			// The empty view becomes clickable, with a different listener class for each tab.
			if(refreshType==1){
				closedListView.onRefreshComplete();
				String emptyText = this.emptyText;
				showEmptyState(emptyText, closedEmptyText, closedEmptyView,
						cloudProgressBar);
				closedEmptyView.setOnClickListener(new QuestionRefreshClickListener2(this));
			}else{
				notClosedListView.onRefreshComplete();
				String emptyText = this.emptyText;
				showEmptyState(emptyText, emptyTextView, emptyView,
						progressBar);
				emptyView.setOnClickListener(new QuestionReloadClickListener(this));
			}
		}
	}
	/**
	 * This ends with onRefresh(), which resets the current tab's page counter and runs a refresh.
	 */
	public final void reloadCurrentTab() {
        // setRefreshing only puts the current tab's header into its refreshing state; a null list
        // view skips that visual step, and onRefresh still runs.
        if (tabIndex == 1) {
            if (closedListView != null) {
                closedListView.setRefreshing();
            }
        } else {
            if (notClosedListView != null) {
                notClosedListView.setRefreshing();
            }
        }
        onRefresh();
    }

		@SuppressWarnings("unchecked")
		protected  final void updateNotClosedList(
				final ArrayList<ImlistQuestionTabListData> notClosedList, final int refreshType) {
			// An empty page leaves notClosedPage unchanged. With no rows yet it shows emptyText;
			// otherwise it narrows pulling to pull-down and, for refreshType 1, clears the rows.
			if (notClosedList == null || notClosedList.size() == 0) {
				if (notClosedData == null || notClosedData.size() == 0) {
					String emptyText = this.emptyText;
					showEmptyState(emptyText,emptyTextView, emptyView,progressBar);
				} else {
					// PULL_FROM_START removes pull-up loading until onRefresh sets BOTH again.
					notClosedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					if ((refreshType == 1) && (notClosedData != null)) { // 刷新先清空List数据
					    notClosedData.clear();
					}
				}
				// When no adapter exists yet, it is built around the incoming page rather than
				// notClosedData.
				if (notClosedAdapter == null) {
					notClosedAdapter = new QuestionThreadAdapter(this, notClosedList,"noClosed");
					notClosedListView.setAdapter(notClosedAdapter);
				} else {
					notClosedAdapter.setData(notClosedData);
					notClosedAdapter.notifyDataSetChanged();
				}
				return;
			}
			if (notClosedData == null) {
				notClosedData = new ArrayList<ImlistQuestionTabListData>();
			}

			// Example: onRefresh sets notClosedPage to 1, and a 10-row result clears the list and
			// sets the page to 2. Two more 10-row load-more results grow the list to 30 rows and
			// the page to 4.
			if (loadMode == 1) { // 刷新先清空List数据
				notClosedData.clear();
				notClosedPage  =2;
			}else if(loadMode == 2){
				notClosedPage +=1;
			}
			notClosedData.addAll(notClosedList);
			emptyView.setVisibility(View.GONE);
			notClosedListView.setVisibility(View.VISIBLE);
			if (notClosedAdapter == null) {
				notClosedAdapter = new QuestionThreadAdapter(this, notClosedData,"noClosed");
				notClosedListView.setAdapter(notClosedAdapter);
			} else {
				notClosedAdapter.setData(notClosedData);
				notClosedAdapter.notifyDataSetChanged();
			}
			// A new item click listener is set on every non-empty update.
			notClosedListView.setOnItemClickListener(new QuestionListItemClickListener(this));
		}
		
		
	    /**
	     * Mirrors updateNotClosedList for the closed tab, using closedPage, the "closed" adapter
	     * flag and QuestionListAltItemClickListener for row clicks.
	     */
	    @SuppressWarnings("unchecked")
		protected final void updateClosedList(
				final ArrayList<ImlistQuestionTabListData> closedList, final int refreshType) {
			if (closedList == null || closedList.size() == 0) {
				if (closedData == null || closedData.size() == 0) {
					showEmptyState(
							emptyText,
							this.closedEmptyText,
							this.closedEmptyView,
							this.cloudProgressBar);
				} else {
					closedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					if ((refreshType == 1) && (closedData != null)) { // 刷新先清空List数据
					    closedData.clear();
					}
				}
				if (closedAdapter == null) {
					closedAdapter = new QuestionThreadAdapter(this, closedList,"closed");
					closedListView.setAdapter(closedAdapter);
				} else {
					closedAdapter.setData(closedData);
					closedAdapter.notifyDataSetChanged();
				}
				return;
			}

			if (closedData == null) {
				closedData = new ArrayList<ImlistQuestionTabListData>();
			}

			if (loadMode == 1) { // 刷新先清空List数据
				closedData.clear();
				// Set to 2 because the page just received counts as page 1.
				closedPage = 2;
			}else if(loadMode == 2){
				closedPage ++;
			}
			closedData.addAll(closedList);
			closedEmptyView.setVisibility(View.GONE);
			closedListView.setVisibility(View.VISIBLE);
			if (closedAdapter == null) {
				closedAdapter = new QuestionThreadAdapter(this, closedData,"closed");
				closedListView.setAdapter(closedAdapter);
			} else {
				closedAdapter.setData(closedData);
				closedAdapter.notifyDataSetChanged();
			}
			
			closedListView.setOnItemClickListener(new QuestionListAltItemClickListener(this));

		}
	    	    
		// 显示空白提示
		private void showEmptyState(String exception,
				TextView textView, View emptyView,
				ProgressBar progressBar) {
			// A null textView makes the call do nothing, including for emptyView; a null or empty
			// message falls back to emptyText.
			if (textView != null) {
				if (TextUtils.isEmpty(exception)) {
					exception = emptyText;
				}
				textView.setText(exception);
				
				// The spinner is visible only while the text equals initText, as after onCreate;
				// emptyText from a failed or empty load hides it.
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
		 * Hides the soft keyboard for v's window; a null view, context or InputMethodManager does
		 * nothing.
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
		 * Returns the field itself, which is null until the first non-empty page, so callers share
		 * the list the adapter shows.
		 */
		public static ArrayList getNotClosedData(IMListQuestionCommonRefreshListActivity examine) {
			return examine.notClosedData;
		}
		public static ArrayList getClosedData(IMListQuestionCommonRefreshListActivity examine) {
			return examine.closedData;
		}
		
		
		/**
		 * This sets only the pager's item. The activity's tabIndex, which onRefresh() and onLoadMore() read, is not
		 * changed here.
		 */
		public final class TabClickListener implements
		View.OnClickListener {

			/**
			 * Captures the enclosing activity so onClick can reach its pager.
			 */
			private IMListQuestionCommonRefreshListActivity outer = IMListQuestionCommonRefreshListActivity.this;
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
			 * Keeps the caller's list reference, so the activity's pages list decides the page
			 * count and order.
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
				// Pages act as their own keys because instantiateItem returns the view itself.
				return arg0 == arg1;
			}
			@Override
			public final void startUpdate(View container) {
			}
			/**
			 * Attaches the stored view to the pager and returns that same view as its key.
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
			 * Nothing is saved, so restoreState has nothing to restore.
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
			 * Satisfies View.OnClickListener with no action; it is not final, so subclasses can
			 * override it.
			 */
			@Override
			public void onClick(View view) {
			}

			// 由子类加载指定Tab的数据
			public abstract void fetchTabData(int refreshType);

			// 下拉刷新
			@Override
			public final void onRefresh() {
				// The page is reset to 1 and pull-up is reopened with BOTH before loadData runs,
				// so the fetch starts from the first page. tabIndex is passed on as refreshType.
				loadMode = 1;
				if (tabIndex == 1) {
					closedPage=1;
					closedListView.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					notClosedPage=1;
					notClosedListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				loadData(loadMode, tabIndex);
			}

			// 加载更多
			@Override
			public final void onLoadMore() {
				// The page counter is not changed here; the update methods advance it once a
				// non-empty page arrives.
				loadMode = 2;
				loadData(loadMode, tabIndex);
			}
			
		    @Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				// Guards and counters start idle on page 1 for each created activity, so the first
				// pull is never dropped.
				notClosedLoadState=IMListQuestionCommonRefreshListActivity.NotClosedLoadState.IDLE;
				closedLoadState=IMListQuestionCommonRefreshListActivity.ClosedLoadState.IDLE;
				notClosedPage = 1;
				closedPage = 1;
				setContentView(R.layout.activity_question_listview);
				
				// These must be loaded before the showEmptyState calls below, which compare
				// against initText to decide whether the spinner shows.
				initText = this.getResources().getString(R.string.list_init_text);
				emptyText = this.getResources().getString(R.string.list_empty_text);
				String networkErrorEmptyList = this.getResources().getString(R.string.network_error_empty_list);
				String networkErrorRefresh = this.getResources().getString(R.string.network_error_refresh);
				String networkErrorRetryOnTouch = this.getResources().getString(R.string.network_error_retry_on_touch);
				
				//初始化未关闭的Tab
				LayoutInflater flater = getLayoutInflater();
				// Both tab layouts are inflated with no parent, and each lookup searches only its
				// own tab, so the shared ids resolve separately.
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
	            // The pager's pages are the list views themselves, 0 not-closed and 1 closed,
	            // matching the indexes given to TabClickListener and used as refreshType.
	            pages.add(closedListView);
	            pager = (ViewPager)findViewById(R.id.vPager);
	            pager.setAdapter(new TabPagerAdapter(pages));
				pager.setCurrentItem(0);
				
				
				notClosedListView.setOnRefreshListener(this);		
				// Each list needs its own ScrollLoadListener; the local variable is reassigned for
				// the closed list below.
				ScrollLoadListener loadListener = new ScrollLoadListener(ImageLoader3.getInstance(), true, true);
				notClosedListView.setOnScrollListener(loadListener);
				notClosedListView.setEmptyView(emptyView);
				// Context menus attach to the inner ListView from getRefreshableView, not to the
				// pull-to-refresh wrapper.
				registerForContextMenu(notClosedListView.getRefreshableView());
				// 初始化已关闭Tab
				
				closedListView.setOnRefreshListener(this);

				loadListener = new ScrollLoadListener(ImageLoader3.getInstance(), true, true);
				closedListView.setOnScrollListener(loadListener);
				closedListView.setEmptyView(closedEmptyView);
				registerForContextMenu(closedListView.getRefreshableView());
				
				notClosedTab = (TextView)findViewById(R.id.im_thread_list_not_close);
				closedTab = (TextView)findViewById(R.id.im_thread_list_close);
				
				// Header clicks only switch pager pages; tabIndex, which picks the tab for refresh
				// and load-more, keeps its value.
				notClosedTab.setOnClickListener(new TabClickListener(0));
				closedTab.setOnClickListener(new TabClickListener(1));

		    }
			
		    
}
