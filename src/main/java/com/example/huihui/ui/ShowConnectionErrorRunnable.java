/*
 * Reacts on the UI thread to a chat disconnect reported by ConnectionStateListener. Error code
 * -1014 opens the conflict dialog. Every other code shows the error bar on the chat history
 * screen, with a message chosen by network state.
 */
package com.example.huihui.ui;

import android.view.View;

import com.easemob.util.NetUtils;

final class ShowConnectionErrorRunnable implements Runnable {
	private final int errorCode;
	final ConnectionStateListener listener;

	public final void run() {
		// error code -1014 shows the conflict dialog instead of the error bar
		if (this.errorCode == -1014) {
			this.listener.activity.showConflictDialog();
		} else {
			this.listener.activity.chatHistoryActivity.errorItemLayout.setVisibility(View.VISIBLE);

			// With a network present the text says the chat server cannot be reached; without one
			// it asks the user to check network settings.
			if (NetUtils.hasNetwork(this.listener.activity)) {
				this.listener.activity.chatHistoryActivity.connectErrorMsg.setText("连接不到聊天服务器");
			} else {
				this.listener.activity.chatHistoryActivity.connectErrorMsg.setText("当前网络不可用，请检查网络设置");
			}
		}
	}

	ShowConnectionErrorRunnable(ConnectionStateListener listener, int error) {
		this.listener = listener;
		this.errorCode = error;
	}
}
