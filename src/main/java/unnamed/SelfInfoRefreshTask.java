/*
 * Runnable that calls MngSelfInfoActivity.loadLocalHeadPic on whichever thread runs it.
 */
package unnamed;

import com.ralreno.oncon.activity.MngSelfInfoActivity;

public final class SelfInfoRefreshTask implements Runnable {
    private MngSelfInfoActivity activity;

    public SelfInfoRefreshTask(MngSelfInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        MngSelfInfoActivity.loadLocalHeadPic(this.activity);
    }
}
