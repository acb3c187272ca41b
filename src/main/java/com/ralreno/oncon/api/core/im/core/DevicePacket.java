/*
 * Smack packet extension whose XML is fixed: a device element in the oncon:device namespace whose
 * text is always android.
 */
package com.ralreno.oncon.api.core.im.core;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 消息扩展: 标明消息由安卓终端发出
 */
class DevicePacket implements PacketExtension {
	public String getElementName() {
		return "device";
	}

	public String getNamespace() {
		return "oncon:device";
	}

	public String toXML() {
		return "<device xmlns='oncon:device'>android</device>";
	}
}
