/*
 * Thread that waits about one second and then tells the loading activity to move on to its next
 * screen. An interrupted sleep is logged, and navigation still happens.
 */
package unnamed;

import android.util.Log;

import com.ralreno.oncon.activity.LoadingActivity;

public final class LoadingSplashWaitThread extends Thread {
	private LoadingActivity activity;

	public LoadingSplashWaitThread(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			sleep(1000L);
		} catch (InterruptedException paramAnonymousInterruptedException) {
			Log.e("com.ralreno.yiwen_expert",
					paramAnonymousInterruptedException.getMessage(),
					paramAnonymousInterruptedException);
		}
		LoadingActivity.navigateNext(activity);
	}
}
