/*
 * Keeps one process-wide list of activities and finishes them singly, by class, or all at once.
 * Every method is synchronized on that single instance.
 */
package com.ralmerex.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的Activity，页面基类在创建和销毁时登记
 */
public class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 关闭并移除Activity
	 */
	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	public synchronized void finishActivity(Class<?> cls) {
		// Iterates over a copy because removeActivity removes from the list being walked, which
		// would otherwise throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(cls)) {
				removeActivity(activity);
			}
		}
	}

	public synchronized void finishAllExcept(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.getClass().equals(cls)) {
				removeActivity(activity);
			}
		}
	}

	public synchronized void finishAll() {
		// No class equals null, so every registered activity is finished.
		finishAllExcept(null);
	}
}
