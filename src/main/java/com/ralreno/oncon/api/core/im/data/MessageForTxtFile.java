/*
 * Holds one history message and normalizes its time to milliseconds as it is set: numeric stamps
 * pass through TimeUtils, and other text is parsed as a formatted date.
 */
package com.ralreno.oncon.api.core.im.data;

import com.ralreno.oncon.api.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * One message of a history file or of the server's history: id, sender, receiver, send time and
 * body.
 */
public class MessageForTxtFile {

	private String messageId;
	private String from;
	private String to;
	private long time;
	private String body;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/** The send time in milliseconds. */
	public long getTime() {
		return time;
	}

	/** A time in (milli-, micro- or nano)seconds since 1970, or "yyyy-MM-dd HH:mm:ss"; else 0. */
	public void setTime(String time) {
		try {
			// The text is trimmed before parsing. Example: a 16-digit microsecond stamp loses
			// three digits and becomes 13-digit milliseconds.
			this.time = TimeUtils.getStringByTime(Long.parseLong(time.trim()));
		} catch (NumberFormatException e) {
			try {
				// The untrimmed text is parsed in the device's default time zone; text matching
				// neither form leaves 0.
				this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
			} catch (ParseException e2) {
				this.time = 0;
			}
		}
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
