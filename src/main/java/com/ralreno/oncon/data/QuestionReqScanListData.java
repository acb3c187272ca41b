/*
 * Mutable pair of type and value for a scan attachment; neither field is checked, and both stay
 * null until set.
 */
package com.ralreno.oncon.data;

/**
 * One scanned-code attachment of a question request: its kind and its value.
 */
public class QuestionReqScanListData {

	private String type;
	private String value;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
