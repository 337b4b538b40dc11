/*
 * Sorts conversations so the one with the newest last message comes first.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

/**
 * 会话按最后一条消息的时间排序，新的在前
 */
final class ConversationTimeComparator implements Comparator<EMConversation> {
	final ChatAllHistoryActivity activity;

	ConversationTimeComparator(ChatAllHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(EMConversation c1, EMConversation c2) {
		EMMessage m1 = c1.getLastMessage();
		EMMessage m2 = c2.getLastMessage();
		// Returns 1 when c2 is newer, so c2 sorts before c1. For example, times 100 for c1 and 200
		// for c2 give 1, and equal times give 0.
		return m2.getMsgTime() == m1.getMsgTime() ? 0 : m2.getMsgTime() > m1.getMsgTime() ? 1 : -1;
	}
}
