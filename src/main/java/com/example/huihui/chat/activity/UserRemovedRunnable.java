/*
 * Runs on the UI thread after the user is removed from a group. If the open chat is that group, it
 * shows a long toast saying so, closes any open group details screen and finishes the chat.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

class UserRemovedRunnable implements Runnable {
    UserRemovedRunnable(GroupRemoveListener listener, String groupId) {
        this.listener = listener;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        if (this.listener.activity.toChatUsername.equals(this.groupId)) {
            Toast.makeText(this.listener.activity, "你被群创建者从此群中移除", Toast.LENGTH_LONG).show();
            if (GroupDetailsActivity.instance != null) {
                GroupDetailsActivity.instance.finish();
            }
            this.listener.activity.finish();
        }
    }

    private final String groupId;

    final GroupRemoveListener listener;
}
