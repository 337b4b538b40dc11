/*
 * For message 1 from PhotoLoadRunnable, refreshes the ShareDynamic screen's grid adapter on the
 * handler's thread; other codes only reach the base handler.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler3 extends Handler {
	final PublishedPhotoAdapter adapter;

	RefreshHandler3(PublishedPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.shareDynamic.adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
};
