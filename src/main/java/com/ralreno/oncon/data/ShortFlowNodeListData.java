/*
 * Holds one node of the service tree, either a directory or a business entry, together with its
 * expand, search and level state, which ShortFlowNodeDataUtil fills from JSON.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class ShortFlowNodeListData implements Serializable {

	public final static String is_fav1 = "1";
	public final static String is_fav0 = "0";
	/**
	 * ShortFlowNodeDataUtil writes "1" into node_type for directories and "9" for business
	 * entries.
	 */
	public final static String node_type1 = "1";
	public final static String node_type0 = "0";
	
	public final static String node_type9 = "9";
	public final static String node_type10 = "10";
	public final static String node_type11 = "11";
	

	/**
	 * 目录节点编号
	 * */
	public String node_id;

	/**
	 * 目录节点名称
	 * */
	public String node_name;

	/**
	 * 目录节点描述
	 * */
	public String node_desc;

	/**
	 * 父节点id
	 * */
	public String nodeParentId;

	/**
	 * 节点类型 1-目录 9-业务
	 * */
	public String node_type;

	/** 是否被收藏：1-是 0-不是 */
	public String is_fav = is_fav0;

	/** 搜索后用于展开的一些变量 */
	public int relLevel = 0;
	/** 搜索后用于展开的一些变量 */
	public int rel_s_Level = 0;
	/**
	 * The parser resets this to 0 for every node it creates.
	 */
	public int searchLevel = 0;

	/** 该节点（文件夹）展示的层级(1,2,3...) */
	public int showLevel = 0;

	/** 该节点（文件夹）是否展开 */
	public boolean isExpand = false;

	/** 该节点（文件夹）业务数量 */
	public int userCount = 0;

	/** 该节点（搜索结果）父节点是否展开 */
	public boolean isSearchExpand = false;

	/**
	 * 业务默认时限
	 * */
	public int defaultTimeLine;

}
