/*
 * Base for the tabbed screens: onCreate hides the title bar, registers an ExitAppReceiver2 for the
 * "com.exit.app" broadcast and pushes the activity onto ActivityStack, and onDestroy undoes both.
 * If markRestart(true) was called first, onDestroy also starts a SyncThread. The restart flag is
 * static, so every tabbed screen shares it and it stays set until markRestart(false).
 */
package com.ralreno.oncon.activity;

import android.app.TabActivity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import unnamed.ActivityStack;
import unnamed.AppExitThread;
import unnamed.ExitAppReceiver2;
import unnamed.SyncThread;

/**
 * 带标签页的界面的基类：登记到Activity栈，收到退出广播时关闭
 */
public class TabBaseActivity extends TabActivity {

	/** 收到退出广播后，关闭时重启应用 */
	private static boolean restart = false;

	private ExitAppReceiver2 exitReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, so subclasses set their layout
		// only after super.onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitReceiver = new ExitAppReceiver2(this);
		registerReceiver(exitReceiver, new IntentFilter("com.exit.app"));
		ActivityStack.push(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (exitReceiver != null) {
			unregisterReceiver(exitReceiver);
		}
		ActivityStack.finishActivity(this);
		if (restart) {
			new SyncThread(null).start();
		}
	}

	public static void markRestart(boolean flag) {
		restart = flag;
	}

	public final void showNoChangeToast(int resId) {
		Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 返回键退出应用
	 */
	@Override
	public void onBackPressed() {
		new AppExitThread(this).start();
		finish();
	}
}
