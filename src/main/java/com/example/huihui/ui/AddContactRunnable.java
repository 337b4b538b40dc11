/*
 * Sends a contact request with a greeting message off the UI thread, then posts either the success
 * or the failure runnable back to the owning screen's UI thread; both reach the screen through
 * this object's friendDetail field.
 */
package com.example.huihui.ui;

import com.easemob.chat.EMContactManager;

final class AddContactRunnable
  implements Runnable
{
  final FriendDetail friendDetail;
  private final String userName;
  private final String message;

  AddContactRunnable(FriendDetail detail, String name, String text)
  {
    this.friendDetail = detail;
    this.userName = name;
    this.message = text;
  }

  public final void run()
  {
    try
    {
      EMContactManager.getInstance().addContact(this.userName, this.message);
      this.friendDetail.runOnUiThread(new AddContactSuccessRunnable(this));
      return;
    }
    catch (Exception e)
    {
      this.friendDetail.runOnUiThread(new AddContactFailureRunnable(this, e));
    }
  }
}
