/*
 * Serializable question summary with an urgency flag, remaining time, urgent-operation history and
 * collaboration identifiers.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionData implements Serializable {

	private static final long serialVersionUID = 2813546167520403930L;
	/**
	 * 问题号
	 */
	public String question_id;
	/**
	 * 业务号
	 */
	public String question_busi_id;
	/**
	 * 问题剩余时间	time
	 */
	public String time_left;
	
	/**
	 * 问题默认是N；是否是加急问题 Y是 N不是
	 */
	public String is_urgent = "N";
	/**下一次操作时间*/
	public String nextOprTime ;
	/**
	 * Starts empty so urgent records can be appended directly; is_urgent defaults to "N", and
	 * urgent_rule and serialNo default to empty strings.
	 */
	public ArrayList<QuestionyurgentinfoData> questionyurgentinfoList  = new ArrayList<QuestionyurgentinfoData>();
	public String urgent_rule = "";
	/**
	 * 协作人Id
	 */
	public String eq_dispatcher ;
	/**
	 * 协作人Id
	 */
	public String eq_groupid ;
	/**
	 * 询单号
	 */
	public String eq_qno ;
	/**
	 * 每条需求的序号 new Random().nextInt(10000)
	 */
	public String serialNo = "";
	public QuestionData() {
		
	}

}
