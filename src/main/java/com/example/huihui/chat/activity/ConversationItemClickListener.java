/*
 * Opens the chat for the tapped row in ChatAllHistoryActivity. It passes the extras ChatActivity
 * reads: chatType 2 and groupId for group conversations, and userId for the rest.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;
import com.example.huihui.ui.R;

/**
 * 点一个会话：打开单聊或群聊
 */
final class ConversationItemClickListener implements AdapterView.OnItemClickListener {
	final ChatAllHistoryActivity activity;

	ConversationItemClickListener(ChatAllHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A conversation's username is the peer id, or the group id for groups, which is what
		// ChatActivity expects.
		EMConversation conversation = activity.adapter.getItem(position);
		Intent intent = new Intent(activity, ChatActivity.class);
		if (conversation.isGroup()) {
			intent.putExtra("chatType", 2);
			intent.putExtra("groupId", conversation.getUserName());
		} else {
			intent.putExtra("userId", conversation.getUserName());
		}
		activity.startActivity(intent);
		// The slide transition has to be set right after startActivity to take effect.
		activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
