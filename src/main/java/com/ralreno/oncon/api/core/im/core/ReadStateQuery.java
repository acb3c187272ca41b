/*
 * Background thread that asks the server for the read state of one group message. It saves the raw
 * answer on the message and in the database, works out the unread count, and then calls the
 * optional listener.
 */
package com.ralreno.oncon.api.core.im.core;

import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReadMessageListener;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.api.core.im.network.NetInterface;

import org.json.JSONObject;

class ReadStateQuery extends Thread {
	private final String roomJID;
	private final SIXmppMessage message;
	private final SIXmppReadMessageListener listener;
	final OnconIMCore core;
	ReadStateQuery(OnconIMCore imcore,final String roomJID, final SIXmppMessage message, final SIXmppReadMessageListener listener) {
		this.core = imcore;
		this.roomJID = roomJID;
		this.message = message;
		this.listener = listener;
	}
	@Override
	public void run() {
		NetInterface ni = new NetInterface();
		String readIDs = ni.query_groupmsg_state(roomJID, message.getId());
		// A null or empty answer leaves the message and the database unchanged and skips the
		// callback.
		if (!TextUtils.isEmpty(readIDs)) {
			message.read_ids = readIDs;
			try {
				JSONObject jsonObj = new JSONObject(readIDs);
				if (jsonObj.has("noreadlist") && !jsonObj.isNull("noreadlist")) {
					// The unread count is stored as a string of the noreadlist size. For example,
					// three entries give "3".
					message.noread_count = jsonObj.getJSONArray("noreadlist")
							.length() + "";

					// An empty noreadlist gives a count of "0" and marks the message as read by
					// everyone.
					if (jsonObj.getJSONArray("noreadlist").length() == 0) {
						message.setStatus(SIXmppMessage.SendStatus.STATUS_READED);
					}

				}
			} catch (Exception e) {
			}
			// A JSON parse failure is ignored, and the raw answer is still saved and reported.
			IMDataDB.getInstance().updateMessageReadids(roomJID, message.getId(),
					readIDs);
			if (listener!=null) {
				listener.readMessage(roomJID, message);
			}
		}
	}
}
