/*
 * Refreshes the poster grid on the handler's looper thread when background loaders post message
 * code 1; other codes are ignored.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;

final class AdapterRefreshHandler extends Handler {
	
	final PosterGridAdapter adapter;
	
	/**
	 * With no looper argument, the handler binds to the looper of the thread that constructs the
	 * adapter.
	 */
	AdapterRefreshHandler(final PosterGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1:
				adapter.activity.adapter.notifyDataSetChanged();
				break;
		}
		super.handleMessage(msg);
	}
	
}
