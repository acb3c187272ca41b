/*
 * Process-wide singleton. Each incoming IM message joins its session's unread list and posts or
 * replaces one notification, titled with the app name. Marking a session read trims its list, and
 * once no session has unread messages the notification is removed. The instance lock guards the
 * map; the notification calls run outside it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the received messages that are not read yet, per session, and shows one notification
 * for them that opens the app.
 */
public final class ImNotificationManager {

    /**
     * One fixed id, so each new message replaces the shown notification instead of adding another.
     */
    private static final int NOTI_ID = 1000;
    private static final String CHANNEL_ID = "im_messages";
    private static ImNotificationManager instance;

    /**
     * Maps a session id to its unread messages in arrival order. LinkedHashMap keeps sessions in
     * the order they first arrived, and collectUnreadMessages follows that order. Empty lists are
     * removed, so a key that is present always has at least one message.
     */
    private final Map<String, List<SIXmppMessage>> unread = new LinkedHashMap<String, List<SIXmppMessage>>();

    public static synchronized ImNotificationManager getInstance() {
        if (instance == null) {
            instance = new ImNotificationManager();
        }
        return instance;
    }

    public void onMessageReceived(String sessionId, SIXmppMessage message, boolean isGroup) {
        // Only the map update holds the lock; the notification is posted after the lock is
        // released.
        synchronized (this) {
            List<SIXmppMessage> list = unread.get(sessionId);
            if (list == null) {
                list = new ArrayList<SIXmppMessage>();
                unread.put(sessionId, list);
            }
            list.add(message);
        }
        // The notification text is only the latest message's text, not a count.
        notify(MyApplication.getInstance().getString(R.string.app_name),
                message.getTextContent() == null ? "" : message.getTextContent());
    }

    /** A text pushed in a chatroom command; it is shown at once. */
    public void onTextReceived(String text, String voice) {
        notify(MyApplication.getInstance().getString(R.string.app_name), text);
    }

    public synchronized int getUnreadCount(String sessionId) {
        List<SIXmppMessage> list = unread.get(sessionId);
        return list == null ? 0 : list.size();
    }

    /**
     * The session's messages count as read; with a question id, only those of that question
     * ("" or "-999" means all of the session).
     */
    public synchronized void markGroupRead(String sessionId, String questionId) {
        List<SIXmppMessage> list = unread.get(sessionId);
        if (list == null) {
            return;
        }
        // Example: questionId "" or "-999" clears the whole list; "42" removes only messages whose
        // getYiwenMap has bizid "42".
        if (TextUtils.isEmpty(questionId) || "-999".equals(questionId)) {
            list.clear();
        } else {
            for (Iterator<SIXmppMessage> it = list.iterator(); it.hasNext();) {
                SIXmppMessage m = it.next();
                if (m.getYiwenMap() != null && questionId.equals(m.getYiwenMap().get("bizid"))) {
                    it.remove();
                }
            }
        }
        // Dropping empty lists keeps getUnreadCount at 0 for that session and lets the empty-map
        // check below work.
        if (list.isEmpty()) {
            unread.remove(sessionId);
        }
        // The notification stays while any session still has unread messages.
        if (unread.isEmpty()) {
            cancelNotifications();
        }
    }

    public synchronized SIXmppMessageLists collectUnreadMessages() {
        SIXmppMessageLists lists = new SIXmppMessageLists();
        lists.unreadMessages = new ArrayList<SIXmppMessage>();
        // Messages come out grouped by session, in first-arrival order. The list is new, but the
        // message objects are shared with the map.
        for (List<SIXmppMessage> list : unread.values()) {
            lists.unreadMessages.addAll(list);
        }
        return lists;
    }

    public synchronized void clearAll() {
        unread.clear();
        cancelNotifications();
    }

    /**
     * Not synchronized, since it touches only the system notification and not the map.
     */
    public void cancelNotifications() {
        manager().cancel(NOTI_ID);
    }

    private static NotificationManager manager() {
        return (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void notify(String title, String text) {
        Context ctx = MyApplication.getInstance();
        NotificationManager nm = manager();
        Notification.Builder builder;
        // API 26 and later need a channel. Creating one again with an existing id changes nothing,
        // and the channel's name is the title passed in.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(ctx, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(ctx);
        }
        // Tapping the notification opens the app's launch activity. If the package has none, the
        // notification has no tap action.
        Intent open = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(ctx, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        // setAutoCancel removes the notification on tap, but the unread lists stay until they are
        // marked read.
        builder.setSmallIcon(R.drawable.icon).setContentTitle(title).setContentText(text).setAutoCancel(true);
        nm.notify(NOTI_ID, builder.build());
    }
}
