/*
 * Posted by ImageSendCallback on each progress event; it shows the value as a percentage in
 * nameView, so 75 appears as "75%".
 */
package com.example.huihui.chat.adapter;

final class SendProgressRunnable implements Runnable {
    final ImageSendCallback parent;
    private final int progress;
    private final ConversationViewHolder holder;

    SendProgressRunnable(ImageSendCallback callback, ConversationViewHolder holder, int progress) {
        this.parent = callback;
        this.holder = holder;
        this.progress = progress;
    }

    public void run() {
        holder.nameView.setText(progress + "%");
    }
}
