/*
 * Runs on the UI thread after a contact request succeeds: dismisses the screen's request dialog
 * and shows a long toast saying the request was sent and is awaiting the other side's
 * confirmation.
 */
package com.example.huihui.ui;

import android.widget.Toast;

final class AddContactSuccessRunnable
  implements Runnable
{
  final AddContactRunnable addContactRunnable;

  AddContactSuccessRunnable(AddContactRunnable runnable)
  {
    this.addContactRunnable = runnable;
  }

  public final void run()
  {
    AddContactRunnable runnable = this.addContactRunnable;
    runnable.friendDetail.requestDialog.dismiss();
    Toast.makeText(runnable.friendDetail.getApplicationContext(), "发送请求成功,等待对方验证", Toast.LENGTH_LONG).show();
  }
}
