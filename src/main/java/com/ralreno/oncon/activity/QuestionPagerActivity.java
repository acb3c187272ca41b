/*
 * Shows the user's question sessions in two swipeable tabs, not closed and closed, each backed by
 * its own IMListView inside a ViewPager. Tab button taps and page swipes keep closedTabSelected
 * and the button highlight in step. Both post message 6 to handler30, as do the IM send, session
 * and group callbacks that onCreate registers once the login check passes. The filtering happens
 * in loadNotClosedThreads and loadClosedThreads, which rebuild the shared threadIds and threadMap
 * from MessageSessionManager; public static wrappers and accessors let helper classes reach them
 * and the lists and adapters. An item click maps its row back through threadIds and threadMap to
 * open the matching message screen.
 */
package com.ralreno.oncon.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.app.im.ui.IMBatchMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMListView;
import com.ralreno.oncon.app.im.ui.IMSysMessageListActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ChatSession;
import unnamed.ContactNameResolver;
import unnamed.ContextMenuRunnable;
import unnamed.DataChangeListener;
import unnamed.ImManager;
import unnamed.MessageSessionManager;
import unnamed.ThreadListAdapter;
import unnamed.QuestionPagerHandler;
import unnamed.QuestionPagerLoadMoreListener;
import unnamed.QuestionPagerRefreshListener;
import unnamed.TimeZoneReceiver;

/**
 * 多列表的聊天窗口.
 */
public class QuestionPagerActivity extends BaseActivity implements
		View.OnCreateContextMenuListener, AdapterView.OnItemClickListener, SIXmppGroupManagerListener, SIXmppSendMessageListener, MessageSessionManager.SessionChangeListener, DataChangeListener {
	public static enum TabType {
		NOTCLOSE,
		CLOSE
	}
	
	/**
	 * Set only in PageChangeListener.onPageSelected, so it stays null until the user first changes
	 * page.
	 */
	TabType currentTab;

	private ViewPager viewPager;// viewpager容器
	private View notClosedPage; // 未关单标签页面
	private View closedPage; // 已关单标签页面
	private TextView notClosedTabView; // 未关单按钮
	private TextView closedTabView; // 已关单按钮
	private boolean closedTabSelected; // 当前是否是已关单标签
	private IMListView notClosedList; // 未关单列表
	private IMListView closedList; // 已关单列表
	/**
	 * Holds the two list views themselves, with the not-closed list at index 0 and the closed list
	 * at index 1; these indices are the ones TabClickListener and onPageSelected switch on.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>(); // 列表集合
	private int currentPage = 0;
	/**
	 * threadIds and threadMap are shared by both tabs and hold whatever the most recent
	 * loadNotClosedThreads or loadClosedThreads call produced, with threadIds in session order.
	 */
	private ArrayList<String> threadIds = new ArrayList<String>();
	private HashMap<String, ChatSession> threadMap = new HashMap<String, ChatSession>();//key：会话id
	private ThreadListAdapter notClosedAdapter;
	private ThreadListAdapter closedAdapter;
	
	/**
	 * Incremented on every context menu build, so each menu gets a fresh group id while the delete
	 * item keeps item id 0.
	 */
	private int menuGroupId = 0; // 上下文菜单的groupId
	
	private LinearLayout tipsLayout;
	private TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_pager);
		notClosedTabView = (TextView) this.findViewById(R.id.text1);
		closedTabView = (TextView) this.findViewById(R.id.text2);
		
		// The index passed here is the ViewPager page to show: 0 for not closed, 1 for closed.
		notClosedTabView.setOnClickListener(new TabClickListener(0));
		closedTabView.setOnClickListener(new TabClickListener(1));
		
		viewPager = (ViewPager) findViewById(R.id.vPager);
		tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
		emptyText = (TextView) findViewById(R.id.emptyText);
		
		LayoutInflater inflater = getLayoutInflater();
		
		notClosedPage = inflater.inflate(R.layout.activity_question_pager_not_closed_tab, null);
		closedPage = inflater.inflate(R.layout.activity_question_pager_closed_tab, null);

	    notClosedList =(IMListView) notClosedPage.findViewById(R.id.im_thread_list_not_closed);
	    closedList =(IMListView) closedPage.findViewById(R.id.im_thread_list_closed);
	    
	    // The order of these adds fixes the page order, which must match the tab indices used
	    // above.
	    pageViews.add(notClosedList);
		pageViews.add(closedList);
		
		ThreadPagerAdapter pagerAdapter = new ThreadPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		// Posted before the login check below, so it is queued even when the activity is about to
		// finish and open LoginActivity.
		handler30.sendEmptyMessage(2);
		
		notClosedList.setOnItemClickListener(this);
		closedList.setOnItemClickListener(this);
		closedList.setOnCreateContextMenuListener(this);
		// The closed list gets a refresh listener and the not-closed list a load-more listener,
		// each bound to this activity.
		closedList.setRefreshListener(new QuestionPagerRefreshListener(this));
		notClosedList.setRefreshListener(new QuestionPagerLoadMoreListener(this));
		closedList.setClickable(true);
		notClosedList.setClickable(true);
		// With no stored username the activity hands off to LoginActivity and finishes, and none
		// of the listeners or the receiver below are registered; onDestroy copes with that case.
		if (TextUtils.isEmpty(AccountData.getInstance().getUsername())) {
			Intent i = new Intent(QuestionPagerActivity.this, LoginActivity.class);
			startActivity(i);
			finish();
		}else{
			MessageSessionManager.getInstance().addChangeListener(this);
			ImManager.getInstance().connection.addSendMessageListener(this);
			MyApplication.getInstance().addListener("LISTENER_CONTACT_PHOTO_UPLOAD", QuestionPagerActivity.this);
			ImManager.getInstance().connection.getGroupChatManager().addGroupManagerListener(this);
			IntentFilter timezoneFilter = new IntentFilter("android.intent.action.TIMEZONE_CHANGED");
			QuestionPagerActivity.this.registerReceiver(timeZoneReceiver, timezoneFilter);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first two entries of this list decide which tab button is highlighted; an empty or
		// null list falls back to the not-closed tab.
		ArrayList<Integer> list = IMDataDB.getInstance().queryAllQuestionThreadsState();
		int firstQuestState = 0;
		int secondQuestState = 0;
		if(list != null && list.size() > 0){
			firstQuestState = list.get(0);
			secondQuestState = list.get(1);
			// For example, states [0, 3] select the closed tab, while [2, 0] or [0, 0] keep the
			// not-closed tab. Only the flag and highlight change here; the pager page is not
			// moved.
			closedTabSelected = (firstQuestState == 0 && secondQuestState != 0);
			if(!closedTabSelected){
				closedTabView.setSelected(false);
				notClosedTabView.setSelected(true);
			} else {
				closedTabView.setSelected(true);
				notClosedTabView.setSelected(false);
			}
		} else {
			notClosedTabView.setSelected(true);
			closedTabView.setSelected(false);
		}
		
		Intent intent = new Intent("ONCON_IM_RECVNEWMSG");
		MyApplication.getInstance().sendBroadcast(intent);
		
		// Messages 4 and then 6 are queued on every resume, in that order.
		handler30.sendEmptyMessage(4);
		
		handler30.sendEmptyMessage(6);
	}
	

	@Override
	protected void onDestroy() {
		// Each removal is guarded so that destroying the activity does not create ImManager or
		// MessageSessionManager instances just to unregister.
		if(ImManager.hasInstance()) {
			ImManager.getInstance().connection.getGroupChatManager().removeGroupManagerListener(this);
			ImManager.getInstance().connection.removeSendMessageListener(this);
		}
		if (MessageSessionManager.isInstanceCreated()) {
			MessageSessionManager.getInstance().removeChangeListener(this);
		}
		MyApplication.getInstance().removeListener("LISTENER_CONTACT_PHOTO_UPLOAD", QuestionPagerActivity.this);
		MyApplication.getInstance().removeListener("LISTENER_PUBLIC_ACCOUNT_SYN", QuestionPagerActivity.this);
		MyApplication.getInstance().removeListener("LISTENER_FC_NOTI", QuestionPagerActivity.this);
		super.onDestroy();
		if (timeZoneReceiver != null) {
			try {
				this.unregisterReceiver(timeZoneReceiver);
			} catch (IllegalArgumentException e) {
				// 未登录时接收器没有注册
			}
		}
	}

	/**
	 * 时区改变时的广播接收器
	 */
	private BroadcastReceiver timeZoneReceiver = new TimeZoneReceiver(
			QuestionPagerActivity.this);

	/**
	 * 标签按钮的点击事件，切换标签页.
	 */
	public final class TabClickListener implements View.OnClickListener {
		private QuestionPagerActivity activity = QuestionPagerActivity.this;
		private int tabIndex = 0;

		public TabClickListener(int index) {
			this.tabIndex = index;
		}

		/**
		 * When the chosen page differs from the current one, ViewPager also calls onPageSelected,
		 * which repeats these updates and posts message 6 again.
		 */
		public final void onClick(View v) {
			activity.viewPager.setCurrentItem(tabIndex);
			if (tabIndex == 0) {
				activity.closedTabSelected = false;
				activity.notClosedTabView.setSelected(true);
				activity.closedTabView.setSelected(false);
			} else {
				activity.closedTabSelected = true;
				activity.notClosedTabView.setSelected(false);
				activity.closedTabView.setSelected(true);
			}
			getHandler(activity).sendEmptyMessage(6);
		}
	}
	
	/**
	 * 标签切换事件，与单击按钮一致.
	 */
	public final class PageChangeListener implements ViewPager.OnPageChangeListener {
		private QuestionPagerActivity activity = QuestionPagerActivity.this;

		public PageChangeListener() {
		}

		public final void onPageScrollStateChanged(int state) {
		}

		public final void onPageScrolled(int index, float offset, int offsetPixels) {
		}

		/**
		 * Swiping updates currentTab, the flag and the highlight the same way a tab tap does, then
		 * posts message 6.
		 */
		public final void onPageSelected(int index) {
			switch (index) {
			case 0:
				currentTab = TabType.NOTCLOSE;
				activity.closedTabSelected = false;
				activity.notClosedTabView.setSelected(true);
				activity.closedTabView.setSelected(false);
				getHandler(activity).sendEmptyMessage(6);
				break;
			case 1:
				currentTab = TabType.CLOSE;
				activity.closedTabSelected = true;
				activity.notClosedTabView.setSelected(false);
				activity.closedTabView.setSelected(true);
				getHandler(activity).sendEmptyMessage(6);
				break;
			}
		}
	}
	
	/**
	 * 标签页面的适配器.
	 */
	public final class ThreadPagerAdapter extends PagerAdapter {

		/**
		 * The adapter shares the activity's pageViews list rather than copying it, so getCount
		 * follows that list's size.
		 */
		private ArrayList<View> views;

		public ThreadPagerAdapter(ArrayList<View> views) {
			this.views = views;
		}

		public final void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		public final void finishUpdate(View container) {
		}

		public final int getCount() {
			return views.size();
		}

		/**
		 * Each page's key object is its view itself, which is why isViewFromObject below can
		 * compare by identity.
		 */
		public final Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		public final boolean isViewFromObject(View view, Object object) {
			return view == (object);
		}

		public final void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returning null means the pager saves no adapter state across configuration changes.
		 */
		public final Parcelable saveState() {
			return null;
		}

		public final void startUpdate(View container) {
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both lists share this handler, and the list's view id decides which tab the click came
		// from.
		switch(parent.getId()){
			case R.id.im_thread_list_closed:
				TabType type = TabType.CLOSE;
				// The row position is shifted down by one before indexing threadIds, so row 1
				// opens threadIds[0].
				position = position - 1;
                if(threadMap != null) {
                	// Rows map to session ids through threadIds and then to the ChatSession
                	// through threadMap; a missing session simply does nothing.
                	ChatSession thread = threadMap.get(threadIds.get(position));
					if (thread != null) {
						switch (thread.getType()) {
						case P2P:
							// 从这里进入小助手会话
							if (ContactNameResolver.assistantId.equals(thread.getId())) {
								Intent intent = new Intent(this, IMSysMessageListActivity.class);
								intent.putExtra("data", thread.getId());
								startActivity(intent);
								break;
							} 
							// Any other P2P session opens the same screen as a group, with the
							// session id as "data" and its order value as "questionId".
							Intent intent = new Intent(this, IMGroupMessageListActivity.class);
							intent.putExtra("data", thread.getId());
							intent.putExtra("questionId", thread.getOrder());
							startActivity(intent);
							break;
						case GROUP:
							Intent intent1 = new Intent(this, IMGroupMessageListActivity.class);
							intent1.putExtra("data", thread.getId());
							intent1.putExtra("questionId", thread.getOrder());
							startActivity(intent1);
							break;
						// Batch sessions are opened with the session id only and no "questionId".
						case BATCH:
							Intent intent2 = new Intent(this, IMBatchMessageListActivity.class);
							intent2.putExtra("data", thread.getId());
							startActivity(intent2);
							break;
						}
                	}
                }
				
				break;
			case R.id.im_thread_list_not_closed:
				type = TabType.NOTCLOSE;
				position = position - 1;
                if(threadMap != null) {
                	ChatSession thread = threadMap.get(threadIds.get(position));
					if (thread != null) {
						switch (thread.getType()) {
						case P2P:
							// 从这里进入小助手会话
							if (ContactNameResolver.assistantId.equals(thread
									.getId())) {
								Intent intent = new Intent(this, IMSysMessageListActivity.class);
								intent.putExtra("data", thread.getId());
								startActivity(intent);
								break;
							}
							Intent intent = new Intent(this, IMGroupMessageListActivity.class);
							intent.putExtra("data", thread.getId());
							intent.putExtra("questionId", thread.getOrder());
							startActivity(intent);
							
							break;
						case GROUP:
							Intent intent1 = new Intent(this, IMGroupMessageListActivity.class);
							intent1.putExtra("data", thread.getId());
							intent1.putExtra("questionId", thread.getOrder());
							startActivity(intent1);
							break;
						case BATCH:
							Intent intent2 = new Intent(this, IMBatchMessageListActivity.class);
							intent2.putExtra("data", thread.getId());
							startActivity(intent2);
							break;
						}
                	}
                }
				break;
			default:
				
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Only the closed list is registered for context menus, so the delete entry appears only
		// on closed questions.
		menu.add(menuGroupId++, 0, 0, getString(R.string.delete));
	}
	
	// 在新线程中执行删除
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// Item id 0 is the delete entry added in onCreateContextMenu; other ids fall through
			// to the default handling.
			new Thread(new ContextMenuRunnable(this, item)).start();
			return true;
		}
		return super.onContextItemSelected(item);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler30 = new QuestionPagerHandler(this);

	/**
	 * Lets helper classes that receive only the activity post messages to its private handler.
	 */
	public static Handler getHandler(QuestionPagerActivity activity) {
		return activity.handler30;
	}

	@Override
	public void statusChanged(SIXmppMessage xmppMessage) {
		// Refreshes only for outgoing messages whose status has actually changed. For example, a
		// sent message leaving STATUS_ERROR triggers message 6, while a received message or an
		// unchanged status is ignored.
		if (xmppMessage.getStatus() != null
				&& xmppMessage.getStatus().ordinal() != xmppMessage
						.getOldStatus().ordinal()
				&& xmppMessage.getSourceType() != null
				&& xmppMessage.getSourceType().ordinal() == SIXmppMessage.SourceType.SEND_MESSAGE
						.ordinal()) {
			// Of those, only transitions out of the draft or error states post a refresh.
			if (xmppMessage.getOldStatus().ordinal() == SIXmppMessage.SendStatus.STATUS_DRAFT
					.ordinal()
					|| xmppMessage.getOldStatus().ordinal() == SIXmppMessage.SendStatus.STATUS_ERROR
							.ordinal()) {
				Log.e("com.ralreno.yiwen_expert", "statusChanged:" + xmppMessage.getId());
				handler30.sendEmptyMessage(6);
			}
		}
	}

	@Override
	public void statusChanged(ArrayList<SIXmppMessage> xmppMessages) {
	}

	@Override
	public final void onSessionChanged(String sessionId) {
		// Any change to a session reloads the list through message 6, whatever the session id.
		Log.e("com.ralreno.yiwen_expert", "onDataChanged:" + sessionId);
		handler30.sendEmptyMessage(6);
	}
	
	@Override
	public void joinNewGroup(SIXmppGroupInfo groupInfo) {
	}

	@Override
	public void joinMember(String jidString, ArrayList<String> array) {
	}

	@Override
	public void removeMember(String jidString, String idString) {
		// Member removal, leaving a group, a renamed group and a member query all post message 6;
		// joins and role changes are ignored.
		Log.e("com.ralreno.yiwen_expert", "removeMember:" + jidString);
		handler30.sendEmptyMessage(6);
	}

	@Override
	public void leaveGroup(String jidString, String nickString) {
		Log.e("com.ralreno.yiwen_expert", "leaveGroup:" + jidString);
		handler30.sendEmptyMessage(6);
	}

	@Override
	public void updGroupName(String jidString, String idString) {
		Log.e("com.ralreno.yiwen_expert", "updGroupName:" + jidString);
		handler30.sendEmptyMessage(6);
	}

	@Override
	public void updRoleType(String jidString, String jidString2, SIXmppGroupInfo.RoleType type) {
	}

	@Override
	public void queryMember(String jidString) {
		Log.e("com.ralreno.yiwen_expert", "queryMember:" + jidString);
		handler30.sendEmptyMessage(6);
	}
	
	@Override
	public final void onDataChanged() {

	}

	/**
	 * Public static entry point so helper classes can run the private, synchronized loader.
	 */
	public static void refreshNotClosedThreads(QuestionPagerActivity activity){
		activity.loadNotClosedThreads();
	}
	
	// 排除草稿状态为3、5、4、-1的会话（3确认并结案、5撤单、4退单为已关闭）
	private synchronized void loadNotClosedThreads() {
		// The tips area is made visible and given the not-closed empty text before filtering, so
		// it stays shown when nothing matches.
		tipsLayout.setVisibility(View.VISIBLE);
		emptyText.setText(this.getString(R.string.no_dealed_question));
		threadIds.clear();
		threadMap.clear();
		// Sessions are walked in the manager's order, and a session is looked up by its id for
		// each entry.
		ArrayList<String> ids = MessageSessionManager.getInstance().getSessionOrder();
		Map<String, ChatSession> map =  MessageSessionManager.getInstance().getSessions();
		for(int i = 0; i < ids.size(); i++){
			ChatSession chatSession = map.get(ids.get(i));
			// Sessions with no order value or the order "-999" are never listed on either tab.
			if(TextUtils.isEmpty(chatSession.getOrder()) || "-999".equals(chatSession.getOrder())){
				continue;
			}
			String draftStr = chatSession.getDraft();
			// The not-closed tab takes every non-null draft except the closed "3", "5", "4" and
			// "-1". So "-1" and a null draft appear on neither tab.
			if(draftStr != null && !draftStr.equals("3") && !draftStr.equals("5") && !draftStr.equals("4") && !draftStr.equals("-1")){
				// onItemClick looks threadMap up by the threadIds entry, so this relies on the
				// session-order id matching the session's own getId().
				threadIds.add(ids.get(i));
				threadMap.put(chatSession.getId(), chatSession);
			}
		}
		// A non-empty result shows the pager and hides the empty text; unlike the closed loader,
		// tipsLayout itself stays visible.
		if(threadIds != null && threadIds.size() > 0){
			viewPager.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Public static entry point for the closed-tab loader, mirroring refreshNotClosedThreads.
	 */
	public static void refreshClosedThreads(QuestionPagerActivity activity){
		activity.loadClosedThreads();
	}
	
	// 只保留草稿状态为3、5、4的会话
	private synchronized void loadClosedThreads() {
		// Same reset as the not-closed loader, but with the closed-tab empty text.
		tipsLayout.setVisibility(View.VISIBLE);
		emptyText.setText(this.getString(R.string.no_question));
		threadIds.clear();
		threadMap.clear();
		ArrayList<String> ids = MessageSessionManager.getInstance().getSessionOrder();
		Map<String, ChatSession> map =  MessageSessionManager.getInstance().getSessions();
		for(int i = 0; i < ids.size(); i++){
			ChatSession chatSession = map.get(ids.get(i));
			if(TextUtils.isEmpty(chatSession.getOrder()) || "-999".equals(chatSession.getOrder())){
				continue;
			}
			String draftStr = chatSession.getDraft();
			// The closed tab keeps drafts "3" (确认并结案), "5" (撤单) and "4" (退单).
			if(draftStr != null && (draftStr.equals("3") || draftStr.equals("5") || draftStr.equals("4"))){
				threadIds.add(ids.get(i));
				threadMap.put(chatSession.getId(), chatSession);
			}
		}
		// A non-empty result shows the pager and hides the whole tips area.
		if(threadIds != null && threadIds.size() > 0){
			viewPager.setVisibility(View.VISIBLE);
			tipsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * These accessors return the live fields rather than copies, so helper classes that change
	 * them change the activity's state.
	 */
	public static boolean isClosedTab(QuestionPagerActivity activity) {
		return activity.closedTabSelected;
	}

	public static IMListView getNotClosedList(QuestionPagerActivity activity) {
		return activity.notClosedList;
	}

	public static IMListView getClosedList(QuestionPagerActivity activity) {
		return activity.closedList;
	}
	
	public static ArrayList getThreadIds(QuestionPagerActivity activity) {
		return activity.threadIds;
	}

	public static HashMap getThreadMap(QuestionPagerActivity activity) {
		return activity.threadMap;
	}
	
	public static void setNotClosedAdapter(QuestionPagerActivity activity, ThreadListAdapter adapter) {
		 activity.notClosedAdapter = adapter;
	}

	public static ThreadListAdapter getNotClosedAdapter(QuestionPagerActivity activity) {
		return activity.notClosedAdapter;
	}

	public static void setClosedAdapter(QuestionPagerActivity activity, ThreadListAdapter adapter) {
		 activity.closedAdapter = adapter;
	}
	
	public static ThreadListAdapter getClosedAdapter(QuestionPagerActivity activity) {
		return activity.closedAdapter;
	}
}
