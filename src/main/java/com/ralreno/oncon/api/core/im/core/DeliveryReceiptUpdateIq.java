/*
 * Builds a SET IQ carrying one read receipt, which Smack writes out as the child element that
 * getChildElementXML returns.
 */
package com.ralreno.oncon.api.core.im.core;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 已读回执: 告诉服务器某会话中的一条消息已被读
 */
class DeliveryReceiptUpdateIq extends IQ {
	private final String to;
	private final String threadId;
	private final String from;
	private final String messageId;

	DeliveryReceiptUpdateIq(String to, String threadId, String from, String messageId) {
		this.to = to;
		this.threadId = threadId;
		this.from = from;
		this.messageId = messageId;
		setType(IQ.Type.SET);
	}

	@Override
	public String getChildElementXML() {
		// Every attribute is escaped, so quotes or ampersands in an id cannot break the element.
		return "<receipt xmlns='oncon:receipt' to='" + StringUtils.escapeForXML(to) + "' thread='"
				+ StringUtils.escapeForXML(threadId) + "' from='" + StringUtils.escapeForXML(from) + "' id='"
				+ StringUtils.escapeForXML(messageId) + "'/>";
	}
}
