package com.example.huihui.ui;

import com.easemob.chat.EMContactManager;

final class AddContactRunnable
  implements Runnable
{
  final FriendDetail friendDetail;
  private final String userName;
  private final String message;

  AddContactRunnable(FriendDetail paramFriendDetail, String paramString1, String paramString2)
  {
    this.friendDetail = paramFriendDetail;
    this.userName = paramString1;
    this.message = paramString2;
  }

  public final void run()
  {
    try
    {
      String str1 = this.userName;
      String str2 = this.message;
      EMContactManager.getInstance().addContact(str1, str2);
      this.friendDetail.runOnUiThread(new AddContactSuccessRunnable(this));
      return;
    }
    catch (Exception localException)
    {
      this.friendDetail.runOnUiThread(new AddContactFailureRunnable(this, localException));
    }
  }
}
