/*
 * Plain holder for four string fields of one ranking row. Each field has a getter and setter that
 * store values unchanged, and every field starts null.
 */
package com.ralreno.oncon.data;

public class QuestionRateDocument {

	private String tv_depart;//相似部门
	private String tv_count;//满意度量
	private String tv_rate;//转接率
	private String tv_line_ranking;//排名
	
	public String getTv_line_ranking() {
		return tv_line_ranking;
	}
	public void setTv_line_ranking(String tv_line_ranking) {
		this.tv_line_ranking = tv_line_ranking;
	}
	public String getTv_depart() {
		return tv_depart;
	}
	public void setTv_depart(String tv_depart) {
		this.tv_depart = tv_depart;
	}
	public String getTv_count() {
		return tv_count;
	}
	public void setTv_count(String tv_count) {
		this.tv_count = tv_count;
	}
	public String getTv_rate() {
		return tv_rate;
	}
	public void setTv_rate(String tv_rate) {
		this.tv_rate = tv_rate;
	}
}
