/*
 * Debounces content changes into a contact sync: each change cancels any pending message 0 on the
 * screen's refresh handler and reposts it ten seconds later.
 */
package com.example.huihui.ui;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class ActivityChangeObserver extends ContentObserver {
	
	final QuanZiActivity activity;
	
	ActivityChangeObserver(final QuanZiActivity activity, final Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(final boolean selfChange) {
		Log.i(QuanZiActivity.TAG, "Catact");
		// Removing before reposting means a burst of changes yields a single sync, 10000 ms after
		// the last change.
		activity.handler.removeMessages(0);
		activity.handler.sendEmptyMessageDelayed(0, 10000);
	}

}
