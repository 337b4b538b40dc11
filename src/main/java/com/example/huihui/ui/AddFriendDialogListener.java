/*
 * Handles the confirm button of the add-friend dialog: stores the trimmed typed name on the
 * screen, then either adds the contact directly or, when the local chat store holds no name for
 * the member, first fetches the member's details.
 */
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

  AddFriendDialogListener(FriendDetail detail, EditText nameInput, String friendMemberId)
  {
    this.friendDetail = detail;
    this.input = nameInput;
    this.memberId = friendMemberId;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    FriendDetail detail = this.friendDetail;
    // friendName must be set here, before the task starts, because ChatUserDetailTask reads it
    // from the screen when it finishes.
    detail.friendName = this.input.getText().toString().trim();
    ConfigBean config = detail.chatDb.getByJid(this.memberId);
    String name = config.getName();
    // unknown user: fetch its details first, then add the contact
    if ((name == null) || (config.getName().equals("")))
    {
      new ChatUserDetailTask(detail).execute(new String[] { this.memberId });
      return;
    }
    detail.addContact(this.memberId, detail.friendName);
  }
}
