/*
 * Leaves the activity's group on a background thread, then posts either the success runnable or,
 * on any exception, the error runnable with that exception to the UI thread.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.EMGroupManager;

final class ExitGroupRunnable implements Runnable {
   final GroupDetailsActivity activity;
   
   ExitGroupRunnable(GroupDetailsActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void run() {
      try {
         EMGroupManager.getInstance().exitFromGroup(activity.groupId);
         activity.runOnUiThread(new ExitGroupSuccessRunnable(this));
      } catch (Exception e) {
         activity.runOnUiThread(new ExitGroupErrorRunnable(this, e));
      }
   }
}
