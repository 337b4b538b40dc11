/*
 * Watches call-log changes for the phone-copy screen; each change is logged and cancels any
 * pending message 0 on that activity's handler, without scheduling a new one.
 */
package com.example.huihui.ui;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

/**
 * 通话记录变化的监听器
 */
final class CallLogObserver2 extends ContentObserver {

	final ActivityPhoneCopy activity;
	
	CallLogObserver2(final ActivityPhoneCopy activity, final Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(final boolean selfChange) {
		Log.i(ActivityPhoneCopy.TAG, "CallLog");
		activity.handler.removeMessages(0);
	}
}
