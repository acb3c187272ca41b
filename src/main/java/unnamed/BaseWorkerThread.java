/*
 * Work run for BaseActivity's popup: it drops pending posts of the worker, then shows the popup
 * once, using the stored tag parsed as an integer.
 */
package unnamed;

import com.ralreno.oncon.activity.BaseActivity;

public final class BaseWorkerThread extends Thread {

    private BaseActivity activity;

    public BaseWorkerThread(BaseActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Removing queued copies first means a burst of posts does not pile up repeated runs.
        BaseActivity.getHandler(activity).removeCallbacks(BaseActivity.getWorkerThread(activity));
        // threadRunning is set here and never cleared, so this code shows the popup at most once
        // until the flag is reset elsewhere.
        if (!BaseActivity.threadRunning) {
            BaseActivity.threadRunning = true;
            BaseActivity.showPopup(activity, Integer.parseInt(BaseActivity.getTag2()));
        }
        try {
            sleep(1L);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
    }
}
