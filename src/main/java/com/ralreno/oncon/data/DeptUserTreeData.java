/*
 * Holds display state for one tree node: an int level, expansion flags for the normal and search
 * views, a search level string and two hide flags, each behind its own getter and setter.
 */
package com.ralreno.oncon.data;

public class DeptUserTreeData {

	private int level;
	protected String upParentId;
	protected boolean isExpanded;
	protected boolean isSearchExpanded;
	protected String searchLevel;
	protected boolean isHideMem;//是否隐藏人员
	protected boolean isHidePro;//是否隐藏项目
	/**
	 * s_level is a separate int from level, and each setter changes only its own field, so nothing
	 * keeps the two in step; all fields start at 0, false or null until they are set.
	 */
	private int s_level;

	public int getS_level() {
		return s_level;
	}

	public void setS_level(int s_level) {
		this.s_level = s_level;
	}

	public boolean isHidePro() {
		return isHidePro;
	}

	public void setHidePro(boolean isHidePro) {
		this.isHidePro = isHidePro;
	}

	public boolean isHideMem() {
		return isHideMem;
	}

	public void setHideMem(boolean isHideMem) {
		this.isHideMem = isHideMem;
	}

	public String getSearchLevel() {
		return searchLevel;
	}

	public void setSearchLevel(String searchLevel) {
		this.searchLevel = searchLevel;
	}

	public boolean isSearchExpanded() {
		return isSearchExpanded;
	}

	public void setSearchExpanded(boolean isSearchExpanded) {
		this.isSearchExpanded = isSearchExpanded;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getUpParentId() {
		return upParentId;
	}

	public void setUpParentId(String upParentId) {
		this.upParentId = upParentId;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

}
