/*
 * Turns a message record read from a text file into an SIXmppMessage for the current user. It
 * returns null when the message is already stored, when an extended body carries type 0, or when
 * no user name is set.
 */
package com.ralreno.oncon.api.core.im.core;

import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.api.core.im.data.MessageForTxtFile;

public class OnconIMMessageFromTxt {
	public static SIXmppMessage createSIXmppFromTxt(MessageForTxtFile txtMsg) {
		// The duplicate check looks the message up by its To value as the thread and by its
		// message id.
		SIXmppMessage tmp = IMDataDB.getInstance().queryMessageOfThreadById(
				txtMsg.getTo(), txtMsg.getMessageId());
		if (tmp != null) {
			// 消息已经存在就不再处理了
			return null;
		}
		SIXmppMessage imMsg = new SIXmppMessage();
		imMsg.setId(txtMsg.getMessageId());
		imMsg.setFrom(txtMsg.getFrom());
		imMsg.setTo(txtMsg.getTo());
		imMsg.setTime(txtMsg.getTime());

		String body = txtMsg.getBody();

		// Extended bodies are split on "|||". After the header, each field is key=value. For
		// example, "...|||type=0@x" gives subTypes[0] "0", and the message is dropped.
		if (body.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0")) {

			String[] mags = body.split("\\|\\|\\|");
			if (mags != null && mags.length > 1) {
				for (int i = 1; i < mags.length; i++) {
					String[] subTags = mags[i].split("=");
					if (subTags != null && subTags.length == 2
							&& subTags[0].equalsIgnoreCase("type")) {
						String[] subTypes = subTags[1].split("@");
						if ("0".equals(subTypes[0])) {
							return null;
						}
					}
				}
			}

		}
		// Content type, audio id and other body fields are filled in here before the source type
		// is chosen.
		OnconIMMessage.parseMsgBody(imMsg, body);
		String owner = OnconIMCore.getInstance().getUsername();
		// With no logged-in user name, the sender cannot be classified, so null is returned.
		if (!TextUtils.isEmpty(owner)) {
			// A message from the owner counts as sent with no status. A message from anyone else
			// counts as system or received, depending on its content type.
			if (txtMsg.getFrom().equals(owner)) {
				imMsg.setSourceType(SIXmppMessage.SourceType.SEND_MESSAGE);
				imMsg.setStatus(SIXmppMessage.SendStatus.STATUS_NULL);
			} else {
				if (imMsg.getContentType() == SIXmppMessage.ContentType.TYPE_SYSTEM) {
					imMsg.setSourceType(SIXmppMessage.SourceType.SYSTEM_MESSAGE);
				} else {
					imMsg.setSourceType(SIXmppMessage.SourceType.RECEIVE_MESSAGE);
				}

			}
			// The audio path is the temp directory prefix followed directly by the audio file id.
			if (!TextUtils.isEmpty(imMsg.getAudioFileId())) {
				imMsg.setAudioPath(IMDataDB.FILE_TEMP_DIC
						+ imMsg.getAudioFileId());
			}
			imMsg.setDevice(SIXmppMessage.Device.DEVICE_UNKNOWN);
			return imMsg;
		} 

		return null;
	}
}
