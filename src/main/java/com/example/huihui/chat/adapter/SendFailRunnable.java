/*
 * UI-thread task for a failed image send: it hides the progress bar and percentage text, shows the
 * status icon, and toasts the send-failure message joined from two string resources.
 */
package com.example.huihui.chat.adapter;

import android.view.View;
import android.widget.Toast;

import com.example.huihui.ui.R;

final class SendFailRunnable implements Runnable {
    final ImageSendCallback parent;
    private final ConversationViewHolder holder;

    SendFailRunnable(ImageSendCallback callback, ConversationViewHolder holder) {
        this.parent = callback;
        this.holder = holder;
    }

    public void run() {
        holder.progressBar.setVisibility(View.GONE);
        holder.nameView.setVisibility(View.GONE);
        // Showing statusIconView gives the row its failure marker in place of the hidden progress
        // views.
        holder.statusIconView.setVisibility(View.VISIBLE);
        Toast.makeText(parent.owner.activity, parent.owner.activity.getString(R.string.send_fail)
                + parent.owner.activity.getString(R.string.connect_failuer_toast), 0).show();
    }
}
