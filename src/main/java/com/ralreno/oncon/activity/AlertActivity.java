/*
 * Shows a modal message screen that uses the progress dialog layout, with its text taken from the
 * "msg" extra. It closes when an ONCON_NOTI_DIALOG broadcast reaches its OnNotiReceiver. The
 * receiver is registered in onCreate and unregistered in onDestroy. Back key presses are consumed,
 * so back cannot close the screen.
 */
package com.ralreno.oncon.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.ralreno.oncon.receiver.OnNotiReceiver;
import com.ralreno.yiwen_expert.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.StringUtils2;

public class AlertActivity extends Activity implements OnNotiReceiver.NotiListener{

	private TextView messageView;
	private OnNotiReceiver notiReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.normalprogressdialog);
		messageView = (TextView) findViewById(R.id.pdtitle);
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		// getExtras returns null when the intent carries no extras, so callers must start this
		// screen with a bundle.
		String msg = mBundle.getString("msg");
		Boolean aotuClose = intent.getBooleanExtra("aotuClose", false);
		if (!StringUtils2.isNullOrEmpty(msg)) {
			messageView.setText(msg);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("ONCON_NOTI_DIALOG");
		notiReceiver = new OnNotiReceiver();
		notiReceiver.addListener("ONCON_NOTI_DIALOG", this);
		registerReceiver(notiReceiver, filter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes back. Other keys return false without calling super, so they
			// get no default handling here.
			return true;
		default:
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(notiReceiver);
		super.onDestroy();
	}

	@Override
	public final void onNotiReceived(String title) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
