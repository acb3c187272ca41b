/*
 * Holds the JF_TOTAL and JF_CUR_MONT strings plus a list of XunZhangData entries that starts
 * empty.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;

public class XunZhangDataList {
	/**
	 * 年度积分累计
	 */
	public String JF_TOTAL;
	/**
	 * 本月积分
	 */
	public String JF_CUR_MONT;
	/**
	 * 勋章列表
	 */
	public ArrayList<XunZhangData> list = new ArrayList<XunZhangData>();

}
