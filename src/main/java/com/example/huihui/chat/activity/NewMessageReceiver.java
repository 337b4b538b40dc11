/*
 * Handles a new-message broadcast by looking the message up by its msgid extra. If the message
 * belongs to the open chat, it refreshes the adapter and scrolls to the last row.
 */
package com.example.huihui.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

final class NewMessageReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    private NewMessageReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter only selects this constructor, and its value is ignored.
     */
    NewMessageReceiver(ChatActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
        // A group message is matched by its recipient, and any other message by the broadcast's
        // from extra. Either is compared with the activity's toChatUsername.
        if ((message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : from)
                .equals(this.activity.toChatUsername)) {
            this.activity.adapter.refresh();
            this.activity.listView.setSelection(
                    this.activity.listView.getCount() - 1);
        }
    }
}
