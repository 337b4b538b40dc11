package com.example.huihui.ui.wxapi;

import android.widget.Toast;

/**
 * Runnable that ChatLoginCallback posts to the UI thread on a login error; it briefly toasts the
 * error text using the entry activity's application context.
 */
final class ChatLoginErrorToast implements Runnable {

	final ChatLoginCallback callback;
	private final String errorMessage;

    ChatLoginErrorToast(ChatLoginCallback callback, String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
		Toast.makeText(callback.loginTask.entryActivity.getApplicationContext(), 
				"聊天服务登录失败: " + errorMessage, Toast.LENGTH_SHORT).show();
    }
}
