/*
 * Hides the chat history screen's connection error bar; ConnectionStateListener posts this to the
 * UI thread when the chat connection is restored.
 */
package com.example.huihui.ui;

import android.view.View;

final class HideConnectionBarRunnable implements Runnable {
	final ConnectionStateListener listener;

	public final void run() {
		this.listener.activity.chatHistoryActivity.errorItemLayout.setVisibility(View.GONE);
	}

	HideConnectionBarRunnable(ConnectionStateListener connectionListener) {
		this.listener = connectionListener;
	}
}
