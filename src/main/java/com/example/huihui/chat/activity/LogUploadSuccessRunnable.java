/*
 * Posted to the UI thread after a log upload succeeds; it closes the progress dialog and shows a
 * short success toast.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

final class LogUploadSuccessRunnable implements Runnable {
   final LogUploadCallback callback;
   
   LogUploadSuccessRunnable(LogUploadCallback callback) {
      this.callback = callback;
   }
   
   public void run() {
      callback.activity.progressDialog.dismiss();
      Toast.makeText(callback.activity, "日志上传成功", Toast.LENGTH_SHORT).show();
   }
}
