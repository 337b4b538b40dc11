/*
 * Receives the chat SDK's group callbacks and hands each one to the activity's UI thread as a
 * runnable. A removal of this user maps to RemovedFromGroupRunnable and a destroyed group to
 * GroupDestroyedRunnable. Each runnable does its own check against the chat id.
 */
package com.example.huihui.ui;

import com.easemob.chat.GroupReomveListener;

final class GroupRemovalListener extends GroupReomveListener {
    final MctChatActivity activity;

    GroupRemovalListener(MctChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserRemoved(String groupId, String groupName) {
        activity.runOnUiThread(new RemovedFromGroupRunnable(this, groupId));
    }

    @Override
    public final void onGroupDestroy(String groupId, String groupName) {
        activity.runOnUiThread(new GroupDestroyedRunnable(this, groupId));
    }
}
