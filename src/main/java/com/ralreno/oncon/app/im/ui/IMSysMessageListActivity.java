/*
 * Lists the system messages of one session and keeps that list current on screen. onCreate
 * resolves the session id, reuses or registers a ChatSession in MessageSessionManager, loads every
 * stored message into messages and binds the list to SysMessageAdapter. New messages come in
 * through receiveMessage and thread deletions through onThreadDeleted. Both hand off to
 * MessageHandler, which re-sorts the list and refreshes the adapter on the main thread. The two
 * listeners registered in onCreate are removed in onDestroy, and onActivityResult relabels a row
 * when a request-code-1001 screen returns an audit outcome.
 */
package com.ralreno.oncon.app.im.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ChatMessageFormatter;
import unnamed.ChatSession;
import unnamed.AppConstants.HomeTab;
import unnamed.ImManager;
import unnamed.ImNotificationManager;
import unnamed.MessageSessionManager;
import unnamed.MessageTimeDescComparator;
import unnamed.StringUtils2;
import unnamed.SysMessageAdapter;

/**
 * 系统消息列表
 *
 */
public class IMSysMessageListActivity extends BaseActivity implements
		SIXmppReceiveMessageListener, MessageSessionManager.MessageChangeListener {


	private ListView listView = null;
	/**
	 * sessionId comes from the "data" extra with its country code stripped. Every listener
	 * callback compares its thread or sender id against this value.
	 */
	private String sessionId = "";
	/**
	 * title is still empty when a new session is created below, so such a session starts with an
	 * empty name.
	 */
	private String title = "";
	private ChatSession conversation;

	private TitleView titleView;
	private SysMessageAdapter adapter;


	private String entrance = "";

	private ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
	/**
	 * The comparator is static, so every instance shares it; it is created lazily on the first
	 * refresh.
	 */
	private static MessageTimeDescComparator sortComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		sessionId = bundle.getString("data");
		sessionId = ChatMessageFormatter.stripCountryCode(sessionId);
		if (bundle.containsKey("entrance")) {
			entrance = bundle.getString("entrance");
		}
		if (bundle.containsKey("key_contactinfo_name")) {
			bundle.getString("key_contactinfo_name");
		}
		// An existing session is reused. Otherwise a P2P session is created with the current title
		// and registered under sessionId.
		if (MessageSessionManager.getInstance().getSessions().containsKey(sessionId)) {
			conversation = MessageSessionManager.getInstance().getSessions().get(sessionId);
		} else {
			conversation = new ChatSession(sessionId, title, new ArrayList<>(), ChatSession.SessionType.P2P);
			MessageSessionManager.getInstance().addSession(sessionId, conversation);
		}

		// This covers a map that holds the key with a null value: the lookup above returns null,
		// so a session is created and registered here too.
		if (conversation == null) {
			conversation = new ChatSession(sessionId, title, new ArrayList<>(), ChatSession.SessionType.P2P);
			MessageSessionManager.getInstance().addSession(sessionId, conversation);
		} else {
			title = conversation.getName();
		}

		// A missing name, or a name that is just the session id, falls back to the messageCenter_4
		// string as the title.
		if (StringUtils2.isNullOrEmpty(conversation.getName())
				|| sessionId.equals(conversation.getName())) {
			title = getString(R.string.messageCenter_4);
		}
		setContentView(R.layout.app_im_sys_message);

		listView = (ListView) findViewById(R.id.im_sys_message__list);
		// The load runs from offset 0 up to messageCount, which covers every stored message, in
		// "desc" order. smoothScrollToPosition(0) then shows the head of the list.
		messages.addAll(MessageSessionManager.getInstance().loadMessages(sessionId, 0, MessageSessionManager.getInstance().messageCount(sessionId), "desc"));
		adapter = new SysMessageAdapter(this, messages);
		listView.setAdapter(adapter);
		listView.smoothScrollToPosition(0);
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle(title);
		ImManager.getInstance().connection.addReceivedMessageListener(this);

		MessageSessionManager.getInstance().addMessageListener(this);
	}

	@Override
	protected void onResume() {
		// Each return to the foreground marks the session read with "-999" and clears pending
		// notifications.
		ImNotificationManager.getInstance().markGroupRead(sessionId, "-999");
		ImNotificationManager.getInstance().cancelNotifications();

		super.onResume();
	}

	@Override
	protected void onPause() {


		super.onPause();
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.common_title_TV_left:
				dismissPopup();
				break;
		}
	}

	/**
	 * Entered from "AboutActivity", the screen just finishes. From anywhere else it first opens
	 * the main tab screen on the MessageCenter tab. Both paths slide out to the right.
	 */
	private void dismissPopup() {
		if ("AboutActivity".equals(entrance)) {
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			finish();
		} else {
			Intent intent = StringUtils2.getTabMainIntent(this);
			intent.putExtra("ActivityWillSwitch", HomeTab.MessageCenter);
			startActivity(intent);
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns true so it is consumed, and only dismissPopup decides where the
		// user goes.
		boolean ret = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				dismissPopup();
				ret = true;
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
				break;
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		// The session is marked read once more, both listeners are removed so callbacks stop
		// reaching this activity, and the cached list is cleared last.
		ImNotificationManager.getInstance().markGroupRead(sessionId, "-999");
		ImManager.getInstance().connection.removeReceivedMessageListener(this);
		MessageSessionManager.getInstance().removeMessageListener(this);
		super.onDestroy();
		messages.clear();
	}

	/**
	 * Only messages for this session are added. The add and the UI refresh are posted to the
	 * handler because this callback may not run on the main thread, where the adapter reads the list.
	 */
	public void receiveMessage(String otherOnconId, SIXmppMessage msg) {
		if (msg != null) {
			if (otherOnconId != null && otherOnconId.equals(sessionId)) {
				ImNotificationManager.getInstance().markGroupRead(sessionId, "-999");
				// The runnable is queued on the same handler before the empty message, so the new
				// message is already in the list when the refresh sorts it.
				handler56.post(new Runnable() {
					@Override
					public void run() {
						messages.add(msg);
					}
				});
				handler56.sendEmptyMessage(MessageHandler.HANDLER_ADD_MESSAGE);
			}
		}
	}

	@Override
	public void viewMessage(String conversationId,
								  ArrayList<SIXmppMessage> msgs) {
	}

	@Override
	public final void onThreadDeleted(String thread) {
		// When this session's thread is deleted, the list is emptied and the same refresh message
		// redraws the empty list.
		if (thread.equals(sessionId)) {
			messages.clear();
			handler56.sendEmptyMessage(MessageHandler.HANDLER_ADD_MESSAGE);
		}
	}

	@Override
	public final void onMessageDeleted(String thread, String messageId) {
	}

	@Override
	public final void onUserMessagesCleared(String cid, String from) {
	}

	private MessageHandler handler56 = new MessageHandler();

	@SuppressLint("HandlerLeak")
	final class MessageHandler extends Handler {
		IMSysMessageListActivity activity;
		private static final int HANDLER_ADD_MESSAGE = 300;

		MessageHandler() {
			activity = IMSysMessageListActivity.this;
		}

		public final void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_ADD_MESSAGE:
					if (activity.listView != null) {
						if (activity.messages != null) {
							try {
								// A failed sort is only logged; layout and notifyDataSetChanged
								// still run with the list as it stands.
								if (null == sortComparator)
									sortComparator = new MessageTimeDescComparator();
								Collections.sort(activity.messages, sortComparator);
							} catch (Exception e) {
								Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
							}
							activity.listView.requestLayout();
							activity.adapter.notifyDataSetChanged();
						}
					}
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// The result must carry "msgId" and "operateType". Cached copies of that message take
			// their text content from the stored copy that getMessageById returns. The bound row's
			// resultLabel then shows audit_pass for "1" or audit_refuse for "2". Any exception
			// here is caught and ignored.
			if (requestCode == 1001 && resultCode == RESULT_OK) {
				String msgId = data.getStringExtra("msgId");
				// adapter.holders is looked up by message id, so holder is the row view bound to
				// the returned msgId.
				SysMessageAdapter.ViewHolder holder = adapter.holders.get(msgId);

				// 修改缓存数据
				for (int i = 0; i < messages.size(); i++) {
					SIXmppMessage msg = messages.get(i);
					if (msgId.equals(msg.getId())) {
						SIXmppMessage dbmsg = MessageSessionManager.getInstance().getMessageById("901", msgId);
						msg.setTextContent(dbmsg.getTextContent());
					}
				}

				if ("1".equals(data.getStringExtra("operateType"))) {
					// 显示审核通过提示
					holder.resultLabel.setVisibility(View.VISIBLE);
					holder.resultLabel.setBackgroundColor(Color.TRANSPARENT);
					holder.resultLabel.setText(R.string.audit_pass);
				} else if ("2".equals(data.getStringExtra("operateType"))) {
					// 显示审核拒绝提示
					holder.resultLabel.setVisibility(View.VISIBLE);
					holder.resultLabel.setBackgroundColor(Color.TRANSPARENT);
					holder.resultLabel.setText(R.string.audit_refuse);
				}
			}
		} catch (Exception e) {
		}
	}

}
