/*
 * Runnable that marks one outgoing message as arrived and reports it to the registered send
 * listeners. It finds the message in history by peer id and the packet ID of the given packet.
 * Unless that message is already read, it sets the status to arrived and writes the change to the
 * database. It then calls statusChanged on a snapshot of the listeners. Exceptions are logged
 * rather than thrown.
 */
package com.ralreno.oncon.api.core.im.core;

import android.util.Log;

import com.ralreno.oncon.api.SIXmppHistoryManager;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.im.data.IMDataDB;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.Message;

class OnconIMCoreArrivedStatusTask implements Runnable {
    final OnconIMCore core;
    private final String onconid;
    private final Message packet;

    OnconIMCoreArrivedStatusTask(OnconIMCore core, String onconid, Message packet) {
        this.core = core;
        this.onconid = onconid;
        this.packet = packet;
    }

    @Override
    public void run() {
        try {

            ArrayList<SIXmppSendMessageListener> listeners = new ArrayList<SIXmppSendMessageListener>();
            SIXmppMessage tempMessage = null;
            // Notification runs over this local copy, so changes to core.mSendMessageListeners
            // during the loop don't affect this pass.
            listeners.addAll(core.mSendMessageListeners);

            SIXmppHistoryManager historyManager = new SIXmppHistoryManager(core.mContext, core.username, core.password);
            tempMessage = historyManager.getMessageById(onconid, packet.getPacketID());
            // If no stored message has this packet ID, nothing is updated and no listener is
            // called.
            if (tempMessage != null) {
                // Read ranks above arrived, so a read message is neither downgraded nor rewritten
                // in the database, but listeners are still told about it.
                if (!(tempMessage.getStatus() == SIXmppMessage.SendStatus.STATUS_READED)) {
                    tempMessage.setStatus(SIXmppMessage.SendStatus.STATUS_ARRIVED);
                    //更新数据！
                    IMDataDB.getInstance().updateMessageStatusArrived(onconid, packet.getPacketID());
                }
                for (SIXmppSendMessageListener listener : listeners) {
                    if (listener != null) {
                        listener.statusChanged(tempMessage);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
        }
    }
}
