/*
 * Holds one ranked department row as strings: rank, department id and name, response time and
 * satisfaction.
 */
package com.ralreno.oncon.data;

public class TogerRakingData {

	/**
	 * 排名
	 */
	public String order;
	/**
	 * 部门ID
	 */
	public String DEPT_ID_C4;
	/**
	 * 部门名称
	 */
	public String DEPT_NAME_C4;
	/**
	 * 平均响应时间
	 */
	public String RES_TIME;

	/**
	 * 平均满意度
	 */
	public String SAT;

}
