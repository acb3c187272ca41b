/*
 * Mutable holder of a followed contact. Only enter_code and empid can be read back; name and
 * mobile have setters only, so this class never exposes them.
 */
package com.ralreno.oncon.data;

/**
 * A followed contact: the (enter_code, empid) pair of the attention table, with the member's name and first mobile.
 */
public class AttentionData {
	private String enter_code;
	private String empid;
	private String name;
	private String mobile;

	public String getEnter_code() {
		return enter_code;
	}
	public void setEnter_code(String enter_code) {
		this.enter_code = enter_code;
	}
	public String getEmpid() {
		return empid;
	}
	public void setEmpid(String empid) {
		this.empid = empid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
