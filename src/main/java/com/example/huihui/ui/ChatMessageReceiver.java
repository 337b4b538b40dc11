/*
 * Handles new-chat-message broadcasts. It aborts the broadcast, looks up the message by sender and
 * id in the local conversation, and marks it acked. It skips the ack when the user is already in a
 * one-to-one chat with that sender.
 */
package com.example.huihui.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.example.huihui.chat.activity.ChatActivity;

/**
 * 消息广播接收者
 *
 */
final class ChatMessageReceiver extends BroadcastReceiver {

	private final MainActivity activity;

	ChatMessageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) { 
		// 记得把广播给终结掉
		abortBroadcast();

		// 消息id
		String msgId = intent.getStringExtra("msgid"); 
		// 发消息的人的username(userid)
		String msgFrom = intent.getStringExtra("from"); 

		// 获取到message
		EMConversation conversation = EMChatManager.getInstance().getConversation(msgFrom);
		// If the conversation or the message is missing, nothing happens; the broadcast is already
		// aborted.
		if (conversation != null) { 
			EMMessage msg = conversation.getMessage(msgId);

			if (msg != null) { 
				// 正在与发送者单聊的页面中不作处理
				if (ChatActivity.activityInstance != null && msg.getChatType() == EMMessage.ChatType.Chat && msgFrom.equals(ChatActivity.activityInstance.getChatUserId())) return;
		          
				// Only group messages, or one-to-one messages from someone other than the open
				// chat partner, reach this flag.
				msg.isAcked = true;
			}
		}
	}
}
