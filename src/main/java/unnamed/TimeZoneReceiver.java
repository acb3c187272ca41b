/*
 * Broadcast receiver bound to one question pager; any broadcast it gets posts empty message 0 to
 * the pager's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralreno.oncon.activity.QuestionPagerActivity;

/**
 * On a time zone change, has the visible question list reloaded (message 0) so its times are
 * shown in the new zone.
 */
public final class TimeZoneReceiver extends BroadcastReceiver {
	private QuestionPagerActivity activity;

	public TimeZoneReceiver(QuestionPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is not read; only the registration decides which broadcasts reach here.
		QuestionPagerActivity.getHandler(activity).sendEmptyMessage(0);
	}
}
