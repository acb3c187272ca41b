/*
 * Immutable holder of one place name, set once in the constructor and never changed.
 */
package com.ralreno.oncon.data;

/**
 * One place of the offline location list, shown by its name.
 */
public class LocInfoData {

	private final String locName;

	public LocInfoData(String locName) {
		this.locName = locName;
	}

	public String getLocName() {
		return locName;
	}
}
