/*
 * Compares two map entries of session and latest message by message time, so that a sort puts the
 * oldest first.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppMessage;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders (session, latest message) entries by the message's time, oldest first; a missing
 * message comes first.
 */
final class MessageTimeComparator implements Comparator<Map.Entry<String, SIXmppMessage>> {
    MessageTimeComparator(MessageSessionManager manager) {
    }

    @Override
    public int compare(Map.Entry<String, SIXmppMessage> a, Map.Entry<String, SIXmppMessage> b) {
        // A null message maps to Long.MIN_VALUE so it sorts before any real time; two nulls
        // compare equal.
        long ta = a.getValue() == null ? Long.MIN_VALUE : a.getValue().getTime();
        long tb = b.getValue() == null ? Long.MIN_VALUE : b.getValue().getTime();
        // Explicit comparison rather than subtraction, which could overflow: MIN_VALUE minus a
        // positive time would wrap to a large positive value.
        return ta < tb ? -1 : ta == tb ? 0 : 1;
    }
}
