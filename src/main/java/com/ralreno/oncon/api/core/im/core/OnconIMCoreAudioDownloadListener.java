/*
 * First stage of the audio receive chain. When the first download ends, it starts a TYPE_AUDIO
 * download for the same message. The captured peer id, packet, thread type and feedback flag go to
 * an OnconIMCoreAudioDownloadCallback, which finishes the handling.
 */
package com.ralreno.oncon.api.core.im.core;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

import org.jivesoftware.smack.packet.Message;

class OnconIMCoreAudioDownloadListener implements SIXmppMessage.OnDownloadFileFinishListener {
    final OnconIMCore core;
    private final String onconid;
    private final Message packet;
    private final SIXmppThreadInfo.Type threadType;
    private final boolean sendFeedback;

    OnconIMCoreAudioDownloadListener(OnconIMCore core, String onconid, Message packet, SIXmppThreadInfo.Type threadType, boolean sendFeedback) {
        this.core = core;
        this.onconid = onconid;
        this.packet = packet;
        this.threadType = threadType;
        this.sendFeedback = sendFeedback;


    }

    @Override
    public void onDownloadFinish(SIXmppMessage xmppMessage, boolean isSuccess) {
        // Nothing reaches the core here; handleReceivedMessage is called only from the callback,
        // after this audio download ends.
        xmppMessage.downloadFile(core.mContext, SIXmppMessage.DownloadType.TYPE_AUDIO,
                new OnconIMCoreAudioDownloadCallback(this, onconid, packet, threadType, sendFeedback));
    }
}
