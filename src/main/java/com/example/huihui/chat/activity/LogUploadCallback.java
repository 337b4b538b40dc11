/*
 * Receives the result of a log upload and hands it to the UI thread, where a runnable closes the
 * progress dialog and shows a toast; progress updates are ignored.
 */
package com.example.huihui.chat.activity;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

final class LogUploadCallback implements EMCallBack {
   final DiagnoseActivity activity;
   
   LogUploadCallback(DiagnoseActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onError(int code, String message) {
      // Only the message is logged; the error code is not used.
      EMLog.e("###", message);
      activity.runOnUiThread(new LogUploadFailRunnable(this));
   }
   
   @Override
   public void onProgress(int progress, String status) {
   }
   
   @Override
   public void onSuccess() {
      activity.runOnUiThread(new LogUploadSuccessRunnable(this));
   }
}
