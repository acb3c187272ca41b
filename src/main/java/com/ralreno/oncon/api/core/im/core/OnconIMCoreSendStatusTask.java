/*
 * Runnable that records an outgoing message as sent and then tells every registered send listener.
 * A stored message moves to sent unless it already reached arrived or read. When the packet
 * carries a send time, that time replaces the stored one, and both changes go to the database. If
 * nothing is stored, a new message is built from the packet instead. Listeners are notified in
 * both cases from a snapshot of the list, and exceptions are logged.
 */
package com.ralreno.oncon.api.core.im.core;

import android.util.Log;

import com.ralreno.oncon.api.SIXmppHistoryManager;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.api.util.TimeUtils;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.Message;

class OnconIMCoreSendStatusTask implements Runnable {
    final OnconIMCore core;
    private final String onconid;
    private final Message packet;

    OnconIMCoreSendStatusTask(OnconIMCore core, String onconid, Message packet) {
        this.core = core;
        this.onconid = onconid;
        this.packet = packet;
    }

    @Override
    public void run() {
        SIXmppMessage tempMessage = null;
        ArrayList<SIXmppSendMessageListener> listeners;

        try {
            SIXmppHistoryManager historyManager = new SIXmppHistoryManager(core.mContext, core.username, core.password);
            tempMessage = historyManager.getMessageById(onconid, packet.getPacketID());

            // A result of 0 is treated as no send time in the packet, and the stored time is then
            // left as it was.
            long nanoSeconds = OnconIMMessage.getMessageSendTime(packet);

            if (tempMessage != null) {
                // Arrived and read rank above sent, so those statuses are kept as they are.
                if (!(tempMessage.getStatus() == SIXmppMessage.SendStatus.STATUS_ARRIVED
                        || tempMessage.getStatus() == SIXmppMessage.SendStatus.STATUS_READED)) {
                    tempMessage.setStatus(SIXmppMessage.SendStatus.STATUS_SENT);
                }
                if (nanoSeconds != 0) {                //修改message中的sendtime
                    // TimeUtils turns the time into a string, and that same string is written to
                    // the database, so the stored and in-memory times match.
                    tempMessage.setTime(TimeUtils.getStringByTime(nanoSeconds));
                    IMDataDB.getInstance().updateMessageSendTime(onconid, packet.getPacketID(), tempMessage.getTime());
                }

                // The same test as above: the sent status is written exactly when the first check
                // moved the status to sent.
                if (!(tempMessage.getStatus() == SIXmppMessage.SendStatus.STATUS_ARRIVED
                        || tempMessage.getStatus() == SIXmppMessage.SendStatus.STATUS_READED)) {
                    //更新数据！
                    IMDataDB.getInstance().updateMessageStatusSended(onconid, packet.getPacketID());
                }
            } else {
                // With no stored message, one is built from the packet so listeners still get a
                // sent notice. It has the current user as sender, onconid as recipient and the
                // packet body as text.
                tempMessage = new SIXmppMessage();
                tempMessage.setId(packet.getPacketID());
                tempMessage.setFrom(core.username);
                tempMessage.setTo(onconid);
                tempMessage.setTextContent(packet.getBody());
                // Here the numeric time goes straight to setTime, unlike the string form used
                // above, and 0 is passed as is.
                tempMessage.setTime(nanoSeconds);
                tempMessage.setStatus(SIXmppMessage.SendStatus.STATUS_SENT);

            }

            // Listeners are copied into a local list so the index loop isn't affected by changes
            // to the shared collection.
            listeners = new ArrayList<SIXmppSendMessageListener>();
            listeners.addAll(core.mSendMessageListeners);

            //打开对应的通知
            for (int i = 0; i < listeners.size(); i++) {
                // Null entries in the list are skipped.
                if (listeners.get(i) != null) {
                    listeners.get(i).statusChanged(tempMessage);
                }
            }
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
        }
    }
}
