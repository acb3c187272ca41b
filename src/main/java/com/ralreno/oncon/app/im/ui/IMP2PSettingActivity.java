/*
 * Settings of a one-to-one chat. onCreate takes the other party's number from the extra data,
 * builds the P2PSettingHandler and ContactApi, and hooks the two sync buttons to their listeners.
 * syncCurrentChat and syncAllChat check the network first and then hand the work to a new thread,
 * so the request does not run on the UI thread. The static accessors expose the handler, importer,
 * progress dialog, service and chat id to code outside the class.
 */
package com.ralreno.oncon.app.im.ui;

import android.os.Bundle;
import android.view.View;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.yiwen_expert.R;

import unnamed.ContactApi;
import unnamed.LoadingDialog;
import unnamed.MessageImporter;
import unnamed.NetworkHelper;
import unnamed.P2PSettingHandler;
import unnamed.SyncAllChatListener;
import unnamed.SyncAllChatTask;
import unnamed.SyncCurrentChatListener;
import unnamed.SyncCurrentChatTask;

/**
 * 单聊设置：从服务器同步当前会话或全部会话的消息
 */
public class IMP2PSettingActivity extends BaseActivity {

	/** 对方号码 */
	private String chatId;

	private P2PSettingHandler handler;

	/**
	 * Null until setImporter is called; nothing in this class sets it.
	 */
	private MessageImporter importer;

	private ContactApi syncService;

	public static P2PSettingHandler getHandler(IMP2PSettingActivity activity) {
		return activity.handler;
	}

	public static MessageImporter getImporter(IMP2PSettingActivity activity) {
		return activity.importer;
	}

	public static void setImporter(IMP2PSettingActivity activity, MessageImporter importer) {
		activity.importer = importer;
	}

	public static LoadingDialog getProgressDialog(IMP2PSettingActivity activity) {
		return activity.progressDialog;
	}

	public static ContactApi getSyncService(IMP2PSettingActivity activity) {
		return activity.syncService;
	}

	public static String getChatId(IMP2PSettingActivity activity) {
		return activity.chatId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// A missing bundle or missing extra gives an empty chat id rather than null.
		chatId = bundle != null && bundle.getString("data") != null ? bundle.getString("data") : "";
		setContentView(R.layout.app_im_p2p_setting);
		handler = new P2PSettingHandler(this);
		syncService = new ContactApi(this);
		findViewById(R.id.im_p2p_setting_sync_current).setOnClickListener(new SyncCurrentChatListener(this));
		findViewById(R.id.im_p2p_setting_sync_all).setOnClickListener(new SyncAllChatListener(this));
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the left title button then also closes the
		// screen.
		super.onClick(v);
		if (v.getId() == R.id.common_title_TV_left) {
			finish();
		}
	}

	// 无网络时直接提示，否则在后台线程中请求同步
	public final void syncCurrentChat() {
		if (!NetworkHelper.isConnected(this)) {
			// When offline, only the handler is told, with message 10002, and no thread is
			// started.
			handler.sendEmptyMessage(10002);
			return;
		}
		new Thread(new SyncCurrentChatTask(this)).start();
	}

	public final void syncAllChat() {
		if (!NetworkHelper.isConnected(this)) {
			handler.sendEmptyMessage(10002);
			return;
		}
		new Thread(new SyncAllChatTask(this)).start();
	}
}
