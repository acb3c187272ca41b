/*
 * Shows five question categories with counts, and reloads them when the screen resumes, when the
 * list is pulled, or when the message session changes. Before a reload, cacheNewMessages copies
 * unread IM messages with state "91" into a per-account object cache. loadData starts an
 * AskQuestionLoadTask on a new thread. refreshCounts queries categories 0 to 3, adds unread counts
 * from that cache to category 3, and sends message 1001 to handler6. listState and moreState stop
 * a second load from starting while one is marked LOADING. Category 0 is counted and can be opened
 * only when the role list contains "1".
 */
package com.ralreno.oncon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.AskQuestionTypeData;
import com.ralreno.oncon.data.ImlistQuestionTabCacheListData;
import com.ralreno.oncon.data.ImlistQuestionTabListData;
import com.ralreno.oncon.data.QuestionListAndCountData;
import com.ralreno.yiwen_expert.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import unnamed.ApiResult;
import unnamed.AskQuestionHandler;
import unnamed.AskQuestionLoadTask;
import unnamed.AskQuestionTypeAdapter;
import unnamed.ContactNameResolver;
import unnamed.ImNotificationManager;
import unnamed.MessageSessionManager;
import unnamed.NetworkHelper;
import unnamed.QuestionApi;
import unnamed.StringUtils2;

public class AskQuestionIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>,MessageSessionManager.SessionChangeListener{
	
	private PullToRefreshListView listView;
	private AskQuestionTypeAdapter adapter;
	private ArrayList<AskQuestionTypeData> questionTypes; 
	
	private Context context;
	/**
	 * 1 for resume, pull-down refresh or a session change, and 2 for load more. loadData uses it
	 * to pick which state flag guards the request.
	 */
	private int refreshMode = 0;
	
	/**
	 * Guards every mode other than 2. refreshCounts sets it back to IDLE after each query.
	 */
	private QuestionAskListActivity.QuestionListRefreshState listState = QuestionAskListActivity.QuestionListRefreshState.IDLE;
	private QuestionAskListActivity.QuestionListLoadState moreState = QuestionAskListActivity.QuestionListLoadState.IDLE;
	
	/**
	 * Replaced in onCreate with the account's role list. Role "1" unlocks category 0.
	 */
	private ArrayList<String> roleList = new ArrayList<String>();
	private Handler handler6 = new AskQuestionHandler(this);

	public static PullToRefreshListView getListView(AskQuestionIndexActivity activity) {
		return activity.listView;
	}

	public static void setAdapter(AskQuestionIndexActivity activity, AskQuestionTypeAdapter adapter) {
		activity.adapter = adapter;
	}

	public static AskQuestionTypeAdapter getAdapter(AskQuestionIndexActivity activity) {
		return activity.adapter;
	}

	public static ArrayList<AskQuestionTypeData> getQuestionTypes(AskQuestionIndexActivity activity) {
		return activity.questionTypes;
	}

	public static Context getActivityContext(AskQuestionIndexActivity activity) {
		return activity.context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expert_question_index);
				
		// Removed again in onDestroy, but only if the manager instance still exists then.
		MessageSessionManager.getInstance().addChangeListener(this);
		
		context = this;
		roleList = AccountData.getInstance().getRoleList();
		questionTypes = new ArrayList<AskQuestionTypeData>();
		
		// List order matters. A row's position is the questionType passed on click, and also the
		// index that refreshCounts queries and writes.
		AskQuestionTypeData qst0 = new AskQuestionTypeData();
		qst0.total_count = "当前有-单";
		qst0.name = "待分配";
		qst0.image = R.drawable.wait_distribution1;
		questionTypes.add(qst0);
		
		AskQuestionTypeData qst1 = new AskQuestionTypeData();
		qst1.total_count = "当前有-单";
		qst1.name = "待接单";
		qst1.image = R.drawable.wait_order1;
		questionTypes.add(qst1);
		
		AskQuestionTypeData qst2 = new AskQuestionTypeData();
		qst2.total_count = "当前有-单";
		qst2.name = "待处理";
		qst2.image = R.drawable.wait_deal1;
		questionTypes.add(qst2);
		
		AskQuestionTypeData qst3 = new AskQuestionTypeData();
		qst3.total_count = "当前有-单";	
		qst3.name = "待结案";
		qst3.image = R.drawable.wait_finish1;
		questionTypes.add(qst3);
		
		AskQuestionTypeData qst4 = new AskQuestionTypeData();
		// The fifth type starts with an empty label. refreshCounts only loops over indices 0 to 3,
		// so it never writes this row.
		qst4.total_count = "";	
		qst4.name = "已结案";
		qst4.image = R.drawable.question_finish1;
		questionTypes.add(qst4);
		
		listView = (PullToRefreshListView) this.findViewById(R.id.zj_question_type_listview);
		listView.setOnRefreshListener(this);
		adapter = new AskQuestionTypeAdapter(context, questionTypes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Unread messages are cached before the load, so the cache that refreshCounts reads for
		// category 3 already includes them.
		refreshMode = 1;
		cacheNewMessages();
		// 获取服务器问询并缓存本地
		loadData(refreshMode);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: with roleList ["2"], a tap on position 0 does nothing, while position 2 opens
		// QuestionAskListActivity with questionType 2.
		if(roleList.contains("1") || position!=0){
			Intent i = new Intent(this, QuestionAskListActivity.class);
			i.putExtra("questionType", position);
			startActivity(i);
		}
	}
	
	private void loadData(final int refreshMode){
		// Without a network, only the pull indicator is stopped. No state flag changes, so the
		// next attempt can start normally.
		if(!NetworkHelper.isNetworkAvailable(getApplicationContext())){
			showToast(R.string.question_tab_fail);
			listView.onRefreshComplete();
			return;
		}
		
		// A call that finds its flag at LOADING only stops the pull indicator and returns, so
		// overlapping requests do not start another thread.
		if(refreshMode == 2){
			if(moreState == QuestionAskListActivity.QuestionListLoadState.LOADING){
				listView.onRefreshComplete();
				return;
			}
			moreState = QuestionAskListActivity.QuestionListLoadState.LOADING;
		} else {
			if(listState == QuestionAskListActivity.QuestionListRefreshState.LOADING){
				listView.onRefreshComplete();
				return;
			}
			listState = QuestionAskListActivity.QuestionListRefreshState.LOADING;
		}
		
		AskQuestionLoadTask loadTask = new AskQuestionLoadTask(this);
		new Thread(loadTask).start();
	}
	
	/**
	 * Waits for each queryQuestionList result in turn, with page "1" and size "10000". It writes a
	 * "当前有N单" label and a notice_count into the first four types, then sends message 1001 to
	 * handler6.
	 */
	public static void refreshCounts(AskQuestionIndexActivity activity){
		ApiResult result;
		String status;
		int count,total_count;
		QuestionListAndCountData listAndCountData;
		ImlistQuestionTabCacheListData questionsNeedReadListDatas;
		for(int i=0; i<4; i++){
			// Users without role "1" get a zero label and a non-clickable row for category 0, and
			// no query is made for it.
			if(i==0 && !activity.roleList.contains("1")){
				activity.questionTypes.get(i).total_count = "当前有0单";
				activity.questionTypes.get(i).click = false;
				continue;
			}
			result = new QuestionApi(activity).queryQuestionList(i, "1", "10000");
			// Both flags return to IDLE after each query, whatever its status.
			activity.listState = QuestionAskListActivity.QuestionListRefreshState.IDLE;
			activity.moreState = QuestionAskListActivity.QuestionListLoadState.IDLE;
			
			status = result.status;
			ImlistQuestionTabListData questionsNeedReadListData;
			ImNotificationManager nm =  ImNotificationManager.getInstance();
			// Only status "0" updates the row. Any other status leaves the previous label and
			// count in place.
			if("0".equals(status)){
				listAndCountData = (QuestionListAndCountData)result.getData();
				// count is the server's count, and total_count is the number of returned items.
				count = listAndCountData.count;
				total_count = listAndCountData.questionsTabListDatas.size();
				// Category 3 also counts the cached state-91 entries. Example: server count 2 with
				// 5 items, plus a cache of 3 entries with 1, 0 and 4 unread, gives count 7 and a
				// label total of 8.
				if(i==3){
					String cacheKey = QuestionAskListActivity.cacheKeyPrefix + "_" + 0 + "_needRead_" + AccountData.getInstance().getBindphonenumber();
					questionsNeedReadListDatas = (ImlistQuestionTabCacheListData) StringUtils2.readObject(cacheKey, MyApplication.getInstance());
					if(questionsNeedReadListDatas != null){
						ArrayList<ImlistQuestionTabListData> questionList = questionsNeedReadListDatas.getConnectionsList();
						for(int j=0; j < questionList.size(); j++) {
							questionsNeedReadListData = new ImlistQuestionTabListData();
							questionsNeedReadListData = questionList.get(j);
							count += nm.getUnreadCount(questionsNeedReadListData.group_id);
						}
						total_count += questionList.size();
					}
				}
				if(i==4){
					for(ImlistQuestionTabListData qdata : listAndCountData.questionsTabListDatas){
						nm.markGroupRead(qdata.group_id, qdata.question_id);
					}
				}
				
				if(listAndCountData.questionsTabListDatas != null){
					activity.questionTypes.get(i).total_count = "当前有" + total_count + "单";
					activity.questionTypes.get(i).notice_count = count;
				}
			}
		}
		
		
		Message msg = Message.obtain();
		msg.what = 1001;
		activity.handler6.sendMessage(msg);
	}
	
	@Override
	public final void onRefresh() {
		refreshMode = 1;
		loadData(refreshMode);
	}
	
	@Override
	public final void onLoadMore() {
		refreshMode = 2;
		loadData(refreshMode);
	}

	@Override
	public final void onSessionChanged(String sessionName) {
		// The cache is updated before reloading, so the new counts include the message that caused
		// the change.
		cacheNewMessages();
		refreshMode = 1;
		loadData(refreshMode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (MessageSessionManager.isInstanceCreated()) {
			MessageSessionManager.getInstance().removeChangeListener(this);
		}
	}
	
	/**
	 * Merges unread messages whose ext state is "91" into the cache object that refreshCounts
	 * reads. The cache holds one entry per session id sid. The key joins cacheKeyPrefix,
	 * "_0_needRead_" and the bound phone number, so each account has its own cache.
	 */
	private void cacheNewMessages() {
		ImNotificationManager nm =  ImNotificationManager.getInstance();
		
		ArrayList<SIXmppMessage> unreadMessages = nm.collectUnreadMessages().unreadMessages;

		if (unreadMessages != null && unreadMessages.size() > 0) {
			ImlistQuestionTabCacheListData questionsNeedReadListDatas;
			String cacheKey = QuestionAskListActivity.cacheKeyPrefix + "_" + 0 + "_needRead_" + AccountData.getInstance().getBindphonenumber();
			questionsNeedReadListDatas = (ImlistQuestionTabCacheListData) StringUtils2.readObject(cacheKey, MyApplication.getInstance());
			if(questionsNeedReadListDatas == null){
				questionsNeedReadListDatas = new ImlistQuestionTabCacheListData();
			}
			ImlistQuestionTabListData questionsNeedReadListData;
			for (int i=0;i<unreadMessages.size();i++) {
				SIXmppMessage m = unreadMessages.get(i);
				String body = m.getTextContent();
				// Empty bodies are skipped before parsing.
				if(body==null || "".equals(body)){
					continue;
				}
				HashMap<String, String> ext = OnconIMMessage.parseExtMsg(body);
				String state = ext.get("state");
				
				//只缓存91状态的消息
				if("91".equals(state)){
					// A sid that is already cached is skipped. So each session is stored once, and
					// its entry is not replaced by later messages.
					if(questionsNeedReadListDatas.isExistsConnectionsList(ext.get("sid").toString())){
						continue;
					}
					questionsNeedReadListData = new ImlistQuestionTabListData();
					questionsNeedReadListData.question_id = ext.get("bizid");
					questionsNeedReadListData.handler_phone = ext.get("operator");
					questionsNeedReadListData.group_id = ext.get("sid");
					
					ContactNameResolver resolver = new ContactNameResolver(this);
					String name = resolver.getDisplayName(ext.get("sowner").toString());
					String qno = ext.get("qno");
					// For example, a contact display name with qno 123 gives "name【123】".
					questionsNeedReadListData.asker = name + "【" + qno + "】";
					questionsNeedReadListData.serial_no = ext.get("qno");
					questionsNeedReadListData.question_status = ext.get("state");
					
					String optime = "";
					// A positive message time wins over the ext optime. Either value is read as
					// epoch milliseconds and formatted as yyyy-MM-dd HH:mm:ss. With neither value
					// the time is empty.
					if(m.getTime() > 0){
						optime = String.valueOf(m.getTime());
					} else if(ext.get("optime") != null) {
						optime = ext.get("optime").toString();
					} 
					if("".equals(optime)){
						questionsNeedReadListData.question_time = "";
					} else {
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(Long.valueOf(optime));
						optime = sdf.format(calendar.getTime());
						questionsNeedReadListData.question_time = optime;
					}
					
					// After each added entry the stored file is deleted and the whole object saved
					// again, so the file on disk holds every entry added so far.
					if(questionsNeedReadListDatas.isExistsConnectionsList(questionsNeedReadListData.group_id)){
						StringUtils2.deleteFile(cacheKey, MyApplication.getInstance());
						questionsNeedReadListDatas.removeConnectionsList(questionsNeedReadListData.group_id);
						questionsNeedReadListDatas.addConnectionsList(questionsNeedReadListData);
						StringUtils2.saveObject(questionsNeedReadListDatas, cacheKey, MyApplication.getInstance());
					} else {
						StringUtils2.deleteFile(cacheKey, MyApplication.getInstance());
						questionsNeedReadListDatas.addConnectionsList(questionsNeedReadListData);
						StringUtils2.saveObject(questionsNeedReadListDatas, cacheKey, MyApplication.getInstance());
					}
				}
			}
		}
	}

}
