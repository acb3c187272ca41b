/*
 * Serializable record of one urgent operation: contact number, time, staff number and name, each
 * starting as the empty string rather than null.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class QuestionyurgentinfoData implements Serializable {
	
	private static final long serialVersionUID = 2813546167520403930L;
	/**
	 * 加急操作人员联系方式
	 */
	public String PHONE_NO = "";
	/**
	 * 加急操作时间
	 */
	public String OPR_TIME = "";
	/**
	 * 加急操作人员工号
	 */
	public String STAFF_ID = "";
	/**
	 * 加急操作人员姓名
	 */
	public String LOGIN_NAME = "";
	public QuestionyurgentinfoData() {
		
	}

}
