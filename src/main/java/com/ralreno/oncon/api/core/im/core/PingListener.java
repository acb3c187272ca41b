/*
 * Smack packet listener that records the time a ping IQ arrives on the core and then passes the
 * ping to the core's ping handling.
 */
package com.ralreno.oncon.api.core.im.core;

import android.util.Log;

import com.ralreno.oncon.api.core.im.data.Constants;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

class PingListener implements PacketListener {
	final OnconIMCore core;
	PingListener(OnconIMCore imcore) {
		this.core = imcore;
	}
	@Override
	public void processPacket(Packet packet) {
		// This timestamp field is shared with the pong listener.
		core.receivePingTime = System.currentTimeMillis();
		Log.d(Constants.LOG_TAG, "mRecvIQListener.receivePingTime:" + core.receivePingTime);
		// The cast requires that only PingIQ packets reach this listener.
		PingIQ iq = (PingIQ) packet;
        core.handlePingIQ(iq);
	}

}
