/*
 * Completion callback for a received attachment download. It sets the message's new-message flag
 * and forwards the message to the core's received-message handling, along with the peer id,
 * original packet, thread type and feedback choice captured at construction.
 */
package com.ralreno.oncon.api.core.im.core;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

import org.jivesoftware.smack.packet.Message;

class OnconIMCoreAttachmentDownloadListener implements SIXmppMessage.OnDownloadFileFinishListener {
    final OnconIMCore core;
    private final String onconid;
    private final Message packet;
    private final SIXmppThreadInfo.Type threadType;
    private final boolean sendFeedback;

    OnconIMCoreAttachmentDownloadListener(OnconIMCore core, String onconid, Message packet, SIXmppThreadInfo.Type threadType, boolean sendFeedback) {
        this.core = core;
        this.onconid = onconid;
        this.packet = packet;
        this.threadType = threadType;
        this.sendFeedback = sendFeedback;
    }

    @Override
    public void onDownloadFinish(SIXmppMessage xmppMessage, boolean isSuccess) {
        // The flag is the inverse of the arrived marker: "0" gives "1", and any other value, null
        // included, gives "0".
        xmppMessage.setNewMsgFlag("0".equals(xmppMessage.getOnconArrived()) ? "1" : "0");
        // onconid fills both of the first two arguments.
        core.handleReceivedMessage(onconid, onconid,
                xmppMessage, packet, true, threadType, sendFeedback);
    }
}
