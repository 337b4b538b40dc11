/*
 * Receives image send events from the chat SDK and moves each one onto the UI thread, because
 * views may only be touched there. Errors post SendFailRunnable, progress posts
 * SendProgressRunnable and success posts HideProgressRunnable, all acting on the same row holder.
 */
package com.example.huihui.chat.adapter;

import android.util.Log;

import com.easemob.EMCallBack;

final class ImageSendCallback implements EMCallBack {
    final ChatAdapter owner;
    private final ConversationViewHolder holder;

    ImageSendCallback(ChatAdapter adapter, ConversationViewHolder holder) {
        this.owner = adapter;
        this.holder = holder;
    }

    public void onError(int code, String error) {
        owner.activity.runOnUiThread(new SendFailRunnable(this, holder));
    }

    public void onProgress(int progress, String status) {
        owner.activity.runOnUiThread(new SendProgressRunnable(this, holder, progress));
    }

    public void onSuccess() {
        Log.d("msg", "send image message successfully");
        owner.activity.runOnUiThread(new HideProgressRunnable(this, holder));
    }
}
