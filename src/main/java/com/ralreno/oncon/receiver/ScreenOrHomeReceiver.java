/*
 * Sets static lock flags from system broadcasts. Screen off only clears screenFlag. Screen on and
 * the home key both go through lock, which raises lockFlag, lockPending and lockSuppressed
 * together unless a skip or a suppression is in force.
 */
package com.ralreno.oncon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Watches screen on/off and the home key. The screens read the flags on resume to decide whether
 * the gesture lock is shown again.
 */
public class ScreenOrHomeReceiver extends BroadcastReceiver {

	/** 屏幕亮着 */
	public static boolean screenFlag = true;

	/** 程序在前台(未按home键) */
	public static boolean isHome = true;

	/** 下次显示时需要解锁(BaseActivity) */
	public static boolean lockFlag = false;

	/** 下次显示时需要解锁(FragmentBaseActivity) */
	public static boolean lockPending = false;

	/** 解锁前不再重复加锁 */
	public static boolean lockSuppressed = false;

	/** 本次不加锁 */
	public static boolean skipLock = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			screenFlag = false;
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			screenFlag = true;
			lock();
		} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
				&& "homekey".equals(intent.getStringExtra("reason"))) {
			// Reached only for the close-system-dialogs broadcast whose "reason" extra is
			// "homekey".
			lock();
		}
	}

	private static void lock() {
		// skipLock cancels one lock event and is then cleared. lockSuppressed is never cleared in
		// this class, so once it is set, no further event here locks until something outside
		// resets it.
		if (skipLock || lockSuppressed) {
			skipLock = false;
			return;
		}
		lockFlag = true;
		lockPending = true;
		lockSuppressed = true;
	}
}
