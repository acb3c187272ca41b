/*
 * Friends list screen with two tabs, registered users and all contacts. Each load shows a progress
 * dialog and runs a runnable on a new background thread; the runnable is given the activity, and
 * static accessors at the end expose its lists, handler and search bar. FriendHandler then fills
 * or updates the adapter on the main thread. showingRegistered decides which list a tapped row
 * indexes into. A letter side bar scrolls the list through the adapter's index map and shows a
 * floating letter overlay that hides 1.5 s after the last change. ONCON_FRIEND_CHANGED broadcasts
 * reload the registered tab.
 */
package com.ralreno.oncon.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.db.ContactManager;
import com.ralreno.oncon.data.db.ImRegRosterFromFriendHelper;
import com.ralreno.oncon.receiver.OnNotiReceiver;
import com.ralreno.oncon.widget.MyLetterListView;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.ContactApi;
import unnamed.FriendCacheLoadRunnable;
import unnamed.FriendListAdapter;
import unnamed.FriendListUpdateRunnable;
import unnamed.FriendListUpdater;
import unnamed.FriendSearchListener;
import unnamed.FriendSearchRunnable;
import unnamed.NetworkHelper;
import unnamed.StringUtils2;

/**
 * 好友列表界面
 */
public class FriendActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, MyLetterListView.OnTouchingLetterChangedListener {
	/**
	 * Handles message codes 1 (registered list loaded), 2 and 3 (replace adapter data with the
	 * list in msg.obj).
	 */
	private FriendHandler messageHandler = new FriendHandler(this);
	/**
	 * Row positions in onItemClick index straight into these lists, so each must match the order
	 * the adapter shows.
	 */
	private ArrayList<FriendData> regFriends = new ArrayList<FriendData>();// 已注册好友
	private ArrayList<FriendData> allFriends = new ArrayList<FriendData>();// 所有好友通讯录数据库搜索结果

	/**
	 * Chooses which list onItemClick reads.
	 */
	private boolean showingRegistered = false;

	public FriendListAdapter adapter;
	public ContactManager contactManager;

	private Handler overlayHandler;
	private OverlayThread overlayThread;
	ListView listView;
	private MyLetterListView letterListView;
	TextView overlayText;

	private TitleView titleView;

	private SearchBar searchBar;

	private TextView regTab;

	private TextView allTab;
	/**
	 * Built once, when the activity object is created, from the bound phone number at that moment.
	 */
	private final String allKeyPrefix = AppConstants.allKeyPrefix
			+ AccountData.getInstance().getBindphonenumber();
	private OnNotiReceiver notiReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ContactApi(this);
		contactManager = ContactManager.instance(MyApplication.getInstance());
		// Created in onCreate on the main thread, so the posted OverlayThread runs there and may
		// touch the view.
		overlayHandler = new Handler();
		overlayThread = new OverlayThread();
		new ImRegRosterFromFriendHelper(AccountData.getInstance().getUsername());
		new NetworkHelper(this);
		setContentView(R.layout.friend_list);
		listView = (ListView) findViewById(R.id.friend_LV);
		letterListView = (MyLetterListView) findViewById(R.id.friend_MLLV);
		titleView = (TitleView) findViewById(R.id.title);
		regTab = (TextView) findViewById(R.id.common_title_Tex_1);
		allTab = (TextView) findViewById(R.id.common_title_Tex_2);
		searchBar = (SearchBar) findViewById(R.id.search_bar);

		// 字母提示View
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);

		titleView.setTabTexts(getResources().getString(R.string.reg_user),
				getResources().getString(R.string.all_contact));

		// Not focusable or touchable, so the floating letter never takes input away from the list
		// beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		try {
			// A failed addView is only logged; removeView in onDestroy is guarded the same way.
			windowManager.addView(overlayText, lp);
		} catch (Exception e) {
			Log.e("com.ralreno.rhtx", e.getMessage(), e);
		}

		listView.setOnItemClickListener(this);
		letterListView.setOnTouchingLetterChangedListener(this);

		searchBar.listener = new FriendSearchListener(this);

		// 好友数据变化时
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ONCON_FRIEND_CHANGED");
		notiReceiver = new OnNotiReceiver();
		// The receiver forwards the ONCON_FRIEND_CHANGED tag to onNotiReceived, which reloads the
		// registered tab.
		notiReceiver.addListener("ONCON_FRIEND_CHANGED", this);
		registerReceiver(notiReceiver, intentFilter);

		dismissPopup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(notiReceiver);

		WindowManager windowManager = (WindowManager) this
				.getSystemService(WINDOW_SERVICE);
		try {
			windowManager.removeView(overlayText);
		} catch (Exception e) {
			Log.e("com.ralreno.rhtx", e.getMessage(), e);
		}
	}

	/**
	 * Selects the registered tab, sets the flag and reloads through refreshList.
	 */
	private void dismissPopup() {
		regTab.setSelected(true);
		allTab.setSelected(false);
		showingRegistered = true;
		refreshList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back with text in the search box clears it and consumes the key; with an empty box,
			// default back handling runs.
			if (StringUtils2.isNullOrEmpty(searchBar.searchWord.getText().toString())) {
				;
			} else {
				searchBar.searchWord.setText("");
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		try {
			switch (v.getId()) {
			case R.id.common_title_TV_left:
				finish();
				break;
			case R.id.common_title_TV_right: {
				// Clears both lists before reloading, so the registered tab is rebuilt from
				// scratch.
				allFriends.clear();
				regFriends.clear();
				showingRegistered = true;
				regTab.setSelected(true);
				allTab.setSelected(false);
				refreshList();
				break;
			}
			case R.id.common_title_Tex_1: {
				regTab.setSelected(true);
				allTab.setSelected(false);
				showingRegistered = true;
				// Assigns a reference, not a copy: the runnable receives the same regFriends
				// object.
				ArrayList<FriendData> sfreinds = regFriends;
				showProgress(R.string.wait, false);
				new Thread(new FriendListUpdater(this, sfreinds)).start();
				break;
			}
			case R.id.common_title_Tex_2: {
				regTab.setSelected(false);
				allTab.setSelected(true);
				showingRegistered = false;
				// With a search word present, the all tab runs FriendSearchRunnable instead of the
				// plain list update.
				if (!TextUtils.isEmpty(searchBar.searchWord.getText()
						.toString())) {
					showAllTab();
				} else {
					ArrayList<FriendData> allFriends2 = allFriends;
					showProgress(R.string.wait, false);
					new Thread(new FriendListUpdateRunnable(this, allFriends2))
							.start();
				}
				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.friend_LV: {
			if (showingRegistered) {
				Intent intent = new Intent(FriendActivity.this,
						FriendDetailActivity.class);
				// The number is formatted through StringUtils2 before it is passed to
				// FriendDetailActivity.
				intent.putExtra("mobile",
						StringUtils2.formatPhoneNumber(regFriends.get(position)
								.getMobile()));
				intent.putExtra("name",
						regFriends.get(position).getContactName());
				startActivity(intent);
			} else {
				Intent intent = new Intent(FriendActivity.this,
						FriendDetailActivity.class);
				intent.putExtra("mobile", StringUtils2.formatPhoneNumber(allFriends.get(
						position).getMobile()));
				intent.putExtra("name", allFriends.get(position)
						.getContactName());
				startActivity(intent);
			}
		}
			break;
		}
	}

	@Override
	public final void onNotiReceived(String tag) {
		// The base implementation does nothing; the tag check below does the work.
		super.onNotiReceived(tag);
		if ("ONCON_FRIEND_CHANGED".equals(tag)) {
			dismissPopup();
		}
	}

	/**
	 * 字母提示框显示
	 */
	@Override
	public final void onTouchingLetterChanged(String s) {
		// Scrolls only when an adapter exists and its index map has the letter; the overlay is
		// shown either way.
		if (adapter != null && adapter.getIndexMap().get(s) != null) {
			int position = adapter.getIndexMap().get(s);
			listView.setSelection(position);
		}
		overlayText.setText(s);
		overlayText.setVisibility(View.VISIBLE);
		// Removing and reposting restarts the 1500 ms timer. Letters touched at 0 and 1000 ms hide
		// the overlay at 2500 ms.
		overlayHandler.removeCallbacks(overlayThread);
		overlayHandler.postDelayed(overlayThread, 1500);
	}

	/**
	 * 提示框自动隐藏
	 */
	private class OverlayThread implements Runnable {
		@Override
		public final void run() {
			overlayText.setVisibility(View.GONE);
		}
	}

	private void showAllTab() {
		allTab.setSelected(true);
		regTab.setSelected(false);
		showingRegistered = false;
		showProgress(R.string.wait, false);
		new Thread(new FriendSearchRunnable(this)).start();
	}

	public static final class FriendHandler extends Handler {
		/**
		 * Holds the activity weakly so queued messages do not keep it in memory.
		 */
		private WeakReference<FriendActivity> activityRef;

		FriendHandler(FriendActivity activity) {
			activityRef = new WeakReference<FriendActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			FriendActivity activity = activityRef.get();
			switch (msg.what) {
			// The first load creates the adapter over regFriends; later loads swap the data and
			// notify the list.
			case 1: {
				try {
					activity.dismissProgress();
					if (activity.adapter == null) {
						activity.adapter = new FriendListAdapter(activity,
								getRegFriends(activity));
						activity.listView.setAdapter(activity.adapter);
					} else {
						activity.adapter.setFriends(getRegFriends(activity));
						activity.adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			case 2: {
				ArrayList<FriendData> friends = ((ArrayList<FriendData>) msg.obj);
				if (friends != null) {
					// An empty result list is filled from contactManager.search before it is
					// handed to the adapter.
					if (friends.size() == 0) {
						ArrayList<FriendData> rosters = activity.contactManager
								.search("");
						friends.addAll(rosters);
						if (activity.adapter != null) {
							activity.adapter.setFriends(friends);
						}
					}
					if (activity.adapter != null) {
						activity.adapter.setFriends(friends);

					}
				}
				break;
			}
			case 3: {
				ArrayList<FriendData> rosters = ((ArrayList<FriendData>) msg.obj);
				if (activity.adapter != null) {
					activity.adapter.setFriends(rosters);

				}
			}
				break;
			}
		}
	}

	public static FriendHandler getMessageHandler(FriendActivity instance) {
		return instance.messageHandler;
	}

	/**
	 * Shows the wait dialog, then loads cached friends on a new thread; the result comes back
	 * through the handler.
	 */
	private void refreshList() {
		showProgress(R.string.wait, false);
		new Thread(new FriendCacheLoadRunnable(this)).start();
	}

	/**
	 * Both refreshAllTab and restartAllTab run the all-contacts search.
	 */
	public static void refreshAllTab(FriendActivity instance) {
		instance.showAllTab();
	}

	public static ArrayList getRegFriends(FriendActivity instance) {
		return instance.regFriends;
	}

	public static void restartAllTab(FriendActivity instance) {
		instance.showAllTab();
	}

	public static ArrayList getAllFriends(FriendActivity instance) {
		return instance.allFriends;
	}

	public static SearchBar getSearchBar(FriendActivity instance) {
		return instance.searchBar;
	}
}
