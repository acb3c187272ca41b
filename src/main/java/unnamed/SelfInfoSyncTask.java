/*
 * Downloads the account's head photo through the activity's uploader, passing "0". It then posts
 * the activity's refreshRunnable to its handler, so the refresh runs on the handler's thread after
 * the download call returns.
 */
package unnamed;

import com.ralreno.oncon.activity.MngSelfInfoActivity;
import com.ralreno.oncon.data.AccountData;

public final class SelfInfoSyncTask implements Runnable {
    private MngSelfInfoActivity activity;

    public SelfInfoSyncTask(MngSelfInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        MngSelfInfoActivity.getUploader(this.activity).downloadHeadPhoto(AccountData.getInstance(), "0");
        this.activity.handler.post(this.activity.refreshRunnable);
    }
}
