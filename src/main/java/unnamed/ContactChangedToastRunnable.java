/*
 * Shows a "contacts unchanged" toast on the activity at the top of the app's activity stack.
 * SyncResultListener posts it to run on the UI thread.
 */
package unnamed;

import android.app.Activity;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.TabBaseActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

final class ContactChangedToastRunnable implements Runnable {
	ContactChangedToastRunnable(SyncResultListener arg1) {
	}

	public final void run() {
    	final Activity activity = MyApplication.getInstance().activityStack.peek();
        // The two activity base types expose different toast methods. Any other kind of top
        // activity gets no toast.
        if ((activity instanceof BaseActivity)) {
        	((BaseActivity) activity).showToast(R.string.contact_no_change);
        } else if ((activity instanceof TabBaseActivity)) {
        	((TabBaseActivity) activity).showNoChangeToast(R.string.contact_no_change);
        }
		
	}
}
