/*
 * Checks the question token through QuestionApi. If the status is not "0", it calls the activity's
 * preloadData with the next attempt number.
 */
package unnamed;

import com.ralreno.oncon.activity.TabMainActivity;

public final class TabMainRetryRunnable implements Runnable {
	
	private TabMainActivity activity;
	private final int position;
	
	public TabMainRetryRunnable(TabMainActivity mainActivity, int i) {
		activity = mainActivity;
		position = i;
	}

	@Override
	public final void run() {
		ApiResult result = new QuestionApi(activity).queryToken();
		if (!"0".equals(result.status)) {
			// retry at most a few times
			if (position <= 5) {
				activity.preloadData(position + 1);
			}
		}
	}

}
