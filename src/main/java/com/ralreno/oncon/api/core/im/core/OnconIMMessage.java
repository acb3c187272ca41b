/*
 * Converts between Smack messages and SIXmppMessage objects, and between a message's fields and
 * its body string. For an incoming message, createSIXmppMessageBySmackMessage trims the sender and
 * receiver addresses and takes the server send time, then parseMsgBody reads the type and file
 * fields through parseExtMsg. For an outgoing message, genMsgBody writes the same file keys back
 * through append. TYPES is the one table both directions share, so a content type missing from it
 * travels without a type field and is read back as text.
 */
package com.ralreno.oncon.api.core.im.core;

import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppMessage.ContentType;
import com.ralreno.oncon.api.util.TimeUtils;

import org.jivesoftware.smack.packet.Message;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The body of an IM message. A plain text message is its text; any other message is
 * "m1_extend_msg@@@ralreno-oncon@@@v1.0" followed by "|||key=value" fields, "type" telling what
 * it is. Files travel as their ids on the file server.
 */
public class OnconIMMessage {

	/**
	 * Both parseMsgBody and genMsgBody test bodies with startsWith against this, so it must stay
	 * the first characters of an extended body.
	 */
	public static final String EXTEND_HEAD = "m1_extend_msg@@@ralreno-oncon@@@v1.0";
	/**
	 * The separator appended between fields; parseExtMsg splits on the same three bars, escaped as
	 * a regex.
	 */
	private static final String SEP = "|||";

	/** The ext "type" of each content type that has one. */
	private static final Map<ContentType, String> TYPES = new LinkedHashMap<ContentType, String>();
	static {
		// The strings must stay distinct, because parseMsgBody maps a type string back to its
		// content type and genMsgBody writes the string for a type.
		TYPES.put(ContentType.TYPE_LOC, "2");
		TYPES.put(ContentType.TYPE_DYN_EXP, "3");
		TYPES.put(ContentType.TYPE_IMAGE, "4");
		TYPES.put(ContentType.TYPE_AUDIO, "5");
		TYPES.put(ContentType.TYPE_VIDEO, "6");
		TYPES.put(ContentType.TYPE_FILE, "7");
		TYPES.put(ContentType.TYPE_TALK_PIC, "8");
		TYPES.put(ContentType.TYPE_SNAP_PIC, "9");
		TYPES.put(ContentType.TYPE_MUSIC, "11");
		TYPES.put(ContentType.TYPE_PUBLICACCOUNT_NAMECARD, "19");
		TYPES.put(ContentType.TYPE_IMAGE_TEXT, "20");
		TYPES.put(ContentType.TYPE_LINK_MSG, "27");
		TYPES.put(ContentType.TYPE_SHAKE, "28");
		TYPES.put(ContentType.TYPE_YINWEN_MSG, "1001");
		TYPES.put(ContentType.TYPE_SYSTEM, "1002");
	}

	/** The "key=value" fields after the head of an extended body; empty for any other body. */
	public static HashMap<String, String> parseExtMsg(String body) {
		// Works on any string. The piece before the first separator is skipped without checking
		// that it is the head. Each later piece splits at its first '=', so values may contain
		// '='. Pieces with no '=' or an empty key are dropped, and a repeated key keeps its last
		// value. Example: HEAD|||type=4|||image_id=a=b gives type=4 and image_id=a=b.
		HashMap<String, String> map = new LinkedHashMap<String, String>();
		if (body == null) {
			return map;
		}
		String[] parts = body.split("\\|\\|\\|");
		for (int i = 1; i < parts.length; i++) {
			int eq = parts[i].indexOf('=');
			if (eq > 0) {
				map.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
			}
		}
		return map;
	}

	public static String getMsgBody(Message message) {
		// An absent body becomes the empty string, which parseMsgBody reads as plain text.
		return message.getBody() == null ? "" : message.getBody();
	}

	public static String getMsgTo(Message message) {
		return message.getTo();
	}

	public static String getId(Message message) {
		return message.getPacketID();
	}

	/** The time the server stamped on the message ("sendtime" property, in ms), or 0. */
	public static long getMessageSendTime(Message message) {
		// Read through toString so that any property type holding digits parses. TimeUtils brings
		// micro- or nanosecond stamps down to milliseconds, and anything unparsable gives 0.
		Object time = message.getProperty("sendtime");
		if (time == null) {
			return 0;
		}
		try {
			return TimeUtils.getStringByTime(Long.parseLong(time.toString()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static SIXmppMessage createSIXmppMessageBySmackMessage(Message message, SIXmppMessage.SourceType sourceType) {
		// Treats the message as one-to-one.
		return createSIXmppMessageBySmackMessage(message, sourceType, false);
	}

	/**
	 * The message as the app keeps it. In a group chat the sender is the nick in the room
	 * ("account_resource"); null when a group message has no sender.
	 */
	public static SIXmppMessage createSIXmppMessageBySmackMessage(Message message, SIXmppMessage.SourceType sourceType,
			boolean group) {
		// A missing from becomes empty. In a group that then returns null because there is no
		// slash; otherwise the sender is empty.
		String from = message.getFrom() == null ? "" : message.getFrom();
		if (group) {
			int slash = from.indexOf('/');
			if (slash < 0) {
				return null;
			}
			from = from.substring(slash + 1);
			int us = from.lastIndexOf('_');
			if (us > 0) {
				from = from.substring(0, us);
			}
		} else {
			// The one-to-one sender is the part before '@', so bob@x/phone gives bob; an address
			// without '@' is kept whole.
			from = from.split("@")[0];
		}
		SIXmppMessage m = new SIXmppMessage();
		m.setId(message.getPacketID());
		m.setFrom(from);
		m.setTo(message.getTo() == null ? "" : message.getTo().split("@")[0]);
		long time = getMessageSendTime(message);
		// Without a server stamp, the local clock at conversion time is used.
		m.setTime(time != 0 ? time : System.currentTimeMillis());
		m.setSourceType(sourceType);
		m.setStatus(SIXmppMessage.SendStatus.STATUS_NULL);
		m.setDevice(SIXmppMessage.Device.DEVICE_UNKNOWN);
		m.setOnconArrived("0");
		parseMsgBody(m, getMsgBody(message));
		return m;
	}

	/** Sets the body as the message's text and takes its type and file fields from it. */
	public static void parseMsgBody(SIXmppMessage m, String body) {
		// The raw body is kept as text for every type, so an extended body stays whole and
		// genMsgBody can later send it back unchanged.
		m.setTextContent(body);
		if (body == null || !body.startsWith(EXTEND_HEAD)) {
			// a group notice (who invited or removed whom) is a system message
			m.setContentType(body != null && body.startsWith("m1_chatroom_msg@@@ralreno-oncon@@@v1.0")
					? ContentType.TYPE_SYSTEM : ContentType.TYPE_TEXT);
			return;
		}
		HashMap<String, String> ext = parseExtMsg(body);
		// This default covers an extended body whose type field is missing or not in TYPES.
		ContentType type = ContentType.TYPE_TEXT;
		// The values in TYPES are distinct, so at most one entry matches.
		for (Map.Entry<ContentType, String> e : TYPES.entrySet()) {
			if (e.getValue().equals(ext.get("type"))) {
				type = e.getKey();
			}
		}
		m.setContentType(type);
		// Only these two types keep the whole field map.
		if (type == ContentType.TYPE_YINWEN_MSG || type == ContentType.TYPE_SYSTEM) {
			m.setYiwenMap(ext);
		}
		// The nickname is set only when present, so one already on m survives a body without it.
		if (ext.containsKey("nickname")) {
			m.setNickname(ext.get("nickname"));
		}
		// These are set unconditionally: absent keys give null ids and zero sizes, overwriting
		// earlier values.
		m.setImageFileId(ext.get("image_id"));
		m.setThumbnailFileId(ext.get("thumb_id"));
		m.setImageName(ext.get("image_name"));
		m.setAudioFileId(ext.get("audio_id"));
		m.setVideoFileId(ext.get("video_id"));
		m.setImageFileSize(number(ext.get("image_size")));
		m.setAudioFileSize(number(ext.get("audio_size")));
		m.setVideoFileSize(number(ext.get("video_size")));
		// A snap_time beyond int range wraps in the cast.
		m.setSnapTime((int) number(ext.get("snap_time")));
	}

	/**
	 * Null or non-numeric text gives 0, the same result as an absent size.
	 */
	private static long number(String s) {
		try {
			return s == null ? 0 : Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The body to send for the message: its text for text and the messages that were built as
	 * extended bodies, else an extended body with the ids of its uploaded files.
	 */
	public static String genMsgBody(SIXmppMessage m) {
		ContentType type = m.getContentType();
		String text = m.getTextContent();
		// Text goes out as it is. So does any message whose text is already an extended body, such
		// as one parsed from an incoming message, which keeps fields this method would not write.
		if (type == ContentType.TYPE_TEXT || (text != null && text.startsWith(EXTEND_HEAD))) {
			return text;
		}
		// Example: an image with id abc and size 1024 gives
		// HEAD|||type=4|||image_id=abc|||image_size=1024.
		StringBuilder sb = new StringBuilder(EXTEND_HEAD);
		// The TYPE_YINWEN_MSG map is written field by field in its own iteration order, keeping
		// its own type when it has one. A content type absent from TYPES gets no type field, since
		// append drops the null.
		if (type == ContentType.TYPE_YINWEN_MSG && m.getYiwenMap() != null) {
			for (Map.Entry<String, String> e : m.getYiwenMap().entrySet()) {
				append(sb, e.getKey(), e.getValue());
			}
			if (!m.getYiwenMap().containsKey("type")) {
				append(sb, "type", TYPES.get(type));
			}
		} else {
			append(sb, "type", TYPES.get(type));
		}
		append(sb, "image_id", m.getImageFileId());
		append(sb, "thumb_id", m.getThumbnailFileId());
		append(sb, "image_name", m.getImageName());
		append(sb, "audio_id", m.getAudioFileId());
		append(sb, "video_id", m.getVideoFileId());
		// Sizes and snap time of 0 or less are left out, and parseMsgBody reads their absence back
		// as 0.
		if (m.getImageFileSize() > 0) {
			append(sb, "image_size", String.valueOf(m.getImageFileSize()));
		}
		if (m.getAudioFileSize() > 0) {
			append(sb, "audio_size", String.valueOf(m.getAudioFileSize()));
		}
		if (m.getVideoFileSize() > 0) {
			append(sb, "video_size", String.valueOf(m.getVideoFileSize()));
		}
		if (m.getSnapTime() > 0) {
			append(sb, "snap_time", String.valueOf(m.getSnapTime()));
		}
		return sb.toString();
	}

	private static void append(StringBuilder sb, String key, String value) {
		// Null or empty values are skipped, so unset fields add nothing. Keys and values are
		// written without escaping.
		if (!TextUtils.isEmpty(value)) {
			sb.append(SEP).append(key).append('=').append(value);
		}
	}
}
