/*
 * Listens for send status changes and tells the manager's session listeners, using the message's
 * recipient as the session id.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppSendMessageListener;

import java.util.ArrayList;

/**
 * A sent message changed state (sent, arrived, read, failed): its session is shown again.
 */
final class SendStatusListener implements SIXmppSendMessageListener {
    private final MessageSessionManager manager;

    SendStatusListener(MessageSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void statusChanged(SIXmppMessage message) {
        SessionChanges.notify(manager, message.getTo());
    }

    @Override
    public void statusChanged(ArrayList<SIXmppMessage> messages) {
        // Each message of a batch is notified on its own, so one session can be notified several
        // times.
        for (SIXmppMessage message : messages) {
            statusChanged(message);
        }
    }
}
