/*
 * Resends the message over the IM connection, choosing the channel from the owning listener's
 * thread type: a group chat for GROUP, a batch send for BATCH, and a one-to-one chat for any other
 * type. Group and P2P chats are created for the owner's threadId.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

final class ResendRunnable implements Runnable {
	private final SIXmppMessage message;
	private ResendClickListener listener;

	ResendRunnable(ResendClickListener listener, SIXmppMessage message) {
		this.listener = listener;
		this.message = message;
	}

	public final void run() {
		if (SIXmppThreadInfo.Type.GROUP == listener.owner.threadType)
			(ImManager.getInstance().connection.getGroupChatManager().createChat(this.listener.owner.threadId)).sendMessage(this.message, true,
					SIXmppThreadInfo.Type.GROUP);
		else if (SIXmppThreadInfo.Type.BATCH == listener.owner.threadType) {
			ImManager.getInstance().connection.sendBatchMsg(this.message);
		} else
			ImManager.getInstance().connection.getChatManager().createChat(listener.owner.threadId).sendMessage(this.message,
					SIXmppThreadInfo.Type.P2P);
	}
	
}
