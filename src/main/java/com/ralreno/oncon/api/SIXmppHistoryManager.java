/*
 * Reads and deletes the stored chat history of one account through the IMDataDB singleton. The
 * constructor calls init with the account name, and the message queries pass that same name on,
 * while counts, group lookups and deletions go by thread id alone. Where a bizid is taken it
 * narrows the query to one question's messages, and the one-argument getLatestMsgById passes
 * DEFAULT_QUESTION_ID in its place.
 */
package com.ralreno.oncon.api;

import android.content.Context;

import com.ralreno.oncon.api.core.im.data.IMDataDB;

import java.util.ArrayList;

/**
 * 聊天记录查询: 打开账号的数据库, 以账号自己的id读写各会话的消息
 */
public class SIXmppHistoryManager {
	/**
	 * Passed as the bizid by the one-argument getLatestMsgById.
	 */
	private static final String DEFAULT_QUESTION_ID = "-999";
	private String username;

	/**
	 * IMDataDB is one shared instance, so building a manager for another account calls init on
	 * that same instance again.
	 */
	public SIXmppHistoryManager(Context context, String username, String password) {
		this.username = username;
		IMDataDB.getInstance().init(context, username);
	}

	public SIXmppMessage getMessageById(String threadId, String msgId) {
		return IMDataDB.getInstance().queryMessageOfThreadById(threadId, msgId, username);
	}

	/**
	 * start and count page the results; order is handed to the database as given.
	 */
	public ArrayList<SIXmppMessage> getMsgByLimit(String threadId, int start, int count, String order) {
		return IMDataDB.getInstance().queryMsgByLimit(threadId, username, start, count, order);
	}

	public ArrayList<SIXmppMessage> getMsgByLimit(String threadId, int start, int count, String order, String bizid) {
		return IMDataDB.getInstance().queryMsgByLimit(threadId, username, start, count, order, bizid);
	}

	public ArrayList<SIXmppMessage> getAllMsgByLimit(String threadId, int start, int count, String order) {
		return IMDataDB.getInstance().queryAllMsgByLimit(threadId, username, start, count, order);
	}

	public SIXmppMessage getLatestMsgById(String threadId) {
		return IMDataDB.getInstance().getLatestMsgById(threadId, username, DEFAULT_QUESTION_ID);
	}

	public SIXmppMessage getLatestMsgById(String threadId, String bizid) {
		return IMDataDB.getInstance().getLatestMsgById(threadId, username, bizid);
	}

	public SIXmppMessage getFirstMsgById(String threadId, String bizid) {
		return IMDataDB.getInstance().getFirstMsgById(threadId, username, bizid);
	}

	public int getMsgCount(String threadId) {
		return IMDataDB.getInstance().queryAllMsgCount(threadId);
	}

	public int getAllNormalMsgCount(String threadId) {
		return IMDataDB.getInstance().queryNormalMsgCount(threadId);
	}

	public int getAllQuertionMsgCount(String threadId, String bizid) {
		return IMDataDB.getInstance().queryQuestionMsgCount(threadId, bizid);
	}

	public void deleteAllThreadsMessageByTime(String time) {
		IMDataDB.getInstance().deleteAllThreadsMessageByTime(time);
	}

	public ArrayList<SIXmppGroupInfo> getAllGroupInfos() {
		return IMDataDB.getInstance().group_queryAll();
	}

	public SIXmppGroupInfo getGroupById(String groupId) {
		return IMDataDB.getInstance().getGroupById(groupId);
	}

	/**
	 * The conversations from start on, count of them; a count of -1 means all.
	 */
	public ArrayList<SIXmppThreadInfo> getUsernames(int start, int count) {
		// Loads every thread and then slices in memory: with 10 threads, start 8 and count 5 give
		// end 10 and items 8 and 9; start 12 gives subList(10, 10), an empty list; count -1 takes
		// everything from start to the end.
		ArrayList<SIXmppThreadInfo> threads = IMDataDB.getInstance().queryAllThreads();
		int end = count < 0 ? threads.size() : Math.min(threads.size(), start + count);
		// Copying the sublist detaches the result from the full thread list.
		return new ArrayList<SIXmppThreadInfo>(threads.subList(Math.min(start, end), end));
	}

	public ArrayList<SIXmppGroupInfo> getContactGroup() {
		return IMDataDB.getInstance().getContactGroup();
	}

	public void deleteAllMessageByUsername(String threadId) {
		// Removes the thread entry and then its messages; the bizid overload removes only the
		// thread entry for that bizid.
		IMDataDB.getInstance().deleteThread(threadId);
		IMDataDB.getInstance().deleteMessage(threadId);
	}

	public void deleteAllMessageByUsername(String threadId, String bizid) {
		IMDataDB.getInstance().deleteThread(threadId, bizid);
	}

	public void deleteAllMessage() {
		// Deletes through deleteAllThreads only, with no separate message call.
		IMDataDB.getInstance().deleteAllThreads();
	}

	public void deleteMessage(String threadId) {
		IMDataDB.getInstance().deleteMessage(threadId);
	}

	public void deleteMessageById(String threadId, String msgId) {
		IMDataDB.getInstance().deleteMessage(threadId, msgId);
	}

	public SIXmppP2PInfo p2p_query(String threadId) {
		return IMDataDB.getInstance().p2p_query(threadId);
	}

	public int p2p_setAttributes(String threadId, String key, String value) {
		// Returns the database's int result unchanged.
		return IMDataDB.getInstance().p2p_setAttributes(threadId, key, value);
	}

	public ArrayList<SIXmppMessage> queryAllImageMsgOfThread(String threadId) {
		return IMDataDB.getInstance().queryAllImageMsgOfThread(threadId, username);
	}

	public ArrayList<SIXmppMessage> queryAllImageMsgOfThread(String threadId, String bizid) {
		return IMDataDB.getInstance().queryAllImageMsgOfThread(threadId, username, bizid);
	}
}
