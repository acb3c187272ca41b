/*
 * Callback for the end of a file upload. It passes the upload result to the core's sendMessage,
 * together with the packet ID, thread type and group-rejoin flag captured from the owning
 * SendTempMessageTask.
 */
package com.ralreno.oncon.api.core.im.core;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

class OnconIMCoreSendFileCallback implements SIXmppMessage.OnSendFileFinishListener {
    final SendTempMessageTask parent;
    private final String packetId;
    private final SIXmppThreadInfo.Type threadType;
    private final boolean needGroupRejoin;


    OnconIMCoreSendFileCallback(SendTempMessageTask parent, String packetId, SIXmppThreadInfo.Type threadType, boolean needGroupRejoin) {
        this.parent = parent;
        this.packetId = packetId;
        this.threadType = threadType;
        this.needGroupRejoin = needGroupRejoin;
    }

    @Override
    public void onSendFileFinish(boolean success) {
        // The upload's success flag is handed through unchanged, so the core decides how a failed
        // upload is handled.
        parent.core.sendMessage(packetId, success, threadType, needGroupRejoin);
    }

}
