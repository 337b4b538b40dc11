/*
 * Handler bound to the main looper that runs the Runnable carried in a message's obj when what is
 * 1000; it ignores all other messages.
 */
package com.example.huihui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 在主线程执行 FrameScheduler 送来的 Runnable（what 为 1000） */
final class FrameHandler extends Handler {
	FrameHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			((Runnable) msg.obj).run();
		}
	}
}
