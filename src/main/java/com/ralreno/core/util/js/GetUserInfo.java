/*
 * Returns the account's bound phone number, formatted by StringUtils2, as the mobile field; if
 * that throws, the error is logged and "{}" is returned.
 */
package com.ralreno.core.util.js;

import android.util.Log;

import com.ralreno.oncon.data.AccountData;

import org.json.JSONObject;

import unnamed.StringUtils2;

public class GetUserInfo {
	
	public String getUserInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", StringUtils2.formatPhoneNumber(AccountData.getInstance().getBindphonenumber()));
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
		return jsonObject.toString();
	}
}
