/*
 * Handles a delivery broadcast. It finds the message named by the msgid extra in the conversation
 * keyed by the from extra, marks it delivered, and then redraws the chat list.
 */
package com.example.huihui.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

final class MessageDeliveryReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    MessageDeliveryReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String messageId = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        EMConversation conversation = EMChatManager.getInstance().getConversation(from);
        // A missing conversation or message is skipped, but the adapter is refreshed in every
        // case.
        if (conversation != null) {
            EMMessage message = conversation.getMessage(messageId);
            if (message != null) {
                message.isDelivered = true;
            }
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
