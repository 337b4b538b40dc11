/*
 * Posted to the UI thread when leaving the group throws; it closes the progress dialog and shows a
 * long toast with a failure prefix and the exception message.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

final class ExitGroupErrorRunnable implements Runnable {
   final ExitGroupRunnable task;
   private final Exception exception;
   
   ExitGroupErrorRunnable(ExitGroupRunnable task, Exception exception) {
      this.task = task;
      this.exception = exception;
   }
   
   @Override
   public void run() {
      task.activity.progressDialog.dismiss();
      Toast.makeText(task.activity.getApplicationContext(),
            "退出群聊失败: " + exception.getMessage(),
            Toast.LENGTH_LONG).show();
   }
}
