/*
 * Posts message 1001 to the collections activity's handler, so the work for 1001 runs on that
 * handler's thread rather than the caller's.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.MyCollectionsActivity;

public final class MyCollectionsRefreshTask implements Runnable {
	private MyCollectionsActivity activity;
	
	public MyCollectionsRefreshTask(MyCollectionsActivity activity) {
		this.activity = activity;
	}
	
    public final void run() {
        Message msg = Message.obtain();
        msg.what = 1001;
        MyCollectionsActivity.getHandler(activity).sendMessage(msg);
    }
    
}
