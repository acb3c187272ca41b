/*
 * Serializable row keyed by group_id, which ImlistFindExpertTabCacheListData uses to find and
 * remove rows; every field is public and unchecked.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class ImlistFindExpertTabListData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String group_id;
	public String title;
	public String creator;
	public String creator_name;

	public String create_time;
	public String status;
	/**
	 * 是否查询详情
	 */
	public int isQueryDetail;
	/**
	 * 是否已关闭会话，0-未关闭；1-已关闭
	 */
	public int isClosed;
	public int isInGroup;
	public String chiefExpert;

}
