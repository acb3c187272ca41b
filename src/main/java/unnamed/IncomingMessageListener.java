/*
 * Connects the messaging library's receive callbacks to MessageSessionManager. Every incoming
 * message is first added to its thread's session. A body with the chatroom prefix is then also
 * passed to the manager's chatroom handler. A read notice from the other side only triggers a
 * change notice for the session.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;

import java.util.ArrayList;

/**
 * Puts each received message into its session; a chatroom command is also carried out. A peer
 * having read messages refreshes the session.
 */
final class IncomingMessageListener implements SIXmppReceiveMessageListener {
    private final MessageSessionManager manager;

    IncomingMessageListener(MessageSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void receiveMessage(String threadId, SIXmppMessage message) {
        // Added before the chatroom handling, so a command message is stored in its session in
        // every case.
        manager.addMessage(threadId, message);
        // A chatroom body carries its fields after the 48th character.
        if (message.getTextContent() != null && message.getTextContent().length() > 48
                && message.getTextContent().startsWith("m1_chatroom_msg@@@ralreno-oncon@@@v1.0")) {
            MessageSessionManager.handleChatroomMessage(manager, threadId, message);
        }
    }

    @Override
    public void viewMessage(String threadId, ArrayList<SIXmppMessage> messages) {
        // The read messages are not looked at; only the thread id is passed on.
        SessionChanges.notify(manager, threadId);
    }
}
