/*
 * Final registration screen: it offers to sync contacts, lets the user skip, and on a sync-result
 * broadcast shows the outcome and sends the user to login. A SyncResultReceiver registered in
 * onCreate for the refresh action, and unregistered in onDestroy, forwards the result to
 * SyncResultHandler as message 1. The back key is swallowed here.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;

import unnamed.AccountSyncManager;
import unnamed.StringUtils2;
import unnamed.SyncContactsCancelListener;
import unnamed.SyncContactsCloseListener;
import unnamed.SyncContactsConfirmListener;
import unnamed.SyncContactsDismissListener;

/**
 * 注册完成页
 */
public class RegisterActivity4 extends BaseActivity{

	private AlertDialog readContactsDialog;

	private AlertDialog skipContactsDialog;

	private SyncResultReceiver syncReceiver;

	private SyncResultHandler syncHandler = new SyncResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AccountSyncManager(this);

		setContentView(R.layout.register4);

		findViewById(R.id.syn);

		// The confirm and skip buttons carry listener classes that receive this activity; the
		// dialogs are only built here and are shown from onClick.
		this.readContactsDialog = new AlertDialog.Builder(this).setMessage(R.string.read_contacts_memo)
				.setPositiveButton(R.string.good, new SyncContactsConfirmListener(this))
				.setNegativeButton(R.string.cancel, new SyncContactsDismissListener(this)).create();

		this.skipContactsDialog = new AlertDialog.Builder(this).setMessage(R.string.skip_contacts_memo)
				.setPositiveButton(R.string.skip, new SyncContactsCancelListener(this))
				.setNegativeButton(R.string.cancel, new SyncContactsCloseListener(this)).create();

		AccountData acc = AccountData.getInstance();
		String bindPhoneNumber = acc.getBindphonenumber();

		this.syncReceiver = new SyncResultReceiver();
		IntentFilter f2 = new IntentFilter();
		f2.addAction("com.ralreno.rhtx.synentercontact.refresh");

		// Registered for the whole life of the activity; onDestroy unregisters it, so the two
		// calls must stay paired.
		registerReceiver(this.syncReceiver, f2);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.syncReceiver);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.syn:
			if (!this.readContactsDialog.isShowing()) {
				this.readContactsDialog.show();
			}
			
			break;
		case R.id.common_title_TV_right:
			if (!this.skipContactsDialog.isShowing()) {
				this.skipContactsDialog.show();
			}

			break;
		}
	}

	/**
	 * Clears login state, starts the login screen and finishes this one, so this screen does not
	 * stay on the back stack.
	 */
	public static void goToNextStep(RegisterActivity4 activity) {
		StringUtils2.clearLoginState();
		activity.startActivity(StringUtils2.getLoginIntent(activity));
		activity.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (keyCode == 4) {
			return true;
		}

		return false;
	}

	/**
	 * An inner class, so that owner can reach the enclosing activity's handler.
	 */
	final class SyncResultReceiver extends BroadcastReceiver {
		private RegisterActivity4 owner;

		SyncResultReceiver() {
			this.owner = RegisterActivity4.this;
		}

		public final void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			String syncResult = intent.getStringExtra("sync_result");
			// The sync_result extra may be null; the handler treats anything other than "0" as
			// failure.
			if (action.equals("com.ralreno.rhtx.synentercontact.refresh")) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = syncResult;
				owner.syncHandler.sendMessage(msg);
			}
		}
	}

	static final class SyncResultHandler extends Handler {
		private WeakReference<RegisterActivity4> activityRef;

		SyncResultHandler(RegisterActivity4 activity) {
			activityRef = new WeakReference<RegisterActivity4>(activity);
		}

		public final void handleMessage(Message msg) {
			RegisterActivity4 activity = activityRef.get();
			switch (msg.what) {
			case 1:
				// Both outcomes fill the same format string with the success or fail text and then
				// go on to goToNextStep.
				if ("0".equals((String) msg.obj))
					activity.showToastText(String.format(activity.getString(R.string.enterprise_sync_resulttip),
							new Object[] { activity.getString(R.string.success) }));
				else {
					activity.showToastText(String.format(activity.getString(R.string.enterprise_sync_resulttip),
							new Object[] { activity.getString(R.string.fail) }));
				}

				RegisterActivity4.goToNextStep(activity);
			}
		}
	}
}
