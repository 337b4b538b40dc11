/*
 * A lazily created singleton that records activities so they can all be finished together.
 * finishAll calls finish on every recorded activity but keeps them in the list; clearActivities
 * has to be called separately to empty it.
 */
package com.example.huihui.util;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 控制activity的关闭
 */
public class ExitApplication extends Application {
	private List<Activity> activities = new LinkedList();
	private static ExitApplication instance;
	/**
	 * The private constructor means instances come only from getInstance.
	 */
	private ExitApplication() {}
	public static ExitApplication getInstance() {
		if (null == instance) {
			instance = new ExitApplication();
		}
		return instance;
	}
	public void addActivity(Activity activity) {
		activities.add(activity);
	}
	public void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
	}
	public void clearActivities() {
		activities.clear();
	}
}
