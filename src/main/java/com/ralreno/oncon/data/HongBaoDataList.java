/*
 * Pairs three total strings with a HongBaoData list that the constructor creates empty.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;

public class HongBaoDataList {
	public String TOTAL_GIFT;
	public String TOTAL_MONEY;
	public String TOTAL_PAYMONEY;
	public ArrayList<HongBaoData> list;
	
	public HongBaoDataList () {
		list = new ArrayList<HongBaoData>();
	}
	
}
