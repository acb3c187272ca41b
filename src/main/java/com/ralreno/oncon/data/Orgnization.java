/*
 * Mutable Serializable bean for one enterprise of the account. Its id is a long that defaults to
 * 0, and its member count is text.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * One enterprise that the account belongs to, with its count of members.
 */
public class Orgnization implements Serializable {

	private static final long serialVersionUID = 1L;

	/** additional of a real enterprise (not a group made up by the user). */
	public static final String ADDITIONAL_REAL_ENT = "0";

	private long id;
	private String enter_code;
	private String enter_name;
	private String real_name;
	/**
	 * Compared with ADDITIONAL_REAL_ENT by string equality; any other value, or null, is not that
	 * kind.
	 */
	private String additional;
	/**
	 * A String, not a number; parse it before adding or comparing counts.
	 */
	private String count;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getEnter_code() {
		return enter_code;
	}

	public void setEnter_code(String enter_code) {
		this.enter_code = enter_code;
	}

	public String getEnter_name() {
		return enter_name;
	}

	public void setEnter_name(String enter_name) {
		this.enter_name = enter_name;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getAdditional() {
		return additional;
	}

	public void setAdditional(String additional) {
		this.additional = additional;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
