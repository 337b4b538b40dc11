/*
 * Opens the searchable chat history screen from the message page's search button, using the host's
 * activity field as the context and sliding the new screen in from the right.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.view.View;

import com.example.huihui.ui.R;

/**
 * 消息页的搜索按钮：打开可以搜索的聊天记录
 */
final class SearchHistoryClickListener implements View.OnClickListener {
	final ChatAllHistoryActivity activity;

	SearchHistoryClickListener(ChatAllHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.activity, ChatHistoryActivity.class));
		activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
