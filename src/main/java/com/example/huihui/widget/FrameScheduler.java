/*
 * Wraps a runnable as the object of a message with a fixed what code and sends it to one static
 * handler shared by every caller.
 */
package com.example.huihui.widget;

import android.os.Handler;
import android.os.Message;

public final class FrameScheduler {
	private static final Handler handler = new FrameHandler();

	// 约一帧（16ms）后交给 handler 执行
	public static void postDelayed(Runnable runnable) {
		
		Message message;
		
		message = new Message();
		message.what = 1000;
		message.obj = runnable;
		
		handler.sendMessageDelayed(message, 16L);
	}
}
