/*
 * Reacts to call-log changes by cancelling any contact sync still pending on the screen's refresh
 * handler, without scheduling a new one.
 */
package com.example.huihui.ui;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class CallLogObserver extends ContentObserver {
	
	final QuanZiActivity activity;
	
	CallLogObserver(final QuanZiActivity activity, final Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public final void onChange(final boolean selfChange) {
		Log.i(QuanZiActivity.TAG, "CallLog");
		activity.handler.removeMessages(0);
	}
	
}
