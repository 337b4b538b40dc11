/*
 * Posted to the UI thread when dissolving the group throws; it closes the progress dialog and
 * shows a long toast with a failure prefix and the exception message.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

final class DeleteGroupErrorRunnable implements Runnable {
   final DeleteGroupRunnable task;
   private final Exception exception;
   
   DeleteGroupErrorRunnable(DeleteGroupRunnable task, Exception exception) {
      this.task = task;
      this.exception = exception;
   }
   
   @Override
   public void run() {
      task.activity.progressDialog.dismiss();
      Toast.makeText(task.activity.getApplicationContext(),
            "解散群聊失败: " + exception.getMessage(),
            Toast.LENGTH_LONG).show();
   }
}
