/*
 * Reports whether the device is interactive; a missing power service counts as off.
 */
package com.ralreno.oncon.api.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * 设备状态
 */
public class DeviceUtils {
	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm != null && pm.isInteractive();
	}
}
