/*
 * Calls the uploader's downloadHeadPhoto for the current account with argument "0", then posts the
 * activity's loadTask onto the activity's handler.
 */
package unnamed;

import com.ralreno.oncon.activity.ConsummationInfoActivity;
import com.ralreno.oncon.data.AccountData;

public final class PhotoLoadTask implements Runnable {

    private ConsummationInfoActivity activity;

    public PhotoLoadTask(ConsummationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((AccountSyncManager) ConsummationInfoActivity.getUploader(activity)).downloadHeadPhoto(AccountData.getInstance(), "0");
        // Posting after the call puts the steps in order: loadTask is queued only once
        // downloadHeadPhoto has returned.
        ConsummationInfoActivity.getHandler(activity).post(activity.loadTask);
    }
}
