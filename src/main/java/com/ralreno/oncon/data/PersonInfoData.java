/*
 * Plain bean for one per_info row, keyed by mobile. tags and timestamp are kept as text and never
 * parsed here.
 */
package com.ralreno.oncon.data;

/**
 * One row of the per_info table: a contact's tags and the timestamp of the head picture stored for
 * that mobile number.
 */
public class PersonInfoData {
	private String mobile;
	private String tags;
	private String timestamp;

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
