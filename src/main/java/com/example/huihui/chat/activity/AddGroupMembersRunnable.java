/*
 * Adds the given user names to the activity's group on a background thread. It then reports back
 * through runOnUiThread with a success runnable or an error runnable, and both read the activity
 * through this task's field.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

final class AddGroupMembersRunnable implements Runnable {
   final GroupDetailsActivity activity;
   private final String[] userNames;
   
   AddGroupMembersRunnable(GroupDetailsActivity activity, String[] userNames) {
      this.activity = activity;
      this.userNames = userNames;
   }
   
   @Override
   public void run() {
      try {
         // The owner adds users directly and other members send an invitation with a null reason.
         // If getCurrentUser returns null, the equals call throws, and the catch below reports
         // that as a failure.
         if (EMChatManager.getInstance().getCurrentUser().equals(activity.group.getOwner())) {
            // 创建者调用add group member
            EMGroupManager.getInstance().addUsersToGroup(activity.groupId, userNames);
         } else {
            // 一般成员调用invite
            EMGroupManager.getInstance().inviteUser(activity.groupId, userNames, null);
         }
         activity.runOnUiThread(new AddGroupMembersSuccessRunnable(this));
      } catch (Exception e) {
         activity.runOnUiThread(new AddGroupMembersErrorRunnable(this, e));
      }
   }
}
