/*
 * Sends the given friend list to the friend screen's handler as message code 3. It then posts
 * FriendListRefresher to the UI thread to dismiss the progress, even when sending throws.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.ralreno.oncon.activity.FriendActivity;

import java.util.ArrayList;

public final class FriendListUpdater implements Runnable {
    /**
     * Package-visible so FriendListRefresher can reach the activity.
     */
    final FriendActivity activity;
    private final ArrayList list;

    public FriendListUpdater(FriendActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        try {
            Message msg = Message.obtain();
            msg.obj = this.list;
            msg.what = 3;
            FriendActivity.getMessageHandler(this.activity).sendMessage(msg);
        } catch (Exception e) {
            Log.e("com.ralreno.rhtx", e.getMessage(), e);
        } finally {
            // Placed in finally so the progress is dismissed whether or not the message was sent.
            this.activity.runOnUiThread(new FriendListRefresher(this));
        }
    }
}
