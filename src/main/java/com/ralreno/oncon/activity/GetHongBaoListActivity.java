/*
 * Shows the user's red-packet list with pull-to-refresh and load-more paging, plus a summary of
 * the count and totals. onRefresh, onLoadMore and onResume set loadType and call loadData, which
 * blocks overlapping loads of the same kind and starts a background thread. requestHongBaoList
 * fetches one page, stores the totals and posts the page or a failure to HongBaoListHandler.
 * showHongBaoList merges a page into hongBaoList and advances pageIndex. Tapping an item shows a
 * dialog with its name and amount, and for type "0" items it also starts HongBaoRemover on a new
 * thread.
 */
package com.ralreno.oncon.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.data.HongBaoData;
import com.ralreno.oncon.data.HongBaoDataList;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ApiResult;
import unnamed.CenteredProgressDialog;
import unnamed.DismissDialogClickListener;
import unnamed.EmptyCallback;
import unnamed.FinishOnClickListener;
import unnamed.HongBaoAdapter;
import unnamed.HongBaoListHandler;
import unnamed.HongBaoListReloader;
import unnamed.HongBaoRemover;
import unnamed.ImageLoader3;
import unnamed.ImNotificationManager;
import unnamed.MessageSessionManager;
import unnamed.NetworkHelper;
import unnamed.QuestionApi;
import unnamed.RefreshOnClickListener;
import unnamed.ScrollLoadListener;

public class GetHongBaoListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private PullToRefreshListView listView ;
	public static PullToRefreshListView getListView(
			GetHongBaoListActivity getHongBaoListActivity) {
		return getHongBaoListActivity.listView;
	}

	/**
	 * 1 for a refresh from the first page, 2 for loading the next page; showHongBaoList reads it
	 * to choose between replacing and appending.
	 */
	public int loadType = 0;

	/**
	 * Page the next request asks for; pages start at 1 and hold pageSize items.
	 */
	public int pageIndex = 1;

	private int pageSize = 5;

	private HongBaoAdapter hongBaoAdapter;

	private ArrayList<HongBaoData> hongBaoList;

	/**
	 * Each state is LOADING from the moment loadData starts a fetch until requestHongBaoList
	 * returns, so a second request of the same kind is turned away in the meantime.
	 */
	private RefreshState refreshState = RefreshState.IDLE;

	private LoadMoreState loadMoreState = LoadMoreState.IDLE;

	private TextView countText;

	private TextView contentText;
	private TitleView titleView;
	/**
	 * Summary totals start as zero strings and are replaced by the server totals on each
	 * successful page fetch.
	 */
	private String totalMoney = "0.00";
	private String totalPayMoney = "0.00";
	private String totalGift = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodehongbao);
		refreshState = RefreshState.IDLE;
		loadMoreState = LoadMoreState.IDLE;
		hongBaoList = new ArrayList<HongBaoData>();
		loadingMessage = "";
		// emptyHint is the text shown when there is nothing to list or the network is down.
		emptyHint = "\u8fd8\u6ca1\u83b7\u5f97\u7ea2\u5305\uff0c\u8bd5\u8bd5\u53bb\u56de\u7b54\u4e2a\u95ee\u9898\u5427";
		getResources().getString(
				R.string.network_error_empty_list);
		getResources().getString(
				R.string.network_error_refresh);
		getResources().getString(
				R.string.network_error_retry_on_touch);
		titleView = (TitleView) findViewById(R.id.hongbao_title);
		titleView.setTitle("\u6211\u7684\u7ea2\u5305");
		countText = (TextView) findViewById(R.id.tv_count);
		contentText = (TextView) findViewById(R.id.tv_hongbao_context);
		listView = (PullToRefreshListView) findViewById(R.id.lv_list);
		emptyView = findViewById(R.id.pull_to_refresh_list_empty);
		emptyView = emptyView.findViewById(R.id.pull_to_refresh_list_empty);
		emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
		emptyView.findViewById(R.id.emptyIcon);
		progressBar = (ProgressBar) emptyView.findViewById(R.id.progressbar);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new ScrollLoadListener(
				ImageLoader3.getInstance(), true, true));
		listView.setEmptyView(emptyView);
		hongBaoAdapter = new HongBaoAdapter(this, hongBaoList);
		listView.setAdapter(hongBaoAdapter);
		registerForContextMenu(listView.getRefreshableView());
		titleView.setLeftClickListener(new FinishOnClickListener(this));
		// The summary is first drawn with the zero totals; refreshSummary lets other classes
		// redraw it later.
		refreshSummaryText();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The same session key is deleted from the message store and marked read in notifications
		// when the screen closes.
		MessageSessionManager.getInstance().deleteMessages("900_10");
		ImNotificationManager.getInstance().markGroupRead("900_10", "");
	}

	@Override
	public final void onRefresh() {
		// A refresh restarts at page 1 and allows pulling from both ends again.
		loadType = 1;
		pageIndex = 1;
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		loadData(loadType);
	}

	@Override
	public final void onLoadMore() {
		loadType = 2;
		loadData(loadType);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen requests the current pageIndex as a load-more; on first show
		// that is page 1.
		loadType = 2;
		loadData(loadType);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		final HongBaoData hongBaoData = hongBaoList.get(position);
		// Type "0" items are handed to HongBaoRemover on a new thread; every tap, whatever the
		// type, shows the detail dialog.
		if (hongBaoData.type.equals("0")) {
			new Thread(new HongBaoRemover(this, hongBaoData)).start();
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		HongBaoData hongBao = hongBaoList.get(position);
		View view = inflater.inflate(R.layout.chaihongbaodonghua, null);
		ImageView tv_hongbao_close = (ImageView) view
				.findViewById(R.id.tv_close);
		TextView tv_res_views = (TextView) view.findViewById(R.id.tv_res_views);
		tv_res_views.setText("\u56de\u7b54  " + hongBao.name);
		TextView tv_hong_moneys = (TextView) view
				.findViewById(R.id.tv_moneys);
		tv_hong_moneys.setText(hongBao.money);
		
		// The close icon in the inflated view dismisses this dialog through
		// DismissDialogClickListener.
		CenteredProgressDialog dialog = new CenteredProgressDialog(this, R.style.CustomProgressDialog);
		dialog.showCentered(view, 0, 0, 0, false);
		tv_hongbao_close.setOnClickListener(new DismissDialogClickListener(this,
				dialog));
	}

	/**
	 * Shows the refresh indicator and starts a page-1 reload, as if the user had pulled down.
	 */
	public final void finishRefreshing(){
		if (listView != null) {
			listView.setRefreshing();
		}
		onRefresh();
	}
	public final void loadData(int loadType) {
		// Without a network the pull indicator stops, the empty hint is shown, and tapping the
		// empty view retries through RefreshOnClickListener.
		if (NetworkHelper.isConnected(getApplicationContext())) {
			// A running load of the same kind stops the new one. A refresh and a load-more can
			// still overlap, since each has its own state.
			if (loadType == 2) {
				if (loadMoreState == LoadMoreState.LOADING) {
					listView.onRefreshComplete();
					return;
				} else {
					loadMoreState = LoadMoreState.LOADING;
				}
			} else {
				if (refreshState == RefreshState.LOADING) {
					listView.onRefreshComplete();
					return;
				} else {
					refreshState = RefreshState.LOADING;
				}
			}
			new Thread(new HongBaoListReloader(GetHongBaoListActivity.this))
					.start();
		} else {
			showToast(R.string.question_tab_fail);

			listView.onRefreshComplete();
			showEmptyHint(emptyHint, emptyText, emptyView, progressBar);
			emptyView.setOnClickListener(new RefreshOnClickListener(this));
		}
	}

	/**
	 * An empty or null page clears the items only when loadType is 1 and the list already holds
	 * items; a load-more that returns nothing keeps the current items. In both cases the empty
	 * hint is shown and the adapter is redrawn.
	 */
	public final void showHongBaoList(ArrayList<HongBaoData> hongBaoList, int loadType) {
		if (hongBaoList == null || hongBaoList.size() == 0) {
			if (this.hongBaoList == null || this.hongBaoList.size() == 0) {
				showEmptyHint(emptyHint, emptyText, emptyView, progressBar);
			} else {
				showEmptyHint(emptyHint, emptyText, emptyView, progressBar);
				if (loadType == 1) {
					if (this.hongBaoList != null) {
						this.hongBaoList.clear();
					}
				}
			}
			if (this.hongBaoAdapter == null) {
				this.hongBaoAdapter = new HongBaoAdapter(
						GetHongBaoListActivity.this, this.hongBaoList);
				this.listView.setAdapter(this.hongBaoAdapter);
			} else {
				this.hongBaoAdapter.updateData(this.hongBaoList);
				this.hongBaoAdapter.notifyDataSetChanged();
			}
			return;
		}
		if (this.hongBaoList == null) {
			this.hongBaoList = new ArrayList<HongBaoData>();
		}
		// Here the field loadType, not the parameter, picks the step. A refresh replaces the items
		// and sets pageIndex to 2; a load-more appends and increments it. Example: a refresh loads
		// page 1 and leaves pageIndex at 2, and the next load-more loads page 2 and leaves 3.
		if (this.loadType == 1) {
			this.hongBaoList.clear();
			pageIndex = 2;
		} else if (this.loadType == 2) {
			pageIndex++;
		}
		this.hongBaoList.addAll(hongBaoList);
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		if (hongBaoAdapter == null) {
			hongBaoAdapter = new HongBaoAdapter(GetHongBaoListActivity.this,this.hongBaoList);
			listView.setAdapter(this.hongBaoAdapter);
		} else {
			hongBaoAdapter.updateData(this.hongBaoList);
			this.hongBaoAdapter.notifyDataSetChanged();
		}

	}

	private String emptyHint;

	private TextView emptyText;

	private View emptyView;

	private ProgressBar progressBar;

	private String loadingMessage;

	/**
	 * Falls back to emptyHint when content is empty. The progress bar is shown only when the
	 * displayed text equals loadingMessage and is hidden otherwise.
	 */
	private void showEmptyHint(String content, TextView contentView,
			View emptyView, ProgressBar progressBar) {
		if (contentView != null) {
			String showContent = TextUtils.isEmpty(content) ? emptyHint
					: content;
			contentView.setText(showContent);
			if (showContent.equals(loadingMessage) && progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}
			contentView.setVisibility(View.VISIBLE);
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}

		}
	}

	public enum RefreshState {
		/** 刷新中 */
		LOADING,
		/** 空闲闲置状态 */
		IDLE;
	}

	public enum LoadMoreState {
		/** 加载更多中 */
		LOADING,
		/** 空闲闲置状态 */
		IDLE;
	}

	private Handler handler = new HongBaoListHandler(this);

	/**
	 * getMyGifts returns its result directly, so this blocks its caller. Both load states return
	 * to IDLE before posting. Status "0" stores the totals and posts what 1 with the page list;
	 * any other status posts what 2. Both messages carry the requested page index in arg1.
	 */
	public final void requestHongBaoList() {
		int index = pageIndex;
		ApiResult apiResult = new QuestionApi(GetHongBaoListActivity.this,
				new EmptyCallback(GetHongBaoListActivity.this))
				.getMyGifts(String.valueOf(index), String.valueOf(pageSize));
		refreshState = RefreshState.IDLE;
		loadMoreState = LoadMoreState.IDLE;
		String status = apiResult.status;
		Message msg = Message.obtain();
		if ("0".equals(status)) {
			HongBaoDataList list = (HongBaoDataList) apiResult.getData();
			msg.what = 1;
			msg.obj = list.list;
			totalMoney = list.TOTAL_MONEY;
			totalGift = list.TOTAL_GIFT;
			totalPayMoney = list.TOTAL_PAYMONEY;
			msg.arg1 = index;
			handler.sendMessage(msg);
		} else {
			msg.what = 2;
			msg.arg1 = index;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Claims one red packet by id and posts what 3 on status "0" and what 4 otherwise; like
	 * requestHongBaoList it blocks its caller.
	 */
	public final void openHongBao(String id) {
		QuestionApi api = new QuestionApi(GetHongBaoListActivity.this);
		ApiResult apiResult = api.receiveGift(id);
		String status = apiResult.status;
		Message msg = Message.obtain();
		if ("0".equals(status)) {
			msg.what = 3;
			handler.sendMessage(msg);
		} else {
			msg.what = 4;
			handler.sendMessage(msg);
		}

	}

	/**
	 * Static entry that lets other classes redraw the summary after the totals change.
	 */
	public static void refreshSummary(GetHongBaoListActivity aty) {
		aty.refreshSummaryText();

	}

	private void refreshSummaryText() {
		// The red span starts after the two-character prefix and covers only the count.
		SpannableString countss = new SpannableString("\u6536\u5230" + totalGift + "\u4e2a\u7ea2\u5305");
		countss.setSpan(new ForegroundColorSpan(Color.RED), "\u6536\u5230".length(),
				this.totalGift.length() + "\u6536\u5230".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		countText.setText(countss);
		StringBuffer buffer = new StringBuffer();
		buffer.append("\u5171").append(totalMoney).append("\u5143\uff0c\u5df2\u53d1\u653e")
				.append(totalPayMoney).append("\u5143");
		SpannableString ss = new SpannableString(buffer.toString());
		// Offsets follow the string's layout: one leading character, totalMoney, a five-character
		// literal, totalPayMoney, then one trailing character. Each amount is enlarged 2.5 times,
		// bold and red, and the character right after it is red too. Example: with both totals
		// "0.00" the spans are 1 to 5 and 5 to 6 for the first amount and 10 to 14 and 14 to 15
		// for the second.
		ss.setSpan(new RelativeSizeSpan(2.5f), 1, totalMoney.length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 1,
				totalMoney.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.RED), 1,
				totalMoney.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.RED),
				totalMoney.length() + 1, totalMoney.length() + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(2.5f),
				totalMoney.length() + 1 + 5, totalMoney.length() + 1 + 5
						+ totalPayMoney.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
				totalMoney.length() + 1 + 5, totalMoney.length() + 1 + 5
						+ totalPayMoney.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.RED),
				totalMoney.length() + 1 + 5, totalMoney.length() + 1 + 5
						+ totalPayMoney.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.RED), totalMoney.length() + 1
				+ 5 + totalPayMoney.length(), totalMoney.length() + 1 + 5
				+ totalPayMoney.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentText.setText(ss);
	}
}
