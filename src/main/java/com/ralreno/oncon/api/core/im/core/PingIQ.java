/*
 * IQ packet whose child element is a ping element in the urn:xmpp:ping namespace. Its type is left
 * at the IQ default.
 */
package com.ralreno.oncon.api.core.im.core;

import org.jivesoftware.smack.packet.IQ;

public class PingIQ extends IQ {

	public PingIQ() {

	}

    @Override
	public String getChildElementXML() {

		StringBuffer sb = new StringBuffer();

		sb.append("<ping xmlns='urn:xmpp:ping' />");
		return sb.toString();

	}

}
