/*
 * Chat SDK callback for an upload tied to one message row. Progress is shown only for image
 * messages, via ProgressTextRunnable; success posts SuccessUiRunnable for every type; errors do
 * nothing here. Both updates go through runOnUiThread because they touch views.
 */
package com.example.huihui.chat.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class UploadProgressCallback implements EMCallBack {
    final ChatAdapter owner;
    private final EMMessage message;
    private final ConversationViewHolder holder;

    UploadProgressCallback(ChatAdapter adapter, EMMessage message, ConversationViewHolder holder) {
        this.owner = adapter;
        this.message = message;
        this.holder = holder;
    }

    public void onError(int code, String error) {
    }

    public void onProgress(final int progress, String status) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            owner.activity.runOnUiThread(new ProgressTextRunnable(this, holder, progress));
        }
    }

    public void onSuccess() {
        owner.activity.runOnUiThread(new SuccessUiRunnable(this, message, holder));
    }
}
