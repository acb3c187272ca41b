/*
 * Abstract base activity that shows two pull-to-refresh lists, a not-closed list and a closed
 * list, as pages of a ViewPager, with two tab labels that switch pages. A pull-down calls
 * onRefresh and a pull-up calls onLoadMore; both pass through loadData. loadData checks the
 * network, turns away a second request of the same kind while one is marked as running, and starts
 * a worker thread with a ShortFlowRefreshRunnable. Results come back through updateNoClosedList
 * and updateClosedList, which merge rows into each tab's list, advance its page counter and bind
 * its adapter. Subclasses supply onTabSelected and loadFromNetwork.
 */
package com.ralreno.oncon.activity.connections;

import android.app.Service;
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
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.data.ShortFlowTabListData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ScrollLoadListener;
import unnamed.ShortFlowRefreshRunnable;
import unnamed.ShortFlowRefreshClickListener;
import unnamed.ShortFlowRefreshClickListener2;
import unnamed.ShortFlowItemClickListener2;
import unnamed.ShortFlowSecondItemClickListener;
import unnamed.ShortFlowTabAdapter;
import unnamed.NetworkHelper;
import unnamed.ImageLoader3;

/**
 * One instance is the refresh listener for both lists, so onRefresh and onLoadMore cannot tell
 * which list fired. They use tabIndex to choose: 1 means the closed list and any other value means
 * the not-closed list.
 */
public abstract class ShortFlowCommonRefreshListActivity extends BaseActivity implements
		android.view.View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	// 初始化显示
	protected PullToRefreshListView noClosedListView;
	protected PullToRefreshListView closedListView;
	private TextView noClosedEmptyText, closedEmptyText;
	private ProgressBar noClosedProgressBar, closedProgressBar;
	private View noClosedEmptyView, closedEmptyView;
	protected ViewPager viewPager;
	protected TextView tabNotClosed, tabClosed;
	private String initText, emptyText;
	protected int tabIndex = 0;
	/**
	 * Next page to request for each tab. A refresh resets it to 1, and the refresh result sets it
	 * to 2; each load-more result adds one. For example: refresh asks for page 1, the data arrives
	 * and the counter becomes 2, then a load-more result makes it 3.
	 */
	protected int noClosedPage = 1, closedPage = 1;

	private ArrayList<View> views = new ArrayList<View>();
	private View noClosedContentView, closedContentView;
	/**
	 * Created lazily on the first non-empty result, so both lists are null until then.
	 */
	private ArrayList<ShortFlowTabListData> closedData, noClosedData;
	private ShortFlowTabAdapter closedAdapter, noClosedAdapter;

	private volatile boolean loading = false;
	/**
	 * Separate guards for the two request kinds, shared by both tabs, so a refresh and a load-more
	 * can overlap but two requests of the same kind cannot.
	 */
	protected LoadMoreState loadMoreState = LoadMoreState.IDLE;
	protected RefreshState refreshState = RefreshState.IDLE;
	public static final int REFRESH_MODE_INIT = 0;// 初始化流程时为0
	public static final int REFRESH_MODE_REFRESH = 1;
	public static final int REFRESH_MODE_MORE = 2;
	/**
	 * Holds the kind of the most recent request, not one value per request. The update methods
	 * read it when results arrive to decide between replacing and appending.
	 */
	protected int requestMode = REFRESH_MODE_INIT;

	public enum LoadMoreState {
		LOADING, IDLE
	}

	public enum RefreshState {
		LOADING, IDLE
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshState = RefreshState.IDLE;
		loadMoreState = LoadMoreState.IDLE;
		noClosedPage = 1;
		closedPage = 1;
		setContentView(R.layout.activity_shortflow_listview);
		initText = getResources().getString(R.string.list_init_text);
		emptyText = getResources().getString(R.string.list_empty_text);
		getResources().getString(R.string.network_error_empty_list);
		getResources().getString(R.string.network_error_refresh);
		getResources().getString(R.string.network_error_retry_on_touch);

		// 初始化ViewPager
		LayoutInflater inflater = getLayoutInflater();

		noClosedContentView = inflater.inflate(
				R.layout.activity_question_common_pager_not_closed_tab, null);
		closedContentView = inflater.inflate(
				R.layout.activity_question_common_pager_closed_tab, null);
		noClosedListView = (PullToRefreshListView) noClosedContentView
				.findViewById(R.id.noclosed_pull_to_refresh_list_view);

		noClosedEmptyView = noClosedContentView
				.findViewById(R.id.pull_to_refresh_list_empty);

		noClosedEmptyText = (TextView) noClosedContentView
				.findViewById(R.id.emptyText);

		noClosedContentView.findViewById(R.id.emptyIcon);

		noClosedProgressBar = (ProgressBar) noClosedContentView
				.findViewById(R.id.progressbar);

		// Both tabs start with initText, which makes showEmptyState also show the progress bar.
		showEmptyState(initText, noClosedEmptyText, noClosedEmptyView,
				noClosedProgressBar);

		closedListView = (PullToRefreshListView) closedContentView
				.findViewById(R.id.closed_pull_to_refresh_list_view);

		closedEmptyView = closedContentView
				.findViewById(R.id.pull_to_refresh_list_empty);

		closedEmptyText = (TextView) closedContentView
				.findViewById(R.id.emptyText);

		closedContentView.findViewById(R.id.emptyIcon);

		closedProgressBar = (ProgressBar) closedContentView
				.findViewById(R.id.progressbar);

		showEmptyState(initText, closedEmptyText, closedEmptyView,
				closedProgressBar);

		// The order of this list sets the page index: 0 is the not-closed list and 1 is the closed
		// list, matching the TabClickListener indices and the meaning of tabIndex.
		views.add(noClosedListView);
		views.add(closedListView);

		// 初始化ViewPager和按钮点击事件
		viewPager = (ViewPager) this.findViewById(R.id.vPager);
		viewPager.setAdapter(new ViewPagerAdapter(views));
		viewPager.setCurrentItem(0);

		// 未关闭列表设置
		noClosedListView.setOnRefreshListener(this);
		noClosedListView.setOnScrollListener(new ScrollLoadListener(
				ImageLoader3.getInstance(), true, true));
		// The empty view is shown by the list whenever its adapter has no rows.
		noClosedListView.setEmptyView(noClosedEmptyView);
		registerForContextMenu(noClosedListView.getRefreshableView());

		// 已关闭列表设置
		closedListView.setOnRefreshListener(this);
		closedListView.setOnScrollListener(new ScrollLoadListener(
				ImageLoader3.getInstance(), true, true));
		closedListView.setEmptyView(closedEmptyView);
		registerForContextMenu(closedListView.getRefreshableView());

		tabNotClosed = (TextView) this.findViewById(R.id.im_thread_list_not_close);
		tabClosed = (TextView) this.findViewById(R.id.im_thread_list_close);
		tabNotClosed.setOnClickListener(new TabClickListener(0));
		tabClosed.setOnClickListener(new TabClickListener(1));
	}

	public abstract void onTabSelected(int position);

	/**
	 * Loads the current page of one tab; runs on the worker thread started by loadData.
	 */
	public abstract void loadFromNetwork(int index);

	/**
	 * Returns the activity's live list, not a copy. It is null until that tab has received a
	 * non-empty result.
	 */
	public static ArrayList<ShortFlowTabListData> getFirstList(ShortFlowCommonRefreshListActivity activity) {
		return activity.noClosedData;
	}

	public static ArrayList<ShortFlowTabListData> getSecondList(ShortFlowCommonRefreshListActivity activity) {
		return activity.closedData;
	}

	@Override
	public final void onRefresh() {
		// Resets the page to 1 and sets Mode.BOTH so pull-up works again after an empty result
		// switched the list to PULL_FROM_START.
		requestMode = REFRESH_MODE_REFRESH;
		if (tabIndex == 1) {
			closedPage = 1;
			closedListView.setMode(Mode.BOTH);
		} else {
			noClosedPage = 1;
			noClosedListView.setMode(Mode.BOTH);
		}

		loadData(requestMode, tabIndex);
	}

	@Override
	public final void onLoadMore() {
		// The page counter is not changed here; it advances only when the update method receives
		// rows.
		requestMode = REFRESH_MODE_MORE;
		loadData(requestMode, tabIndex);
	}

	/**
	 * 加载数据,在此进行分页显示
	 * 
	 * @param option
	 *            请求方式 1刷新 2更多
	 * @param index
	 *            选项卡索引
	 */
	protected final void loadData(int option, int index) {

		// Without a network no thread starts. The tab's empty view shows emptyText and gets a
		// click listener instead.
		if (NetworkHelper.isNetworkAvailable(getApplicationContext())) {
			// 当前在响应刷新或加载更多时，先返回
			if (option == REFRESH_MODE_MORE) {
				// A request dropped here still calls onRefreshComplete, so the indicator the user
				// just pulled stops.
				if (loadMoreState == LoadMoreState.LOADING) {
					// A dropped request still calls onRefreshComplete, so the pull indicator the user
					// just triggered does not keep spinning.
					if (index == 1) {
						closedListView.onRefreshComplete();
					} else {
						noClosedListView.onRefreshComplete();
					}
					return;
				}
				loadMoreState = LoadMoreState.LOADING;
			} else {
				if (refreshState == RefreshState.LOADING) {
					if (index == 1) {
						closedListView.onRefreshComplete();
					} else {
						noClosedListView.onRefreshComplete();
					}
					return;
				}
				refreshState = RefreshState.LOADING;
			}
			// Starts one new thread per accepted request. Only the activity and the tab index are
			// passed; the request kind is left in requestMode.
			Thread thread = new Thread(new ShortFlowRefreshRunnable(this,index));
			thread.start();
		} else {
			if (index == 1) {
				closedListView.onRefreshComplete();

				// 显示异常信息
				showEmptyState(emptyText, closedEmptyText, closedEmptyView,
						closedProgressBar);
				closedEmptyView
						.setOnClickListener(new ShortFlowRefreshClickListener(this));
			} else {
				noClosedListView.onRefreshComplete();

				// 显示异常信息
				showEmptyState(emptyText, noClosedEmptyText, noClosedEmptyView,
						noClosedProgressBar);
				noClosedEmptyView
						.setOnClickListener(new ShortFlowRefreshClickListener2(
								this));
			}
		}
	}

	/**
	 * Shows the refreshing indicator on the current tab's list, then takes the same path as a user
	 * pull through onRefresh.
	 */
	public final void refreshCurrentList() {
		if (tabIndex == 1) {
			if (closedListView != null) {
				closedListView.setRefreshing();
			}
		} else {
			if (noClosedListView != null) {
				noClosedListView.setRefreshing();
			}
		}
		onRefresh();
	}

	protected final void updateNoClosedList(ArrayList<ShortFlowTabListData> data,
			int flushFirst) {

		// An empty result with no rows already held shows the empty state. An empty result when
		// rows are held marks the end of the list: PULL_FROM_START turns off pull-up, and a
		// flushFirst of 1 also clears the held rows.
		if (data == null || data.size() == 0) {
			if (noClosedData == null || noClosedData.size() == 0) {
				showEmptyState(emptyText, noClosedEmptyText, noClosedEmptyView,
						noClosedProgressBar);
			} else {
				noClosedListView.setMode(Mode.PULL_FROM_START);
				if (flushFirst == 1 && noClosedData != null) {
					noClosedData.clear();
				}
			}
			// The first adapter is built from the empty result itself. Later calls hand it the
			// held list, which may have just been cleared.
			if (noClosedAdapter == null) {
				noClosedAdapter = new ShortFlowTabAdapter(
						ShortFlowCommonRefreshListActivity.this, data,
						"noClosed");
				noClosedListView.setAdapter(noClosedAdapter);
			} else {
				noClosedAdapter.setTabs(noClosedData);
				noClosedAdapter.notifyDataSetChanged();
			}
			return;
		}

		if (noClosedData == null) {
			noClosedData = new ArrayList<ShortFlowTabListData>();
		}
		// Refresh replaces the rows and sets the next page to 2. Load-more keeps the rows and adds
		// one to the page. In init mode the counter is left unchanged.
		if (requestMode == REFRESH_MODE_REFRESH) {
			noClosedData.clear();
			noClosedPage = 2;
		} else if (requestMode == REFRESH_MODE_MORE) {
			noClosedPage++;
		}
		noClosedData.addAll(data);
		// Hides the empty view that was shown as a placeholder since onCreate.
		noClosedEmptyView.setVisibility(View.GONE);
		noClosedListView.setVisibility(View.VISIBLE);

		// 更新列表
		if (noClosedAdapter == null) {
			noClosedAdapter = new ShortFlowTabAdapter(
					ShortFlowCommonRefreshListActivity.this, noClosedData,
					"noClosed");
			noClosedListView.setAdapter(noClosedAdapter);
		} else {
			noClosedAdapter.setTabs(noClosedData);
			noClosedAdapter.notifyDataSetChanged();
		}

		// 更新listview监听事件
		noClosedListView
				.setOnItemClickListener(new ShortFlowItemClickListener2(
						ShortFlowCommonRefreshListActivity.this));
	}

	protected final void updateClosedList(ArrayList<ShortFlowTabListData> data,
			int flushFirst) {

		// Same rules as updateNoClosedList, applied to the closed tab's list, page counter and
		// adapter.
		if (data == null || data.size() == 0) {
			if (closedData == null || closedData.size() == 0) {
				showEmptyState(emptyText, closedEmptyText, closedEmptyView,
						closedProgressBar);
			} else {
				closedListView.setMode(Mode.PULL_FROM_START);
				if (flushFirst == 1 && closedData != null) {
					closedData.clear();
				}
			}
			if (closedAdapter == null) {
				closedAdapter = new ShortFlowTabAdapter(
						ShortFlowCommonRefreshListActivity.this, data, "closed");
				closedListView.setAdapter(closedAdapter);
			} else {
				closedAdapter.setTabs(closedData);
				closedAdapter.notifyDataSetChanged();
			}
			return;
		}

		if (closedData == null) {
			closedData = new ArrayList<ShortFlowTabListData>();
		}
		// Same page arithmetic as the not-closed tab: refresh gives 2 and load-more adds one.
		if (requestMode == REFRESH_MODE_REFRESH) {
			closedData.clear();
			closedPage = 2;
		} else if (requestMode == REFRESH_MODE_MORE) {
			closedPage++;
		}
		closedData.addAll(data);

		closedEmptyView.setVisibility(View.GONE);
		closedListView.setVisibility(View.VISIBLE);

		// 更新列表
		if (closedAdapter == null) {
			closedAdapter = new ShortFlowTabAdapter(
					ShortFlowCommonRefreshListActivity.this, closedData,
					"closed");
			closedListView.setAdapter(closedAdapter);
		} else {
			closedAdapter.setTabs(closedData);
			closedAdapter.notifyDataSetChanged();
		}

		// 更新listview监听事件
		closedListView
				.setOnItemClickListener(new ShortFlowSecondItemClickListener(
						ShortFlowCommonRefreshListActivity.this));
	}

	/**
	 * The text parameter shadows nothing, but the emptyText TextView parameter shadows the field,
	 * so this.emptyText refers to the string. Null or empty text falls back to that string. The
	 * progress bar is shown only when the text equals initText. Nothing happens if the TextView is
	 * null.
	 */
	private void showEmptyState(String text, TextView emptyText,
			View emptyView, ProgressBar progressBar) {
		if (emptyText != null) {
			if (TextUtils.isEmpty(text)) {
				text = this.emptyText;
			}
			emptyText.setText(text);
			if (text.equals(initText) && progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			} else if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			emptyText.setVisibility(View.VISIBLE);
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Hides the soft keyboard for the window of v. It does nothing if the view, its context or the
	 * input manager is null.
	 */
	public void closeInputMethod(View v) {
		if (v == null || v.getContext() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Service.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 标题栏返回按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// Calls the base class first, then handles only the title bar's left control, which
		// finishes the activity.
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.common_title_TV_left: {
			finish();
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Each page is the list view itself, so isViewFromObject compares by identity. saveState
	 * returns null, so no pager state is kept.
	 */
	public final class ViewPagerAdapter extends PagerAdapter {
		private ArrayList<View> views = null;

		public ViewPagerAdapter(ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public final void destroyItem(View collection, int position, Object o) {
			((ViewPager) collection).removeView(views.get(position));
		}

		@Override
		public final void finishUpdate(View arg0) {
		}

		@Override
		public final int getCount() {
			return views.size();
		}

		@Override
		public final Object instantiateItem(View collection, int position) {
			((ViewPager) collection).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public final void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public final Parcelable saveState() {
			return null;
		}

		@Override
		public final void startUpdate(View arg0) {
		}

	}

	/**
	 * 选项卡点击事件响应类
	 */
	public final class TabClickListener implements android.view.View.OnClickListener {

		/**
		 * This field shadows the activity's tabIndex. A click only moves the pager; it neither
		 * sets the activity's tabIndex nor calls onTabSelected.
		 */
		private int tabIndex = 0;

		private ShortFlowCommonRefreshListActivity activity;

		public TabClickListener(int index) {
			activity = ShortFlowCommonRefreshListActivity.this;
			tabIndex = index;
		}

		@Override
		public final void onClick(View v) {
			// 切换到对应选项卡的页面
			activity.viewPager.setCurrentItem(tabIndex);
		}
	}

}
