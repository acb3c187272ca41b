/*
 * Serializable public-account profile with its menu list, which can be updated in place from
 * another instance.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;
import java.util.ArrayList;

public class PublicAccountData implements Serializable {

	private static final long serialVersionUID = -6545084393095916957L;

	public PublicAccountData() {
	}
	
	public String id;
	public String name;
	public String desc;
	public String head_image_url;
	public String upd_time;
	public String category_id;
	
	public String model;
	public String hasorder;
	public String is_attend;
	public String is_auth;
	public String is_receive;
	public String auto_reply_status;
	public String menu_status;
	public String report_status;
	
	public ArrayList<MenuData> menus = new ArrayList<MenuData>();
	
	/**
	 * Copies every field except category_id, which keeps its current value; menus is cleared and
	 * refilled, so this object keeps its own list while holding the same menu entries as the
	 * source.
	 */
	public void copy(PublicAccountData data){
		id = data.id;
		name = data.name;
		desc = data.desc;
		head_image_url = data.head_image_url;
		upd_time = data.upd_time;
		hasorder = data.hasorder;
		model = data.model;
		is_auth = data.is_auth;
		is_attend = data.is_attend;
		is_receive = data.is_receive;
		auto_reply_status = data.auto_reply_status;
		menu_status = data.menu_status;
		report_status = data.report_status;
		menus.clear();
		menus.addAll(data.menus);
	}

}
