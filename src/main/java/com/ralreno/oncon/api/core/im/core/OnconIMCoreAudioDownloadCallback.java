/*
 * Second stage of the audio receive chain. Once the audio download started by
 * OnconIMCoreAudioDownloadListener ends, it sets the message's new-message flag and hands the
 * message to the core through the parent listener.
 */
package com.ralreno.oncon.api.core.im.core;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

import org.jivesoftware.smack.packet.Message;

class OnconIMCoreAudioDownloadCallback implements SIXmppMessage.OnDownloadFileFinishListener {
    /**
     * Only the parent's core field is read, to reach handleReceivedMessage.
     */
    final OnconIMCoreAudioDownloadListener parent;
    private final String onconid;
    private final Message packet;
    private final SIXmppThreadInfo.Type threadType;
    private final boolean sendFeedback;

    OnconIMCoreAudioDownloadCallback(OnconIMCoreAudioDownloadListener parent, String onconid, Message packet, SIXmppThreadInfo.Type threadType, boolean sendFeedback) {
        this.parent = parent;
        this.onconid = onconid;
        this.packet = packet;
        this.threadType = threadType;
        this.sendFeedback = sendFeedback;
    }

    @Override
    public void onDownloadFinish(SIXmppMessage xmppMessage, boolean isSuccess) {
        // An arrived marker of "0" yields new-message flag "1"; any other value yields "0".
        xmppMessage.setNewMsgFlag("0".equals(xmppMessage.getOnconArrived()) ? "1" : "0");
        parent.core.handleReceivedMessage(onconid, onconid,
                xmppMessage, packet, true, threadType, sendFeedback);
    }
}
