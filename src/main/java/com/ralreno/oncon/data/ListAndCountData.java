/*
 * Pairs a ShortFlowTabListData list with an int count; the constructor starts with an empty list
 * and zero, and count is not tied to the list size.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;

public class ListAndCountData {
	
	public ListAndCountData() {
		shortFlowTabListDatas = new ArrayList<ShortFlowTabListData>();
		count = 0;
	}
	
	
	public ArrayList<ShortFlowTabListData> shortFlowTabListDatas;
	public int count;
	
}
