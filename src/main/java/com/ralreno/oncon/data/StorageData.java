/*
 * Serializable holder of the account's storage figures. subs starts as an empty list, so it is
 * non-null until reassigned.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The account's storage space: total, unused, and the backups that use it.
 */
public class StorageData implements Serializable {

	private static final long serialVersionUID = 1L;
	public int space_total;
	public int space_unused;
	public ArrayList<StorageSubData> subs = new ArrayList<StorageSubData>();
}
