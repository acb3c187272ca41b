package com.ralreno.oncon.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Profile of the logged-in staff member. Flags such as isAdmin and hasGift use "Y" or "N".
 */
public class PersonalData implements Serializable {

	private static final long serialVersionUID = 1601398978257905544L;
	public String name;// 姓名
	public String isAdmin;// Y 是管理人员 N不是管理人员
	public String subject;// 科目信息
	public String icr;// 接入码，即使电话接通后的接入号码
	public String isContact;// 是否为 联系人
	public String parentDept;// 上级部门ID
	public String departmentId;// 部门id
	public String department;// 部门名称
	public String hasGift;// 更新赠送积分标记 Y 有赠送积分 N无
	/**
	 * This list and shortFlow are not created here and may be null.
	 */
	public ArrayList<String> rolesList;//拥有角色集合
	public String staff_desc;
	public String expert_desc;
	public String subject_desc;
	public String turn_scope;
	/** 默认服务 no */
	public String default_service;
	public String city_id;//城市
	public String region_id;
	/** 可转派范围 no */
	public String turnScope;
	public String busiNo;
	public String marketNo;
	public String phoneNo;
	/** 短时流程检测范围 */
	public ArrayList<String> shortFlow;
	

	public PersonalData() {
	}

}
