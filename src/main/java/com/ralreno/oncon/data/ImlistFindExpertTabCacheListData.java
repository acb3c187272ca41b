/*
 * Serializable cache wrapper holding a cache key and an ordered list of
 * ImlistFindExpertTabListData rows, with helpers that match rows by group_id. Each lookup scans
 * from the front, so when group_ids repeat, every helper acts on the first match only: remove
 * deletes just that row, the index lookup returns its position or -1, and the existence check
 * returns true.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ImlistFindExpertTabCacheListData implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String cacheKey;

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	private ArrayList<ImlistFindExpertTabListData> connectionsList = new ArrayList<ImlistFindExpertTabListData>();

	public ArrayList<ImlistFindExpertTabListData> getConnectionsList() {
		return connectionsList;
	}

	public void setConnectionsList(
			ArrayList<ImlistFindExpertTabListData> connectionsList) {
		// Replaces the list reference itself, so later adds go into the caller's list.
		this.connectionsList = connectionsList;
	}

	public void addConnectionsList(ImlistFindExpertTabListData connectionsList) {
		this.connectionsList.add(connectionsList);
	}

	/**
	 * group_id must not be null, because equals is called on the argument; a row whose group_id is
	 * null simply never matches.
	 */
	public void removeConnectionsList(String group_id) {
		for (int i = 0; i < this.connectionsList.size(); i++) {
			ImlistFindExpertTabListData dm = this.connectionsList.get(i);
			if (group_id.equals(dm.group_id)) {
				this.connectionsList.remove(i);
				break;
			}
		}
	}

	public int getConnectionsList(String group_id) {
		for (int i = 0; i < this.connectionsList.size(); i++) {
			ImlistFindExpertTabListData dm = this.connectionsList.get(i);
			if (group_id.equals(dm.group_id)) {
				return i;
			}
		}
		return -1;
	}

	public boolean isExistsConnectionsList(String group_id) {
		boolean flag = false;
		for (int i = 0; i < this.connectionsList.size(); i++) {
			ImlistFindExpertTabListData dm = this.connectionsList.get(i);
			if (group_id.equals(dm.group_id)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

}
