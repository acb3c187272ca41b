/*
 * Callbacks for incoming messages, one at a time, and for batches the other side has viewed.
 */
package com.ralreno.oncon.api;

import java.util.ArrayList;

/**
 * 收到消息监听, threadId 为单聊对方账号或群号
 */
public interface SIXmppReceiveMessageListener {
	void receiveMessage(String threadId, SIXmppMessage message);

	/**
	 * 对方已查看的消息
	 */
	void viewMessage(String threadId, ArrayList<SIXmppMessage> messages);
}
