/*
 * UI-thread task posted by ImageSendCallback when an image send succeeds; it hides the row's
 * progress bar and the percentage text that progress updates wrote into nameView.
 */
package com.example.huihui.chat.adapter;

import android.view.View;

final class HideProgressRunnable implements Runnable {
    final ImageSendCallback parent;
    private final ConversationViewHolder holder;

    HideProgressRunnable(ImageSendCallback callback, ConversationViewHolder holder) {
        this.parent = callback;
        this.holder = holder;
    }

    public void run() {
        holder.progressBar.setVisibility(View.GONE);
        holder.nameView.setVisibility(View.GONE);
    }
}
