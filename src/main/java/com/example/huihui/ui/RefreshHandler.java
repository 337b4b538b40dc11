/*
 * Runs on the looper prepared by HandlerThreadRunnable and turns message code 0, posted by
 * ActivityChangeObserver, into a contact sync.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新消息处理器
 */
final class RefreshHandler extends Handler {
	
	final HandlerThreadRunnable thread;
	
	RefreshHandler(final HandlerThreadRunnable thread) {
		this.thread = thread;
	}
	
	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
			case 0:
				thread.activity.syncContacts();
				break;
			default:
				break;
		}
	}
	
}
