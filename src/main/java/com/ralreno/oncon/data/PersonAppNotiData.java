/*
 * Builds a per-app notification count from an XML payload by way of a field parser.
 */
package com.ralreno.oncon.data;

import android.util.Log;

import java.util.Map;

import unnamed.ChatMessageViews;

public class PersonAppNotiData {
	public String app_id ;
	public int num ;

	public PersonAppNotiData() {
	
	}
	
	/**
	 * The app id is always set; any parse failure, including a missing num field, is logged and
	 * leaves num at 0.
	 */
	public static PersonAppNotiData parse(String app_id,String xml){
		PersonAppNotiData appNoti = new PersonAppNotiData();
		appNoti.app_id = app_id;
		try {
			 Map<String, String> fields = ChatMessageViews.parseFields(xml);
			 appNoti.num = Integer.parseInt(fields.get("num"));
		} catch (Exception e) {
			Log.e("com.example.app", e.getMessage(), e);
		}
		
		return appNoti;
	}
}
