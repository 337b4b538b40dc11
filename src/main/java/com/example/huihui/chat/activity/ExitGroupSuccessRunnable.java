/*
 * After the user has left the group, closes the progress dialog, returns RESULT_OK and finishes
 * both this screen and the chat screen in ChatActivity.instance.
 */
package com.example.huihui.chat.activity;

import android.app.Activity;

final class ExitGroupSuccessRunnable implements Runnable {
   final ExitGroupRunnable task;
   
   ExitGroupSuccessRunnable(ExitGroupRunnable task) {
      this.task = task;
   }
   
   @Override
   public void run() {
      task.activity.progressDialog.dismiss();
      task.activity.setResult(Activity.RESULT_OK);
      task.activity.finish();
      ChatActivity.instance.finish();
   }
}
