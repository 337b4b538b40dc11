/*
 * Takes the new-message broadcast and aborts it, which keeps lower-priority receivers from seeing
 * it. When the message belongs to this chat, it refreshes the list and scrolls to the last row.
 */
package com.example.huihui.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;

final class NewMessageReceiver2 extends BroadcastReceiver {
    final MctChatActivity activity;

    private NewMessageReceiver2(MctChatActivity activity) {
        this.activity = activity;
    }

    NewMessageReceiver2(MctChatActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The abort happens before the chat check, so messages for other chats are also consumed
        // here.
        abortBroadcast();
        String from = intent.getStringExtra("from");
        String messageId = intent.getStringExtra("msgid");
        EMMessage message = EMChatManager.getInstance().getMessage(messageId);
        // A group message's conversation is the group, so its recipient is compared with chatId;
        // for other messages the sender from the "from" extra is compared.
        if ((message.getChatType() == ChatType.GroupChat ? message.getTo() : from).equals(this.activity.chatId)) {
            this.activity.chatAdapter.refresh();
            this.activity.listView.setSelection(this.activity.listView.getCount() - 1);
        }
    }
}
