/*
 * Plain, non-serializable ad record whose string fields start empty rather than null; toString
 * prints all four fields.
 */
package com.ralreno.oncon.data;

public class AppAdData {
		
	public String appad_id = "";
	public String url = "";
    public String messageurl = "";
    public String upd_time = "";
	@Override
	public String toString() {
		return "AppAdData [appad_id=" + appad_id + ", url=" + url
				+ ", messageurl=" + messageurl + ", upd_time=" + upd_time + "]";
	}
	
	
	
	
}
