/*
 * Smack packet filter keyed only on the subject field. An empty subject string is still non-null,
 * so such a message is rejected too.
 */
package com.ralreno.oncon.api.core.im.core;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * Accepts every packet except messages that carry a subject.
 */
class OnconIMCoreMessageFilter implements PacketFilter {

    final OnconIMCore core;

    OnconIMCoreMessageFilter(OnconIMCore core) {
        this.core = core;
    }

    @Override
    public boolean accept(Packet packet) {

        // Non-message packets skip the subject check and are accepted.
        if (packet instanceof Message) {
            if (((Message) packet).getSubject() != null) {
                return false;
            }
        }

        return true;
    }
}
