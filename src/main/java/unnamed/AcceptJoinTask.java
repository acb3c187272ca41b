/*
 * Approves one join request off the UI thread. It builds an audit request from the message's
 * parsed fields and submits it. It reports back through the adapter's handler: message 1 carrying
 * the label view on success, and message 2 on a non-zero result or any exception.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.api.SIXmppGroupJoinInfo;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.data.AccountData;

import java.util.HashMap;

/**
 * 同意申请
 */
final class AcceptJoinTask implements Runnable {

    private AcceptJoinClickListener listener;

    private final int position;

    private final View view;

    AcceptJoinTask(final AcceptJoinClickListener listener, final int position, final View view) {
        this.listener = listener;
        this.position = position;
        this.view = view;
    }

    @Override
    public final void run() {

        SysMessageAdapter adapter = listener.adapter;

        SIXmppMessage message = adapter.messages.get(position);

        try {
            SIXmppGroupJoinInfo info = new SIXmppGroupJoinInfo();

            // groupId and joiner come from the same field map the adapter parses for each row; a
            // key that is absent gives null here.
            HashMap<String, String> map = ChatMessageViews.parseFields(message.getTextContent());

            info.msgId = message.getId();
            info.groupId = map.get("groupId");
            info.joiner = map.get("joiner");
            info.auditor = AccountData.getInstance().getBindphonenumber();
            // "1" is the operateType value that getView shows as approved.
            info.operateType = "1";

            if (info.group_audit() == 0) {

                // Replaces the list item's text with the stored copy of this message, so the
                // adapter's list matches storage after the audit.
                message.setTextContent(MessageSessionManager.getInstance().getMessageById(message.getFrom(), message.getId()).getTextContent());

                adapter.handler.obtainMessage(1, view).sendToTarget();
            } else {
                adapter.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            adapter.handler.sendEmptyMessage(2);

        }
    }
}
