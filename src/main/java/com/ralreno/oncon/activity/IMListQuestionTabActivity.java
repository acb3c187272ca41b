/*
 * A two-tab question list (tab 0 and tab 1) with paged loading and a per-account disk cache of the
 * first page. onCreate shows tab 0 from cache, onResume resets the current tab to page 1 and calls
 * loadData, and fetchTabData runs the question request, refreshes the cache and posts the result.
 * Every result reaches the screen through RefreshHandler, which stops the current tab's spinner
 * and passes the list with a page number to updateNotClosedList or updateClosedList. Session
 * changes from MessageSessionManager, registered in onCreate and removed in onDestroy, jump back
 * to tab 0 and reload it.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.ralreno.oncon.activity.connections.IMListQuestionCommonRefreshListActivity;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ImlistQuestionTabCacheListData;
import com.ralreno.oncon.data.ImlistQuestionTabListData;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ApiResult;
import unnamed.MessageSessionManager;
import unnamed.QuestionApi;
import unnamed.StringUtils2;

public class IMListQuestionTabActivity extends IMListQuestionCommonRefreshListActivity
		implements PullToRefreshBase.OnRefreshListener<ListView>, MessageSessionManager.SessionChangeListener {

	private RefreshHandler messageHandler = new RefreshHandler(this);

	/** 缓存key前缀 */
	public static String cacheKeyPrefix = "imlistquestiontab" + AccountData.getInstance().getBindphonenumber();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cacheKeyPrefix = "imlistquestiontab" + AccountData.getInstance().getBindphonenumber();
		tabIndex = 0;
		loadCacheData(tabIndex);
		notClosedTab.setSelected(true);
		closedTab.setSelected(false);
		MessageSessionManager.getInstance().addChangeListener(this);
		pager.setOnPageChangeListener(new PageListener());
	}

	@Override
	public void onClick(View view) {
		// 问题会话: the chats of the questions, open and closed
		if (view.getId() == R.id.question_sessions) {
			startActivity(new Intent(this, QuestionPagerActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (tabIndex == 1) {
			// Only the current tab's page counter is reset; the other tab keeps its page until it
			// is selected.
			closedPage = 1;
		} else {
			notClosedPage = 1;
		}
		loadMode = 1;
		loadData(loadMode, tabIndex);
	}

	/** 加载缓存数据 */
	private void loadCacheData(int queryType) {
		// The key ends in the tab and that tab's current page, such as prefix + "_0_1";
		// fetchTabData writes only keys ending in "_1".
		int queryTypeNo;
		if (queryType == 1) {
			queryTypeNo = closedPage;
		} else {
			queryTypeNo = notClosedPage;
		}
		// 查询数据
		String key = cacheKeyPrefix + "_" + queryType + "_" + queryTypeNo;
		ImlistQuestionTabCacheListData cacheData = (ImlistQuestionTabCacheListData) StringUtils2
				.readObject(key, MyApplication.getInstance());

		// 从缓存数据启动
		if (cacheData != null) {
			ArrayList<ImlistQuestionTabListData> connectionsList = cacheData
					.getConnectionsList();
			if (connectionsList != null && connectionsList.size() > 0) {
				// 发消息通知启动
				Message message = Message.obtain();
				// Codes 1 and 3 carry a list for tab 0 and tab 1, codes 2 and 4 mean an empty tab;
				// arg1 carries the page used in the key.
				if (queryType == 1) {
					Log.d("com.ralreno.yiwen_expert", "initCacheData     key==" + key + "   connectionsList.size()==" + connectionsList.size());
					message.what = 3;
				} else {
					message.what = 1;
				}
				message.obj = connectionsList;
				message.arg1 = queryTypeNo;
				messageHandler.sendMessage(message);
			} else {
				// 发消息通知启动
				Message message = Message.obtain();
				if (queryType == 1) {
					message.what = 4;
				} else {
					message.what = 2;
				}
				message.arg1 = queryTypeNo;
				messageHandler.sendMessage(message);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (MessageSessionManager.isInstanceCreated()) {
			MessageSessionManager.getInstance().removeChangeListener(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public final void fetchTabData(int queryType) {

		int queryTypeNo;
		if (queryType == 1) {
			queryTypeNo = closedPage;
		} else {
			queryTypeNo = notClosedPage;
		}
		QuestionApi questionapi = new QuestionApi(this);
		ApiResult result = questionapi.getQuestionListWithTag(
				String.valueOf(queryTypeNo), "20", String.valueOf(queryType));
		// Both load states go back to IDLE after any response, before its status is checked.
		notClosedLoadState = NotClosedLoadState.IDLE;
		closedLoadState = ClosedLoadState.IDLE;
		// Status "0" means success; any other status posts an empty code with arg1 left at 0,
		// which the handler reads as page 1.
		if ("0".equals(result.status)) {
			ArrayList<ImlistQuestionTabListData> list = (ArrayList<ImlistQuestionTabListData>) result
					.getData();
			if (list != null && list.size() > 0) {
				// 设置缓存数据
				// 有数据则缓存
				ImlistQuestionTabCacheListData cache = new ImlistQuestionTabCacheListData();
				// Only the first page is cached, so loading more keeps the first-page cache.
				String key = cacheKeyPrefix + "_" + queryType + "_" + 1;
				cache.setCacheKey(key);
				cache.setConnectionsList(list);
				// A non-empty result replaces the cache only for page 1; later pages are shown but
				// not saved.
				if (queryTypeNo == 1)
					StringUtils2.saveObject(cache, key, MyApplication.getInstance());

				Message message = Message.obtain();
				if (queryType == 1) {
					message.what = 3;
				} else {
					message.what = 1;
				}
				message.obj = list;
				message.arg1 = queryTypeNo;
				this.messageHandler.sendMessage(message);
			} else {

				// An empty successful result deletes the tab's page-1 cache, so loadCacheData
				// finds no object for it afterwards.
				StringUtils2.deleteFile(cacheKeyPrefix + "_" + queryType + "_" + 1,
						MyApplication.getInstance());

				Message message = Message.obtain();
				if (queryType == 1) {
					message.what = 4;
				} else {
					message.what = 2;
				}
				message.arg1 = queryTypeNo;
				this.messageHandler.sendMessage(message);
			}
		} else {
			Message message = Message.obtain();
			if (queryType == 1) {
				message.what = 4;
			} else {
				message.what = 2;
			}
			this.messageHandler.sendMessage(message);
		}
	}

	class RefreshHandler extends Handler {

		private WeakReference<IMListQuestionTabActivity> activityReference;
		private IMListQuestionTabActivity activity = IMListQuestionTabActivity.this;

		RefreshHandler(IMListQuestionTabActivity context) {
			activityReference = new WeakReference<IMListQuestionTabActivity>(
					context);
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);
			IMListQuestionTabActivity activity = activityReference.get();
			// The spinner of the tab shown is stopped first, whatever the code.
			if (this.activity.tabIndex == 1) {
				activity.closedListView.onRefreshComplete();
			} else {
				activity.notClosedListView.onRefreshComplete();
			}
			int pageIndex = 1;
			switch (msg.what) {

			case 1:
				pageIndex = msg.arg1;
				// An arg1 of 0 is read as page 1, as on the failure path of fetchTabData.
				if (pageIndex == 0) {
					pageIndex = 1;
				}
				activity.updateNotClosedList((ArrayList<ImlistQuestionTabListData>) msg.obj,
						pageIndex);
				break;

			case 2:
				pageIndex = msg.arg1;
				if (pageIndex == 0) {
					pageIndex = 1;
				}
				activity.updateNotClosedList(new ArrayList<ImlistQuestionTabListData>(),
						pageIndex);
				break;
			case 3:
				pageIndex = msg.arg1;
				if (pageIndex == 0) {
					pageIndex = 1;
				}
				activity.updateClosedList((ArrayList<ImlistQuestionTabListData>) msg.obj,
						pageIndex);
				break;
			case 4:
				pageIndex = msg.arg1;
				if (pageIndex == 0) {
					pageIndex = 1;
				}
				activity.updateClosedList(new ArrayList<ImlistQuestionTabListData>(),
						pageIndex);
				break;
			case 5:
				// Code 5 always returns to tab 0: it moves the pager, shows the cached page and
				// reloads page 1 through loadData.
				this.activity.tabIndex = 0;
				if (this.activity.pager != null) {
					this.activity.pager.setCurrentItem(0);
				}
				if (this.activity.tabIndex == 0) {
					this.activity.closedTab.setSelected(false);
					this.activity.notClosedTab.setSelected(true);
					this.activity.loadMode = 1;
					loadCacheData(this.activity.tabIndex);
					this.activity.notClosedPage = 1;
					loadData(this.activity.loadMode,
							this.activity.tabIndex);
				} else if (this.activity.tabIndex == 1) {
					this.activity.closedTab.setSelected(true);
					this.activity.notClosedTab.setSelected(false);
					this.activity.loadMode = 1;
					loadCacheData(this.activity.tabIndex);
					this.activity.closedPage = 1;
					loadData(this.activity.loadMode,
							this.activity.tabIndex);
				}
				break;
			}
		}
	}

	@Override
	public final void onSessionChanged(String sessionUin) {
		// Routed through the handler so the tab switch and reload run on the handler's thread
		// instead of in the caller.
		messageHandler.sendEmptyMessage(5);
	}

	public final class PageListener implements ViewPager.OnPageChangeListener {
		private IMListQuestionTabActivity activity = IMListQuestionTabActivity.this;

		public final void onPageScrollStateChanged(int arg0) {
		}

		public final void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Each selection sets tabIndex, shows the cached page for that tab's current counter,
		 * resets the counter to 1 and reloads; positions other than 0 and 1 are ignored.
		 */
		public final void onPageSelected(int position) {

			switch (position) {
			case 0:
				this.activity.tabIndex = 0;
				this.activity.closedTab.setSelected(false);
				this.activity.notClosedTab.setSelected(true);
				this.activity.loadMode = 1;
				loadCacheData(this.activity.tabIndex);
				this.activity.notClosedPage = 1;
				loadData(this.activity.loadMode, this.activity.tabIndex);
				break;
			case 1:
				this.activity.tabIndex = 1;
				this.activity.closedTab.setSelected(true);
				this.activity.notClosedTab.setSelected(false);
				this.activity.loadMode = 1;
				loadCacheData(this.activity.tabIndex);
				this.activity.closedPage = 1;
				loadData(this.activity.loadMode, this.activity.tabIndex);
				break;
			default:
				break;
			}
		}

	}
}
