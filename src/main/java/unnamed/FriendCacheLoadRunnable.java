/*
 * Loads registered friends in the background from the object file keyed by the registration prefix
 * and the last username. Any entries found are added to the activity's registered friend list,
 * then message 1 is sent. An exception is only logged, and the finally block dismisses the
 * progress indicator on the UI thread in every case.
 */
package unnamed;

import android.util.Log;

import com.ralreno.oncon.activity.FriendActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;

import java.util.ArrayList;

public final class FriendCacheLoadRunnable implements Runnable {

    final FriendActivity activity;

    public FriendCacheLoadRunnable(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            ArrayList regisitFriends = new ArrayList();
            String key = AppConstants.regKeyPrefix + "_" + AccountData.getInstance().getLastUsername();
            ArrayList list = (ArrayList)
                    StringUtils2.readObject(key, MyApplication.getInstance());
            if (list != null) {
                FriendActivity.getRegFriends(activity).addAll(list);
            }

            FriendActivity.getMessageHandler(activity).sendEmptyMessage(1);
        } catch (Exception err) {
            Log.e("com.ralreno.rhtx", err.getMessage(), err);
        } finally {
            activity.runOnUiThread(new FriendCacheLoadUiRunnable(this));
        }
    }
}
