/*
 * Builds the intent the chat SDK opens when a new-message notification is tapped. One-to-one
 * messages open ChatActivity on the sender, and group messages open it on the group.
 */
package com.example.huihui.application;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.example.huihui.chat.activity.ChatActivity;

/**
 * 点新消息通知：打开和发消息的人（群消息打开那个群）的聊天
 */
final class NotificationClickListener implements com.easemob.chat.OnNotificationClickListener {
	final ChatHelper helper;

	NotificationClickListener(ChatHelper helper) {
		this.helper = helper;
	}

	@Override
	public Intent onNotificationClick(EMMessage message) {
		Intent intent = new Intent(helper.context, ChatActivity.class);
		// Group messages carry the group id in getTo and need chatType 2, the value ChatActivity
		// reads for group chat. Other messages open the sender's chat with ChatActivity's default
		// chatType of 1.
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			intent.putExtra("chatType", 2);
			intent.putExtra("groupId", message.getTo());
		} else {
			intent.putExtra("userId", message.getFrom());
		}
		return intent;
	}
}
