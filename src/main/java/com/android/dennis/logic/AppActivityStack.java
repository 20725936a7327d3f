package com.android.dennis.logic;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理App启动的Activity实例
 */
public class AppActivityStack {
	/**
	 * Both fields are lazily created without synchronization, so use them from the main thread.
	 */
	private static AppActivityStack instance;
	private static Stack<Activity> activityStack;

	private AppActivityStack() {
	}

	public static AppActivityStack getInstance() {
		if (instance == null) {
			instance = new AppActivityStack();
		}
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		return instance;
	}

	/**
	 * 删除指定的Activity,实际执行该Activity的finish()方法
	 */
	public void finishActivity(Activity activity) {
		// Repeated calls do no harm. The finish call is skipped once the activity is finishing,
		// and remove ignores activities not in the stack.
		if (activity != null) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
			if (activityStack != null && !activityStack.isEmpty()) {
				activityStack.remove(activity);
			}
		}
	}

	/**
	 * 返回正在处于显示状态的Activity
	 */
	public Activity getTopActivity() {
		if (!activityStack.empty()) {
			return activityStack.lastElement();
		} else {
			return null;
		}
	}

	/**
	 * 从集合中得到第一个对于的activity
	 */
	public Activity findActivity(Class cls) {
		Activity activity = null;
		if (!activityStack.empty()) {
			activityStack.iterator();
			// The search walks from the top, so the newest instance wins. The class must match
			// exactly, so subclasses are not matched.
			for (int i = activityStack.size() - 1; i >= 0; i--) {
				activity = activityStack.get(i);
				if (activity.getClass().equals(cls)) {
					return activity;
				}
			}
			activity = null;
		}
		return activity;
	}

	/**
	 * 将当前的堆栈中添加activity
	 * 
	 * @param activity
	 */
	public void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		if (!activityStack.isEmpty()) {
			Activity tmp = activityStack.get(activityStack.size() - 1);
			if (tmp != null) {
				// An activity of the same class as the top replaces it, so one class never appears
				// twice in a row.
				if (activityStack.lastElement().getClass()
						.equals(activity.getClass())) {
					finishActivity(activityStack.lastElement());
				}
			}
		}
		activityStack.add(activity);
	}

	/**
	 * 删除所有的Activity栈中不判断是否非第一个界面的activity
	 */
	public void finishAllActivities() {
		// The loop ends because each finishActivity call removes the current top.
		while (true) {
			Activity activity = getTopActivity();
			if (activity == null)
				break;
			finishActivity(activity);
		}
		if (activityStack == null || activityStack.isEmpty()) {
			return;
		}
	}

	/**
	 * 当前的堆栈长度
	 */
	public int size() {
		return activityStack == null ? 0 : activityStack.size();
	}

}
