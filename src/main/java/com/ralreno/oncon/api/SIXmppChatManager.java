/*
 * Caches chats by recipient id: the first createChat for an id builds the SIXmppChat, and later
 * calls return that same object.
 */
package com.ralreno.oncon.api;

import java.util.HashMap;

/**
 * Caches one SIXmppChat per contact id, like SIXmppGroupChatManager does for groups.
 */
public class SIXmppChatManager {
	private HashMap<String, SIXmppChat> mChats = new HashMap<String, SIXmppChat>();

	protected SIXmppChatManager() {
	}

	public SIXmppChat createChat(String to) {
		SIXmppChat chat = mChats.get(to);
		if (chat == null) {
			chat = new SIXmppChat(to);
			mChats.put(to, chat);
		}
		return chat;
	}
}
