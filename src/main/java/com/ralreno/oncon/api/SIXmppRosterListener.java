/*
 * Callback carrying a contact's new presence each time it changes.
 */
package com.ralreno.oncon.api;

/**
 * 好友在线状态监听
 */
public interface SIXmppRosterListener {
	void presenceChanged(SIXmppPresence presence);
}
