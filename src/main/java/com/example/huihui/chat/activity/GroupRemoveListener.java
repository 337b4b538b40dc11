/*
 * Receives group removal events from the chat SDK and posts each one to the chat activity's UI
 * thread as a runnable, because both runnables show toasts and finish activities.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.GroupReomveListener;

class GroupRemoveListener extends GroupReomveListener {
    final ChatActivity activity;

    GroupRemoveListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        this.activity.runOnUiThread(new GroupDestroyedRunnable(this, groupId));
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        this.activity.runOnUiThread(new UserRemovedRunnable(this, groupId));
    }
}
