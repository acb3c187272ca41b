/*
 * Static helper that calls every change listener the manager holds with the changed session id.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Tells the session listeners of the manager that a session changed.
 */
final class SessionChanges {
    static void notify(MessageSessionManager manager, String sessionId) {
        for (MessageSessionManager.SessionChangeListener l
                : new ArrayList<MessageSessionManager.SessionChangeListener>(manager.getChangeListeners())) {
            l.onSessionChanged(sessionId);
        }
    }
}
