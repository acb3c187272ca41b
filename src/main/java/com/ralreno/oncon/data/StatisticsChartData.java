/*
 * Mutable bean for one unit of a statistics chart. The getters for total and count return boxed
 * Longs, but their setters take primitives and both start at 0L, so they never return null. rate
 * and rateString are set separately; neither is computed from total and count here, so keeping
 * them consistent is up to the caller.
 */
package com.ralreno.oncon.data;

/**
 * One unit (department) of a statistics chart: its totals, its rate as a number and as text,
 * and whether it has sub-units ("Y") or opens the detail table ("N").
 */
public class StatisticsChartData {

	private String unitID;

	private String unitName;

	/**
	 * 总数
	 */
	private Long total = 0L;

	/**
	 * 满足条件的数量
	 */
	private Long count = 0L;

	/**
	 * A plain number kept beside rateString. Setting one does not update the other.
	 */
	private double rate;

	private String rateString;

	/**
	 * Settable only; this class offers no getter for it.
	 */
	private long rankings;

	/**
	 * A "Y"/"N" string, not a boolean, so compare it with equals.
	 */
	private String is_subject;

	public String getUnitID() {
		return unitID;
	}

	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public Long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public String getRateString() {
		return rateString;
	}

	public void setRateString(String rateString) {
		this.rateString = rateString;
	}

	public void setRankings(long rankings) {
		this.rankings = rankings;
	}

	public String getIs_subject() {
		return is_subject;
	}

	public void setIs_subject(String is_subject) {
		this.is_subject = is_subject;
	}
}
