/*
 * Orders SIXmppMessage objects by getTime, newest first.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppMessage;

import java.util.Comparator;

// 时间从大到小
public final class MessageTimeDescComparator implements Comparator {
    public int compare(Object s, Object t) {
        int flag = compareTime((SIXmppMessage) s, (SIXmppMessage) t);
        return flag;
    }

    private static int compareTime(SIXmppMessage s, SIXmppMessage t) {
        // The result starts at -1 and stays there unless the times are equal (0) or the first is
        // earlier (1); for example, times 9 and 5 give -1, so 9 sorts first. If getTime throws,
        // the result stays -1.
        int flag = -1;

        try {
            if (s.getTime() == t.getTime()) {
                flag = 0;
            } else if (s.getTime() < t.getTime()) {
                flag = 1;
            }
        } catch (Exception ex) {

        }

        return flag;
    }
}
