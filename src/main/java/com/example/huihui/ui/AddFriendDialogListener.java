package com.example.huihui.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.example.huihui.model2.ConfigBean;

final class AddFriendDialogListener
  implements DialogInterface.OnClickListener
{
  final FriendDetail friendDetail;
  private final EditText input;
  private final String memberId;

  AddFriendDialogListener(FriendDetail paramFriendDetail, EditText paramEditText, String paramString)
  {
    this.friendDetail = paramFriendDetail;
    this.input = paramEditText;
    this.memberId = paramString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    FriendDetail localFriendDetail = this.friendDetail;
    String str = this.input.getText().toString().trim();
    localFriendDetail.friendName = str;
    ConfigBean localConfigBean = localFriendDetail.chatDb.getByJid(this.memberId);
    String name = localConfigBean.getName();
    // unknown user: fetch its details first, then add the contact
    if ((name == null) || (localConfigBean.getName().equals("")))
    {
      String idemberId = this.memberId;
      new ChatUserDetailTask(localFriendDetail).execute(new String[] { idemberId });
      return;
    }
    String idemberId = this.memberId;
    String friendName = localFriendDetail.friendName;
    localFriendDetail.addContact(idemberId, friendName);
  }
}
