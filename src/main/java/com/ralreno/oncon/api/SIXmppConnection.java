/*
 * Forwards login, logout, heartbeat, sending and listener registration to the OnconIMCore
 * singleton, and reads status back from it. The constructor hands the Android context to the core
 * and registers a listener that stores every reported login status in the core with
 * setmConnectionStatus. Only the chat and group-chat managers belong to this object; the listener
 * lists and the status live in the core, so every connection sees the same ones.
 */
package com.ralreno.oncon.api;

import android.content.Context;

import com.ralreno.oncon.api.core.im.core.OnconIMCore;

import java.util.ArrayList;

/**
 * The IM connection as the app sees it: login, heartbeat and listener registration, all forwarded
 * to the OnconIMCore singleton. It keeps the last login status that the core reported.
 */
public class SIXmppConnection {
	/**
	 * These caches belong to this connection; unlike the listeners, other SIXmppConnection
	 * instances do not share them.
	 */
	private SIXmppChatManager mChatManager = new SIXmppChatManager();
	private SIXmppGroupChatManager mGroupChatManager = new SIXmppGroupChatManager();

	public SIXmppConnection(Context context) {
		OnconIMCore.getInstance().setContext(context);
		OnconIMCore.getInstance().addConnectionListener(new SIXmppConnectionListener() {
			public void loginStatusChanged(int status) {
				// Keeps the core's stored status equal to the last value reported: 0 logged in, 1
				// not connected, others connecting.
				OnconIMCore.getInstance().setmConnectionStatus(status);
			}
		});
	}

	/**
	 * Besides name, password and resource, the account's auth field is passed on as is.
	 */
	public void login(SIXmppAccout account) {
		OnconIMCore.getInstance().login(account.getUsername(), account.getPassword(), account.getResource(),
				account.auth);
	}

	public void logout(boolean full) {
		OnconIMCore.getInstance().logout(full);
	}

	/**
	 * Both heartbeat calls take name, password and resource, without the auth field that login
	 * uses.
	 */
	public void startHeartBeat(SIXmppAccout account) {
		OnconIMCore.getInstance().startHeartBeat(account.getUsername(), account.getPassword(), account.getResource());
	}

	public void wakeupHeartBeat(SIXmppAccout account) {
		OnconIMCore.getInstance().wakeupHeartBeat(account.getUsername(), account.getPassword(),
				account.getResource());
	}

	/**
	 * 0 已登录, 1 未连接, 2 连接中
	 */
	public int getConnectionStatus() {
		return OnconIMCore.getInstance().getConnectionStatus();
	}

	public int getLoginErrorCode() {
		return OnconIMCore.getInstance().getLoginErrorCode();
	}

	public SIXmppChatManager getChatManager() {
		return mChatManager;
	}

	public SIXmppGroupChatManager getGroupChatManager() {
		return mGroupChatManager;
	}

	/**
	 * The core builds the message from recipient, text and type and returns it, so the caller can
	 * follow its status; the overload below sends a message built by the caller.
	 */
	public SIXmppMessage sendBatchMsg(String to, String text, SIXmppMessage.ContentType contentType) {
		return OnconIMCore.getInstance().m1_contact_p2p_send(to, text, contentType);
	}

	public void sendBatchMsg(SIXmppMessage message) {
		OnconIMCore.getInstance().m1_contact_p2p_send(message);
	}

	public ArrayList<SIXmppVideoConfInfo> getVideoConfs() {
		// Returns the core's own list, not a copy, so changes made through it reach the core.
		return OnconIMCore.getInstance().videoConfInfos;
	}

	public ArrayList<SIXmppConnectionListener> getConnectionListeners() {
		return OnconIMCore.getInstance().getmConnectionListeners();
	}

	public void addConnectionListener(SIXmppConnectionListener listener) {
		// Listener registration is held by the core, not by this object.
		OnconIMCore.getInstance().addConnectionListener(listener);
	}

	public void removeConnectionListener(SIXmppConnectionListener listener) {
		OnconIMCore.getInstance().removeConnectionListener(listener);
	}

	public void addReceivedMessageListener(SIXmppReceiveMessageListener listener) {
		OnconIMCore.getInstance().addReceiverMessageListener(listener);
	}

	public void removeReceivedMessageListener(SIXmppReceiveMessageListener listener) {
		OnconIMCore.getInstance().removeReceiverMessageListener(listener);
	}

	public void addSendMessageListener(SIXmppSendMessageListener listener) {
		OnconIMCore.getInstance().addSendMessageListener(listener);
	}

	public void removeSendMessageListener(SIXmppSendMessageListener listener) {
		OnconIMCore.getInstance().removeSendMessageListener(listener);
	}

	public void addRosterHeadUpdateListener(SIXmppRosterHeadUpdateListener listener) {
		OnconIMCore.getInstance().addRosterHeadUpdateListener(listener);
	}

	public void addIntercomManageListener(SIXmppIntercomManageListener listener) {
		OnconIMCore.getInstance().addIntercomManageListener(listener);
	}

	public void removeIntercomManageListener(SIXmppIntercomManageListener listener) {
		OnconIMCore.getInstance().removeIntercomManageListener(listener);
	}

	public void addVideoConfListener(SIXmppVideoConfListener listener) {
		OnconIMCore.getInstance().addVideoConfListener(listener);
	}

	public void removeVideoConfListener(SIXmppVideoConfListener listener) {
		OnconIMCore.getInstance().removeVideoConfListener(listener);
	}
}
