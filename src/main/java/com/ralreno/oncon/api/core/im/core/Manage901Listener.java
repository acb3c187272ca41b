/*
 * Smack packet listener that stamps the core's last-receive time and then sends each packet to the
 * core's management message handling.
 */
package com.ralreno.oncon.api.core.im.core;

import android.util.Log;

import com.ralreno.oncon.api.core.im.data.Constants;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

class Manage901Listener implements PacketListener {
	final OnconIMCore core;
	Manage901Listener(OnconIMCore imcore) {
		this.core = imcore;
	}
	@Override
	public void processPacket(Packet packet) {
		// This is the same timestamp field the group and 900 listeners write.
		core.lastRecvMsgTime = System.currentTimeMillis();
		Log.d(Constants.LOG_TAG, "mFrom901Listener.lastRecvMsgTime:" + core.lastRecvMsgTime);
		// The cast requires that only Message packets reach this listener.
		core.handleManageMessage((Message) packet);
	}

}
