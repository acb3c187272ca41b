/*
 * Plain holder of one entry's id, money, name, time and type, all kept as strings.
 */
package com.ralreno.oncon.data;

public class HongBaoData {
	public String id;
	public String money;
	public String name;
	public String time;
	public String type;
}
