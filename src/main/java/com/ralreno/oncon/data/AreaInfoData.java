/*
 * Serializable holder of one area node, filled field by field from the JSON objects of area.json.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * One area of the area list: its code, its name and its level ("-1" country, "0" province,
 * "1" city, "2" district).
 */
public class AreaInfoData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String areacode;
	public String name_zh_cn;
	public String level;
}
