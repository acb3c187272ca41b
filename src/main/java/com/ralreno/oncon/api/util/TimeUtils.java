/*
 * Divides by 1000 until at most 13 digits remain; a 16-digit microsecond stamp needs one division.
 */
package com.ralreno.oncon.api.util;

/**
 * 时间转换
 */
public class TimeUtils {
	/**
	 * A server time stamp in micro- or nanoseconds to milliseconds; a time already in
	 * milliseconds (13 digits or fewer) stays as it is.
	 */
	public static long getStringByTime(long time) {
		while (time > 9999999999999L) {
			time /= 1000;
		}
		return time;
	}
}
