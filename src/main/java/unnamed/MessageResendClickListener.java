/*
 * Click handler for a failed message's resend control. It reads the row position from the view's
 * tag and takes that message from the shared list. It then builds an alert dialog whose buttons
 * depend on connectivity. When a connection is up, the dialog offers cancel and resend, plus
 * forward for text messages in one-to-one threads. Otherwise it offers only a warning and a
 * confirm button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.network.NetworkStatusCheck;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class MessageResendClickListener implements View.OnClickListener {
    Context context;
    String threadId;
    SIXmppThreadInfo.Type threadType;
    private ArrayList<SIXmppMessage> messages;
    private NetworkStatusCheck networkStatusCheck;

    public MessageResendClickListener(Context context, ArrayList<SIXmppMessage> ms, String threadId, SIXmppThreadInfo.Type t) {
        this.context = context;
        messages = ms;
        this.threadId = threadId;
        threadType = t;
        // The network checker is created once, with the listener, and is reused on every click.
        networkStatusCheck = new NetworkStatusCheck(this.context);
    }

    @Override
    public final void onClick(View view) {
        // The position comes from the R.id.tag_position tag, which the list must set on each view
        // with this listener. It indexes the same list passed to the constructor.
        int position = (int) view.getTag(R.id.tag_position);
        final SIXmppMessage message = messages.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(com.renvoria.cameralibrary.R.string.app_name);
        boolean isMobileConnected = networkStatusCheck.checkMobileNetStatus();
        // Mobile data is checked first and Wi-Fi only when mobile is down. Either one being up
        // counts as connected.
        boolean isConnected = isMobileConnected || networkStatusCheck.checkWifiNetStatus();
        if (isConnected) {
            builder.setMessage(R.string.msg_resend_content);
            builder.setNegativeButton(R.string.cancel, new DialogDismissClickListener(this));
            // The neutral forward button is added only when both conditions hold. For example, a
            // text message in a GROUP thread gets just cancel and resend.
            if (message.getContentType() == SIXmppMessage.ContentType.TYPE_TEXT && SIXmppThreadInfo.Type.P2P == threadType) {
                builder.setNeutralButton(R.string.dialog_to_sendmessage, new ForwardClickListener(this, message));
            }

            builder.setPositiveButton(R.string.msg_sendstatus_resend, new ResendClickListener(this, message));
        } else {
            // When there is no connection, nothing can be resent, and the only button dismisses
            // the dialog.
            builder.setMessage(R.string.im_warning_network_check2);
            builder.setNegativeButton(R.string.confirm, new DismissClickListener3(this));
        }

        builder.show();
    }
}
