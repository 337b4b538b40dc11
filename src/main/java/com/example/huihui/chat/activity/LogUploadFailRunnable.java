/*
 * Posted to the UI thread after a log upload fails; it closes the progress dialog and shows a
 * short failure toast.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

final class LogUploadFailRunnable implements Runnable {
   final LogUploadCallback callback;
   
   LogUploadFailRunnable(LogUploadCallback callback) {
      this.callback = callback;
   }
   
   @Override
   public void run() {
      callback.activity.progressDialog.dismiss();
      Toast.makeText(callback.activity, "log上传失败", Toast.LENGTH_SHORT).show();
   }
}
