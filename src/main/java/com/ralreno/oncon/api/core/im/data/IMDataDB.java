/*
 * Keeps one database helper for the logged-in account in a lazily created instance and forwards
 * every data call to it. init opens the helper for an account and reuses it when called again for
 * the same account; close releases it. The forwarding methods need init first, since helper is
 * null before init and after close and they would then throw NullPointerException. clearSendingMsg
 * is the exception, because it checks for null.
 */
package com.ralreno.oncon.api.core.im.data;

import android.content.Context;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppP2PInfo;
import com.ralreno.oncon.api.SIXmppThreadInfo;

import java.util.ArrayList;

/**
 * 即时通讯数据库入口: 按登录账号打开 IMDataDBHelper, 其余调用转给它
 */
public class IMDataDB {
	/** 临时文件目录, 由 OnconIMCore.setContext 设置 */
	public static String FILE_TEMP_DIC = null;
	private static IMDataDB instance = null;
	/**
	 * Null until init and after close; replaced when init is called for another account.
	 */
	private IMDataDBHelper helper = null;
	/**
	 * The account the helper was opened for. close leaves it set, but init still reopens, because
	 * reuse also requires a live helper.
	 */
	private String mUsername = null;

	public static synchronized IMDataDB getInstance() {
		if (instance == null) {
			instance = new IMDataDB();
		}
		return instance;
	}

	/**
	 * Opens the database of this account; a second call for the same account keeps the open one.
	 */
	public synchronized void init(Context context, String username) {
		// Reuse needs both a live helper and the same non-null name, so a null username always
		// reopens.
		if (helper != null && username != null && username.equals(mUsername)) {
			return;
		}
		// Closing first means at most one helper is open at a time.
		close();
		mUsername = username;
		// The application context lets the helper outlive the activity that called init.
		helper = new IMDataDBHelper(context.getApplicationContext(), username);
	}

	public synchronized void close() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	public SIXmppMessage queryMessageOfThreadById(String username, String packetid) {
		// Passes the logged-in account as the from argument of the three-argument form.
		return helper.queryMessageOfThreadById(username, packetid, mUsername);
	}

	public SIXmppMessage queryMessageOfThreadById(String username, String packetid, String from) {
		return helper.queryMessageOfThreadById(username, packetid, from);
	}

	public SIXmppGroupInfo getGroupById(String groupId) {
		return helper.getGroupById(groupId);
	}

	public int group_setNickname(String groupId, String name) {
		return helper.group_setNickname(groupId, name);
	}

	public SIXmppMessage getFirstMsgById(String username, String from, String bizid) {
		return helper.getFirstMsgById(username, from, bizid);
	}

	public int queryAllMsgCount(String username) {
		return helper.queryAllMsgCount(username);
	}

	public int updateGroupInfo(String groupId, String chiefExpert, String qNo, String bizid) {
		// Reaches the same helper call as group_update_info below.
		return helper.group_update_info(groupId, chiefExpert, qNo, bizid);
	}

	/**
	 * The thread table of this schema keeps no @ flag, so there is nothing to update.
	 */
	public void updateNewMsgAtFlag(String threadId, String flag) {
	}

	/**
	 * The username arguments here and below go to the helper unchanged. Which database is used is
	 * fixed by the account init opened, not by these arguments.
	 */
	public void insertMessage(String username, String toName, SIXmppMessage message, SIXmppThreadInfo.Type type) {
		helper.insertMessage(username, toName, message, type);
	}

	public void updateThread(String jid, String alias, SIXmppThreadInfo.Type type) {
		helper.updateThread(jid, alias, type);
	}

	public void updateThread(String jid, String alias, SIXmppThreadInfo.Type type, String question_state, String questionId) {
		helper.updateThread(jid, alias, type, question_state, questionId);
	}

	public void updateMessage(String username, SIXmppMessage message) {
		helper.updateMessage(username, message);
	}

	public void updateMessage(String username, SIXmppMessage message, String questionId) {
		helper.updateMessage(username, message, questionId);
	}

	public void updateMessageStatus(String username, String packetid, SIXmppMessage.SendStatus status) {
		helper.updateMessageStatus(username, packetid, status);
	}

	public void updateMessageStatusSended(String username, String packetid) {
		helper.updateMessageStatusSended(username, packetid);
	}

	public void updateMessageStatusArrived(String username, String packetid) {
		helper.updateMessageStatusArrived(username, packetid);
	}

	public void updateMessageStatusReaded(String username, String packetid) {
		helper.updateMessageStatusReaded(username, packetid);
	}

	public void updateMessageSendTime(String username, String packetid, long timestamp) {
		helper.updateMessageSendTime(username, packetid, timestamp);
	}

	public void updateMessageReadids(String username, String packetid, String readIds) {
		helper.updateMessageReadids(username, packetid, readIds);
	}

	public SIXmppMessage getLatestMsgById(String username, String from) {
		return helper.getLatestMsgById(username, from);
	}

	public SIXmppMessage getLatestMsgById(String username, String from, String bizid) {
		return helper.getLatestMsgById(username, from, bizid);
	}

	public int queryNormalMsgCount(String username) {
		return helper.queryNormalMsgCount(username);
	}

	public int queryQuestionMsgCount(String username, String bizid) {
		return helper.queryQuestionMsgCount(username, bizid);
	}

	/**
	 * page, limit and the order string are passed on unchanged.
	 */
	public ArrayList<SIXmppMessage> queryMsgByLimit(String username, String from, int page, int limit, String orderByAsc) {
		return helper.queryMsgByLimit(username, from, page, limit, orderByAsc);
	}

	public ArrayList<SIXmppMessage> queryMsgByLimit(String username, String from, int page, int limit, String orderByAsc, String bizid) {
		return helper.queryMsgByLimit(username, from, page, limit, orderByAsc, bizid);
	}

	public ArrayList<SIXmppMessage> queryAllMsgByLimit(String username, String from, int page, int limit, String orderByAsc) {
		return helper.queryAllMsgByLimit(username, from, page, limit, orderByAsc);
	}

	public ArrayList<SIXmppMessage> queryAllImageMsgOfThread(String username, String from) {
		return helper.queryAllImageMsgOfThread(username, from);
	}

	public ArrayList<SIXmppMessage> queryAllImageMsgOfThread(String username, String from, String bizid) {
		return helper.queryAllImageMsgOfThread(username, from, bizid);
	}

	public ArrayList<SIXmppThreadInfo> queryAllThreads() {
		return helper.queryAllThreads();
	}

	public ArrayList<Integer> queryAllQuestionThreadsState() {
		return helper.queryAllQuestionThreadsState();
	}

	public boolean queryThreadStateCanChat(String username, String bizid) {
		return helper.queryThreadStateCanChat(username, bizid);
	}

	public String queryThreadState(String username, String bizid) {
		return helper.queryThreadState(username, bizid);
	}

	public void deleteMessage(String username, String packetid) {
		helper.deleteMessage(username, packetid);
	}

	public void deleteMessage(String username) {
		helper.deleteMessage(username);
	}

	public void deleteThread(String username) {
		helper.deleteThread(username);
	}

	public void deleteThread(String username, String questionId) {
		helper.deleteThread(username, questionId);
	}

	public void deleteAllThreads() {
		helper.deleteAllThreads();
	}

	public void deleteAllThreadsMessageByTime(String time) {
		helper.deleteAllThreadsMessageByTime(time);
	}

	public void group_insertGroup(SIXmppGroupInfo group) {
		helper.group_insertGroup(group);
	}

	public ArrayList<SIXmppGroupInfo> getContactGroup() {
		return helper.getContactGroup();
	}

	public ArrayList<SIXmppGroupInfo> group_queryAll() {
		return helper.group_queryAll();
	}

	public String group_queryGroupqNoById(String bizid) {
		return helper.group_queryGroupqNoById(bizid);
	}

	public String group_queryGroupChiefExpertById(String bizid) {
		return helper.group_queryGroupChiefExpertById(bizid);
	}

	public void group_deleteGroup(String gid) {
		helper.group_deleteGroup(gid);
	}

	public int group_update_info(String groupid, String chiefExpert, String qNo, String bizid) {
		return helper.group_update_info(groupid, chiefExpert, qNo, bizid);
	}

	public int groupSetMoreAttributes(String gid, String PROP, String newattributevalues) {
		return helper.groupSetMoreAttributes(gid, PROP, newattributevalues);
	}

	public void group_kickMember(String gid, String jid) {
		helper.group_kickMember(gid, jid);
	}

	public int p2p_setAttributes(String jid, String key, String vaules) {
		return helper.p2p_setAttributes(jid, key, vaules);
	}

	public SIXmppP2PInfo p2p_query(String jid) {
		return helper.p2p_query(jid);
	}

	public void clearSendingMsg() {
		// Called when the core is made, before any account has opened the database.
		if (helper != null) {
			helper.clearSendingMsg();
		}
	}

	public ArrayList<SIXmppMessage> updateSendMsgReaded(String username) {
		return helper.updateSendMsgReaded(username);
	}

	public ArrayList<SIXmppMessage> updateSendMsgReaded(String username, String time) {
		return helper.updateSendMsgReaded(username, time);
	}

	public ArrayList<SIXmppMessage> updateRecvMsgView(String username, String time) {
		return helper.updateRecvMsgView(username, time);
	}

	public int qryNewMsgCount(String username) {
		return helper.qryNewMsgCount(username);
	}
}
