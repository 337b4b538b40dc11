/*
 * Refreshes a message row on the UI thread once its send finishes. Video rows lose the nameView
 * text, a failed send shows a toast built from two string resources, and the adapter is told its
 * data changed in every case so the row redraws with the new status.
 */
package com.example.huihui.chat.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.example.huihui.ui.R;

final class MessageStatusRunnable implements Runnable {
    final ChatAdapter owner;
    private final EMMessage message;
    private final ConversationViewHolder holder;

    MessageStatusRunnable(ChatAdapter adapter, EMMessage message, ConversationViewHolder holder) {
        this.owner = adapter;
        this.message = message;
        this.holder = holder;
    }

    public void run() {
        if (message.getType() == EMMessage.Type.VIDEO) {
            holder.nameView.setVisibility(View.GONE);
        }
        // A successful send needs no extra step; only the failed case adds a toast before the
        // redraw.
        if (message.status == Status.SUCCESS) {
        } else if (message.status == Status.FAIL) {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.send_fail)
                    + owner.activity.getString(R.string.connect_failuer_toast), 0).show();
        }
        owner.notifyDataSetChanged();
    }
}
