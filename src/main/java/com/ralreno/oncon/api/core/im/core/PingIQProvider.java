/*
 * Smack IQ provider that produces a new PingIQ for each ping it is given.
 */
package com.ralreno.oncon.api.core.im.core;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class PingIQProvider implements IQProvider {
	public PingIQProvider(){
		
	}
    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception{
    	// The parser is not read, so nothing from the incoming element is copied into the packet.
    	PingIQ p = new PingIQ();   	
        return p;
    }
}
