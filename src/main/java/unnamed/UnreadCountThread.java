/*
 * On its own thread, calls SessionChanges.notify once for every session id the manager holds.
 */
package unnamed;

import java.util.ArrayList;

/**
 * After the sessions are loaded, shows each of them again so that its unread count is read.
 */
final class UnreadCountThread extends Thread {
    private final MessageSessionManager manager;

    UnreadCountThread(MessageSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The loop walks a copy of the key set, so sessions added or removed meanwhile don't
        // disturb it.
        for (String id : new ArrayList<String>(manager.getSessions().keySet())) {
            SessionChanges.notify(manager, id);
        }
    }
}
