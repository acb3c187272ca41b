/*
 * Plain holder of three public strings: name, desc and number.
 */
package com.ralreno.oncon.data;

public class XunZhangData {
	/**
	 * 描述
	 */
	public String name;
	/**
	 * 获取时间
	 */
	public String desc;
	/**
	 * 编码
	 */
	public String number;

}
