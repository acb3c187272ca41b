/*
 * Holds four public lists of SIXmppMessage, grouped by state: unread, sending, sent and failed.
 * None of them is initialised here.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppMessage;

import java.util.ArrayList;

public final class SIXmppMessageLists {
	public ArrayList<SIXmppMessage> unreadMessages;
	public ArrayList<SIXmppMessage> sendingMessages;
	public ArrayList<SIXmppMessage> sentMessages;
	public ArrayList<SIXmppMessage> failedMessages;
}
