/*
 * Serializable bundle of one account's base profile, with public string fields that callers read
 * and write directly.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * 账号基本资料: name, sex, direction, company, job title, work address, email, WeChat, QQ.
 */
public class UserBaseInfoData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String sex;
	public String direction;
	public String company;
	public String jobtitle;
	public String workaddress;
	public String email;
	public String wechat;
	public String qq;

	/**
	 * Takes every field in one call, in declaration order. All nine arguments are strings, so
	 * swapping two still compiles, and none is checked for null.
	 */
	public UserBaseInfoData(String name, String sex, String direction, String company, String jobtitle,
			String workaddress, String email, String wechat, String qq) {
		this.name = name;
		this.sex = sex;
		this.direction = direction;
		this.company = company;
		this.jobtitle = jobtitle;
		this.workaddress = workaddress;
		this.email = email;
		this.wechat = wechat;
		this.qq = qq;
	}
}
