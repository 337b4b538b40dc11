/*
 * Leaves and deletes the activity's group on a background thread. It then posts the success
 * runnable, or on any exception the error runnable carrying it, to the UI thread.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.EMGroupManager;

final class DeleteGroupRunnable implements Runnable {
   final GroupDetailsActivity activity;
   
   DeleteGroupRunnable(GroupDetailsActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void run() {
      try {
         EMGroupManager.getInstance().exitAndDeleteGroup(activity.groupId);
         activity.runOnUiThread(new DeleteGroupSuccessRunnable(this));
      } catch (Exception e) {
         activity.runOnUiThread(new DeleteGroupErrorRunnable(this, e));
      }
   }
}
