/*
 * Runnable that shows a short toast with the chat login error, reaching the context through the
 * callback, its listener and then the activity.
 */
package com.example.huihui.ui;

import android.widget.Toast;

/**
 * 聊天登录错误吐司
 *
 */
final class ChatLoginErrorToast2 implements Runnable { 
	
	private final String message;
	private final ChatLoginCallback3 owner; 

	ChatLoginErrorToast2(ChatLoginCallback3 owner, String message) {  
		this.owner = owner;
		// The message is the text passed to onError, shown after a fixed prefix.
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.activity.getApplicationContext(), "聊天服务登录失败: " + message, Toast.LENGTH_SHORT).show();
	}
}
