/*
 * Orders chat history contacts by the time of the last message in each contact's conversation,
 * newest first. Each conversation is looked up by username through the chat manager singleton.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

final class ConversationTimeComparator2 implements Comparator {
    final ChatHistoryActivity activity;

    ConversationTimeComparator2(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        EMContact contact1 = (EMContact) o1;
        EMContact contact2 = (EMContact) o2;
        EMConversation conversation1 = EMChatManager.getInstance().getConversation(contact1.getUsername());
        EMMessage message2 = EMChatManager.getInstance().getConversation(contact2.getUsername()).getLastMessage();
        EMMessage message1 = conversation1.getLastMessage();
        // Sorts in descending time order. For example, if message1 is at 100 and message2 at 200,
        // the result is 1, so contact1 sorts after the newer contact2.
        return message2.getMsgTime() == message1.getMsgTime() ? 0 : message2.getMsgTime() > message1.getMsgTime() ? 1 : -1;
    }
}
