/*
 * Serializable record of one address, with public string fields that callers read and write
 * directly, no checks and null defaults.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class AddressData implements Serializable{
	private static final long serialVersionUID = 5731282335860431527L;
	public String id;
	public String member;
	public String name;
	public String district;
	public String district_zh_cn;
	public String district_en;
	public String postcode;
	public String address;
	public String telephone;
	public String mobile;

	
}
