/*
 * Holds the details of one service-flow record in public fields: ids, name, status, contents,
 * handler and creator, times, group id, retreat data and attachment lists.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;

public class ShortFlowSpInfoData {

	/**
	 * 服务流程编号
	*/
	public String serial_no;
	/**
	 * 服务编号
	*/
	public String sid;
	/**
	 * 服务名称
	*/
	public String sp_name;
	/**
	 * 服务状态
	*/
	public String sp_status;
	/**
	 * 服务内容
	*/
	public String sp_content;
	/**
	 * 完成内容
	*/
	public String done_content;
	/**
	* 服务描述
	*/
	public String sp_desc;
	/**
	 * 当前服务处理人id
	*/
	public String current_handler_id;
	/**
	* 当前服务处理人名字
	*/
	public String current_handler_name;
	/**
	* 创建者id
	*/
	public String creator_id;
	/**
	* 创建者名字
	*/
	public String creator_name;
	/**
	* 创建时间
	*/
	public String create_time;
	/**
	* 完成时长
	*/
	public String done_time;
	/**
	* 截止时间
	*/
	public String end_time;
	/**
	* 群聊gid
	*/
	public String im_group_id;
	
	/**
	 * 流程号
	*/
	public String sp_id;
	/**
	 * 期限
	*/
	public String need_done_date;
	
	//撤回内容
	public String retreat_content;
	//撤回标识，0--非撤回，1--撤回
	public String retreat_flag;
	
	/**
	 * Unlike the request bean, these lists start empty, so readers can iterate them without a null
	 * check unless null is assigned to the public field.
	 */
	public ArrayList<QueryImagesAndAudiosData> camera_list = new ArrayList<QueryImagesAndAudiosData>();

	public ArrayList<QueryImagesAndAudiosData> voice_list = new ArrayList<QueryImagesAndAudiosData>();

	public ArrayList<QueryImagesAndAudiosData> scancode_list = new ArrayList<QueryImagesAndAudiosData>();

}
