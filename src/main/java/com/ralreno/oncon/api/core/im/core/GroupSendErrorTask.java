/*
 * Runnable that reports a failed group message send to OnconIMCore for the group id and packet id
 * given at construction.
 */
package com.ralreno.oncon.api.core.im.core;

class GroupSendErrorTask implements Runnable {
    final OnconIMCore core;

    private final String groupid;
    private final String packetID;

    GroupSendErrorTask(OnconIMCore core, String groupid, String packetID) {
        this.core = core;
        this.groupid = groupid;
        this.packetID = packetID;
    }

    public void run() {
        core.sendGroupMessageError(this.groupid, this.packetID);
    }
}
