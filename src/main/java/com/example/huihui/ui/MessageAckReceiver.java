/*
 * Handles an ordered acknowledgement broadcast. It aborts the broadcast so lower-priority
 * receivers never get it, then finds the message named by the "msgid" extra in the conversation
 * named by "from". It sets that message's isAcked flag and redraws the list. A missing
 * conversation or message skips the flag, but the adapter is still notified.
 */
package com.example.huihui.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

final class MessageAckReceiver extends BroadcastReceiver {
    final MctChatActivity activity;

    MessageAckReceiver(MctChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        abortBroadcast();

        String messageId = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        EMConversation conversation = EMChatManager.getInstance().getConversation(from);
        if (conversation != null) {
            EMMessage message = conversation.getMessage(messageId);
            if (message != null) {
                message.isAcked = true;
            }
        }
        activity.chatAdapter.notifyDataSetChanged();
    }
}
