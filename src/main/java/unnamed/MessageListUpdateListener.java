/*
 * Sends code 300 to the activity's handler53 on each face change, the same code that
 * MessageListReloadListener sends.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;

public final class MessageListUpdateListener implements FaceAdapter.FaceChangeListener {

    private IMMessageListActivity activity;

    public MessageListUpdateListener(IMMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        activity.handler53.sendEmptyMessage(300);
    }
}
