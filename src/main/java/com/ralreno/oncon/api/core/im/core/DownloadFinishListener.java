/*
 * Reacts to the end of a file download for a received message: it sets the message's new flag and
 * passes the message to the core's receive handling.
 */
package com.ralreno.oncon.api.core.im.core;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

import org.jivesoftware.smack.packet.Message;

class DownloadFinishListener implements SIXmppMessage.OnDownloadFileFinishListener {
	private final String onconId;
	private final Message message;
	private final SIXmppThreadInfo.Type threadType;
	private final boolean sendFeedback;
	final OnconIMCore core;
	DownloadFinishListener(OnconIMCore imcore, final String onconId, final Message message,
			final SIXmppThreadInfo.Type threadType, final boolean sendFeedback) {
		this.core = imcore;
		this.onconId = onconId;
		this.message = message;
		this.threadType = threadType;
		this.sendFeedback = sendFeedback;
	}
	@Override
	public void onDownloadFinish(SIXmppMessage msg, boolean success) {
		// The new flag is the inverse of the arrived value. "0" gives "1", and any other value,
		// including null, gives "0". The success argument is not checked, so a failed download is
		// handled the same way.
		if ("0".equals(msg.getOnconArrived())) {
			msg.setNewMsgFlag("1");
		} else {
			msg.setNewMsgFlag("0");
		}
		// The same onconId is passed as both the first and the second argument.
		core.handleReceivedMessage(onconId,onconId,msg, message, true, threadType, sendFeedback);
	}
}
