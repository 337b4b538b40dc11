/*
 * Posted to the UI thread when refreshing the group fails; it only hides the loading view and
 * leaves the screen as it was.
 */
package com.example.huihui.chat.activity;

import android.view.View;

final class RefreshGroupErrorRunnable implements Runnable {
   final RefreshGroupRunnable task;
   
   RefreshGroupErrorRunnable(RefreshGroupRunnable task) {
      this.task = task;
   }
   
   public void run() {
      task.activity.loadingView.setVisibility(View.INVISIBLE);
   }
}
