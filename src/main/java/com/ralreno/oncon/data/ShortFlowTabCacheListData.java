/*
 * A serializable cache entry that pairs a key with a list of ShortFlowTabListData rows. It finds,
 * tests and removes rows by matching im_group_id in a linear scan from the front.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ShortFlowTabCacheListData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 缓存键
	 * */
	protected String cacheKey;

	/**
	 * 缓存的列表数据
	 * */
	private ArrayList<ShortFlowTabListData> connectionsList = new ArrayList<ShortFlowTabListData>();

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public ArrayList<ShortFlowTabListData> getConnectionsList() {

		return connectionsList;
	}

	public void setConnectionsList(ArrayList<ShortFlowTabListData> connectionsList) {
		this.connectionsList = connectionsList;
	}

	public void addConnectionsList(ShortFlowTabListData connectionList) {
		this.connectionsList.add(connectionList);
	}

	/**
	 * Removes only the first row whose im_group_id matches; the loop ends right after the removal,
	 * so later duplicates stay.
	 */
	public void removeConnectionsList(String connectionKey) {
		for (int i = 0; i < connectionsList.size(); i++) {
			if (connectionKey.equals(connectionsList.get(i).im_group_id)) {
				connectionsList.remove(i);
				break;
			}
		}
	}

	/**
	 * Returns the index of the first match, or -1 if none; with ids [a, b, b] the key b gives 1. A
	 * null key throws NullPointerException because equals is called on it.
	 */
	public int getConnectionsList(String connectionKey) {
		int temp = -1;
		for (int i = 0; i < connectionsList.size(); i++) {
			if (connectionKey.equals(connectionsList.get(i).im_group_id)) {
				temp = i;
				break;
			}
		}
		return temp;
	}

	public boolean isExistsConnectionsList(String connectionKey) {
		boolean temp = false;
		for (int i = 0; i < connectionsList.size(); i++) {
			if (connectionKey.equals(connectionsList.get(i).im_group_id)) {
				temp = true;
				break;
			}
		}
		return temp;
	}

}
