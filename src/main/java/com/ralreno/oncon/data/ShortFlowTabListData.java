package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps the cached copies readable as long as the field set stays
 * compatible.
 */
public class ShortFlowTabListData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 编号
	 * */
	public String num;
	/**
	 * 标题
	*/
	public String title;
	/**
	 * 服务编码
	*/
	public String sp_code;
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
	 * 流程编号
	 * */
	
	public String serial_no;
	/**
	 * 会话组ID
	 * */
	
	public String im_group_id;
	
	/**
	 * 服务编号
	 * */
	public String sid;
	/**
	 * 创建人
	 * */
	public String creator_name;
	/**
	 * 创建人号码
	 * */
	public String creator_phone;
	/**
	 * 创建时间
	 * */
	public String create_time;
	/**
	 * 完成时间
	 * */
	public String done_time;
	/**
	 * 结束时间 结束时间 * 过期-办结-撤销
	 * */
	public String end_time;
	/**
	 * 处理人名称
	 * */
	public String handler_name;
	/**
	 * 处理人号码
	 * */
	public String handler_phone;
	/**
	 * 最后修改时间
	 * */
	public String last_modify_time;
	/**
	 * 操作类型
	 * */
	public String opr_type;
	
}
