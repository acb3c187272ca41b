/*
 * Holds one query time's chart data: a list of StatisticsChartData plus parent totals, a numeric
 * rate and its string form.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;

public class StatisticsChartList {

	/**
	 * 查询时间
	 * */
	private String queryTime;

	/**
	 * 父级日满意度总数
	 * */
	private Long parentTotal;

	/**
	 * 父级日满意总程度数
	 * */
	private Long parentCount;

	/**
	 * 父级日满意度(数值)
	 * */
	private double parentRate;

	/**
	 * 父级日满意度(字符串)
	 * */
	private String parentRateString;

	/**
	 * Starts empty; setDataList swaps in the caller's list by reference.
	 */
	private ArrayList<StatisticsChartData> dataList = new ArrayList<StatisticsChartData>();

	public ArrayList<StatisticsChartData> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<StatisticsChartData> dataList) {
		this.dataList = dataList;
	}

	public String getQueryTime() {
		return queryTime;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	/**
	 * The totals are boxed Long values and stay null until set, so unboxing an unset one throws
	 * NullPointerException.
	 */
	public Long getParentTotal() {
		return parentTotal;
	}

	public void setParentTotal(Long parentTotal) {
		this.parentTotal = parentTotal;
	}

	public Long getParentCount() {
		return parentCount;
	}

	public void setParentCount(Long parentCount) {
		this.parentCount = parentCount;
	}

	/**
	 * Nothing here derives the rate or its string from the totals, so the caller keeps all of them
	 * consistent.
	 */
	public double getParentRate() {
		return parentRate;
	}

	public void setParentRate(double parentRate) {
		this.parentRate = parentRate;
	}

	public String getParentRateString() {
		return parentRateString;
	}

	public void setParentRateString(String parentRateString) {
		this.parentRateString = parentRateString;
	}

}
