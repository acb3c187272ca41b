/*
 * Keeps an in-memory map of chat sessions, backed by a history store that persists messages,
 * groups and per-contact attributes, plus a list of session keys sorted for display. The singleton
 * constructor wires up the store and starts a background SessionLoader that fills sessions from
 * stored threads. It also registers receive, send and group listeners on the IM connection.
 * Incoming messages go through addMessage or mergeMessages, which create sessions through
 * addSession, keep one latest message per session, re-sort sessionOrder and notify
 * SessionChangeListeners. Deletions change the store first and then rebuild the cache and order
 * through refreshSessions, while release unregisters the listeners and drops the singleton.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.api.SIXmppHistoryManager;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppP2PInfo;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.SIXmppVideoConfInfo;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ResponseMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MessageSessionManager {

    /**
     * 保存所有聊天会话
     */
    Map<String, ChatSession> sessions = null;

    // 持久化接口
    SIXmppHistoryManager historyManager = null;

    // 群组缓存
    Map<String, ExtendedGroupInfo> groups = null;

    private SIXmppReceiveMessageListener receiveListener = null;

    private SIXmppSendMessageListener sendListener = null;

    private SIXmppGroupManagerListener groupListener = null;

    /**
     * 会话列表排序
     */
    ArrayList<String> sessionOrder = new ArrayList<String>();

    /**
     * Together with previousShakeTime, holds the timestamps of the two most recent shake messages
     * that vibrateOnShake uses to throttle vibration.
     */
    private long lastShakeTime;// 上一次震动的时间

    private long previousShakeTime;

    private List<MessageChangeListener> messageListeners;

    public interface SessionChangeListener {
        void onSessionChanged(String threadId);
    }

    public interface MessageChangeListener {
        void onThreadDeleted(String threadId);

        void onMessageDeleted(String threadId, String msgId);

        void onUserMessagesCleared(String threadId, String bizType);
    }

    ContactNameResolver messageCache;

    /**
     * Created lazily by the add, remove and get methods. The mutating methods notify it with a
     * session id, or with "" for list-wide changes. Each notification loop sits in a try block, so
     * a throwing listener stops the listeners after it from being told.
     */
    List<SessionChangeListener> changeListeners;

    private static MessageSessionManager instance = null;

    /**
     * Lets callers test for the singleton without constructing it, because construction starts
     * loading and registers connection listeners.
     */
    public static boolean isInstanceCreated() {
        return instance != null;
    }

    /**
     * Class-level synchronization ensures that concurrent first calls build only one instance.
     * After release sets instance to null, the next call builds and loads a fresh manager.
     */
    public static synchronized MessageSessionManager getInstance() {
        if (instance == null) {
            instance = new MessageSessionManager();
        }

        return instance;
    }

    /**
     * Reads the bound phone number and password from AccountData at construction, so the history
     * store is tied to the account that is active then. loadSessions and the message methods are
     * all synchronized on this instance, so the loader thread and early incoming messages run one
     * after the other rather than interleaving.
     */
    private MessageSessionManager() {
        sessions = Collections
                .synchronizedMap(new HashMap<String, ChatSession>());

        historyManager = new SIXmppHistoryManager(MyApplication.getInstance()
                .getApplicationContext(), AccountData.getInstance()
                .getBindphonenumber(), AccountData.getInstance().getPassword());
        groups = Collections
                .synchronizedMap(new HashMap<String, ExtendedGroupInfo>());
        messageCache = new ContactNameResolver(MyApplication.getInstance());

        Thread thread = new Thread(new SessionLoader(this));
        thread.start();

        receiveListener = new IncomingMessageListener(this);
        ImManager.getInstance().connection
                .addReceivedMessageListener(receiveListener);

        sendListener = new SendStatusListener(this);
        ImManager.getInstance().connection.addSendMessageListener(sendListener);

        groupListener = new GroupEventListener(this);
        ImManager
                .getInstance()
                .connection
                .getGroupChatManager().addGroupManagerListener(groupListener);
    }

    /**
     * 分页加载聊天消息
     */
    public final ArrayList<SIXmppMessage> loadMessages(String sessionId,
                                                       int startIndex, int count, String type) {
        // Paging is done entirely by the store: startIndex and count are passed through unchanged.
        return historyManager.getMsgByLimit(sessionId, startIndex, count, type);
    }

    /**
     * 分页加载聊天消息(工单分类)
     */
    public final ArrayList<SIXmppMessage> loadMessagesWithType(
            String sessionId, int startIndex, int count, String type,
            String bizid) {
        return historyManager.getMsgByLimit(sessionId, startIndex, count, type,
                bizid);
    }

    /**
     * 加载所有消息
     *
     * @param count     :加载的消息大小（条数）
     */
    public final ArrayList<SIXmppMessage> loadAllMessages(String sessionId,
                                                          int startIndex, int count, String ipcallnum) {
        return historyManager.getAllMsgByLimit(sessionId, 0, count, ipcallnum);
    }

    /**
     * 加载单个会话的最后一条消息（单聊群聊专用）
     */
    private SIXmppMessage latestMessage(String sessionId) {
        // Used by addMessage and deleteMessageById to replace a session's cached message with the
        // newest stored one.
        return historyManager.getLatestMsgById(sessionId);
    }

    /**
     * 加载单个会话的最后一条消息（工单分类专用）
     */
    private SIXmppMessage latestMessageOf(String sessionId, String yw_bizid) {
        // Same as latestMessage but restricted to one work-order id. addMessage and
        // deleteMessageAndRefresh use it for work-order sessions.
        return historyManager.getLatestMsgById(sessionId, yw_bizid);
    }

    /**
     * 加载工单分类第一条消息
     */
    public final SIXmppMessage firstMessage(String sessionId, String yw_bizid) {
        // loadSessions reads the "qno" value from this message's yiwen map into the session's
        // extra field.
        return historyManager.getFirstMsgById(sessionId, yw_bizid);
    }

    /**
     * 会话消息总条数
     */
    public final int messageCount(String sessionId) {
        return historyManager.getMsgCount(sessionId);
    }

    /**
     * 工单会话消息总条数
     */
    public final int questionMessageCount(String sessionId, String yw_bizid) {
        return historyManager.getAllQuertionMsgCount(sessionId, yw_bizid);
    }

    /**
     * 会话消息总条数(非工单分类)
     */
    public final int normalMessageCount(String sessionId) {
        return historyManager.getAllNormalMsgCount(sessionId);
    }

    /**
     * 清理某时间之前的消息
     */
    public final void deleteMessagesBefore(String thedate) {
        // 删除集合中的消息
        synchronized (sessions) {
            // Removal goes through the iterator while the synchronized map's lock is held.
            // Removing through the map during this loop would throw
            // ConcurrentModificationException.
            Iterator<Map.Entry<String, ChatSession>> sessionsitor = sessions.entrySet()
                    .iterator();
            while (sessionsitor.hasNext()) {
                Map.Entry<String, ChatSession> entry = sessionsitor.next();
                ChatSession chatsession = entry.getValue();

                if (chatsession != null && !chatsession.getMessages().isEmpty()) {
                    long msgDate = chatsession.getMessages().get(0).getTime();

                    // thedate must parse as a long, or Long.valueOf throws NumberFormatException
                    // as soon as a non-empty session is reached. For example, with thedate "1000",
                    // a session whose cached first message has time 900 is dropped from memory.
                    if (msgDate < Long.valueOf(thedate)) {
                        sessionsitor.remove();
                    }
                }
            }
        }

        // The store is pruned after the in-memory pass. refreshSessions then rebuilds sessionOrder
        // from the surviving keys and notifies listeners with "", so the loop below sends them a
        // second "" notification.
        historyManager.deleteAllThreadsMessageByTime(thedate);
        refreshSessions();

        try {
            if (changeListeners != null && changeListeners.size() > 0) {
                Iterator<SessionChangeListener> iter = changeListeners
                        .iterator();
                while (iter.hasNext()) {
                    SessionChangeListener listener = iter.next();
                    listener.onSessionChanged("");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 得到所有群组
     */
    public final ArrayList<SIXmppGroupInfo> getGroupInfos() {
        // Reads the store directly and does not go through the groups cache.
        return historyManager.getAllGroupInfos();
    }

    public final ArrayList<SIXmppGroupInfo> getContactGroups() {
        return historyManager.getContactGroup();
    }

    /**
     * 加载所有会话信息。
     */
    final synchronized void loadSessions() {

        // The group cache is filled first, so later getGroup calls during message handling are
        // answered from memory.
        ArrayList<SIXmppGroupInfo> groupinfos = historyManager
                .getAllGroupInfos();
        if (groupinfos != null) {
            for (SIXmppGroupInfo ginfo : groupinfos) {
                ExtendedGroupInfo egi = new ExtendedGroupInfo(ginfo);
                groups.put(egi.getGroupid(), egi);
            }
        }

        ArrayList<SIXmppThreadInfo> threads = historyManager
                .getUsernames(0, -1);
        if (threads != null) {

            for (SIXmppThreadInfo info : threads) {
                ChatSession session;

                ChatSession.SessionType stype = null;

                // Any thread type other than P2P or BATCH becomes a GROUP session.
                if (info.getType() == SIXmppThreadInfo.Type.P2P) {
                    stype = ChatSession.SessionType.P2P;
                } else if (info.getType() == SIXmppThreadInfo.Type.BATCH) {
                    stype = ChatSession.SessionType.BATCH;
                } else {
                    stype = ChatSession.SessionType.GROUP;

                }

                session = sessions.get(info.getUsername());
                String lastbizid = info.getQuestionId();
                String lastbizstate = info.getState();

                // A session is rebuilt, with an empty message list, when it is missing or when the
                // thread's question id differs from the session's order field. For example, a
                // cached order "A" with a stored question id "B" replaces the session.
                if (session == null || !lastbizid.equals(session.getOrder())) {
                    session = new ChatSession(info.getUsername(),
                            info.getNickname(), new ArrayList<SIXmppMessage>(),
                            stype);
                    session.setOrder(lastbizid);
                    session.setDraft(lastbizstate);

                    // An empty or "-999" question id stores the session as is. Otherwise, the
                    // first message of that question supplies the qno kept in extra.
                    if (TextUtils.isEmpty(lastbizid) || "-999".equals(lastbizid)) {
                        sessions.put(info.getUsername(), session);
                    } else {
                        SIXmppMessage msg = firstMessage(info.getUsername(),
                                lastbizid);
                        if (msg != null && msg.getYiwenMap() != null) {
                            session.setExtra(msg.getYiwenMap().get("qno"));
                        }
                        sessions.put(info.getUsername(), session);
                    }
                } else {
                    // A matching question id keeps the existing session and its cached message,
                    // refreshing only the name and draft.
                    session.setName(info.getNickname());
                    session.setDraft(lastbizstate);
                }
            }

            // The order is rebuilt here in map-key order without calling sortSessions. The two
            // helper threads are started only when the store returned a thread list.
            sessionOrder.clear();
            sessionOrder.addAll(sessions.keySet());

            // 更新最新的消息
            new LatestMessageRefreshThread(this).start();

            // 查询未读消息数
            new UnreadCountThread(this).start();
        }
    }

    /**
     * Returns the live synchronized map rather than a copy. Callers that iterate it must
     * synchronize on it.
     */
    public final Map<String, ChatSession> getSessions() {
        return sessions;
    }

    public final synchronized void mergeMessages(
            HashMap<String, SIXmppMessage> messages) {
        // Each entry maps a session key to one message. The entries are sorted by
        // MessageTimeComparator before any session is updated.
        List<Map.Entry<String, SIXmppMessage>> infoIds = new ArrayList<Map.Entry<String, SIXmppMessage>>(
                messages.entrySet());
        Collections.sort(infoIds, new MessageTimeComparator(this));
        // 按时间排序

        for (int i = 0; i < infoIds.size(); ++i) {
            String key = infoIds.get(i).getKey();// 用户ID

            // A null key or null message ends the whole method: the remaining entries and the
            // listener notification are both skipped.
            if (key == null || messages.get(key) == null) {
                return;
            }
            // A new session starts as P2P with whitespace stripped from the nickname, and becomes
            // GROUP with an empty name when getGroup finds a group for the key.
            if (!sessions.containsKey(key)) {
                ChatSession session = new ChatSession(
                        key,
                        StringUtils2.removeWhitespace(messages.get(key)
                                .getNickname()),
                        new ArrayList<SIXmppMessage>(),
                        ChatSession.SessionType.P2P);

                ExtendedGroupInfo group = getGroup(key);
                if (group != null) {
                    session.setType(ChatSession.SessionType.GROUP);
                    session.setName("");
                }

                addSession(key, session);
            }


            // This re-check is needed because addSession ignores an empty key, which would leave
            // no session to update.
            if (sessions.containsKey(key)) {
                if (sessions.get(key).getMessages().size() > 0) {
                    // The cached list is trimmed to its last element, which is then replaced when
                    // it is null or not newer. For example, cached time 100 and incoming time 100
                    // replace it, because the comparison is <=.
                    while (sessions.get(key).getMessages().size() > 1) {
                        sessions.get(key).getMessages().remove(0);
                    }
                    if (sessions.get(key).getMessages().get(0) == null
                            || sessions.get(key).getMessages().get(0).getTime() <= messages
                            .get(key).getTime()) {
                        sessions.get(key).getMessages().remove(0);
                        sessions.get(key).getMessages().add(messages.get(key));
                    }
                } else {
                    sessions.get(key).getMessages().add(messages.get(key));
                }

            }
            // The sort runs once per entry, inside the loop.
            sortSessions();
        }

        try {
            if (changeListeners != null && changeListeners.size() > 0) {
                Iterator<SessionChangeListener> iter = changeListeners
                        .iterator();
                while (iter.hasNext()) {
                    SessionChangeListener listener = iter.next();
                    listener.onSessionChanged("");
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Records message as the latest for sessionId, creating the session if needed, then re-sorts
     * and notifies listeners. Returns false only for null arguments or for a work-order
     * message without a yiwen map. The cached list is cleared and refilled with whichever is
     * newer: message or the stored latest.
     */
    public final synchronized boolean addMessage(String sessionId,
                                                 SIXmppMessage message) {
        if (sessionId == null || message == null) {
            return false;
        }

        // Messages with group_type "1" and a question id become GROUP sessions whose order is that
        // question id and whose extra is empty.
        if (!TextUtils.isEmpty(message.group_type)
                && "1".equals(message.group_type)
                && !TextUtils.isEmpty(message.group_question_id)) {
            if (!sessions.containsKey(sessionId)) {
                ChatSession session = new ChatSession(
                        sessionId,
                        StringUtils2.removeWhitespace(message
                                .getNickname()),
                        new ArrayList<SIXmppMessage>(),
                        ChatSession.SessionType.GROUP);
                session.setOrder(message.group_question_id);
                session.setDraft("20150601");
                // currentQno is a shared field, so this resets the value that later work-order
                // messages without a qno fall back to.
                currentQno = "";
                session.setExtra(currentQno);
                addSession(sessionId, session);
            }

            // The cache is cleared and refilled with the newer of the stored latest message for
            // this question and the incoming one. A tie goes to the incoming message.
            if (sessions.containsKey(sessionId)) {
                sessions.get(sessionId).getMessages().clear();
                SIXmppMessage lastmsg = latestMessageOf(sessionId,
                        message.group_question_id);
                if (lastmsg == null) {
                    sessions.get(sessionId).getMessages().add(message);
                } else {
                    if (lastmsg.getTime() <= message.getTime()) {
                        sessions.get(sessionId).getMessages().add(message);
                    } else {
                        sessions.get(sessionId).getMessages().add(lastmsg);
                    }
                }

            }
        } else {
            // Work-order messages take bizid, state and qno from the yiwen map. Messages without
            // the map are rejected before any session is touched.
            if (SIXmppMessage.ContentType.TYPE_YINWEN_MSG.ordinal() == message
                    .getContentType().ordinal()) {

                if (message.getYiwenMap() == null) {
                    return false;
                }
                if (!sessions.containsKey(sessionId)) {
                    ChatSession session = new ChatSession(
                            sessionId,
                            StringUtils2.removeWhitespace(message
                                    .getNickname()),
                            new ArrayList<SIXmppMessage>(),
                            ChatSession.SessionType.GROUP);
                    session.setOrder(message.getYiwenMap().get("bizid"));
                    session.setDraft(message.getYiwenMap().get("state"));
                    // currentQno changes here only when the session is created, so it keeps the
                    // qno of the last work-order session created by any call.
                    currentQno = message.getYiwenMap().get("qno");

                    session.setExtra(currentQno);

                    addSession(sessionId, session);
                }

                if (sessions.containsKey(sessionId)) {
                    sessions.get(sessionId).getMessages().clear();
                    SIXmppMessage lastmsg = latestMessageOf(sessionId, message
                            .getYiwenMap().get("bizid"));
                    if (lastmsg == null) {
                        sessions.get(sessionId).getMessages().add(message);

                        if (message.getYiwenMap().get("state") != null) {
                            sessions.get(sessionId).setDraft(
                                    message.getYiwenMap()
                                            .get("state"));
                        }
                    } else {
                        if (lastmsg.getTime() <= message.getTime()) {
                            sessions.get(sessionId).getMessages().add(message);

                            if (message.getYiwenMap().get("state") != null) {
                                sessions.get(sessionId).setDraft(
                                        message.getYiwenMap()
                                                .get("state"));
                            }

                            // When the incoming message is newer but carries no qno, extra is set
                            // from currentQno, which may have been set while handling a different
                            // session.
                            if (message.getYiwenMap().get("qno") == null) {
                                sessions.get(sessionId).setExtra(currentQno);
                            }

                        } else {
                            sessions.get(sessionId).getMessages().add(lastmsg);
                        }
                    }


                }

            } else {
                // A session id of "900" is never created or cached by this branch.
                if (!sessions.containsKey(sessionId) && !"900".equals(sessionId)) {
                    ChatSession session = new ChatSession(
                            sessionId,
                            StringUtils2.removeWhitespace(message
                                    .getNickname()),
                            new ArrayList<SIXmppMessage>(),
                            ChatSession.SessionType.P2P);

                    ExtendedGroupInfo group = getGroup(sessionId);
                    if (group != null) {
                        session.setType(ChatSession.SessionType.GROUP);
                        session.setOrder("-999");
                    }
                    // Every session created here has order "-999" whether or not a group was
                    // found, matching the value loadSessions treats like an empty question id.
                    session.setOrder("-999");

                    addSession(sessionId, session);
                }

                if (sessions.containsKey(sessionId)
                        && !"900".equals(sessionId)) {
                    sessions.get(sessionId).getMessages().clear();
                    SIXmppMessage lastmsg = latestMessage(sessionId);
                    if (lastmsg == null) {
                        sessions.get(sessionId).getMessages().add(message);
                    } else {
                        if (lastmsg.getTime() <= message.getTime()) {
                            sessions.get(sessionId).getMessages().add(message);
                        } else {
                            sessions.get(sessionId).getMessages().add(lastmsg);
                        }
                    }
                }

                // Only text starting with the fixed chatroom marker, in a session whose id
                // contains "yw_2_", is passed on to ImNotificationManager, together with whether
                // the cached session is a group. This check also runs for session "900".
                if (message.getTextContent().startsWith(
                        "m1_chatroom_msg@@@ralreno-oncon@@@v1.0")
                        && sessionId.indexOf("yw_2_") != -1) {
                    ImNotificationManager.getInstance().onMessageReceived(
                            sessionId,
                            message,
                            isGroupSession(sessionId));
                }

            }
        }

        // All three branches share this sort. A shake message triggers the throttled vibration
        // below.
        sortSessions();

        if (SIXmppMessage.ContentType.TYPE_SHAKE == message.getContentType()) {
            vibrateOnShake();
        }

        // The refresh broadcast is sent only when at least one listener is registered, and it is
        // skipped if any listener throws first.
        try {
            if (changeListeners != null && changeListeners.size() > 0) {
                Iterator<SessionChangeListener> iter = changeListeners
                        .iterator();
                while (iter.hasNext()) {
                    SessionChangeListener listener = iter.next();
                    listener.onSessionChanged(sessionId);
                }
                // 发送广播刷新会话列表
                Intent intent = new Intent(
                        "ONCON_IM_RECVNEWMSG");
                MyApplication.getInstance().sendBroadcast(intent);
            }

        } catch (Exception e) {

        }

        return true;
    }


    /**
     * Holds the qno of the last session created by addMessage: a work-order qno, or "" from the
     * group-type branch.
     */
    private String currentQno;

    public final synchronized void addSession(String sessionId,
                                              ChatSession session) {
        // A null or empty id, or a null session, is ignored without notifying anyone.
        if (sessionId == null || sessionId.equals("") || session == null) {
            return;
        }

        if (TextUtils.isEmpty(session.getOrder())
                || "-999".equals(session.getOrder())) {
            // Both branches behave the same. An existing key is never replaced, so the first
            // session created for an id stays, and a new key is both put in the map and appended
            // to sessionOrder.
            if (sessions.containsKey(sessionId)) {
                return;
            }

            sessions.put(sessionId, session);
            sessionOrder.add(sessionId);
        } else {
            if (sessions.containsKey(sessionId)) {
                return;
            }

            sessions.put(sessionId, session);
            sessionOrder.add(sessionId);
        }

        // The sort runs before the listeners are told. Listener exceptions here are printed rather
        // than silently dropped.
        sortSessions();


        try {
            if (changeListeners != null && changeListeners.size() > 0) {
                Iterator<SessionChangeListener> iter = changeListeners
                        .iterator();
                while (iter.hasNext()) {
                    SessionChangeListener listener = iter.next();
                    listener.onSessionChanged(sessionId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 切换会话类型：单聊、群聊、工单分类
     */
    public final synchronized void updateSessionType(String sessionId,
                                                     ChatSession.SessionType fromType,
                                                     ChatSession.SessionType toType) {
        if (sessions == null) {
            return;
        }

        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        ChatSession aSession = sessions.get(sessionId);
        if (aSession == null) {
            return;
        }

        // The type changes only when the current type equals fromType. For example, passing
        // fromType P2P for a GROUP session is a silent no-op with no notification.
        if (fromType != aSession.getType()) {
            return;
        }

        aSession.setType(toType);

        try {
            if (changeListeners != null && changeListeners.size() > 0) {
                Iterator<SessionChangeListener> iter = changeListeners
                        .iterator();
                while (iter.hasNext()) {
                    SessionChangeListener listener = iter.next();
                    listener.onSessionChanged(sessionId);
                }
            }

        } catch (Exception e) {

        }
    }

    public final ArrayList<String> getSessionOrder() {
        return sessionOrder;
    }

    /**
     * 刷新会话
     */
    public final synchronized void refreshSessions() {
        // Rebuilding from the map's keys is what drops deleted sessions from the display order.
        sessionOrder.clear();
        sessionOrder.addAll(sessions.keySet());
        sortSessions();

        try {
            if (changeListeners != null && changeListeners.size() > 0) {
                Iterator<SessionChangeListener> iter = changeListeners
                        .iterator();
                while (iter.hasNext()) {
                    SessionChangeListener listener = iter.next();
                    listener.onSessionChanged("");
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * 对会话进行排序
     */
    private synchronized void sortSessions() {
        try {
            // Comparator exceptions are logged and swallowed, so callers continue with
            // sessionOrder possibly unsorted.
            Collections.sort(sessionOrder, new PinnedFirstComparator());
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
    }

    public final synchronized void deleteSession(String sessionId) {
        // Ids without a cached session are ignored, even if the store still holds messages for
        // them.
        if (sessionId == null || sessions.containsKey(sessionId) == false) {
            return;
        }
        // The cache entry is removed before the store delete. refreshSessions then removes the key
        // from the order and notifies listeners with "".
        sessions.remove(sessionId);
        historyManager.deleteAllMessageByUsername(sessionId);
        refreshSessions();

    }

    public final synchronized void deleteSessionByUsername(String sessionId,
                                                           String bizid) {
        if (sessionId == null || sessions.containsKey(sessionId) == false) {
            return;
        }
        // The whole session leaves memory even though only the messages for bizid are deleted from
        // the store.
        sessions.remove(sessionId);
        historyManager.deleteAllMessageByUsername(sessionId, bizid);
        refreshSessions();
    }

    /**
     * 清空消息,并刷新会话列表
     */
    public final synchronized void clearAll() {
        sessions.clear();
        historyManager.deleteAllMessage();
        // refreshSessions already notifies listeners with "", so the loop below is a second ""
        // notification.
        refreshSessions();

        try {
            if (changeListeners != null && changeListeners.size() > 0) {
                Iterator<SessionChangeListener> iter = changeListeners
                        .iterator();
                while (iter.hasNext()) {
                    SessionChangeListener listener = iter.next();
                    listener.onSessionChanged("");
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * 根据msgid删除消息
     */
    public final synchronized void deleteMessageById(String sessionId,
                                                     String msgId) {
        if (sessionId == null || sessions.containsKey(sessionId) == false) {
            return;
        }
        historyManager.deleteMessageById(sessionId, msgId);

        // After the store delete, the cached message is replaced by the newest remaining one. If
        // none remain, the session stays with an empty list.
        sessions.get(sessionId).getMessages().clear();
        SIXmppMessage lastmsg = latestMessage(sessionId);
        if (lastmsg != null) {
            sessions.get(sessionId).getMessages().add(lastmsg);
        }

        try {
            if (changeListeners != null && changeListeners.size() > 0) {
                Iterator<SessionChangeListener> iter = changeListeners
                        .iterator();
                while (iter.hasNext()) {
                    SessionChangeListener listener = iter.next();
                    listener.onSessionChanged(sessionId);
                }
            }

        } catch (Exception e) {

        }

        try {
            if (messageListeners != null && messageListeners.size() > 0) {
                Iterator<MessageChangeListener> iter = messageListeners
                        .iterator();
                while (iter.hasNext()) {
                    MessageChangeListener mcListener = iter.next();
                    mcListener.onMessageDeleted(sessionId, msgId);
                }
            }

        } catch (Exception e) {

        }

        // Notification order is: change listeners with the id, then message listeners, then
        // refreshSessions with "".
        refreshSessions();

    }

    /**
     * 根据sessionid删除消息
     */
    public final synchronized void deleteMessages(String sessionId) {
        if (sessionId == null || sessions.containsKey(sessionId) == false) {
            return;
        }

        historyManager.deleteMessage(sessionId);
        // The cache is cleared without reloading from the store, and the session key stays in the
        // map and in the order.
        sessions.get(sessionId).getMessages().clear();

        try {
            if (changeListeners != null && changeListeners.size() > 0) {
                Iterator<SessionChangeListener> iter = changeListeners
                        .iterator();
                while (iter.hasNext()) {
                    SessionChangeListener listener = iter.next();
                    listener.onSessionChanged(sessionId);
                }
            }

        } catch (Exception e) {

        }

        refreshSessions();

    }

    public final synchronized void deleteMessageAndRefresh(String sessionId,
                                                           String questionId, String msgId) {
        if (sessionId == null || sessions.containsKey(sessionId) == false) {
            return;
        }

        historyManager.deleteMessageById(sessionId, msgId);

        sessions.get(sessionId).getMessages().clear();
        // Same flow as deleteMessageById, but the replacement message is looked up within
        // questionId.
        SIXmppMessage lastmsg = latestMessageOf(sessionId, questionId);
        if (lastmsg != null) {
            sessions.get(sessionId).getMessages().add(lastmsg);
        }

        try {
            if (changeListeners != null && changeListeners.size() > 0) {
                Iterator<SessionChangeListener> iter = changeListeners
                        .iterator();
                while (iter.hasNext()) {
                    SessionChangeListener listener = iter.next();
                    listener.onSessionChanged(sessionId);
                }
            }

        } catch (Exception e) {

        }

        try {
            if (messageListeners != null && messageListeners.size() > 0) {
                Iterator<MessageChangeListener> iter = messageListeners
                        .iterator();
                while (iter.hasNext()) {
                    MessageChangeListener mcListener = iter.next();
                    mcListener.onMessageDeleted(sessionId, msgId);
                }
            }

        } catch (Exception e) {

        }

        refreshSessions();

    }

    /**
     * 根据sessionId删除所有消息
     */
    public final synchronized void deleteAllMessagesOfUser(String sessionId) {
        if (sessionId == null || sessions.containsKey(sessionId) == false) {
            return;
        }

        // The session stays cached with an empty list. Message listeners receive onThreadDeleted
        // rather than onMessageDeleted.
        historyManager.deleteAllMessageByUsername(sessionId);
        sessions.get(sessionId).getMessages().clear();

        try {
            if (changeListeners != null && changeListeners.size() > 0) {
                Iterator<SessionChangeListener> iter = changeListeners
                        .iterator();
                while (iter.hasNext()) {
                    SessionChangeListener listener = iter.next();
                    listener.onSessionChanged(sessionId);
                }
            }

        } catch (Exception e) {

        }

        try {
            if (messageListeners != null && messageListeners.size() > 0) {
                Iterator<MessageChangeListener> iter = messageListeners
                        .iterator();
                while (iter.hasNext()) {
                    MessageChangeListener mcListener = iter.next();
                    mcListener.onThreadDeleted(sessionId);
                }
            }

        } catch (Exception e) {

        }

        refreshSessions();

    }

    /**
     * 根据sessionId和工单bizid清空数据
     *
     * @param bizid     工单ID
     */
    public final synchronized void deleteUserMessagesOfType(String sessionId,
                                                            String bizid) {
        if (sessionId == null || sessions.containsKey(sessionId) == false) {
            return;
        }

        // The store deletes only the bizid messages, but the whole cached list is cleared. Message
        // listeners receive the bizid through onUserMessagesCleared.
        historyManager.deleteAllMessageByUsername(sessionId, bizid);
        sessions.get(sessionId).getMessages().clear();

        try {
            if (changeListeners != null && changeListeners.size() > 0) {
                Iterator<SessionChangeListener> iter = changeListeners
                        .iterator();
                while (iter.hasNext()) {
                    SessionChangeListener listener = iter.next();
                    listener.onSessionChanged(sessionId);
                }
            }

        } catch (Exception e) {

        }

        try {
            if (messageListeners != null && messageListeners.size() > 0) {
                Iterator<MessageChangeListener> iter = messageListeners
                        .iterator();
                while (iter.hasNext()) {
                    MessageChangeListener mcListener = iter.next();
                    mcListener.onUserMessagesCleared(sessionId, bizid);
                }
            }

        } catch (Exception e) {

        }

        refreshSessions();

    }

    /**
     * clear the data
     */
    public final synchronized void release() {

        // The caches are emptied before the listeners are detached from the connection.
        sessionOrder.clear();

        // clear all sessions
        sessions.clear();

        groups.clear();

        // Unregistering is skipped when ImManager has no instance, so no new ImManager is created
        // just to detach.
        if (ImManager.hasInstance()) {
            ImManager.getInstance().connection
                    .removeReceivedMessageListener(receiveListener);

            ImManager.getInstance().connection
                    .removeSendMessageListener(sendListener);

            ImManager
                    .getInstance()
                    .connection
                    .getGroupChatManager()
                    .removeGroupManagerListener(groupListener);
        }
        // The next getInstance call builds a new manager, which reloads sessions and registers new
        // listeners.
        instance = null;
    }

    /**
     * 缓存群组
     */
    public final void putGroup(ExtendedGroupInfo egroup) {
        // When a cached entry exists, the incoming group takes that entry's base name before
        // replacing it, so updates keep the cached name.
        if (groups.containsKey(egroup.getGroupid())) {
            ExtendedGroupInfo i = groups.get(egroup.getGroupid());
            if (i != null) {
                egroup.setName(i.getBaseName());
            }
        }
        groups.put(egroup.getGroupid(), egroup);
    }

    public final ExtendedGroupInfo getGroup(String groupId) {
        ExtendedGroupInfo egroup = groups.get(groupId);
        // On a cache miss, the group is built field by field from the store and cached. Store
        // misses are not cached, so an unknown id queries the store on every call.
        if (egroup == null) {
            SIXmppGroupInfo ginfo = historyManager
                    .getGroupById(groupId);

            if (ginfo != null && !TextUtils.isEmpty(ginfo.getGroupid())) {
                egroup = new ExtendedGroupInfo();
                egroup.setGroupid(ginfo.getGroupid());
                egroup.setMembers(ginfo.getMembers());
                egroup.setName(ginfo.getName());
                egroup.setOwner(ginfo.getOwner());
                egroup.setSave(ginfo.getSave());
                egroup.setPush(ginfo.getPush());
                egroup.setTone(ginfo.getTone());
                egroup.setTop(ginfo.getTop());
                egroup.thdappid = ginfo.thdappid;
                egroup.thdroomid = ginfo.thdroomid;
                groups.put(groupId, egroup);
            } else {
                egroup = null;
            }
        }
        return egroup;
    }

    public final boolean isGroupExists(String selectedGroupId) {
        // Asks the store directly and neither reads nor fills the groups cache.
        SIXmppGroupInfo ginfo = historyManager
                .getGroupById(selectedGroupId);
        return ginfo != null && !TextUtils.isEmpty(ginfo.getGroupid());
    }

    public final void removeGroup(String groupId) {
        groups.remove(groupId);
    }

    public final boolean isGroupSession(String sessionId) {
        // Only cached sessions count, so an unknown id returns false.
        ChatSession session = sessions.get(sessionId);
        return session != null && session.getType() == ChatSession.SessionType.GROUP;
    }

    public final void addChangeListener(
            SessionChangeListener sessionChangeListener) {
        if (changeListeners == null) {
            changeListeners = new ArrayList<SessionChangeListener>();
        }

        // No duplicate check is made, so a listener added twice is notified twice. Removal through
        // ArrayList.remove drops one occurrence at a time.
        changeListeners.add(sessionChangeListener);
    }

    public final void removeChangeListener(
            SessionChangeListener sessionChangeListener) {
        if (changeListeners == null) {
            changeListeners = new ArrayList<SessionChangeListener>();
        }

        changeListeners.remove(sessionChangeListener);
    }

    public final List<SessionChangeListener> getChangeListeners() {
        if (changeListeners == null) {
            changeListeners = new ArrayList<SessionChangeListener>();
        }

        return changeListeners;
    }

    public final void addMessageListener(MessageChangeListener mcListener) {
        if (messageListeners == null) {
            messageListeners = new ArrayList<MessageChangeListener>();
        }

        messageListeners.add(mcListener);
    }

    public final void removeMessageListener(MessageChangeListener mcListener) {
        if (messageListeners == null) {
            messageListeners = new ArrayList<MessageChangeListener>();
        }

        messageListeners.remove(mcListener);
    }

    /**
     * 群组或单聊是否置顶
     */
    public final boolean isTop(String sessionId) {
        ExtendedGroupInfo egroup = getGroup(sessionId);
        SIXmppP2PInfo p2pinfo = null;
        // A known group decides the result alone: a group whose top is not "1" (case-insensitive)
        // returns false without checking the P2P record.
        if (egroup != null) {
            if ("1".equalsIgnoreCase(egroup.getTop())) {
                return true;
            }
        } else {
            p2pinfo = getP2pInfo(sessionId);
            if (p2pinfo != null && "1".equalsIgnoreCase(p2pinfo.getTop())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 设置置顶状态，并刷新会话
     */
    public final synchronized void setTop(String sessionId, String istop,
                                          boolean isgroupsession) {
        // Acts only when the store returns P2P info for the id. It sets top, then refreshSessions
        // notifies with "", followed by a second notification with the session id.
        SIXmppP2PInfo p2pinfo = getP2pInfo(sessionId);
        if (p2pinfo != null) {
            p2pinfo.setTop(istop);
            refreshSessions();

            try {
                if (changeListeners != null && changeListeners.size() > 0) {
                    Iterator<SessionChangeListener> iter = changeListeners
                            .iterator();
                    while (iter.hasNext()) {
                        SessionChangeListener listener = iter.next();
                        listener.onSessionChanged(sessionId);
                    }
                }

            } catch (Exception e) {

            }

        }

    }

    /**
     * 查询单聊置顶信息
     */
    public final SIXmppP2PInfo getP2pInfo(String sessionId) {
        SIXmppP2PInfo p2pinfo = historyManager.p2p_query(sessionId);
        return p2pinfo;
    }

    /**
     * 设置P2pInfo
     */
    public final boolean setP2pAttributes(String workeruserid, String title,
                                          String nickName) {
        // The store's status code 0 maps to true. Any other code maps to false.
        return historyManager
                .p2p_setAttributes(workeruserid, title, nickName) == 0;
    }

    /**
     * 根据ID获取消息
     */
    public final SIXmppMessage getMessageById(String sessionId, String msgId) {
        return historyManager.getMessageById(sessionId, msgId);
    }

    /**
     * 解析聊天室消息内容，处理其中的命令和文本
     */
    static void handleChatroomMessage(MessageSessionManager manager, String sessionId,
                                      SIXmppMessage message) {
        // The message text is parsed into named parameters. A codeid longer than 44 characters
        // becomes a ResponseMessage, and command id "0003" is handled by CommandResponseTask on a
        // new thread.
        HashMap<String, String> params = OnconIMMessage.parseExtMsg(message.getTextContent());
        params.get("appid");
        message.getTextContent().substring(48);
        String codeId = params.get("codeid");
        String text = params.get("text");
        if (!StringUtils2.isNullOrEmpty(codeId) && codeId.length() > 44) {
            ResponseMessage response = new ResponseMessage(codeId);
            if ("0003".equals(response.getCommandId())) {
                new Thread(new CommandResponseTask(manager, response)).start();
            }
        }
        // Non-empty text is handed to the notification manager together with the "voice"
        // parameter.
        if (!StringUtils2.isNullOrEmpty(text)) {
            ImNotificationManager.getInstance().onTextReceived(params.get("text"), params.get("voice"));
        }
    }

    /**
     * 查询所有图片消息
     *
     * @param sessionId 会话ID
     */
    public final ArrayList<SIXmppMessage> getImageMessages(String sessionId) {
        return historyManager.queryAllImageMsgOfThread(sessionId);
    }

    /**
     * 查询所有图片消息
     *
     * @param sessionId 会话ID
     * @param bizid     工单ID
     */
    public final ArrayList<SIXmppMessage> getImageMessagesOfThread(
            String sessionId, String bizid) {
        return historyManager.queryAllImageMsgOfThread(sessionId, bizid);
    }

    /**
     * 判断会议是否存在
     */
    public static SIXmppVideoConfInfo findVideoConf(String confno) {
        // Does a linear search of the connection's video conferences and returns the first whose
        // confno matches, or null when none match or the list is empty.
        ArrayList<SIXmppVideoConfInfo> videoConfs = ImManager.getInstance().connection.getVideoConfs();
        if (videoConfs == null || videoConfs.size() <= 0) {
            return null;
        }

        Iterator<SIXmppVideoConfInfo> iter = videoConfs.iterator();
        while (iter.hasNext()) {
            SIXmppVideoConfInfo cmvc = iter.next();

            if (confno.equals(cmvc.confno)) {
                return cmvc;
            }
        }
        return null;
    }

    final void vibrateOnShake() {
        // Every shake updates both timestamps, even when the phone does not vibrate. lastShakeTime
        // starts at 0, so the first shake vibrates. Shakes at 0 s, 3 s and 6 s then vibrate only
        // at 0 s, because each following gap is 3000 ms, which is not over 5000 ms.
        previousShakeTime = lastShakeTime;
        lastShakeTime = System.currentTimeMillis();
        // 距上次震动消息超过5秒才震动
        if (lastShakeTime - previousShakeTime > 5000) {
            Vibrator vibrator = (Vibrator) MyApplication.getInstance()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500L);
        }
    }

    static void sendRequest(MessageSessionManager manager, String first, String second) {
        try {
            // Results come back through a RequestResultListener bound to the manager. Exceptions
            // thrown while building or sending the request are caught here.
            new RequestClient(MyApplication.getInstance(), new RequestResultListener(manager)).request(first, second);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

}
