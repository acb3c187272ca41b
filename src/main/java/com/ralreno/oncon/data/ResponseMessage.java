/*
 * Parses a fixed-width text response into header fields and a list of tag-length-value entries.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;
import java.util.List;

public class ResponseMessage {

	private int length;
	private String commandId;
	private String reqId;
	private String version;
	/**
	 * 手机标示
	 */
	private String imei;
	/**
	 * tlv 集合
	 */
	private List<TlvBean> list = new ArrayList<TlvBean>();

	public ResponseMessage(String text) {
		try {
			// Header layout: chars 0-3 are the total length, 4-7 the command, 8-17 the request id,
			// 18-19 the version, and 20-23 the device id length; the device id ends at char 44,
			// e.g. a length of 15 takes chars 29-43.
			length = Integer.parseInt(text.substring(0, 4));
			// The length is compared with the GBK byte count; on a mismatch, or on any exception,
			// parsing stops with the later fields null and the list empty or partly filled.
			if (length != text.getBytes("GBK").length) {
				return;
			}
			commandId = text.substring(4, 8);
			reqId = text.substring(8, 18);
			version = text.substring(18, 20);
			int ordLen = Integer.parseInt(text.substring(20, 24));
			imei = text.substring(44 - ordLen, 44);

			if (44 < text.length()) {
				toTlvBean(text.substring(44));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each entry is 4 tag chars, 4 length digits, then that many value chars; e.g. "00010003abc"
	 * yields tag 0001 and value abc, and recursion continues on any remaining text.
	 */
	private void toTlvBean(String text) {
		String tag = text.substring(0, 4);
		String len = text.substring(4, 8);
		int valueLen = Integer.parseInt(len);
		String value = text.substring(8, valueLen + 8);
		TlvBean tlvBean = new TlvBean();
		tlvBean.setLength(len);
		tlvBean.setTag(tag);
		tlvBean.setValue(value);
		list.add(tlvBean);
		if (valueLen + 8 < text.length()) {
			toTlvBean(text.substring(valueLen + 8));
		}
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getCommandId() {
		return commandId;
	}

	public void setCommandId(String commandId) {
		this.commandId = commandId;
	}

	public String getReqId() {
		return reqId;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<TlvBean> getList() {
		return list;
	}

	public void setList(List<TlvBean> list) {
		this.list = list;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

}
