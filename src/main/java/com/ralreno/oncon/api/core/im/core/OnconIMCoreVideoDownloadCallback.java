/*
 * Second stage of a video receive chain. When the video download started by
 * OnconIMCoreVideoDownloadListener ends, it sets the message's new-message flag and hands the
 * message to the core through the parent listener.
 */
package com.ralreno.oncon.api.core.im.core;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

import org.jivesoftware.smack.packet.Message;

class OnconIMCoreVideoDownloadCallback implements SIXmppMessage.OnDownloadFileFinishListener {
    /**
     * Only the parent's core field is read, to reach handleReceivedMessage.
     */
    final OnconIMCoreVideoDownloadListener parent;
    private final String onconid;
    private final Message packet;
    private final SIXmppThreadInfo.Type threadType;
    private final boolean sendFeedback;

    OnconIMCoreVideoDownloadCallback(OnconIMCoreVideoDownloadListener parent, String onconid, Message packet, SIXmppThreadInfo.Type threadType, boolean sendFeedback) {
        this.parent = parent;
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
        parent.core.handleReceivedMessage(onconid, onconid,
                xmppMessage, packet, true, threadType, sendFeedback);
    }
}
