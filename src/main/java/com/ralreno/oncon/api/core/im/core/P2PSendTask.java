/*
 * Sends one staged point-to-point text message on a worker thread. It takes the message from
 * core.tempMessageHashMap by packet id, marks it draft, and inserts or updates it in IMDataDB. It
 * then tells every send listener, and if mobile or Wi-Fi is up it sends the text through
 * core.mNetInterface. It reports success or error back to the core and removes the staged entry on
 * both the connected and the offline path.
 */
package com.ralreno.oncon.api.core.im.core;

import android.os.Looper;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppMessage.SendStatus;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.SIXmppThreadInfo.Type;
import com.ralreno.oncon.api.core.im.data.IMDataDB;

import java.util.Iterator;

class P2PSendTask implements Runnable{

    final OnconIMCore core;

    private final String packetid;

    P2PSendTask(OnconIMCore core, String packetid) {
        this.core = core;
        this.packetid = packetid;
    }

    public void run() {
        // This task makes no Handler; it prepares a looper only when the thread has none, and
        // quits that looper at the end.
        boolean prepared = Looper.myLooper() == null;
        if (prepared) {
            Looper.prepare();
        }

        // The message must already be staged under packetid; it is removed from the map once the
        // send outcome is known.
        SIXmppMessage message = core.tempMessageHashMap.get(this.packetid);
        message.setStatus(SendStatus.STATUS_DRAFT);
        IMDataDB db = IMDataDB.getInstance();
        SIXmppMessage querymsg = db.queryMessageOfThreadById(message.getTo(), message.getId());
        if (querymsg == null) {
            // A comma in the recipient marks a multi-recipient send, so "a,b" is stored as
            // Type.BATCH while "a" is stored as Type.P2P.
            if (message.getTo().indexOf(",") >= 0) {
                db.insertMessage(message.getTo(), message.getTo(), message, Type.BATCH);
            } else {
                db.insertMessage(message.getTo(), message.getTo(), message, Type.P2P);
            }
        } else {
            db.updateMessage(message.getTo(), message);
        }

        // Listeners see the draft status before any network check, so they are told even when the
        // send fails at once below.
        Iterator iterator = core.mSendMessageListeners.iterator();

        while (iterator.hasNext()) {
            SIXmppSendMessageListener temp = (SIXmppSendMessageListener) iterator.next();
            temp.statusChanged(message);
        }

        // Either connection type is enough; only when both checks return false is the error
        // reported without any send attempt.
        boolean isConnect = core.mNetworkStatusCheck.checkMobileNetStatus() || this.core.mNetworkStatusCheck.checkWifiNetStatus() ? true : false;
        if (!isConnect) {
            core.sendMessageError(message.getTo(), message.getId());
            core.tempMessageHashMap.remove(this.packetid);
        } else {
            // Only the text content is sent; a return of 0 counts as success and any other value
            // is reported through sendMessageError.
            int result = core.mNetInterface.m1_contact_p2p_send(message.getId(), core.username, message.getTo(), message.getTextContent());
            if (result == 0) {
                core.sendSuccess(message.getTo(), message.getId());
            } else {
                core.sendMessageError(message.getTo(), message.getId());
            }

            core.tempMessageHashMap.remove(this.packetid);
        }

        if (prepared) {
            Looper.myLooper().quit();
        }
    }
}
