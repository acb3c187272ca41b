/*
 * Mutable Serializable bean for one recent contact, keyed like the other contact records by
 * enter_code and empid.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * One recent contact: who was reached last, and when.
 */
public class CurrentData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String enter_code;
	private String empid;
	private String name;
	private String mobile;
	/**
	 * Kept as text and never parsed or checked here. Comparing or sorting these values depends on
	 * the format the filler wrote.
	 */
	private String last_time;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLast_time() {
		return last_time;
	}

	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}
}
