/*
 * Shows the signed-in user's chat sessions as a list and keeps it current as connection, group,
 * intercom, conference, send-status and session events arrive. Every such callback only posts a
 * code to the ThreadListHandler, which runs on the activity's thread and does the work there:
 * refreshing the connection banner, rebuilding the list through loadThreads, starting the
 * heartbeat, toggling the loading spinner or the music bar. loadThreads refills the shared
 * threadIds list and threadMap that back the ThreadListAdapter, and then the handler tells the
 * adapter to redraw. ClearCacheTask deletes old or all messages and cache files in the background,
 * then posts a list refresh back to the UI thread.
 */
package com.ralreno.oncon.app.im.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.ConsummationInfoActivity;
import com.ralreno.oncon.activity.LoginActivity;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.api.SIXmppIntercomManageListener;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.SIXmppVideoConfInfo;
import com.ralreno.oncon.api.SIXmppVideoConfListener;
import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.TitleTopCenterData;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.music.ShowMusicActivity;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CachePaths;
import unnamed.ChatSession;
import unnamed.ContactNameResolver;
import unnamed.ClearListConfirmListener;
import unnamed.ContextMenuActionTask;
import unnamed.DataChangeListener;
import unnamed.DismissDialogClickListener3;
import unnamed.FileUtils;
import unnamed.IMListRefreshListener;
import unnamed.ImManager;
import unnamed.ImNotificationManager;
import unnamed.LoadCstmBitmapTask;
import unnamed.ListRefreshRunnable;
import unnamed.MessageSessionManager;
import unnamed.MusicPlayerState;
import unnamed.OpenRetainMsgClickListener;
import unnamed.PopupDismissItemClickListener;
import unnamed.RecentContactManager;
import unnamed.StringCache;
import unnamed.StringUtils2;
import unnamed.ThreadListAdapter;
import unnamed.ThumbPaths;
import unnamed.TimeZoneReceiver3;
import unnamed.TopCenterPopWindow;

/**消息窗口
 *
 */
public class IMListActivity extends BaseActivity implements
View.OnCreateContextMenuListener, AdapterView.OnItemClickListener, SIXmppConnectionListener, SIXmppGroupManagerListener, SIXmppIntercomManageListener, SIXmppSendMessageListener, SIXmppVideoConfListener, MessageSessionManager.SessionChangeListener, DataChangeListener {

	/**
	 * Row positions from this list are shifted down by one before indexing threadIds (see
	 * onItemClick).
	 */
	private IMListView listView = null;

	private TextView titleCenterText;

	private RelativeLayout warningLayout;

	private RelativeLayout musicLayout;
	private TextView musicSongName;
	private TextView musicSinger;

	/**
	 * Built once in onCreate with clean, setting and cancel buttons. It is public so that code
	 * holding the activity can show or dismiss it.
	 */
	public AlertDialog garbageDialog;

	private ThreadListAdapter adapter;
	/**
	 * Display order of the session ids; loadThreads clears and refills this list in place on each
	 * reload.
	 */
	private ArrayList<String> threadIds = new ArrayList<String>();
	/**
	 * Session id to session, for the entries in threadIds; clicks look sessions up here by the id
	 * stored in threadIds.
	 */
	private HashMap<String, ChatSession> threadMap = new HashMap<String, ChatSession>();

	private LinearLayout stateBar;	
	private RelativeLayout titleLayout;
	private TextView emptyText;

	/**
	 * Registered only on the signed-in path of onCreate, which is why onDestroy catches the
	 * unregister failure.
	 */
	private BroadcastReceiver timeZoneReceiver = new TimeZoneReceiver3(IMListActivity.this);

	private PlaybackReceiver mReceiver;

	private ImageView loadingImage;

	/**
	 * Created along with the activity, so it is bound to that thread's looper; listener callbacks
	 * post codes here so that view and list work runs on that thread.
	 */
	private ThreadListHandler handler52 = new ThreadListHandler();

	private TopCenterPopWindow titleFilterAdapter;

	/**
	 * Incremented each time a context menu is built, so each menu gets a new group id.
	 */
	private int menuGroupId = 0;

    /**
     * Static accessors let helper classes outside the activity reach its private list view,
     * adapter, ids, handler and filter popup.
     */
    public static IMListView getListView(IMListActivity instance) {
        return instance.listView;
    }

    public static ThreadListAdapter getAdapter(IMListActivity instance) {
        return instance.adapter;
    }

    public static ArrayList getThreadIds(IMListActivity instance) {
        return instance.threadIds;
    }

	public static ThreadListHandler getHandler(IMListActivity instance) {
        return instance.handler52;
    }

	public static TopCenterPopWindow getFilterAdapter(IMListActivity instance) {
		return instance.titleFilterAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both managers are created for their constructor side effects; the objects are not kept.
		new RecentContactManager(IMListActivity.this);
		new MemberHelper(AccountData.getInstance().getUsername());
		// Registered before the sign-in check, so it is in place even when the activity finishes
		// at once; onDestroy unregisters it and nulls the field.
		mReceiver = new PlaybackReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("buffering");
		filter.addAction("error");
		filter.addAction("playing");
		filter.addAction("stoped");
		filter.addAction("preparing");
		registerReceiver(mReceiver, filter);

		// With no stored username, the user is sent to login and nothing below (layout, listeners,
		// time zone receiver) is set up.
		if (TextUtils.isEmpty(AccountData.getInstance().getUsername())) {
			Intent intent = new Intent(IMListActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();


		} else {		

			// Order matters: these listeners can fire before the views exist, but they only post
			// to handler52, and the posted codes run after onCreate returns.
			ImManager.getInstance().connection.addConnectionListener(this);
			MessageSessionManager.getInstance().addChangeListener(this);
			ImManager.getInstance().connection.addSendMessageListener(this);
			ImManager.getInstance().connection.addVideoConfListener(this);

			MyApplication.getInstance().addListener("LISTENER_CONTACT_PHOTO_UPLOAD", this);
			MyApplication.getInstance().addListener("LISTENER_PUBLIC_ACCOUNT_SYN", this);
			MyApplication.getInstance().addListener("LISTENER_FC_NOTI", this);

			setContentView(R.layout.app_im_thread_list);

			//状态栏
			stateBar = (LinearLayout) this.findViewById(R.id.state_bar);
			// The state bar is hidden on this screen.
			stateBar.setVisibility(View.GONE);
			titleLayout = (RelativeLayout)findViewById(R.id.im_thread_list__layout_title_fl);	  
			//标题中间文本
			titleCenterText = (TextView) findViewById(R.id.common_title_TV_center);
			loadingImage = (ImageView) findViewById(R.id.im_thread_list__layout_title_loading);

			emptyText = (TextView) findViewById(R.id.no_msg_TV);
			listView = (IMListView) findViewById(R.id.im_thread_list_DLL);
			listView.setOnCreateContextMenuListener(this);
			listView.setOnItemClickListener(this);
			// The list's refresh gesture is delegated to IMListRefreshListener, which gets this
			// activity.
			listView.setRefreshListener(new IMListRefreshListener(IMListActivity.this));
			listView.setClickable(true);
			warningLayout = (RelativeLayout) findViewById(R.id.im_thread_list__Layout_warning);

			ImManager.getInstance().connection.getGroupChatManager().addGroupManagerListener(IMListActivity.this);	
			ImManager.getInstance().connection.addIntercomManageListener(IMListActivity.this);		

			// Code 5 matches no case in ThreadListHandler. Code 2 sets the connection banner and,
			// on this first pass, creates the adapter because adapter is still null.
			handler52.sendEmptyMessage(5);
			handler52.sendEmptyMessage(2);

			musicLayout = (RelativeLayout) findViewById(R.id.im_thread_list__music);
			musicSongName = (TextView) findViewById(R.id.im_thread_list_music_songname);
			musicSinger = (TextView) findViewById(R.id.im_thread_list_music_singer);

			// The three buttons go to separate listener classes, each of which is handed this
			// activity.
			garbageDialog = new AlertDialog.Builder(this)
			.setTitle(R.string.retain_msg)
			.setMessage(R.string.garbage_much)
			.setPositiveButton(R.string.clean, new ClearListConfirmListener(this))
			.setNeutralButton(R.string.setting, new OpenRetainMsgClickListener(this))
			.setNegativeButton(R.string.cancel, new DismissDialogClickListener3(this))
			.create();	

			// Popup filter entries, in order: all, mentions (the string gets "@" as its format
			// argument), discussion mentions, and group info. Position 0 is "all".
			ArrayList<TitleTopCenterData> data = new ArrayList<TitleTopCenterData>();

			TitleTopCenterData dataAll = new TitleTopCenterData();
			dataAll.setName(getResources().getString(R.string.imlist_all));
			data.add(dataAll);

			TitleTopCenterData dataToi = new TitleTopCenterData();
			dataToi.setName(getResources().getString(R.string.imlist_toi,"@"));
			data.add(dataToi);
			
			TitleTopCenterData aboutDisSionToi = new TitleTopCenterData();
			aboutDisSionToi.setName(getResources().getString(R.string.imlist_discusstoi));
			data.add(aboutDisSionToi);
			
			TitleTopCenterData dataGroupInfo = new TitleTopCenterData();
			dataGroupInfo.setName(getResources().getString(R.string.imlist_groupinfo));
			data.add(dataGroupInfo);
			
			titleFilterAdapter = new TopCenterPopWindow(this);
			titleFilterAdapter.addTitles(data);	

			ImageView title_IV_center = (ImageView)findViewById(R.id.common_title_IV_center);
			// The centre title icon is hidden.
			title_IV_center.setVisibility(View.GONE);
			titleFilterAdapter.setOnItemClickListener(filterListener);

			IntentFilter timeZoneFilter = new IntentFilter(
			"android.intent.action.TIMEZONE_CHANGED");
			registerReceiver(timeZoneReceiver, timeZoneFilter);
					
			// An "encryptInfo" extra, if present and non-empty, is passed to the QR code result
			// handler; an absent or empty extra skips it.
			String encryptInfo = "";
			if(getIntent().hasExtra("encryptInfo")){
				encryptInfo = getIntent().getStringExtra("encryptInfo");
			}
			if(!TextUtils.isEmpty(encryptInfo) ) 
			{
				StringUtils2.handleQrCodeResult(encryptInfo);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning with request code 999 brings the title bar back; all other results are
		// ignored.
		switch (requestCode) {
		case 999:
			titleLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back is consumed and opens the exit dialog instead of leaving the screen; camera key
		// presses are consumed and do nothing.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			StringUtils2.showExitDialog(this);		
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_CAMERA){
			return true;
		}

		// Any other key returns false here without being passed to the superclass.
		return false;	   
	};




	@Override
	protected void onDestroy() {
		// The hasInstance and isInstanceCreated guards keep teardown from creating these
		// singletons only to remove a listener from them.
		if(ImManager.hasInstance()) {
			ImManager.getInstance().connection.getGroupChatManager().removeGroupManagerListener(IMListActivity.this);	
			ImManager.getInstance().connection.removeIntercomManageListener(IMListActivity.this);		
			ImManager.getInstance().connection.removeSendMessageListener(IMListActivity.this);
			ImManager.getInstance().connection.removeVideoConfListener(this);
		}
		if(MessageSessionManager.isInstanceCreated()){
			MessageSessionManager.getInstance().removeChangeListener(IMListActivity.this);
		}

		MyApplication.getInstance().removeListener("LISTENER_CONTACT_PHOTO_UPLOAD", this);
		MyApplication.getInstance().removeListener("LISTENER_PUBLIC_ACCOUNT_SYN", this);
		MyApplication.getInstance().removeListener("LISTENER_FC_NOTI", this);

		// Nulling the field after unregistering guards against a second unregister.
		if(mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}

		super.onDestroy();

		// Runs after super.onDestroy.
		if(timeZoneReceiver != null) {
			try {
				unregisterReceiver(timeZoneReceiver);
			} catch (IllegalArgumentException e) {
				// 未登录时未注册，忽略
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Broadcasts the new-message action on each resume, then queues a heartbeat wake-up (4)
		// and a list reload (6), in that order.
		Intent intent = new Intent("ONCON_IM_RECVNEWMSG");
		MyApplication.getInstance().sendBroadcast(intent);
		handler52.sendEmptyMessage(4);

		handler52.sendEmptyMessage(6);

		// The custom bitmap load runs on its own thread so resume is not blocked.
		new Thread(new LoadCstmBitmapTask(IMListActivity.this)).start();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Item id 0 is the single delete entry that onContextItemSelected handles.
		menu.add(menuGroupId ++, 0, 0, this.getString(R.string.delete));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The delete work runs on a new thread in ContextMenuActionTask, which gets the selected
		// item.
		case 0:
			ContextMenuActionTask task = new ContextMenuActionTask(IMListActivity.this, item);
			new Thread(task).start();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void loginStatusChanged(int newStatus) {
		// Code 1 only refreshes the connection banner and title text.
		handler52.sendEmptyMessage(1);

	}

	@Override
	public void destoryIntercom(SIXmppThreadInfo sixmppthreadinfo) {
		Log.e("com.ralreno.yiwen_expert", "destoryIntercom:" + sixmppthreadinfo.getUsername());
		// The intercom, group-member, group-name, conference and member-query callbacks below all
		// post code 0, which reloads the list only once an adapter exists.
		handler52.sendEmptyMessage(0);
	}


	@Override
	public void initIntercom(List<SIXmppThreadInfo> list) {
		Log.e("com.ralreno.yiwen_expert", "initIntercom:" + (list == null ? 0 : list.size()));
		handler52.sendEmptyMessage(0);
	}

	@Override
	public void newIntercom(SIXmppThreadInfo sixmppthreadinfo, SIXmppMessage sixmppmessage) {
		Log.e("com.ralreno.yiwen_expert", "newIntercom:" + sixmppthreadinfo.getUsername());
		handler52.sendEmptyMessage(0);
	}

	@Override
	public void updIntercomMems(SIXmppThreadInfo sixmppthreadinfo) {
		Log.e("com.ralreno.yiwen_expert", "updIntercomMems:" + sixmppthreadinfo.getUsername());
		handler52.sendEmptyMessage(0);
	}




	@Override
	public void statusChanged(SIXmppMessage xmppMessage) {
		// The list reloads only for a real status change on a message this user sent whose old
		// status was draft or error. Example: a sent message going from STATUS_ERROR to another
		// status posts code 0; a received message, or an update with no status change, does
		// nothing.
		if(xmppMessage.getStatus() != null && 
				xmppMessage.getStatus().ordinal() != xmppMessage.getOldStatus().ordinal()){
			if(xmppMessage.getSourceType() != null && 
					xmppMessage.getSourceType().ordinal() == SIXmppMessage.SourceType.SEND_MESSAGE.ordinal()){
				if(xmppMessage.getOldStatus().ordinal() == SIXmppMessage.SendStatus.STATUS_DRAFT.ordinal()
						|| xmppMessage.getOldStatus().ordinal() == SIXmppMessage.SendStatus.STATUS_ERROR.ordinal()){
					Log.e("com.ralreno.yiwen_expert", "statusChanged:" + xmppMessage.getId());
					handler52.sendEmptyMessage(0);
					return;
				}
			}
		}

	}

	/**
	 * Dispatches on msg.what. The codes are 0, 2 and 6 for list reloads, 1 for connection banner
	 * only, 4 for heartbeat wake-up, 3001 and 3002 for the loading spinner with message merge, and
	 * 2001 and 2002 for the music bar. Codes it does not know are ignored.
	 */
	public final class ThreadListHandler extends Handler {

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String format = "(" + getString(R.string.im_warning_network_reconnect) + ")";
				String title = getResources().getString(R.string.message_center);

				// Connection status 0 hides the warning with a plain title, 1 shows the warning
				// layout, and 2 hides it and adds the reconnect text in brackets to the title. Any
				// other status leaves the views as they are.
				switch (ImManager.getInstance().connection.getConnectionStatus()) {
				case 0:
					warningLayout.setVisibility(View.GONE);
					titleCenterText.setText(title);
					break;
				case 1:
					warningLayout.setVisibility(View.VISIBLE);
					titleCenterText.setText(title);
					break;
				case 2:
					warningLayout.setVisibility(View.GONE);
					titleCenterText.setText(title + format);
					break;
				}
				break;

			case 0://加载消息窗口
				// Code 0 reloads only after the adapter has been created; before that it does
				// nothing.
				if (adapter != null) {
					triggerLoadThreads(IMListActivity.this);
					adapter.notifyDataSetChanged();
				}
				break;

			case 4:
				// Only runs with a bound phone number. If the IM account has no username it is
				// refreshed first, and the three getInstance calls only make sure those singletons
				// exist before the heartbeat wakes up.
				if(!StringUtils2.isNullOrEmpty(AccountData.getInstance().getBindphonenumber())){			
					SIXmppAccout account = ImManager.getInstance().account;
					if(StringUtils2.isNullOrEmpty(account.getUsername())){
						ImManager.getInstance().updateAccount();
					}

					ImNotificationManager.getInstance();
					MessageSessionManager.getInstance();
					StringCache.getInstance();

					ImManager.getInstance().connection.wakeupHeartBeat(account);
				}
				break;

			case 2:
				// Code 2 is code 1 followed by a reload. On the first pass it builds the adapter
				// from threadIds and threadMap without calling loadThreads, so that first adapter
				// starts with whatever those collections hold.
				String format2 = "(" + getString(R.string.im_warning_network_reconnect) + ")";
				String title2 = getResources().getString(R.string.message_center);
				switch (ImManager.getInstance().connection.getConnectionStatus()) {
				case 0:
					warningLayout.setVisibility(View.GONE);
					titleCenterText.setText(title2);
					break;
				case 1:
					warningLayout.setVisibility(View.VISIBLE);
					titleCenterText.setText(title2);
					break;
				case 2:
					warningLayout.setVisibility(View.GONE);
					titleCenterText.setText(title2 + format2);
					break;
				}
				if (adapter != null) {
					triggerLoadThreads(IMListActivity.this);
					adapter.notifyDataSetChanged();
				} else {
					adapter = new ThreadListAdapter(IMListActivity.this, threadIds, threadMap);
					listView.setAdapter(adapter); 
				}
				break;	

			// 3001 and 3002 bracket a background load: start spins the title icon, and stop hides
			// it and merges the messages it returned.
			case 3001:
				startLoadingAnimation();
				break;
			case 3002:
				stopLoadingAnimation();
				// msg.obj must be a map of thread id to its latest message. A null obj would throw
				// here, and an empty map skips the merge.
				final HashMap<String, SIXmppMessage> map = (HashMap<String, SIXmppMessage>) msg.obj;
				if (!map.isEmpty())
					MessageSessionManager.getInstance().mergeMessages(map);
				break;
			// Shows the music bar with the current song; a null or empty singer is shown as blank
			// text.
			case 2001:
				musicSongName.setText(MusicPlayerState.getInstance().getSongName());
				if (StringUtils2.isNullOrEmpty(MusicPlayerState.getInstance().getSinger())) {
					musicSinger.setText("");
				} else {
					musicSinger.setText(MusicPlayerState.getInstance().getSinger());
				}
				musicLayout.setVisibility(View.VISIBLE);
				break;
			case 2002:
				musicLayout.setVisibility(View.GONE);
				break;
			// Unlike code 0, code 6 always reloads the data first, then either notifies the
			// existing adapter or creates one.
			case 6:
				triggerLoadThreads(IMListActivity.this);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new ThreadListAdapter(IMListActivity.this, threadIds, threadMap);
					listView.setAdapter(adapter); 
				}
				break;


			}
		}
	}


	/**
	 * Maps player broadcast actions to the music bar: "playing" shows it (2001), and buffering,
	 * error, "stoped" and preparing hide it (2002). Other actions are only logged.
	 */
	final class PlaybackReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context arg0, Intent arg1) {
			Log.i("dev", "action:" + arg1.getAction());
			if ("buffering".equals(arg1.getAction())) { //buffering
				getHandler(IMListActivity.this).sendEmptyMessage(2002);
			} else if ("error".equals(arg1.getAction())) {
				getHandler(IMListActivity.this).sendEmptyMessage(2002);
			} else if ("playing".equals(arg1.getAction())) {
				getHandler(IMListActivity.this).sendEmptyMessage(2001);
			} else if ("stoped".equals(arg1.getAction())) {
				getHandler(IMListActivity.this).sendEmptyMessage(2002);
			} else if ("preparing".equals(arg1.getAction())) {
				getHandler(IMListActivity.this).sendEmptyMessage(2002);
			}
		}
	}

	@Override
	public void statusChanged(ArrayList<SIXmppMessage> arrayList) {
	}

	@Override
	public void updRoleType(String groupid, String memberid, SIXmppGroupInfo.RoleType rolletype) {

	}

	// 加入群聊
	@Override
	public void joinNewGroup(SIXmppGroupInfo sixmppgroupinfo) {

	}

	// 退出群聊
	@Override
	public void leaveGroup(String groupid, String memberid) {
		// Leaving a group, member changes and renames all trigger the same code 0 reload.
		Log.e("com.ralreno.yiwen_expert", "leaveGroup:" + groupid);
		handler52.sendEmptyMessage(0);

	}

	// 加入群成员
	@Override
	public void joinMember(String groupid, ArrayList<String> listusername) {
		Log.e("com.ralreno.yiwen_expert", "joinMember:" + groupid);
		handler52.sendEmptyMessage(0);

	}

	// 删除群成员
	@Override
	public void removeMember(String groupid, String username) {
		Log.e("com.ralreno.yiwen_expert", "removeMember:" + groupid);
		handler52.sendEmptyMessage(0);

	}

	// 修改群聊名称
	@Override
	public void updGroupName(String groupid, String groupname) {
		Log.e("com.ralreno.yiwen_expert", "updGroupName:" + groupid);
		handler52.sendEmptyMessage(0);


	}

	/**
	 * Initialised as a field, so it already exists when onCreate hands it to the title filter
	 * popup.
	 */
	private AdapterView.OnItemClickListener  filterListener = new PopupDismissItemClickListener(IMListActivity.this);

	@Override
	public final void onDataChanged(){

	}

	/**
	 * 消息窗口的列表单机事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


		// List positions start one above threadIds indices: position 3 opens threadIds.get(2).
		int index = arg2 - 1;

		if(threadMap == null){
			return;
		}
		else{
			// Opens the chat screen for the session's type, passing its id as "data". A P2P
			// session with the assistant id goes to the system message list instead. Types not
			// listed do nothing.
			ChatSession threadItem = threadMap.get(threadIds.get(index));
			if (threadItem != null) {
				switch (threadItem.getType()) {
				case P2P:
					if (ContactNameResolver.assistantId.equals(threadItem.getId())) {
						Intent sysintent = new Intent(IMListActivity.this, IMSysMessageListActivity.class);
						sysintent.putExtra("data", threadItem.getId());
						startActivity(sysintent);
					} else {
						Intent intent = new Intent(IMListActivity.this, IMMessageListActivity.class);
						intent.putExtra("data", threadItem.getId());
						startActivity(intent);
					}
					break;
				case GROUP:
					Intent intent2 = new Intent(IMListActivity.this, IMGroupMessageListActivity.class);
					intent2.putExtra("data", threadItem.getId());
					startActivity(intent2);
					break;
				case BATCH:
					Intent intent3 = new Intent(IMListActivity.this, IMBatchMessageListActivity.class);
					intent3.putExtra("data", threadItem.getId());
					startActivity(intent3);
					break;
				}
			}
		}
	}

	@Override
	public final void onSessionChanged(String sessionId) {
		Log.e("com.ralreno.yiwen_expert", "onDataChanged:" + sessionId);
		// Posts code 6 rather than 0, so a session change reloads the data even before the adapter
		// exists.
		handler52.sendEmptyMessage(6);
	}

	/*
	 * 消息窗口加载所有信息列表
	 */
	public static void triggerLoadThreads(IMListActivity instance) {
        // Entry point for handler cases and outside helpers to run the private loadThreads.
        instance.loadThreads();
    }

	/**
	 * Synchronized on the activity, so two reloads cannot interleave their clear and refill of the
	 * shared collections. It touches views, so callers must be on the UI thread.
	 */
	private synchronized void loadThreads() {
		// The empty-state text is shown first and hidden again only if at least one session passes
		// the filter.
		this.emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(getString(R.string.no_find_export));

		// Cleared in place rather than replaced, because the adapter was built from these same two
		// objects.
		threadIds.clear();
		threadMap.clear();

		// Walks the manager's session order, so the list keeps that order.
		ArrayList<String> ids = MessageSessionManager.getInstance().getSessionOrder();
		Map<String, ChatSession> sessions = MessageSessionManager.getInstance().getSessions();
		ChatSession session;
		for (int i = 0; i < ids.size(); i++) {
			session = sessions.get(ids.get(i));
			// A session is kept only if its order is exactly "-999", its id is non-empty and the
			// id does not contain "yw_2_". Example: ids A (order "-999"), B (order "0") and C
			// (order "-999", id containing "yw_2_") leave only A.
			if ("-999".equals(session.getOrder()) && !StringUtils2.isNullOrEmpty(session.getId())) {
				// 含 "yw_2_" 的会话不展示
				if(session.getId().indexOf("yw_2_") != -1 ){
				}else{
					threadIds.add(ids.get(i));
					threadMap.put(session.getId(), sessions.get(ids.get(i)));
				}
				
			}
		}

		// The list is made visible when non-empty; an empty result does not hide it here.
		if (threadIds != null && threadIds.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		}
	}


	@Override
	public void updConf(SIXmppVideoConfInfo sixmppvideoconfinfo) {

	}

	@Override
	public void endConf(String confid) {
		// Ending, starting or loading conferences reloads the list through code 0; updConf does
		// nothing.
		handler52.sendEmptyMessage(0);

	}

	@Override
	public void initConf(ArrayList<SIXmppVideoConfInfo> list) {
		handler52.sendEmptyMessage(0);

	}

	@Override
	public void startConf(String confid, String confName) {
		handler52.sendEmptyMessage(0);

	}

	@Override
	public void queryMember(String arg0) {
		Log.e("com.ralreno.yiwen_expert", "queryMember:" + arg0);
		handler52.sendEmptyMessage(0);   
	}


	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		// Also handles the left title button (finish), the right title button (message centre with
		// launch=2), the set-head button and the music bar.
		case R.id.common_title_TV_left://返回

			finish();
			break;

		case R.id.common_title_TV_right://消息中心
			Intent intent = new Intent(IMListActivity.this, ContactMsgCenterActivity.class);
			intent.putExtra("launch", 2);
			startActivity(intent);
			break;
		case R.id.im_thread_list__Layout_warning:

			// Tapping the warning banner repeats the code 4 heartbeat wake-up in place, then posts
			// code 1 so the banner reflects the new status.
			if (!StringUtils2.isNullOrEmpty(AccountData.getInstance().getBindphonenumber())) {

				SIXmppAccout account = ImManager.getInstance().account;
				if (StringUtils2.isNullOrEmpty(account.getUsername())) {
					ImManager.getInstance().updateAccount();
				}

				ImNotificationManager.getInstance();
				MessageSessionManager.getInstance();
				StringCache.getInstance();

				ImManager.getInstance().connection.wakeupHeartBeat(account);
			}
			handler52.sendEmptyMessage(1);


			break;
		case R.id.im_thread_list_Button_sethead:
			Intent intent2 = new Intent(IMListActivity.this, ConsummationInfoActivity.class);
			startActivity(intent2);
			break;
		case R.id.im_thread_list__music:
			startActivity(new Intent(IMListActivity.this, ShowMusicActivity.class));
			break;

		}
	}

	/**
	 * Takes one string argument: "1" removes messages and cache files older than seven days, "3"
	 * older than ninety days, and any other value removes everything.
	 */
	public final class ClearCacheTask extends AsyncTask<String, String, String> {
		private IMListActivity activity = IMListActivity.this;
		private String clearType = "";

		/**
		 * Static accessor so outside code such as ListRefreshRunnable can reach the owning
		 * activity.
		 */
		public static IMListActivity getActivity(ClearCacheTask task) {
			return task.activity;
		}

		@Override
		protected final String doInBackground(String... params) {
			// params[0] must be present; calling execute with no arguments would throw before the
			// try.
			this.clearType = params[0];
			try {
				if ("1".equals(this.clearType)) {
					MessageSessionManager.getInstance().deleteMessagesBefore(StringUtils2.getSevenDaysAgo());
				} else if ("3".equals(this.clearType)) {
					MessageSessionManager.getInstance().deleteMessagesBefore(StringUtils2.getNinetyDaysAgo());
				} else {
					MessageSessionManager.getInstance().clearAll();
				}
				// Also clears notifications and closes every open chat screen of the four message
				// types, so none is left showing deleted messages.
				ImNotificationManager.getInstance().clearAll();
				MyApplication.getInstance().activityStack.finishAllOf(IMMessageListActivity.class);
				MyApplication.getInstance().activityStack.finishAllOf(IMGroupMessageListActivity.class);
				MyApplication.getInstance().activityStack.finishAllOf(IMBatchMessageListActivity.class);
				MyApplication.getInstance().activityStack.finishAllOf(IMSysMessageListActivity.class);

				// 清理缓存目录
				String dirPath = "";
				// The cache root is "oncon" under the app's private files when external storage is
				// not mounted, and otherwise "oncon" under a folder named after the package on
				// external storage.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 内存模式
					dirPath = this.activity.getFilesDir().getAbsolutePath() + File.separator + "oncon" + File.separator;
				} else {
					dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
					+ this.activity.getPackageName() + File.separator + "oncon" + File.separator;
				}

				// The same four directories (two thumbnail folders, the cache root and the music
				// folder) are handled in each branch; a missing folder is skipped.
				if ("1".equals(this.clearType)) {
					File file1 = new File(ThumbPaths.thumb0Dir);
					if (file1.exists()) {
						// The cutoff string goes through Long.valueOf, so a non-numeric value
						// throws NumberFormatException, which the outer catch logs, skipping the
						// remaining deletes.
						FileUtils.deleteFilesBefore(file1, Long.valueOf(StringUtils2.getSevenDaysAgo()));	                    
					}
					file1 = new File(ThumbPaths.thumb1Dir);
					if (file1.exists()) {
						FileUtils.deleteFilesBefore(file1, Long.valueOf(StringUtils2.getSevenDaysAgo()));	                    
					}
					file1 = new File(dirPath);
					if (file1.exists()) {
						FileUtils.deleteFilesBefore(file1, Long.valueOf(StringUtils2.getSevenDaysAgo()));	                    
					}
					file1 = new File(CachePaths.musicDir);
					if (file1.exists()) {
						FileUtils.deleteFilesBefore(file1, Long.valueOf(StringUtils2.getSevenDaysAgo()));	                    
					}
				} else if ("3".equals(this.clearType)) {
					File file1 = new File(ThumbPaths.thumb0Dir);
					if (file1.exists()) {
						FileUtils.deleteFilesBefore(file1, Long.valueOf(StringUtils2.getNinetyDaysAgo()));	                    
					}
					file1 = new File(ThumbPaths.thumb1Dir);
					if (file1.exists()) {
						FileUtils.deleteFilesBefore(file1, Long.valueOf(StringUtils2.getNinetyDaysAgo()));	                    
					}
					file1 = new File(dirPath);
					if (file1.exists()) {
						FileUtils.deleteFilesBefore(file1, Long.valueOf(StringUtils2.getNinetyDaysAgo()));	                    
					}
					file1 = new File(CachePaths.musicDir);
					if (file1.exists()) {
						FileUtils.deleteFilesBefore(file1, Long.valueOf(StringUtils2.getNinetyDaysAgo()));	                    
					}
				} else {
					// Everything in the four folders is deleted, with no age check.
					File file1 = new File(ThumbPaths.thumb0Dir);
					if (file1.exists()) {
						FileUtils.deleteFiles(file1);	                    
					}
					file1 = new File(ThumbPaths.thumb1Dir);
					if (file1.exists()) {
						FileUtils.deleteFiles(file1);	                    
					}
					file1 = new File(dirPath);
					if (file1.exists()) {
						FileUtils.deleteFiles(file1);	                    
					}
					file1 = new File(CachePaths.musicDir);
					if (file1.exists()) {
						FileUtils.deleteFiles(file1);	                    
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs whether the deletes succeeded or threw, so the progress dialog is always
				// closed and the list refresh is posted to the UI thread.
				try {
					this.activity.dismissProgress();
					this.activity.runOnUiThread(new ListRefreshRunnable(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The result is unused; onPostExecute and onProgressUpdate are empty, so all UI
			// follow-up goes through the finally block.
			return "";
		}



		@Override
		protected final void onProgressUpdate(String... values) {
		}

		@Override
		protected final void onPostExecute(String result) {
		}
	}

	/**
	 * Loads the loading animation with a linear interpolator so it spins at a steady rate, then
	 * shows and starts the title icon. Handler code 3001 calls it.
	 */
	public final void startLoadingAnimation() {
		Animation loadingAnimation = AnimationUtils.loadAnimation(IMListActivity.this, R.anim.loading);
		loadingAnimation.setInterpolator(new LinearInterpolator());
		loadingImage.setVisibility(View.VISIBLE);
		loadingImage.startAnimation(loadingAnimation);
	}

	/**
	 * Reverses startLoadingAnimation; handler code 3002 calls it before merging messages.
	 */
	public final void stopLoadingAnimation() {
		loadingImage.setVisibility(View.GONE);
		loadingImage.clearAnimation();
	}


}
