/*
 * Runnable that, when run, passes its stored activity to ConsummationInfoActivity.loadHeadPic and
 * does nothing else.
 */
package unnamed;

import com.ralreno.oncon.activity.ConsummationInfoActivity;

public final class ActivityLoadTask implements Runnable {

    private ConsummationInfoActivity activity;

    public ActivityLoadTask(ConsummationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConsummationInfoActivity.loadHeadPic(activity);
    }
}
