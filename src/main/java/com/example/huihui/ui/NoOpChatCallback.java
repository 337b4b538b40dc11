/*
 * Chat callback that does nothing on success, progress or error, for chat calls that require a
 * callback but need no reaction.
 */
package com.example.huihui.ui;

import com.easemob.EMCallBack;

/**
 * 空操作回调
 *
 */
final class NoOpChatCallback implements EMCallBack {

	private final MainActivity activity;

	NoOpChatCallback(MainActivity activity) { 
		this.activity = activity;
	}

	@Override
	public void onSuccess() { 
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onError(int code, String message) {
	}
}
