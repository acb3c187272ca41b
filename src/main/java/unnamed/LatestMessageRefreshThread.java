/*
 * Background pass that asks the history store for each session's newest message. The messages it
 * finds are merged into the manager in a single call.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppMessage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the latest stored message of every session and merges them into the session list.
 */
final class LatestMessageRefreshThread extends Thread {
    private final MessageSessionManager manager;

    LatestMessageRefreshThread(MessageSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        HashMap<String, SIXmppMessage> latest = new HashMap<String, SIXmppMessage>();
        // Loops over a copy of the keys, so sessions added or removed meanwhile don't disturb the
        // loop.
        for (String id : new ArrayList<String>(manager.getSessions().keySet())) {
            SIXmppMessage m = manager.historyManager.getLatestMsgById(id);
            if (m != null) {
                latest.put(id, m);
            }
        }
        // The merge is skipped when no session had a stored message.
        if (!latest.isEmpty()) {
            manager.mergeMessages(latest);
        }
    }
}
