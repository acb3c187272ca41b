/*
 * Chart payload of per-unit result rows, two rate strings and an integer count that defaults to 0.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;

/* 后台定义的需求图表界面显示实体类 */
public class QuestionChartDataList {
	/**平台均值*/
	public ArrayList<QuestionResData> list = new ArrayList<QuestionResData>();
	/**平台超时率*/
	public String rate;
	/**响应超时率*/
	public String time;
	/**响应时长*/
	public int count;//当前时间

	public QuestionChartDataList() {
		
	}
}
