/*
 * Runnable that answers a received message with a feedback packet. It builds a new Message with
 * sender and recipient swapped, reuses the original packet ID and type, and sends it over the
 * core's connection. Nothing is sent unless the connection exists, is connected and is
 * authenticated. Exceptions are logged.
 */
package com.ralreno.oncon.api.core.im.core;

import android.util.Log;

import com.ralreno.oncon.api.core.im.data.Constants;

import org.jivesoftware.smack.packet.Message;

class OnconIMCoreFeedbackTask implements Runnable {
    final OnconIMCore core;
    private final Message packet;

    OnconIMCoreFeedbackTask(OnconIMCore core, Message packet) {
        this.core = core;
        this.packet = packet;
    }

    @Override
    public void run() {
        try {
            //只有连接上并认证了才需要回复阅读回执
            if (core.mConnection != null && core.mConnection.isConnected()
                    && core.mConnection.isAuthenticated()) {

                Message oriPkt = packet;

                Message msg = new Message();
                // The reply goes back the way the original came: its 'to' becomes the reply's
                // 'from', and its sender becomes the reply's target below.
                msg.setFrom(oriPkt.getTo());
                String from = oriPkt.getFrom();

                // Reply to the bare JID, without the resource part
                int index = from.indexOf("/");
                // Example: "user@host/res" becomes "user@host"; a sender with no slash is used
                // unchanged.
                if (index >= 0) {
                    from = from.substring(0, index);
                }
                msg.setTo(from);
                msg.setBody("m1_feedback_msg@@@ralreno-oncon@@@v1.0");
                // The reply carries the same packet ID and message type as the packet it answers.
                msg.setPacketID(oriPkt.getPacketID());
                msg.setType(oriPkt.getType());
                core.mConnection.sendPacket(msg);
            }
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
        }
    }
}
