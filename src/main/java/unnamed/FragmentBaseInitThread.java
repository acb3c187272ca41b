/*
 * Worker posted through the activity's handler. It first removes any further queued copies of
 * itself. It then shows the popup for the current tag only when no popup is active, setting the
 * active flag before showing it.
 */
package unnamed;

import com.ralreno.oncon.activity.FragmentBaseActivity;

/**
 * 后台线程工作线程
 */
public final class FragmentBaseInitThread extends Thread {

    private FragmentBaseActivity activity;

    public FragmentBaseInitThread(FragmentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FragmentBaseActivity.getHandler(activity).removeCallbacks(
                FragmentBaseActivity.getWorkerThread(activity));
        if (!FragmentBaseActivity.isActive) {
            FragmentBaseActivity.isActive = true;
            // The current tag must hold an integer string, because Integer.parseInt throws
            // NumberFormatException otherwise.
            FragmentBaseActivity.showPopup(activity, Integer.parseInt(FragmentBaseActivity.getCurrentTag()));
        }
        try {
            Thread.sleep(1);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }
}
