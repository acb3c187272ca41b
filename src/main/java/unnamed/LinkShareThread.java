/*
 * Worker thread that sends a FRIEND link message built from the intent's title, brief, URLs and
 * account to the one-to-one chat, plus an optional text message. Each result is appended to the
 * activity, the selection is reset, and LinkShareFinisher is posted to the UI thread.
 */
package unnamed;

import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;

public final class LinkShareThread extends Thread {

    /**
     * Package-visible so that LinkShareFinisher can reach the activity.
     */
    IMMessageListActivity activity;

    public LinkShareThread(IMMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SIXmppMessage message = IMMessageListActivity.getChat(activity).sendLinkMessage(SIXmppMessage.LinkMsgType.FRIEND, activity.getIntent().getStringExtra("title"), activity.getIntent().getStringExtra("brief"),
                activity.getIntent().getStringExtra("detail_url"), activity.getIntent().getStringExtra("image_url"), "", "", activity.getIntent().getStringExtra("pub_account"), SIXmppThreadInfo.Type.P2P);
        activity.appendMessage(message);

        // share_text follows the link only when it is non-empty.
        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("share_text"))) {
            SIXmppMessage message1 = IMMessageListActivity.getChat(activity).sendTextMessage(activity.getIntent().getStringExtra("share_text"), SIXmppThreadInfo.Type.P2P);
            activity.appendMessage(message1);
        }
        SelectionManager.getInstance().reset();
        activity.runOnUiThread(new LinkShareFinisher(this));
    }
}
