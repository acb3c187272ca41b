/*
 * Runnable that reports a failed send to the core, using the temporary message's recipient and ID.
 */
package com.ralreno.oncon.api.core.im.core;

import com.ralreno.oncon.api.SIXmppMessage;

class OnconIMCoreSendErrorTask implements Runnable {
    /**
     * Only parent.core is read, to reach sendMessageError.
     */
    final SendTempMessageTask parent;
    private final SIXmppMessage tempMessage;

    OnconIMCoreSendErrorTask(SendTempMessageTask parent, SIXmppMessage tempMessage) {
        this.parent = parent;
        this.tempMessage = tempMessage;
    }

    @Override
    public void run() {
        parent.core.sendMessageError(tempMessage.getTo(), tempMessage.getId());
    }
}
