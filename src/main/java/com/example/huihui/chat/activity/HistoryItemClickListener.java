/*
 * Opens a chat screen for the tapped history entry. A group entry starts a group chat by its group
 * id, and any other contact starts a one-to-one chat by username.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.ui.R;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ChatHistoryActivity activity;

    HistoryItemClickListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EMContact contact = (EMContact) this.activity.adapter.getItem(position);
        // Compares the entry's username with the logged-in user's name from the application
        // singleton. A match is refused with a short toast and no chat is opened.
        if (((EMContact) this.activity.adapter.getItem(position)).getUsername().equals(HuihuiApplication.getInstance().getUsername())) {
            Toast.makeText(this.activity.activity, "不能和自己聊天", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this.activity.activity, ChatActivity.class);
        if (contact instanceof EMGroup) {
            // chatType 2 marks a group chat and comes with groupId. Single chats send only userId,
            // with no chatType extra.
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", ((EMGroup) contact).getGroupId());
        } else {
            intent.putExtra("userId", contact.getUsername());
        }
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
}
