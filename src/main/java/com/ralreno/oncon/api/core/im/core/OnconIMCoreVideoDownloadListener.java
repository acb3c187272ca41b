/*
 * First stage of a video receive chain. When the first download ends, it starts a TYPE_VIDEO
 * download for the same message. The captured peer id, packet, thread type and feedback flag go to
 * an OnconIMCoreVideoDownloadCallback, which completes the handling.
 */
package com.ralreno.oncon.api.core.im.core;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

import org.jivesoftware.smack.packet.Message;

class OnconIMCoreVideoDownloadListener implements SIXmppMessage.OnDownloadFileFinishListener {
    final OnconIMCore core;
    private final String onconid;
    private final Message packet;
    private final SIXmppThreadInfo.Type threadType;
    private final boolean sendFeedback;

    OnconIMCoreVideoDownloadListener(OnconIMCore core, String onconid, Message packet, SIXmppThreadInfo.Type threadType, boolean sendFeedback) {
        this.core = core;
        this.onconid = onconid;
        this.packet = packet;
        this.threadType = threadType;
        this.sendFeedback = sendFeedback;
    }

    @Override
    public void onDownloadFinish(SIXmppMessage xmppMessage, boolean isSuccess) {
        // Nothing reaches the core here; handleReceivedMessage is called only after this video
        // download ends and the callback runs.
        xmppMessage.downloadFile(core.mContext, SIXmppMessage.DownloadType.TYPE_VIDEO, new OnconIMCoreVideoDownloadCallback(this, onconid, packet, threadType, sendFeedback));
    }
}
