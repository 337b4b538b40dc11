/*
 * Runs on the UI thread after a group is dissolved. If the open chat is that group, it shows a
 * long toast, closes any group details screen and then finishes the chat.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

class GroupDestroyedRunnable implements Runnable {
    GroupDestroyedRunnable(GroupRemoveListener listener, String groupId) {
        this.listener = listener;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        if (this.listener.activity.toChatUsername.equals(this.groupId)) {
            Toast.makeText(this.listener.activity, "当前群聊已被群创建者解散", Toast.LENGTH_LONG).show();
            // The details screen is reached through a static instance field, so the null check
            // covers the case where no details screen is open.
            if (GroupDetailsActivity.instance != null) {
                GroupDetailsActivity.instance.finish();
            }
            this.listener.activity.finish();
        }
    }

    private final String groupId;

    final GroupRemoveListener listener;
}
