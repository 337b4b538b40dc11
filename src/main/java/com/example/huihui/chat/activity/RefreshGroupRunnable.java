/*
 * Fetches the group from the server on a background thread and saves it as the local copy. It then
 * posts the success runnable to redraw the screen, or on any exception the error runnable to hide
 * the loading view.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

final class RefreshGroupRunnable implements Runnable {
   final GroupDetailsActivity activity;
   
   RefreshGroupRunnable(GroupDetailsActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void run() {
      try {
         EMGroup returnGroup = EMGroupManager.getInstance().getGroupFromServer(activity.groupId);
         // The server copy is saved locally before the UI thread is told to redraw.
         EMGroupManager.getInstance().createOrUpdateLocalGroup(returnGroup);
         activity.runOnUiThread(new RefreshGroupSuccessRunnable(this));
      } catch (Exception e) {
         activity.runOnUiThread(new RefreshGroupErrorRunnable(this));
      }
   }
}
