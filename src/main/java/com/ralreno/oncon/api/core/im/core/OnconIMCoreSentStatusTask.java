/*
 * Runnable that sets the stored message with the given peer id and packet ID to sent, persists it
 * through updateMessageStatus and notifies each registered send listener. It takes the packet ID
 * as a plain string rather than a packet, and it overwrites whatever status was stored. Exceptions
 * are logged.
 */
package com.ralreno.oncon.api.core.im.core;

import android.util.Log;

import com.ralreno.oncon.api.SIXmppHistoryManager;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.im.data.IMDataDB;

import java.util.Iterator;

class OnconIMCoreSentStatusTask implements Runnable {
    final OnconIMCore core;
    private final String onconid;
    private final String packetId;

    OnconIMCoreSentStatusTask(OnconIMCore core, String onconid, String packetId) {
        this.core = core;
        this.onconid = onconid;
        this.packetId = packetId;
    }

    @Override
    public void run() {
        try {

            // The iterator runs over core.mSendMessageListeners itself rather than a copy.
            Iterator<SIXmppSendMessageListener> itl = core.mSendMessageListeners.iterator();
            SIXmppMessage sendingMessage;
            SIXmppHistoryManager historyManager = new SIXmppHistoryManager(core.mContext, core.username, core.password);
            sendingMessage = historyManager
                    .getMessageById(onconid, packetId);

            // If no stored message has this ID, nothing is updated and no listener is called.
            if (sendingMessage != null) {
                sendingMessage
                        .setStatus(SIXmppMessage.SendStatus.STATUS_SENT);
                IMDataDB.getInstance().updateMessageStatus(onconid, packetId,
                        SIXmppMessage.SendStatus.STATUS_SENT);

                // Each listener gets the in-memory message whose status was just set to sent.
                while (itl.hasNext()) {
                    itl.next().statusChanged(sendingMessage);
                }


            }
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
        }

    }
}
