package com.example.huihui.ui;

import android.widget.Toast;

final class AddContactFailureRunnable
  implements Runnable
{
  final AddContactRunnable addContactRunnable;
  private final Exception exception;

  AddContactFailureRunnable(AddContactRunnable paramAddContactRunnable, Exception paramException)
  {
    this.addContactRunnable = paramAddContactRunnable;
    this.exception = paramException;
  }

  public final void run()
  {
    AddContactRunnable localAddContactRunnable = this.addContactRunnable;
    localAddContactRunnable.friendDetail.requestDialog.dismiss();
    FriendDetail localFriendDetail = localAddContactRunnable.friendDetail;
    String str = this.exception.getMessage();
    String str2 = "请求添加好友失败:" + str;
    Toast.makeText(localFriendDetail.getApplicationContext(), str2, Toast.LENGTH_LONG).show();
  }
}
