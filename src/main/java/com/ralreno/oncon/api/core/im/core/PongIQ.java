/*
 * IQ of type RESULT with an empty child element.
 */
package com.ralreno.oncon.api.core.im.core;

import org.jivesoftware.smack.packet.IQ;

public class PongIQ extends IQ {

	public PongIQ() {
        // The type is fixed to RESULT when the object is built.
        setType(Type.RESULT);
	}

    @Override
	public String getChildElementXML() {

		StringBuffer sb = new StringBuffer();
		return sb.toString();

	}

}
