/*
 * Serializable value holder for one backup entry; its fields are public and set directly, and only
 * space_used is numeric.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * One backup in the storage space: its name, place in the list, space used and time.
 */
public class StorageSubData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String name;
	public String order_by;
	public int space_used;
	public String backup_time;
}
