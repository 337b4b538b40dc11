/*
 * UI-thread step posted by UploadProgressCallback for image messages; it writes the upload
 * percentage into the row's nameView, so 42 becomes "42%".
 */
package com.example.huihui.chat.adapter;

final class ProgressTextRunnable implements Runnable {
    final UploadProgressCallback parent;
    private final int progress;
    private final ConversationViewHolder holder;

    ProgressTextRunnable(UploadProgressCallback callback, ConversationViewHolder holder, int progress) {
        this.parent = callback;
        this.holder = holder;
        this.progress = progress;
    }

    public void run() {
        holder.nameView.setText(progress + "%");
    }
}
