/*
 * Runnable that reports a failed direct-message send to OnconIMCore for the recipient id and
 * packet id given at construction.
 */
package com.ralreno.oncon.api.core.im.core;

class SendErrorTask implements Runnable{
    final OnconIMCore core;

    private final String toOnconid;
    private final String packetID;

    SendErrorTask(OnconIMCore core, String toOnconid, String packetID) {
        this.core = core;
        this.toOnconid = toOnconid;
        this.packetID = packetID;
    }

    public void run() {
        core.sendMessageError(this.toOnconid, this.packetID);
    }
}
