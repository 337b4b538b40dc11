/*
 * Runs on the UI thread after a friend request fails: it closes the activity's progress dialog,
 * then shows a long toast with a fixed failure prefix and the exception message.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

final class AddFriendErrorRunnable implements Runnable {
   final FriendRequestSession parent;
   private final Exception exception;
   
   AddFriendErrorRunnable(FriendRequestSession parent,
         Exception exception) {
      this.parent = parent;
      this.exception = exception;
   }
   
   @Override
   public void run() {
      parent.activity.progressDialog.dismiss();
      // The message is concatenated as-is, so an exception with no message shows the word null
      // after the prefix.
      Toast.makeText(parent.activity.getApplicationContext(), "请求添加好友失败:"
            + exception.getMessage(), Toast.LENGTH_LONG).show();
   }
}
