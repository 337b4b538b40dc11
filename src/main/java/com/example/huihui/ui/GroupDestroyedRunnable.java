/*
 * Runs on the UI thread after GroupRemovalListener reports that a group was destroyed. When that
 * group is the one this chat shows, it posts a long toast, finishes any GroupDetailsActivity still
 * held in its static instance, and then finishes the chat.
 */
package com.example.huihui.ui;

import android.widget.Toast;

import com.example.huihui.chat.activity.GroupDetailsActivity;

final class GroupDestroyedRunnable implements Runnable {
    final GroupRemovalListener outer;
    private final String groupId;

    GroupDestroyedRunnable(GroupRemovalListener listener, String id) {
        outer = listener;
        groupId = id;
    }

    @Override
    public final void run() {
        // The listener forwards every group's events, so this check ignores groups other than the
        // open chat.
        if (outer.activity.chatId.equals(groupId)) {
            Toast.makeText(outer.activity, "当前群聊已被群创建者解散", Toast.LENGTH_LONG).show();
            if (GroupDetailsActivity.instance != null) {
                GroupDetailsActivity.instance.finish();
            }
            outer.activity.finish();
        }
    }
}
