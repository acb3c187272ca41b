/*
 * Completion callback for a received download. It sets the message's new-message flag and passes
 * the message to the core's received-message handling, along with the peer id, packet, thread type
 * and feedback flag captured at construction.
 */
package com.ralreno.oncon.api.core.im.core;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

import org.jivesoftware.smack.packet.Message;

class OnconIMCoreReceivedDownloadListener implements SIXmppMessage.OnDownloadFileFinishListener {
    final OnconIMCore core;
    private final String onconid;
    private final Message packet;
    private final SIXmppThreadInfo.Type threadType;
    private final boolean sendFeedback;

    OnconIMCoreReceivedDownloadListener(OnconIMCore core, String onconid, Message packet, SIXmppThreadInfo.Type threadType, boolean sendFeedback) {
        this.core = core;
        this.onconid = onconid;
        this.packet = packet;
        this.threadType = threadType;
        this.sendFeedback = sendFeedback;
    }

    @Override
    public void onDownloadFinish(SIXmppMessage xmppMessage, boolean isSuccess) {
        // An arrived marker of "0" gives new-message flag "1"; any other value, null included,
        // gives "0".
        xmppMessage.setNewMsgFlag("0".equals(xmppMessage.getOnconArrived()) ? "1" : "0");
        // onconid is passed as both of the first two arguments.
        core.handleReceivedMessage(onconid, onconid,
                xmppMessage, packet, true, threadType, sendFeedback);
    }
}
