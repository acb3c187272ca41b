/*
 * Holds two TogerRakingData ranking lists, one by satisfaction and one by response time, both
 * starting empty.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;

public class TogerRakingDataList {
	//满意度排名
	public ArrayList<TogerRakingData> satList = new ArrayList<TogerRakingData>();
	//响应时长排名
	public ArrayList<TogerRakingData> resList = new ArrayList<TogerRakingData>();

}
