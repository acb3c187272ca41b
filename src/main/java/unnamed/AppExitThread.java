/*
 * Background thread that releases the shared ImManager instance and then exits the app through
 * StringUtils2; the activity passed in is not stored.
 */
package unnamed;

import com.ralreno.oncon.activity.TabBaseActivity;

public final class AppExitThread extends Thread {
	
	public AppExitThread(TabBaseActivity mainActivity) {
		super();
	}

	@Override
	public final void run() {
		ImManager.releaseInstance();
		StringUtils2.exitApp();
	}

}
