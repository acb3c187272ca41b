/*
 * Adapts NetworkHelper to the method names the IM core calls. Each method only forwards to an
 * inherited one and adds no checks of its own.
 */
package com.ralreno.oncon.api.core.im.network;

import android.content.Context;

import unnamed.NetworkHelper;

/**
 * The IM core's view of the network: NetworkHelper under the names the core calls.
 */
public class NetworkStatusCheck extends NetworkHelper {

	public NetworkStatusCheck(Context context) {
		super(context);
	}

	public static boolean isNetworkConnected(Context ctx) {
		return isNetworkAvailable(ctx);
	}

	public boolean checkMobileNetStatus() {
		return isMobileConnected();
	}

	public boolean checkWifiNetStatus() {
		return isWifiConnected();
	}
}
