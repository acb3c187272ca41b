package com.umeng.common;

/**
 * Stand-in for the Umeng SDK's log helper (part of an outside analytics service, not rebuilt):
 * it writes to the Android log.
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, msg, tr);
	}
}
