/*
 * Runs on the UI thread after an upload finishes: for image messages it hides the progress bar and
 * percentage text, and for every type it tells the adapter to redraw so the row reflects the
 * message's new state.
 */
package com.example.huihui.chat.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

final class SuccessUiRunnable implements Runnable {
    final UploadProgressCallback parent;
    private final EMMessage message;
    private final ConversationViewHolder holder;

    SuccessUiRunnable(UploadProgressCallback callback, EMMessage message, ConversationViewHolder holder) {
        this.parent = callback;
        this.message = message;
        this.holder = holder;
    }

    public void run() {
        if (message.getType() == EMMessage.Type.IMAGE) {
            holder.progressBar.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
        }
        parent.owner.notifyDataSetChanged();
    }
}
