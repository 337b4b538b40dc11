/*
 * Runs on the UI thread after a contact request fails: closes the screen's request dialog and
 * shows a long toast made of a fixed failure prefix followed by the exception's message.
 */
package com.example.huihui.ui;

import android.widget.Toast;

final class AddContactFailureRunnable
  implements Runnable
{
  final AddContactRunnable addContactRunnable;
  private final Exception exception;

  AddContactFailureRunnable(AddContactRunnable runnable, Exception error)
  {
    this.addContactRunnable = runnable;
    this.exception = error;
  }

  public final void run()
  {
    AddContactRunnable runnable = this.addContactRunnable;
    runnable.friendDetail.requestDialog.dismiss();
    String text = "请求添加好友失败:" + this.exception.getMessage();
    Toast.makeText(runnable.friendDetail.getApplicationContext(), text, Toast.LENGTH_LONG).show();
  }
}
