/*
 * A two-page expert list screen (tab 0 and tab 1) that fills each page from a locally saved cache
 * object. loadCacheData reads the cache for a tab and posts a message to RefreshHandler, which
 * stops the pull-to-refresh spinner of the current tab and hands the list, or an empty list, to
 * the base class's update method for that tab. The same reload runs on creation, on page selection
 * through PageListener and on session changes from MessageSessionManager, whose listener is added
 * in onCreate and removed in onDestroy.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.ralreno.oncon.activity.connections.IMListFindExpertCommonRefreshListActivity;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.ImlistFindExpertTabCacheListData;
import com.ralreno.oncon.data.ImlistFindExpertTabListData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.DelayedMessageSync;
import unnamed.EmptyXmppListener;
import unnamed.ImManager;
import unnamed.MessageSessionManager;
import unnamed.StringUtils2;

public class IMListFindExpertTabActivity extends IMListFindExpertCommonRefreshListActivity
		implements PullToRefreshBase.OnRefreshListener<ListView>, SIXmppConnectionListener,
		MessageSessionManager.SessionChangeListener {

	private RefreshHandler messageHandler = new RefreshHandler(this);

	/** 缓存key前缀 */
	public static String cacheKeyPrefix = "imlistexperttab";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The tab must be set before the cache load because the handler uses tabIndex to pick
		// which list to stop refreshing.
		tabIndex = 0;
		loadCacheData(tabIndex);
		notClosedTab.setSelected(true);
		closedTab.setSelected(false);
		/* 获取专家列表 */
		loadMode = 1;
		stopRefreshing(tabIndex);
		MessageSessionManager.getInstance().addChangeListener(this);
		pager.setOnPageChangeListener(new PageListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** 加载缓存数据 */
	private void loadCacheData(int queryType) {
		// 查询数据
		String key = cacheKeyPrefix + "_" + queryType;
		// The key is the prefix, an underscore and the tab, such as "imlistexperttab_1"; when no
		// object is stored a new cache object is used, so a message is still posted either way.
		Object obj = StringUtils2.readObject(key, MyApplication.getInstance());
		ImlistFindExpertTabCacheListData cacheData = null;
		if (obj == null) {
			cacheData = new ImlistFindExpertTabCacheListData();
		} else {
			cacheData = (ImlistFindExpertTabCacheListData) obj;
		}

		// 从缓存数据启动
		if (cacheData != null) {
			ArrayList<ImlistFindExpertTabListData> connectionsList = cacheData.getConnectionsList();
			if (connectionsList != null && connectionsList.size() > 0) {
				// 发消息通知启动
				Message message = Message.obtain();
				// Codes 1 and 3 carry a list for tab 0 and tab 1, codes 2 and 4 mean an empty tab
				// 0 and tab 1; arg1 is always 1, the first page.
				if (queryType == 1) {
					message.what = 3;
				} else {
					message.what = 1;
				}
				message.obj = connectionsList;
				message.arg1 = 1;
				messageHandler.sendMessage(message);
			} else {
				// 发消息通知启动
				Message message = Message.obtain();
				if (queryType == 1) {
					message.what = 4;
				} else {
					message.what = 2;
				}
				message.arg1 = 1;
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

	class RefreshHandler extends Handler {

		private WeakReference<IMListFindExpertTabActivity> activityReference;
		/**
		 * The weak reference is used for the list updates, while the direct outer reference is
		 * used for tabIndex and the tab views.
		 */
		private IMListFindExpertTabActivity activity = IMListFindExpertTabActivity.this;

		RefreshHandler(IMListFindExpertTabActivity context) {
			activityReference = new WeakReference<IMListFindExpertTabActivity>(context);
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);
			IMListFindExpertTabActivity activity = activityReference.get();
			// The spinner of the tab currently shown is stopped before any code is handled,
			// including codes 5 and 6.
			if (this.activity.tabIndex == 1) {
				activity.closedListView.onRefreshComplete();
			} else {
				activity.notClosedListView.onRefreshComplete();
			}
			int pageIndex = 1;
			switch (msg.what) {

			case 1:
				pageIndex = msg.arg1;
				// An arg1 of 0 is read as page 1, so a message with no page still updates the
				// first page.
				if (pageIndex == 0) {
					pageIndex = 1;
				}
				activity.updateNotClosedList((ArrayList<ImlistFindExpertTabListData>) msg.obj, pageIndex);
				break;

			case 2:
				pageIndex = msg.arg1;
				if (pageIndex == 0) {
					pageIndex = 1;
				}
				activity.updateNotClosedList(new ArrayList<ImlistFindExpertTabListData>(), pageIndex);
				break;
			case 3:
				pageIndex = msg.arg1;
				if (pageIndex == 0) {
					pageIndex = 1;
				}
				activity.updateClosedList((ArrayList<ImlistFindExpertTabListData>) msg.obj, pageIndex);
				break;
			case 4:
				pageIndex = msg.arg1;
				if (pageIndex == 0) {
					pageIndex = 1;
				}
				activity.updateClosedList(new ArrayList<ImlistFindExpertTabListData>(), pageIndex);
				break;
			case 5:
				// Code 5 reloads the current tab from cache without changing tabs; a tabIndex
				// other than 0 or 1 does nothing.
				if (this.activity.tabIndex == 0) {
					this.activity.closedTab.setSelected(false);
					this.activity.notClosedTab.setSelected(true);
					this.activity.loadMode = 1;
					loadCacheData(this.activity.tabIndex);
					/* 获取专家列表 */
					stopRefreshing(this.activity.tabIndex);
				} else if (this.activity.tabIndex == 1) {
					this.activity.closedTab.setSelected(true);
					this.activity.notClosedTab.setSelected(false);
					this.activity.loadMode = 1;
					loadCacheData(this.activity.tabIndex);
					/* 获取专家列表 */
					stopRefreshing(this.activity.tabIndex);
				}
				break;
			case 6:
				// only connection status 0 starts the background sync
				switch (ImManager.getInstance().connection.getConnectionStatus()) {
				case 0:
					// The sync runs on its own thread so the handler's main-thread work is not
					// held up.
					new Thread(new DelayedMessageSync(new EmptyXmppListener(IMListFindExpertTabActivity.this)))
							.start();
					break;
				default:
					break;
				}
				break;
			}
		}
	}

	@Override
	public void loginStatusChanged(int status) {
	}

	@Override
	public final void onSessionChanged(String sessionUin) {
		// Routed through the handler so the reload runs on the handler's thread instead of in the
		// caller.
		messageHandler.sendEmptyMessage(5);
	}

	public final class PageListener implements ViewPager.OnPageChangeListener {
		private IMListFindExpertTabActivity activity = IMListFindExpertTabActivity.this;

		public final void onPageScrollStateChanged(int arg0) {
		}

		public final void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Selecting a page sets tabIndex first, since loadCacheData and the handler's spinner step
		 * both read it; positions other than 0 and 1 are ignored.
		 */
		public final void onPageSelected(int position) {

			switch (position) {
			case 0:
				this.activity.tabIndex = 0;
				this.activity.closedTab.setSelected(false);
				this.activity.notClosedTab.setSelected(true);
				this.activity.loadMode = 1;
				loadCacheData(this.activity.tabIndex);
				/* 获取专家列表 */
				stopRefreshing(this.activity.tabIndex);
				break;
			case 1:
				this.activity.tabIndex = 1;
				this.activity.closedTab.setSelected(true);
				this.activity.notClosedTab.setSelected(false);
				this.activity.loadMode = 1;
				loadCacheData(this.activity.tabIndex);
				/* 获取专家列表 */
				stopRefreshing(this.activity.tabIndex);
				break;
			default:
				break;
			}
		}

	}
}
