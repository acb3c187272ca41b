package unnamed;

/**
 * Texts of the call messages the call module writes into a chat.
 */
final class SipConstants {
	// 未接来电
	static final String missedSipMsgInfo = "missed_sip_call";
}
