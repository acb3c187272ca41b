/*
 * Callback when a contact's avatar info changes, keyed by contact id.
 */
package com.ralreno.oncon.api;

/**
 * 好友头像更新监听
 */
public interface SIXmppRosterHeadUpdateListener {
	void rosterHeadUpdate(String contactId, String headInfo);
}
