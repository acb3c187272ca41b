/*
 * Checks which package owns the top activity of the first running task.
 */
package com.ralreno.oncon.api.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 任务栈
 */
public class TaskUtil {
	/**
	 * Whether the activity on top of the running task belongs to the package.
	 */
	public static boolean isTopActivity(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only one task is asked for. No task, or no top activity, gives false, and packageName
		// must not be null.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& packageName.equals(tasks.get(0).topActivity.getPackageName());
	}
}
