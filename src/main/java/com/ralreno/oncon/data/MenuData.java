/*
 * Converts menus between a stored JSON array string and a list of MenuData, each holding one
 * element's object text. parseMenus and getMenusStr are inverses for well-formed input.
 */
package com.ralreno.oncon.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One menu of a public account, kept as its JSON object; a list of them is stored as a JSON array.
 */
public class MenuData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String json;

	/** The menus of a stored JSON array; empty for null or malformed text. */
	public static ArrayList<MenuData> parseMenus(String str) {
		ArrayList<MenuData> menus = new ArrayList<MenuData>();
		if (str == null || str.length() == 0) {
			return menus;
		}
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				MenuData menu = new MenuData();
				// getJSONObject throws when an element is not an object. The catch below then
				// discards every menu, not just that one.
				menu.json = array.getJSONObject(i).toString();
				menus.add(menu);
			}
		} catch (JSONException e) {
			// All or nothing: any bad element or bad text returns an empty list.
			menus.clear();
		}
		return menus;
	}

	public static String getMenusStr(ArrayList<MenuData> menus) {
		JSONArray array = new JSONArray();
		if (menus != null) {
			for (MenuData menu : menus) {
				try {
					// Unlike parsing, which is all or nothing, a malformed json string drops only
					// that menu. A list of only bad menus gives "[]".
					array.put(new JSONObject(menu.json));
				} catch (JSONException e) {
					// a menu that is not JSON is left out
				}
			}
		}
		return array.toString();
	}
}
