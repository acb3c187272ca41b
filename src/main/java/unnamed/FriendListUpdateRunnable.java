/*
 * Sends the given friend list to the friend activity's handler as message 2. The finally block
 * then dismisses the progress indicator on the UI thread, so it closes even if sending throws.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.ralreno.oncon.activity.FriendActivity;

import java.util.ArrayList;

public final class FriendListUpdateRunnable implements Runnable {

    final FriendActivity activity;
    /**
     * The same list object that was passed in is what the handler receives in obj.
     */
    private final ArrayList friends;

    public FriendListUpdateRunnable(FriendActivity activity, ArrayList friends) {
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public final void run() {
        try {
            Message message = Message.obtain();
            message.what = 2;
            message.obj = friends;
            FriendActivity.getMessageHandler(activity).sendMessage(
                    message);

        } catch (Exception err) {
            Log.e("com.ralreno.rhtx", err.getMessage(), err);
        } finally {
            activity.runOnUiThread(new FriendListUpdateUiRunnable(this));
        }
    }
}
