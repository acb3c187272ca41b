/*
 * Serializable record of one education entry, filled by its six-argument constructor and then read
 * through its public fields.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * 用户教育经历item
 */

public class EduExperienceData implements Serializable {
	private static final long serialVersionUID = 1205317308740093950L;
	public String expid;
	public String school;// 学校
	public String speciality;// 专业
	public String record;// 学历
	public String time;// 就读时段
	public String description;// 描述

	/**
	 * There is no no-argument constructor, so every instance needs all six values, given in field
	 * order.
	 */
	public EduExperienceData(String expid, String school, String speciality,
			String record, String time, String description) {
		super();
		this.expid = expid;
		this.school = school;
		this.speciality = speciality;
		this.record = record;
		this.time = time;
		this.description = description;
	}

}
