/*
 * Serializable holder for one tag-length-value field. All three parts are kept as strings, so
 * length is never checked against value and any parsing is left to the caller.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * One tag-length-value field of a response message.
 */
public class TlvBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tag;
	private String length;
	private String value;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
