/*
 * Sends a feedback message that reuses a given packet id to the given contact over the core's
 * connection. It sends only when the connection exists, is connected and is authenticated;
 * otherwise the task does nothing.
 */
package com.ralreno.oncon.api.core.im.core;

import android.util.Log;

import com.ralreno.oncon.api.core.im.data.AccoutData;
import com.ralreno.oncon.api.core.im.data.Constants;

import org.jivesoftware.smack.packet.Message;

class FeedbackSender implements Runnable {
	private final String onconId;
	private final String packetId;
	private final boolean isGroup;
	final OnconIMCore core;
	FeedbackSender(OnconIMCore imcore, final String onconId, final String packetId,
			final boolean isGroup) {
		this.core = imcore;
		this.onconId = onconId;
		this.packetId = packetId;
		this.isGroup = isGroup;
	}
	@Override
	public void run() {
		try {
			if (core.mConnection != null && core.mConnection.isConnected()
					&& core.mConnection.isAuthenticated()) {
				Message msg2 = new Message();
				msg2.setFrom(core.username + "@" + AccoutData.getInstance().domain);
				msg2.setTo(onconId + "@" + AccoutData.getInstance().domain);
				msg2.setBody("m1_feedback_msg@@@sitech-oncon@@@v1.0|||subtype=1");
				// The feedback takes the caller's packet id instead of a newly generated one.
				msg2.setPacketID(packetId);
				// A group target gets groupchat type, and a single target gets chat, so it matches
				// the kind of conversation.
				if (isGroup) {
					msg2.setType(Message.Type.groupchat);
				} else {
					msg2.setType(Message.Type.chat);
				}
				core.mConnection.sendPacket(msg2);
			}
		} catch (Exception e) {
            // Failures are only logged. The task does not retry.
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

}
