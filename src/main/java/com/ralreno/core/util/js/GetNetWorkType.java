/*
 * Builds a status string of the form network_type:<name>, or network_type:fail when no network is
 * available.
 */
package com.ralreno.core.util.js;

import android.text.TextUtils;

import com.ralreno.oncon.application.MyApplication;

import unnamed.NetworkHelper;

public class GetNetWorkType {
	
	public String getNetWorkType() {
		String networkName = "";
		if (NetworkHelper.isNetworkAvailable(MyApplication.getInstance())) {
			String networkType = NetworkHelper.getNetworkTypeName();
			// An empty name becomes unknown, and 2g or 3g in any letter case is reported as edge;
			// for example, 3G gives network_type:edge.
			if(TextUtils.isEmpty(networkType))
				networkType = "unknown";
			else if ("2g".equalsIgnoreCase(networkType)
					|| "3g".equalsIgnoreCase(networkType)) {
				networkType = "edge";
			}
			networkName = "network_type:"+networkType;
		} else {
			networkName = "network_type:fail";
		}
		return networkName;
	}
}
