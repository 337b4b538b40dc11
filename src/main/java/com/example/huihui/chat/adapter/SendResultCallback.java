/*
 * Send callback that treats success and failure alike, handing both to
 * ChatAdapter.updateSendStatus with the message and row holder, while progress events are ignored.
 */
package com.example.huihui.chat.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class SendResultCallback implements EMCallBack {
    final ChatAdapter owner;
    private final EMMessage message;
    private final ConversationViewHolder holder;

    SendResultCallback(ChatAdapter adapter, EMMessage message, ConversationViewHolder holder) {
        this.owner = adapter;
        this.message = message;
        this.holder = holder;
    }

    public void onError(int arg0, String errorMsg) {
        ChatAdapter.updateSendStatus(owner, message, holder);
    }

    public void onProgress(int arg0, String arg1) {
    }

    public void onSuccess() {
        ChatAdapter.updateSendStatus(owner, message, holder);
    }
}
