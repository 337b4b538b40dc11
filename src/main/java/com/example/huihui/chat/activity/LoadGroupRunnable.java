/*
 * Fetches the group from the chat server in the background, using the activity's groupId. The
 * group is stored on the activity before GroupLoadedRunnable is posted, because that runnable
 * reads it. On an SDK error, GroupLoadErrorRunnable is posted instead.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

final class LoadGroupRunnable implements Runnable {
    final GroupSimpleDetailActivity activity;
    
    LoadGroupRunnable(GroupSimpleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.group = EMGroupManager.getInstance().getGroupFromServer(activity.groupId);
            activity.runOnUiThread(new GroupLoadedRunnable(this));
        } catch (EaseMobException e) {
            e.printStackTrace();
            activity.runOnUiThread(new GroupLoadErrorRunnable(this, e));
        }
    }

}
