/*
 * Hides the soft keyboard whenever the conversation list is touched.
 */
package com.example.huihui.chat.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 碰到会话列表时收起软键盘
 */
final class ConversationTouchListener implements View.OnTouchListener {
	final ChatAllHistoryActivity activity;

	ConversationTouchListener(ChatAllHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideKeyboard(v);
		// Returning false leaves the touch unconsumed, so scrolling and item clicks still work.
		return false;
	}
}
