/*
 * Serializable holder of three strings: sid, its name sid_name and im_group_id.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class ShortFolwResData implements Serializable {

	private static final long serialVersionUID = 2813546167520403930L;

	/**
	 * 导航id
	 * */
	public String sid;
	
	/**
	 * 导航名称
	 * */
	public String sid_name;
	
	/**
	 * 导航群组id
	 * */
	public String im_group_id;
}
