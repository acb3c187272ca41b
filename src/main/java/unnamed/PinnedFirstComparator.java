/*
 * Orders conversation ids so that pinned conversations come first, and within the pinned and
 * unpinned groups the session with the latest last time comes first. Session objects and pinned
 * state are read from the MessageSessionManager singleton on every comparison.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Comparator;

// 置顶在前比较器
public final class PinnedFirstComparator implements Comparator {
    public int compare(Object s, Object t) {
        int flag = compareConversations((String) s, (String) t);
        return flag;
    }

    private static int compareConversations(String s, String t) {
        int flag;
        
        try {
            // Empty ids and ids without a session sort after valid ones: an empty or unknown first
            // id gives 1, and an empty or unknown second id gives -1.
            if (TextUtils.isEmpty(s)) {
                flag = 1;
            } else if (TextUtils.isEmpty(t)) {
                flag = -1;
            } else {
                ChatSession mSession1 = MessageSessionManager.getInstance().getSessions().get(s);
                if (mSession1 == null) {
                    flag = 1;
                } else {
                    ChatSession mSession2 = MessageSessionManager.getInstance().getSessions().get(t);
                    if (mSession2 == null) {
                        flag = -1;
                    } else {
                        long v1 = mSession1.getLastTime();
                        long v2 = mSession2.getLastTime();
                        if (MessageSessionManager.getInstance().isTop(s)) {
                            if (MessageSessionManager.getInstance().isTop(t)) {
                                // Newer comes first: last times of 200 and 100 give -1, so the
                                // session at 200 sorts ahead.
                                flag = v1 > v2 ? -1 : (v1 == v2 ? 0 : 1);
                            } else {
                                flag = -1;
                            }
                        } else {
                            if (MessageSessionManager.getInstance().isTop(t)) {
                                flag = 1;
                            } else {
                                flag = v1 > v2 ? -1 : (v1 == v2 ? 0 : 1);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the lookups makes the first id sort after the second.
            flag = 1;
        }
        return flag;
    }
}
