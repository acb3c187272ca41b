/*
 * Serializable holder for one drop-down group entry. Id, group name and sort are public strings,
 * while the separate name field has its own getter and setter.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * One expert group offered in the title's drop-down: its id, name and place in the list.
 */
public class TitleTopCenterData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String dempGroupId;
	public String dempGroupName;
	public String sort;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
