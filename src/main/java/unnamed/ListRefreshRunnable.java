/*
 * Dismisses the progress indicator of the activity that owns a ClearCacheTask. Any exception is
 * caught and printed, so it cannot escape run.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMListActivity;

/**
 * 清除缓存完毕后，关闭进度框
 * 
 */
public final class ListRefreshRunnable implements Runnable {

	private IMListActivity.ClearCacheTask task;
	
	public ListRefreshRunnable(IMListActivity.ClearCacheTask task) {
		this.task = task;
	}

	@Override
	public void run() {

		try {
			IMListActivity.ClearCacheTask.getActivity(task).dismissProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
