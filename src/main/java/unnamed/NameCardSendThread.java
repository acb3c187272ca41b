/*
 * Worker thread that sends a public-account name card, built from the id and name extras of the
 * activity's intent, to the one-to-one chat. It appends the card to the activity, resets the
 * selection, and posts NameCardSendFinisher to the UI thread.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;

public final class NameCardSendThread extends Thread {

    IMMessageListActivity activity;

    public NameCardSendThread(IMMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SIXmppMessage message = IMMessageListActivity.getChat(activity).sendPublicAccountNameCardMessage(activity.getIntent().getStringExtra("id"), activity.getIntent().getStringExtra("name"), SIXmppThreadInfo.Type.P2P);
        activity.appendMessage(message);
        SelectionManager.getInstance().reset();
        activity.runOnUiThread(new NameCardSendFinisher(this));
    }
}
