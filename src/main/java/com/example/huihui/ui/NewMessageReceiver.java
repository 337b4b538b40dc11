/*
 * Receives new-message broadcasts for the main activity. It reads the sender and message id from
 * the intent and looks the message up in EMChatManager. Unless the message belongs to the
 * conversation open in ChatActivity, it aborts the broadcast and refreshes the unread count and
 * the conversation list.
 */
package com.example.huihui.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.example.huihui.chat.activity.ChatActivity;

/**
 * 新消息广播接收者:消息不属于当前聊天时,刷新未读消息数量
 */
final class NewMessageReceiver extends BroadcastReceiver {
	final MainActivity activity;

	public final void onReceive(Context context, Intent intent) {

		// The sender is kept in the activity's shared pendingCity field, not in a local variable.
		activity.pendingCity = intent.getStringExtra("from");

		// A null, empty or "admin" sender is replaced by the fixed id "30" before the comparison.
		if ((activity.pendingCity == null) || activity.pendingCity.equals("admin") || (activity.pendingCity.equals(""))) {
			activity.pendingCity = "30";
		}

		String msgId = intent.getStringExtra("msgid");

		//根据id获取到EMMessage
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		
		// A group message is matched by its target group and a single chat by its sender. For
		// example, a message from user A while the chat with A is open passes through to later
		// receivers; a message from user B is stopped here and counted as unread.
		if ((ChatActivity.instance == null) || (message.getChatType() == EMMessage.ChatType.GroupChat
				? !message.getTo().equals(ChatActivity.instance.getToUsername())
				: !this.activity.pendingCity.equals(ChatActivity.instance.getToUsername()))) {
			// 消息不是当前用户发送过来的,提示未读消息数量
			abortBroadcast();
			this.activity.updateUnreadMessageCount();
			// The conversation list is refreshed only when quanziMode is 0 and the chat history
			// screen exists.
			if (activity.quanziMode==0&&activity.chatHistoryActivity != null) {
				this.activity.chatHistoryActivity.refreshConversations();
			}
		}
	}

	private NewMessageReceiver(MainActivity mainActivity) {
		activity = mainActivity;
	}

	/**
	 * The byte argument is unused; it only separates this constructor from the private one.
	 */
	NewMessageReceiver(MainActivity mainActivity, byte b) {
		this(mainActivity);
	}
}
