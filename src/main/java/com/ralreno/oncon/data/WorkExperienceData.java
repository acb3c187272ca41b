/*
 * Serializable record of one work experience entry, filled in one step by its constructor.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class WorkExperienceData implements Serializable{

	private static final long serialVersionUID = -5921002136310491749L;
	
	public String expid;
	public String company;
	public String position;
	public String time;
	public String description;
	
	/**
	 * Assigns the five arguments in order with no checks, so null values are kept as given.
	 */
	public WorkExperienceData(String expid,String company,String position,String time,String description){
		this.expid = expid;
		this.company = company;
		this.position = position;
		this.time = time;
		this.description = description;
	}
	
}
