/*
 * Serializable holder of a sex field and three district strings, all null until assigned.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class UserInfoData implements Serializable {

	private static final long serialVersionUID = 6971418942909139362L;

	public String sex;
	public String district_en;
	public String district_zh_cn;

	public String district;

}
