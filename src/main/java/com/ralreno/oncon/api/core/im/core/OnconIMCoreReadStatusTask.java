/*
 * Runnable that marks a sent message as read, persists that status and reports the message to the
 * registered send listeners. The message is found by peer id and the packet ID of the incoming
 * packet. Read overrides any earlier status with no check. Exceptions are logged.
 */
package com.ralreno.oncon.api.core.im.core;

import android.util.Log;

import com.ralreno.oncon.api.SIXmppHistoryManager;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.im.data.IMDataDB;

import java.util.Iterator;

import org.jivesoftware.smack.packet.Message;

class OnconIMCoreReadStatusTask implements Runnable {
    final OnconIMCore core;
    private final String onconid;
    private final Message packet;

    OnconIMCoreReadStatusTask(OnconIMCore core, String onconid, Message packet) {
        this.core = core;
        this.onconid = onconid;
        this.packet = packet;
    }

    @Override
    public void run() {
        try {

            // The iterator is taken before the lookup, over core.mSendMessageListeners itself
            // rather than a copy.
            Iterator<SIXmppSendMessageListener> itl = core.mSendMessageListeners.iterator();
            SIXmppMessage sendingMessage;
            SIXmppHistoryManager historyManager = new SIXmppHistoryManager(core.mContext, core.username, core.password);
            sendingMessage = historyManager.getMessageById(onconid,
                    packet.getPacketID());

            // If no stored message matches this packet ID, nothing is updated and no listener is
            // called.
            if (sendingMessage != null) {

                sendingMessage
                        .setStatus(SIXmppMessage.SendStatus.STATUS_READED);
                IMDataDB.getInstance().updateMessageStatusReaded(onconid,
                        packet.getPacketID());

                while (itl.hasNext()) {
                    // Each listener receives the in-memory message whose status was just set to
                    // read.
                    itl.next().statusChanged(sendingMessage);
                }
            }
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
        }
    }
}
