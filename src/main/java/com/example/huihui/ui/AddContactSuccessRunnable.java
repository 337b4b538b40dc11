package com.example.huihui.ui;

import android.widget.Toast;

final class AddContactSuccessRunnable
  implements Runnable
{
  final AddContactRunnable addContactRunnable;

  AddContactSuccessRunnable(AddContactRunnable paramAddContactRunnable)
  {
    this.addContactRunnable = paramAddContactRunnable;
  }

  public final void run()
  {
    AddContactRunnable localAddContactRunnable = this.addContactRunnable;
    localAddContactRunnable.friendDetail.requestDialog.dismiss();
    FriendDetail localFriendDetail = localAddContactRunnable.friendDetail;
    String str = "发送请求成功,等待对方验证";
    Toast.makeText(localFriendDetail.getApplicationContext(), str, Toast.LENGTH_LONG).show();
  }
}
