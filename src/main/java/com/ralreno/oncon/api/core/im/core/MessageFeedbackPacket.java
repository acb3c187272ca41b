/*
 * Smack packet extension that always serializes as an empty feedback element in the oncon:feedback
 * namespace, carrying no data.
 */
package com.ralreno.oncon.api.core.im.core;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 消息扩展: 收到消息后回给发送方的回执
 */
class MessageFeedbackPacket implements PacketExtension {
	public String getElementName() {
		return "feedback";
	}

	public String getNamespace() {
		return "oncon:feedback";
	}

	public String toXML() {
		return "<feedback xmlns='oncon:feedback'/>";
	}
}
