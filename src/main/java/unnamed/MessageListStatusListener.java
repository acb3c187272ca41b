/*
 * PreviewCallback that, once a preview is done, sends the empty message code 312 to the activity's
 * handler53.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;

public final class MessageListStatusListener implements QuestionPopupWindow.PreviewCallback {

    private IMMessageListActivity activity;

    public MessageListStatusListener(IMMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreviewDone() {
        activity.handler53.sendEmptyMessage(312);
    }
}
