/*
 * Lazy singleton over the private "setting_info" shared preferences. The constructor gets its
 * context from MyApplication.getInstance(), so the first call must come after the application
 * object is created.
 */
package com.ralreno.oncon.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralreno.oncon.application.MyApplication;

/**
 * Settings kept across starts in shared preferences: whether the user guide and the function guide
 * of the contacts still have to be shown.
 */
public class SettingInfoData {

	private static SettingInfoData instance;

	private SharedPreferences prefs;

	/**
	 * Synchronized so the first concurrent callers still share one instance and one preferences
	 * handle.
	 */
	public static synchronized SettingInfoData getInstance() {
		if (instance == null) {
			instance = new SettingInfoData();
		}
		return instance;
	}

	private SettingInfoData() {
		prefs = MyApplication.getInstance().getSharedPreferences("setting_info", Context.MODE_PRIVATE);
	}

	public void setIsFirstLoad(boolean isFirstLoad) {
		// commit writes synchronously on the calling thread. This class only writes the key and
		// never reads it.
		prefs.edit().putBoolean("is_first_load", isFirstLoad).commit();
	}

	public boolean isFirstLoadContact() {
		// Defaults to true, so the contact guide counts as pending until
		// setIsFirstLoadContact(false) is stored.
		return prefs.getBoolean("is_first_load_contact", true);
	}

	public void setIsFirstLoadContact(boolean isFirstLoadContact) {
		prefs.edit().putBoolean("is_first_load_contact", isFirstLoadContact).commit();
	}
}
