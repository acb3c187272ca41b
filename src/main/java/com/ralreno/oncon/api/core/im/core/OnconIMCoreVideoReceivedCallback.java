/*
 * Second stage of the video receive chain started by OnconIMCoreVideoReceivedListener. After the
 * video download ends, it sets the message's new-message flag and passes the message to the core
 * through the parent listener.
 */
package com.ralreno.oncon.api.core.im.core;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

import org.jivesoftware.smack.packet.Message;

class OnconIMCoreVideoReceivedCallback implements SIXmppMessage.OnDownloadFileFinishListener {
    /**
     * Only the parent's core field is read, to reach handleReceivedMessage.
     */
    final OnconIMCoreVideoReceivedListener parent;
    private final String onconid;
    private final Message packet;
    private final SIXmppThreadInfo.Type threadType;
    private final boolean sendFeedback;

    OnconIMCoreVideoReceivedCallback(OnconIMCoreVideoReceivedListener parent, String onconid, Message packet, SIXmppThreadInfo.Type threadType, boolean sendFeedback) {
        this.parent = parent;
        this.onconid = onconid;
        this.packet = packet;
        this.threadType = threadType;
        this.sendFeedback = sendFeedback;
    }

    @Override
    public void onDownloadFinish(SIXmppMessage xmppMessage, boolean isSuccess) {
        // An arrived marker of "0" yields new-message flag "1"; any other value, null included,
        // yields "0".
        xmppMessage.setNewMsgFlag("0".equals(xmppMessage.getOnconArrived()) ? "1" : "0");
        // onconid is passed as both of the first two arguments.
        parent.core.handleReceivedMessage(onconid, onconid,
                xmppMessage, packet, true, threadType, sendFeedback);
    }
}
