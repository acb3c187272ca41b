package com.ralreno.oncon.data;

/**
 * 配置数据
*/
public class ShortFlowConfigData {

	/**
	 * 服务流程id
	 * */
	public String sp_id;
	
	/**
	 * 服务流程名称
	 * */
	public String sp_name;
	
	/**
	 * 服务流程描述
	 * */
	public String sp_desc;
	
	/**
	 * 服务流程类别
	 * */
	public String sp_cat1;
	
	/**
	 * 二级目录类别
	 * */
	public String sp_cat2 = "";
	
	/**
	 * 服务流程处理者
	 * */
	public String sp_handler = "";
}
