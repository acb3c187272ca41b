/*
 * Non-serializable app category record; every string field starts null.
 */
package com.ralreno.oncon.data;

public class AppClassData {

	public String code;
	public String name;
	public String logourl;
	public String priority;
	public String level;
	public String upd_time;
	
}
