/*
 * Worker thread that sends an image-text share, and optionally a follow-up text, to the one-to-one
 * chat, using values from the activity's launch intent. It appends each sent message to the
 * activity, resets the selection state, and then posts ImageTextShareFinisher to the UI thread.
 */
package unnamed;

import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;

/**
 * 发送图文分享的消息
 */
public final class ImageTextShareThread extends Thread {

    /**
     * Package-visible so that ImageTextShareFinisher can reach the activity.
     */
    IMMessageListActivity activity;

    public ImageTextShareThread(IMMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SIXmppMessage message = IMMessageListActivity.getChat(activity).sendImageTextMessage(activity.getIntent().getStringExtra("title"), activity.getIntent().getStringExtra("brief"), activity.getIntent().getStringExtra("image_url"),
                activity.getIntent().getStringExtra("detail_url"), activity.getIntent().getStringExtra("pub_account"), activity.getIntent().getStringExtra("author"), SIXmppThreadInfo.Type.P2P);
        activity.appendMessage(message);

        // The extra text message is sent only when share_text is non-empty, and only after the
        // share itself.
        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("share_text"))) {
            SIXmppMessage message1 = IMMessageListActivity.getChat(activity).sendTextMessage(activity.getIntent().getStringExtra("share_text"), SIXmppThreadInfo.Type.P2P);
            activity.appendMessage(message1);
        }
        SelectionManager.getInstance().reset();
        activity.runOnUiThread(new ImageTextShareFinisher(this));
    }
}
