/*
 * A lazily created singleton registry of activities that finishAll finishes and then forgets.
 * Before adding, addActivity removes entries that are already finishing, so closed screens are not
 * kept. The same activity added twice is stored twice.
 */
package com.example.huihui.util;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExitMainApplication extends Application {
	
	private List<Activity> activities = new LinkedList();
	private static ExitMainApplication instance;
	
	private ExitMainApplication() {}
	
	public static ExitMainApplication getInstance() {
		if (null == instance) {
			instance = new ExitMainApplication();
		}
		return instance;
	}
	
	public void addActivity(Activity activity) {
		// The explicit Iterator allows removal during iteration without a
		// ConcurrentModificationException.
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activities.add(activity);
	}
	
	public void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
