/*
 * FaceChangeListener that sends the empty message code 300 to the activity's handler53 each time
 * onChanged fires.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;

public final class MessageListReloadListener implements FaceAdapter.FaceChangeListener {

    private IMMessageListActivity activity;

    public MessageListReloadListener(IMMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        activity.handler53.sendEmptyMessage(300);
    }
}
