/*
 * Entry point for chat packets from the Smack connection. Each packet updates shared receive-time
 * state on the core and is then passed to handleP2PMessage.
 */
package com.ralreno.oncon.api.core.im.core;

import android.util.Log;

import com.ralreno.oncon.api.core.im.data.Constants;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * Records the receive time and hands incoming chat packets to the core.
 */
class OnconIMCoreChatListener implements PacketListener {
    final OnconIMCore core;

    OnconIMCoreChatListener(OnconIMCore core) {
        this.core = core;
    }

    @Override
    public void processPacket(Packet packet) {
        // Stamped before handling, in wall-clock milliseconds, so the time is recorded even if
        // handling throws.
        core.lastRecvMsgTime = System.currentTimeMillis();
        Log.d(Constants.LOG_TAG, "mChatListener.lastRecvMsgTime:" + core.lastRecvMsgTime);
        // The listener must only receive Message packets; any other packet type makes this cast
        // throw ClassCastException.
        core.handleP2PMessage((Message) packet);
    }
}
