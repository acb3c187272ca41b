package com.ralreno.oncon.data;

/**
 * total_count is a string while notice_count is an int.
 */
public class ShortFlowTypeData {

	/**
	 * 名称
	 * */
	public String name;
	
	/**
	 * 类型
	 * */
	public String type;
	
	/**
	 * 图标
	 * */
	public int image;
	
	/**
	 * 提醒总数
	 * */
	public String total_count;
	
	/**
	 * 提醒数
	 * */
	public int notice_count;  //有新提示的数量
}
