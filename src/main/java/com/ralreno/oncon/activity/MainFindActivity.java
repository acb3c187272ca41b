package com.ralreno.oncon.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.receiver.OnNotiReceiver;
import com.ralreno.oncon.service.HeartBeatService;
import com.ralreno.oncon.widget.mainfind.GridItemView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiResult;
import unnamed.ChatMessageFormatter;
import unnamed.FindGridAdapter;
import unnamed.ImNotificationManager;
import unnamed.MainFindHandler;
import unnamed.MainFindItems;
import unnamed.MessageSessionManager;
import unnamed.MusicTaskQueue;
import unnamed.ProgressTaskRunner;
import unnamed.SIXmppMessageLists;
import unnamed.ServiceSwitchCallback;
import unnamed.SessionChangeTask;

public class MainFindActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, MessageSessionManager.SessionChangeListener {
	
	/**
	 * The titles, icons and counts arrays are read in parallel. buildItems walks the icons array
	 * and indexes the titles with the same index, so titles must be at least as long as icons.
	 */
	private String[] itemTitles = MainFindItems.titles;// 内容标题
	private int[] itemIcons = MainFindItems.icons;// 图片资源
	private String isAdmin = "0"; // 是否为管理员
	private ArrayList<String> roleList;// 角色列表

	public static SimpleAdapter getGridAdapter(MainFindActivity act) {
		return act.gridAdapter;
	}

	/**
	 * This refers to the shared MainFindItems.counts array itself, so writing badgeCounts[0] also
	 * changes what onCreate passed to bindGridItems.
	 */
	private int[] badgeCounts = MainFindItems.counts;
	private SimpleAdapter gridAdapter;
	private List<Map<String, Object>> itemData;
	private GridView gridView;

	private OnNotiReceiver notiReceiver = null;

	/* (non-Javadoc)
	 * @see com.ralreno.oncon.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAdmin = AccountData.getInstance().getIsAdmin();
		setContentView(R.layout.activity_main_find);// 布局
		MessageSessionManager.getInstance().addChangeListener(MainFindActivity.this);// 添加监听
		// The top section is shown only when isAdmin is "1".
		if ("1".equals(isAdmin)) {
			((RelativeLayout) findViewById(R.id.mainfind_topid)).setVisibility(View.VISIBLE);
		}
		roleList = AccountData.getInstance().getRoleList();
		itemData = new ArrayList<Map<String, Object>>();
		gridView = (GridView) findViewById(R.id.mainfind_topView);
		// roleList must be non-null before this call, because buildItems checks it for expert
		// roles.
		buildItems();
		/**
		 * 设置GridView子项布局
		 * */
		String[] from = { "image", "text"};// 子项内容
			int[] to = { R.id.mainfind_iv_item, R.id.mainfind_tv_item };// 子项布局中控件
			// 实例化SimpleAdapter
			gridAdapter = new SimpleAdapter(this, itemData,
					R.layout.main_find_topitem, from, to);
			// 设置适配器
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(this);
			/**
			 * 设置底部
			 * */
			bindGridItems(MainFindItems.counts);
		refreshBadge();
		notiReceiver = new OnNotiReceiver();
		notiReceiver.addListener("ONCON_IM_RECVNEWMSG", this);
		IntentFilter intentFilter = new IntentFilter("ONCON_IM_RECVNEWMSG");
		registerReceiver(notiReceiver, intentFilter);
	}
	/**
	 * 设置未读消息数量
	 * */
	private void refreshBadge() {
		SIXmppMessageLists unreadMessageList = ImNotificationManager.getInstance().collectUnreadMessages();
		int unReadMsgsCount = 0;
		if (unreadMessageList != null) {
			unReadMsgsCount = unreadMessageList.unreadMessages.size();
		}
		// Slot 0 holds the unread IM count. If there is no unread list, the count is 0.
		this.badgeCounts[0] = unReadMsgsCount;
		bindGridItems(this.badgeCounts);
	}
	/**
	 * 判断是否显示另一种图片
	 * */
	public static void reloadItems(MainFindActivity act) {
		act.buildItems();
	}
	/**
	 * 构建顶部功能项
	 * */
	private void buildItems() {
		itemData.clear();
		// 将另一张图片显示上去
		for (int j = 0; j < itemIcons.length; j++) {
			Map<String, Object> item = new HashMap();
			item.put("image", itemIcons[j]);
			item.put("text", itemTitles[j]);
			// Position 2 becomes the start/stop service toggle for experts (roles "1" or "2"). Its
			// label follows MyApplication.serviceStarted. Everyone else keeps the default item.
			if (j == 2) {
				// 专家角色的处理
				if (roleList.contains("1") || roleList.contains("2")) {
					if (MyApplication.serviceStarted) {
						item.put("image", R.drawable.signinorout);
						item.put("text", "停止服务");
					} else {
						item.put("image", R.drawable.signinorout);
						item.put("text", "开始服务");
					}
				}else {
					item.put("image", itemIcons[j]);
					item.put("text", itemTitles[j]);
				}
			}
			itemData.add(item);
		}
	}
	/**
	 * 设置Gridview自定义布局
	 * */
	private void bindGridItems(int[] counts) {
		((GridItemView) findViewById(R.id.mainfind_gridview))
				.setAdapter(new FindGridAdapter(this, counts));
	}
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:// 抢单
			Intent intent0 = new Intent(this, SelectExpertActivity.class);
			intent0.putExtra("TitleName", "交接取单");
			intent0.putExtra("SelectNum", Integer.valueOf(1));
			intent0.putExtra("ViewType", 2);
			intent0.putExtra("SelectMode", 0);// 单选
			intent0.putExtra("DataType", 0);
			intent0.putExtra("ExpertRange", "3");// 搜索范围
			// Request codes 10001 (take order) and 10002 (transfer order) tell the two results
			// apart. Both open single-select expert pickers with range "3".
			this.startActivityForResult(intent0, 10001);
			break;
		case 1://转单
			Intent intent1 = new Intent(this, SelectExpertActivity.class);
			intent1.putExtra("TitleName", "交接转单");
			intent1.putExtra("SelectNum", Integer.valueOf(1));
			intent1.putExtra("ViewType", 2);
			intent1.putExtra("SelectMode", 0);// 单选
			intent1.putExtra("DataType", 0);
			intent1.putExtra("ExpertRange", "3");// 搜索范围
			this.startActivityForResult(intent1, 10002);
			break;
		case 2:// 开启或停止服务
			// Only experts can toggle. The value sent is "1" to stop and "0" to start, the
			// opposite of the current state.
			if (roleList.contains("1") || roleList.contains("2")) {
				if (MyApplication.serviceStarted) {// 不同情况下点击事件的切换
					submitRequest("1",ChatMessageFormatter.getAppVersionTag());
				} else {
					submitRequest("0",ChatMessageFormatter.getAppVersionTag());
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The picker's result: the expert picked for 交接取单 (10001) or 交接转单 (10002) goes out with
	 * operation 12 or 13, and message 3 shows the result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null || (requestCode != 10001 && requestCode != 10002)) {
			return;
		}
		final String title = itemTitles[requestCode - 10001];
		new MusicTaskQueue(this, new ProgressTaskRunner.ResultCallback() {
			@Override
			public void onResult(ApiResult result) {
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = "0".equals(result.status) ? title + getString(R.string.success) : result.desc;
				handler20.sendMessage(msg);
			}
		}).submitListFour(requestCode == 10001 ? "12" : "13", data.getStringArrayListExtra("expertIds"),
				data.getStringExtra("selectMemberType"), "");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (notiReceiver != null) {
			unregisterReceiver(notiReceiver);
		}
	}
	/**
	 * 设置消息数目
	 * */
	@Override
	public final void onNotiReceived(String event) {
		// New IM messages refresh the badge. The init begin and end events set notiInitializing
		// and post messages 117 and 116 to handler20.
		if ("ONCON_IM_RECVNEWMSG".equals(event)) {
			refreshBadge();
		} else if ("ONCON_NOTI_INIT_OVER".equals(event)) {
			MyApplication.notiInitializing = false;
			Message msg = new Message();
			msg.what = 116;
			handler20.sendMessage(msg);
		} else if ("ONCON_NOTI_INIT_BEGIN".equals(event)){
			MyApplication.notiInitializing = true;
			Message msg = new Message();
			msg.what = 117;
			handler20.sendMessage(msg);
		}
	}
	@Override
	public final void onSessionChanged(String session) {
		// Session changes are handled on a background thread rather than the caller's thread.
		new Thread(new SessionChangeTask(this)).start();
	}
	private Handler handler20 = new MainFindHandler(this);

	public static Handler getHandler(MainFindActivity act) {
		return act.handler20;
	}
			/**
			 * 关闭服务
			 * */
			public final void stopHeartBeat() {
				// The items are rebuilt before notifying the adapter, so the toggle label reflects
				// the current serviceStarted state. The heartbeat service is then stopped.
				buildItems();
				gridAdapter.notifyDataSetChanged();
				Intent intent2 = new Intent(MyApplication.getInstance(), HeartBeatService.class);
				MyApplication.getInstance().stopService(intent2);
			}
			/**
			 * 开启服务
			 * */
			public final void dismissPopup() {
				// The items are rebuilt the same way, and the heartbeat service is started.
				buildItems();
				gridAdapter.notifyDataSetChanged();
				Intent intent = new Intent(MyApplication.getInstance(), HeartBeatService.class);
				MyApplication.getInstance().startService(intent);
			}
			/**
			 * 调用接口
			 * 开启服务或关闭服务请求
			 * */
			private void submitRequest(String role, String uuid) {
				try {
					// The callback receives the same role value that was sent, so it knows whether
					// a start or a stop was requested.
					new MusicTaskQueue(this, new ServiceSwitchCallback(this, role)).submitRename(role, uuid);
				} catch (Exception e) {
					e.getStackTrace();
				}
			}
}
