/*
 * Non-serializable recommended-app record; all six string fields start as empty strings, not null.
 */
package com.ralreno.oncon.data;

public class AppsRecommendData {
	public String recommend_id = "";
	public String name = "";//含“等”或公司全称
	public String logourl = "";
	public String remark = "";
	public String webpageurl = "";
	public String upd_time = "";

	
	
}
