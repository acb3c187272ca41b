/*
 * Smack packet listener that stamps the core's last-receive time and then passes each packet to
 * the core's group message handling.
 */
package com.ralreno.oncon.api.core.im.core;

import android.util.Log;

import com.ralreno.oncon.api.core.im.data.Constants;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

class GroupMessageListener implements PacketListener {
	final OnconIMCore core;
	GroupMessageListener(OnconIMCore imcore) {
		this.core = imcore;
	}
	@Override
	public void processPacket(Packet packet) {
		// The time is set before handling, so it updates even if the handler fails.
		core.lastRecvMsgTime = System.currentTimeMillis();
		Log.d(Constants.LOG_TAG, "mGroupChatListener.lastRecvMsgTime:" + core.lastRecvMsgTime);
		// The cast requires that only Message packets reach this listener.
		core.handleGroupMessage((Message) packet);
	}

}
