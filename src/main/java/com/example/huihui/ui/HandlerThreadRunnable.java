/*
 * Turns the running thread into a looper thread and installs the screen's refresh handler on it,
 * so sync messages are handled on that thread.
 */
package com.example.huihui.ui;

import android.os.Looper;

final class HandlerThreadRunnable implements Runnable {

	final QuanZiActivity activity;
	
	HandlerThreadRunnable(final QuanZiActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		Looper.prepare();
		activity.handler = new RefreshHandler(this);
		Looper.loop();
	}
	
}
