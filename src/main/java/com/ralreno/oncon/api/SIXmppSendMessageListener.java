/*
 * Send status callbacks, for a single message or for a batch.
 */
package com.ralreno.oncon.api;

import java.util.ArrayList;

/**
 * 发送消息状态监听
 */
public interface SIXmppSendMessageListener {
	void statusChanged(SIXmppMessage message);

	void statusChanged(ArrayList<SIXmppMessage> messages);
}
