/*
 * Runs on the UI thread after LoadGroupRunnable has stored the fetched group on the activity. It
 * hides the loading view and fills in the group name, the owner and the description.
 */
package com.example.huihui.chat.activity;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.example.huihui.model2.ConfigBean;

final class GroupLoadedRunnable implements Runnable {
    final LoadGroupRunnable parent;
    
    GroupLoadedRunnable(LoadGroupRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.loadingView.setVisibility(View.INVISIBLE);
        // The join button is enabled only when the current chat user is not in the member list;
        // otherwise the button keeps whatever state it had.
        if (!this.parent.activity.group.getMembers().contains(EMChatManager.getInstance().getCurrentUser())) {
            this.parent.activity.joinButton.setEnabled(true);
        }
        this.parent.activity.nameView.setText(this.parent.activity.group.getGroupName());
        this.parent.activity.ownerId = this.parent.activity.group.getOwner();
        // An empty name on the returned record marks an owner the local store does not know. In
        // that case UserDetailLoader saves the record and fills ownerNameView itself.
        ConfigBean cfb = this.parent.activity.memberStore.getByJid(this.parent.activity.ownerId);
        // Unknown owner: load the details from the server
        if(cfb.getName() == null || cfb.getName().equals("")){
            new UserDetailLoader(this.parent.activity, (byte) 0).execute(new String[] { this.parent.activity.ownerId });
        }else{
            // The store keeps the real name in the folderId field, as UserDetailLoader saves
            // RealName there, so this line shows the owner's real name.
            this.parent.activity.ownerNameView.setText(cfb.getFolderId());
        }
        this.parent.activity.descriptionView.setText(this.parent.activity.group.getDescription());
    }
}
