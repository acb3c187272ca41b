package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics (an outside analytics service, not rebuilt): the calls the app
 * makes are accepted and nothing is sent anywhere.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
