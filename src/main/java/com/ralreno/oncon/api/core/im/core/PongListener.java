/*
 * Smack packet listener that records the time an IQ reply arrives on the core and then passes it
 * to the core's pong handling.
 */
package com.ralreno.oncon.api.core.im.core;

import android.util.Log;

import com.ralreno.oncon.api.core.im.data.Constants;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

class PongListener implements PacketListener {
	final OnconIMCore core;
	PongListener(OnconIMCore imcore) {
		this.core = imcore;
	}
	@Override
	public void processPacket(Packet packet) {
		// This writes the same receivePingTime field that the ping listener sets.
		core.receivePingTime = System.currentTimeMillis();
		Log.d(Constants.LOG_TAG, "mSendIQListener.receivePingTime:" + core.receivePingTime);
		// Any IQ is accepted here, not only PongIQ.
		IQ iq = (IQ) packet;
        core.handlePongIQ(iq);
	}

}
