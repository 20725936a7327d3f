/*
 * Reports whether this app's own process is at foreground importance, by scanning the running
 * process list from ActivityManager for an entry whose process name equals the package name.
 */
package com.elreria.android.hey.logic.broadcast;

import android.app.ActivityManager;
import android.content.Context;

import com.elreria.android.hey.util.AppContext;

import java.util.List;

public class AppForegroundChecker {
	public static boolean isAppInForeground() {
		Context context = AppContext.getApplication().getApplicationContext();
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String AppPath = context.getPackageName();
		// 获得当前运行的进程
		List<ActivityManager.RunningAppProcessInfo> taskList = mActivityManager
				.getRunningAppProcesses();
		// A null process list is treated as not in foreground.
		if (taskList == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo task : taskList) {
			if (task.processName.equals(AppPath)
					&& task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
