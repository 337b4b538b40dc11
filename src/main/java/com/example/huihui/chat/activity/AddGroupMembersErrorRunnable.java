/*
 * Posted to the UI thread by AddGroupMembersRunnable when adding members throws; it closes the
 * shared progress dialog and shows a long toast with a failure prefix and the exception's message.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

final class AddGroupMembersErrorRunnable implements Runnable {
   final AddGroupMembersRunnable task;
   private final Exception exception;
   
   AddGroupMembersErrorRunnable(AddGroupMembersRunnable task, Exception exception) {
      this.task = task;
      this.exception = exception;
   }
   
   public void run() {
      task.activity.progressDialog.dismiss();
      Toast.makeText(task.activity.getApplicationContext(),
            "添加群成员失败: " + exception.getMessage(),
            Toast.LENGTH_LONG).show();
   }
}
