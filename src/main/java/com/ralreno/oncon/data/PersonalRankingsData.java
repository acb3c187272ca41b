/*
 * Plain bean for one ranking row, filled through setters. Ranks, star level and count are ints
 * that default to 0 until set.
 */
package com.ralreno.oncon.data;

/**
 * One row of a personal ranking: rank, name, department, star level and count.
 */
public class PersonalRankingsData {

	/**
	 * 排名, -1 when the server gave none
	 */
	private int ranks;

	private String name;

	/**
	 * Has a getter and setter but is not part of the ranking itself.
	 */
	private String phone;

	/**
	 * Settable only; this class offers no getter for it.
	 */
	private String depName;

	/**
	 * 四级部门名称
	 */
	private String c4DepName;

	/**
	 * 星级 0-5
	 */
	private int level;

	/**
	 * Default 0 until set; never derived from ranks or level here.
	 */
	private int count;

	public int getRanks() {
		return ranks;
	}

	public void setRanks(int ranks) {
		this.ranks = ranks;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getC4DepName() {
		return c4DepName;
	}

	public void setC4DepName(String c4DepName) {
		this.c4DepName = c4DepName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
