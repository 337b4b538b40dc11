/*
 * Collapses the chat screen's input state whenever the attached view is touched: the soft
 * keyboard, emoji panel, attach panel and extra panel are hidden and the text input view replaces
 * the voice input view.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏虚拟键盘,emoji表情面板,消息面板,附加面板
 */
final class ChatTouchListener implements View.OnTouchListener {
	final MctChatActivity activity;

	public final boolean onTouch(View view, MotionEvent motionEvent) {

		this.activity.hideKeyboard();

		this.activity.emojiPanel.setVisibility(View.GONE);

		this.activity.textInputView.setVisibility(View.VISIBLE);

		this.activity.voiceInputView.setVisibility(View.INVISIBLE);

		this.activity.attachPanel.setVisibility(View.GONE);
		this.activity.extraPanel.setVisibility(View.GONE);

		// Returning false leaves the touch unconsumed, so the touched view still handles the event
		// itself after the panels are closed.
		return false;
	}

	ChatTouchListener(MctChatActivity chatActivity) {
		this.activity = chatActivity;
	}
}
