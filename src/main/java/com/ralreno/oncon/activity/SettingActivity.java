/*
 * Settings screen: the exit button offers account cancellation or exit, and two confirmation
 * dialogs for these are built once in onCreate. SettingHandler turns message 1 or 2 into the
 * exiting progress and a logout or exit task on a new thread, handing that task the handler and
 * the activity. A separate thread started in onCreate is given the activity for the cloud-name
 * view.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import unnamed.SettingCloudNameUpdater;
import unnamed.SettingDialogCloseListener;
import unnamed.SettingDialogDismissListener;
import unnamed.SettingDialogShowListener;
import unnamed.SettingExitTask;
import unnamed.SettingFirstActionListener;
import unnamed.SettingLogoutTask;
import unnamed.SettingSecondActionListener;

/**
 * 设置：账号与安全、勿扰、关于，注销账号或退出应用
 */
public class SettingActivity extends BaseActivity {

	/** 注销账号的确认框 */
	public AlertDialog exitAccountDialog;
	/** 退出应用的确认框 */
	public AlertDialog exitDialog;
	/** 云端名称 */
	public TextView syncView;

	/**
	 * Created along with the activity on the UI thread, so its messages and the progress calls
	 * they make run there.
	 */
	private SettingHandler handler = new SettingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		syncView = (TextView) findViewById(R.id.setting_yixincloud);
		// Both dialogs are only built and kept here; nothing in this class shows them, and the
		// listeners get the activity.
		exitAccountDialog = new AlertDialog.Builder(this).setMessage(R.string.cancellation_account_message)
				.setPositiveButton(R.string.confirm, new SettingFirstActionListener(this))
				.setNegativeButton(R.string.cancel, new SettingDialogDismissListener(this)).create();
		exitDialog = new AlertDialog.Builder(this).setMessage(R.string.exit)
				.setPositiveButton(R.string.confirm, new SettingSecondActionListener(this))
				.setNegativeButton(R.string.cancel, new SettingDialogCloseListener(this)).create();
		new Thread(new SettingCloudNameUpdater(this)).start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.settingExitBtn) {
			// Item 0 is account cancellation and item 1 is exit; SettingDialogShowListener is told
			// the index of the item tapped.
			new AlertDialog.Builder(this)
					.setItems(new String[] { getString(R.string.im_cancellation), getString(R.string.exit) },
							new SettingDialogShowListener(this)).show();
		} else if (id == R.id.setting_accountandsafe) {
			startActivity(new Intent(this, AccountAndSafeActivity.class));
		} else if (id == R.id.setting_disturb) {
			startActivity(new Intent(this, DisturbOpenOrCloseSetActivity.class));
		} else if (id == R.id.setting_about) {
			startActivity(new Intent(this, AboutActivity.class));
		}
	}

	public static Handler getHandler(SettingActivity activity) {
		return activity.handler;
	}

	public static final class SettingHandler extends Handler {
		private SettingActivity activity;

		SettingHandler(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Both cases show the same exiting progress before starting their task; other what
			// values do nothing.
			case 1:// 注销
				activity.showProgress(R.string.exiting, false);
				// The task receives this handler and the activity.
				new Thread(new SettingLogoutTask(this, activity)).start();
				break;
			case 2:// 退出
				activity.showProgress(R.string.exiting, false);
				new Thread(new SettingExitTask(this, activity)).start();
				break;
			}
			super.handleMessage(msg);
		}
	}
}
